/*
 * Exposes the fully qualified name of the app's C2D_MESSAGE permission as a constant.
 */
package com.velvatia.japaneseenglishtranslator;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.velvatia.japaneseenglishtranslator.permission.C2D_MESSAGE";
    }
}

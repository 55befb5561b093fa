/*
 * Polls a condition up to 300 times at 50 ms intervals, about 15 seconds in all. After each sleep
 * it idles the main looper, so results posted back from background threads, such as AsyncTask's
 * onPostExecute, are delivered. It finally asserts the condition, which fails the test on timeout.
 */
package com.velvatia.japaneseenglishtranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for work that runs off the main thread, running on the way what it posts back. */
public class Wait {
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}

/*
 * Holds the handwriting recognizer URLs built on one configurable host, together with the two
 * language codes used alongside them.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

public class GlobalResources {
	/**
	 * The recognizer's host, read once from the Java system property handwriting.host.
	 */
	public static final String HOST_GOOGLE_HANDWRITING = System.getProperty("handwriting.host", "https://inputtools.google.com");
	/**
	 * Both URLs share the host and differ only in the itc query value, whose language prefix
	 * matches the codes below.
	 */
	public static final String URL_GOOGLE_HANDWRITING_FOREIGN = HOST_GOOGLE_HANDWRITING + "/request?itc=ja-t-i0-handwrit&app=translate";
	public static final String URL_GOOGLE_HANDWRITING_VI = HOST_GOOGLE_HANDWRITING + "/request?itc=en-t-i0-handwrit&app=translate";
	public static final String CODE_LAN_FOREIGN = "ja";
	public static final String CODE_LAN_VI = "en";

}

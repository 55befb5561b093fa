/*
 * Names the x, y and time keys for points kept in BaseObject's map.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet;

public class PointOj extends BaseObject {
	
	public static String [] keys = {"x","y", "time"};
	public static String X = keys[0];
	public static String Y = keys[1];
	public static String TIME = keys[2];
	
}

/*
 * Holds the authorisation code as a public, non-final static string that any code can read or
 * reassign.
 */
package com.kernal.passport.sdk.utils;

public class Devcode {
	
	/**
	 * 授权编号
	 */
	public static String devcode = "YOUR_DEVCODE";
}

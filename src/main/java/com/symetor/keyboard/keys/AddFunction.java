/*
 * Vibrates the device for 60 ms on each call, storing the fetched system vibrator in mVibrator.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.os.Vibrator;

public class AddFunction {
	public static Vibrator mVibrator;
	public static void vibrating(Context con){
		mVibrator = (Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(60);
	}
}

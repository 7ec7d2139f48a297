/*
 * Shows short toasts through one shared static Toast, so each message replaces the text and
 * position of the previous one instead of queuing behind it.
 */
package com.selbelix.paymd.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MessageHelper {

	private static Toast sToast;

	public static void showInfo(Context context, String text) {
		if (sToast == null) {
			// Made from the application context, so the cached static toast holds no activity.
			sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		}
		sToast.setText(text);
		sToast.setGravity(Gravity.CENTER, 0, 0);
		sToast.show();
	}

	public static void showTopError(Context context, String text) {
		if (sToast == null) {
			sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		}
		sToast.setText(text);
		sToast.setGravity(Gravity.TOP, 0, CommonUtils.dip2px(context, 50.0F));
		sToast.show();
	}



}

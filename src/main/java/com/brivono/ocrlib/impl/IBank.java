/*
 * Caches the OcrlibImpl singleton behind OcrlibInterface, while every call also overwrites
 * sContext with the latest Context.
 */
package com.brivono.ocrlib.impl;

import android.content.Context;

public class IBank {

	public static Context sContext;
	static OcrlibInterface thiz = null;

	public static OcrlibInterface getInstance(Context context) {
		sContext = context;
		if (thiz == null) {
			thiz = OcrlibImpl.getInstance(context);
		}
		return thiz;
	}
}

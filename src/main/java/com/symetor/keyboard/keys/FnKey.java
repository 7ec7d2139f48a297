/*
 * Defines a Key subtype whose every constructor calls setShowFloat(false) after the Key
 * constructor; the short form supplies the big digit-button normal and clicked images.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class FnKey extends Key {

	public FnKey(Context context, String text, String value, int code, float weight){
		this(context, text, value, code, weight, ResourceUtil.getDrawableByName("key_dig_btn_big_normal.png"),  ResourceUtil.getDrawableByName("key_dig_btn_big_clicked.png"));
	}
	
	public FnKey(Context context, String text, String value, int code, float weight, Drawable drawable_normal, Drawable drawable_press) {
		super(context, text, value, code, weight ,drawable_normal, drawable_press);
		setShowFloat(false);
	}

	/**
	 * Color-based variant: takes a code and a color instead of value, weight and images, and still
	 * turns the float off.
	 */
	public FnKey(Context context, String text, int code, int color) {
		super(context, text, code, color);
		setShowFloat(false);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}

/*
 * Key subtype with letter_normal and letter_press as default images; every constructor path calls
 * setShowFloat(false) and sets black and white text colors via setTextColorStateList.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;


public class LetterKey extends Key {

	public LetterKey(Context context, String text, String value, int code, float weight) {
		this(context, text, value, code, weight, ResourceUtil.getDrawableByName("letter_normal.png"),  ResourceUtil.getDrawableByName("letter_press.png"));
	}

	/**
	 * Full form used by subclasses such as NumberKey, so they inherit the float and color
	 * settings.
	 */
	public LetterKey(Context context, String text, String value, int code, float weight, Drawable drawable_normal, Drawable drawable_press) {
		super(context, text, value, code, weight ,drawable_normal, drawable_press);
		setShowFloat(false);
		setTextColorStateList(Color.BLACK, Color.WHITE);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}

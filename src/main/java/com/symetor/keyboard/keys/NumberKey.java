/*
 * LetterKey with number_normal and number_press as default images, keeping LetterKey's text
 * colors; setShowFloat(false) is applied again in each constructor.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.drawable.Drawable;


public class NumberKey extends LetterKey {

	public NumberKey(Context context, String text, String value, int code, float weight) {
		this(context, text, value, code, weight, ResourceUtil.getDrawableByName("number_normal.png"),  ResourceUtil.getDrawableByName("number_press.png"));
		setShowFloat(false);
	}

	public NumberKey(Context context, String text, String value, int code, float weight, Drawable drawable_normal, Drawable drawable_press) {
		super(context, text, value, code, weight ,drawable_normal, drawable_press);
		setShowFloat(false);
	}
	
}

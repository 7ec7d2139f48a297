/*
 * Callback receiving the pressed key, its key code and text.
 */
package com.symetor.keyboard.keys;

public interface OnKeysListener{
	boolean onKey(Key key, int keyCode, String text );
}

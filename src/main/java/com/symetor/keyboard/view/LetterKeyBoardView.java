/*
 * Builds a four-row QWERTY keyboard on top of KeyBoardView. The first row holds the ten digits.
 * The next three rows take letter keys in order from mChars through a shared cursor, with a caps
 * key, a space key and a delete key at the row edges. Letter keys go through cacheKey and digit
 * keys through cacheNum as they are made. Later, the caps key's listener walks getCacheKeys() to
 * switch the case of every cached key at once, with mIsUpper holding the current case between
 * taps.
 */
package com.symetor.keyboard.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.symetor.keyboard.keys.FnKey;
import com.symetor.keyboard.keys.Key;
import com.symetor.keyboard.keys.KeyBoardView;
import com.symetor.keyboard.keys.KeyRow;
import com.symetor.keyboard.keys.LetterKey;
import com.symetor.keyboard.keys.ResourceUtil;

import java.util.ArrayList;

public class LetterKeyBoardView extends KeyBoardView {

	/**
	 * Letters in QWERTY reading order. The constructor consumes them strictly in sequence, so the
	 * 10, 9 and 7 letters placed in rows 1 to 3 must add up to exactly 26, and reordering the
	 * array rearranges the keyboard.
	 */
	private String[] mChars = new String[] { "q", "w", "e", "r", "t", "y",
			"u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l",
			"z", "x", "c", "v", "b", "n", "m" };

	private String[] nChars = new String[] { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "0" };

	/**
	 * Cursors into mChars and nChars. Java evaluates arguments left to right, so in each key built
	 * below mChars[letterIndex] and mChars[letterIndex++] read the same slot before the cursor
	 * advances. Text and value therefore get the same character, for example "q" and "q" at index
	 * 0, after which the cursor moves to 1.
	 */
	int letterIndex = 0, numberIndex=0;
	
	LinearLayout.LayoutParams rowParams;

	/**
	 * Current case state, starting lowercase; only the caps listener flips it.
	 */
	private boolean mIsUpper = false;

	Vibrator mVibrator;
	
	public LetterKeyBoardView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Both cursors start from the first character, since every row below depends on their
		// running position.
		letterIndex =0;
		numberIndex =0;
		KeyRow row0 = new KeyRow(getContext());
		// Ten digit keys consume nChars slots 0 through 9, so an eleventh would throw
		// ArrayIndexOutOfBoundsException.
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		row0.add(cacheNum(new LetterKey(getContext(), nChars[numberIndex], nChars[numberIndex++], 0, 1f)));
		addView(row0);
		
		KeyRow row1 = new KeyRow(getContext());
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row1.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		addView(row1);

		KeyRow row2 = new KeyRow(getContext());
		// 115 is the caps lock key code
		Key capslock = new FnKey(getContext(), "", null, 115, 1, ResourceUtil.getDrawableByName("up_case.png"), ResourceUtil.getDrawableByName("up_case_press.png"));
		// The caps key is added directly rather than through cacheKey, and its reference is kept
		// so the listener can be attached once all rows exist.
		row2.add(capslock);
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		row2.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1f)));
		addView(row2);

		KeyRow row3 = new KeyRow(getContext());
		// 62 is the space key code, 67 the delete key code
		Key space = new LetterKey(getContext(), "", " ", 62, 0.95F, ResourceUtil.getDrawableByName("letter_space.png"), ResourceUtil.getDrawableByName("letter_space_press.png"));
		row3.add(space);
		// These last seven letters, z through m, bring letterIndex to 26, the end of mChars.
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(cacheKey(new LetterKey(getContext(), mChars[letterIndex], mChars[letterIndex++], 0, 1)));
		row3.add(new FnKey(getContext(), "", null, 67, 0.95F, ResourceUtil.getDrawableByName("letter_delete.png"), ResourceUtil.getDrawableByName("letter_delete_press.png")));
		addView(row3);
		
		capslock.setPrivateOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the state as it was before this tap flips it.
				Log.i("keyboard-testing", "mIsUpper: " + mIsUpper);
				mIsUpper = !mIsUpper;

				// Each cached key has both its label and its emitted value recased from its
				// current strings, so a second tap restores lowercase.
				ArrayList<Key> keys = getCacheKeys();
				// After this loop the caps key's normal and pressed images swap, so the key keeps
				// its pressed look while uppercase is on.
				for (Key key : keys) {
					String text = key.getText().toString();
					String value = key.getValue().toString();
					key.update(mIsUpper ? text.toUpperCase() : text.toLowerCase(), mIsUpper ? value.toUpperCase() : value.toLowerCase());
				}
				((Key)v).updateBackgroud(mIsUpper ? "up_case_press.png" : "up_case.png", mIsUpper ? "up_case.png" : "up_case_press.png");
			}
		});

	}


	/**
	 * Looks up the vibrator service from the given context on every call and stores it in
	 * mVibrator. It then vibrates for 60 milliseconds.
	 */
	public void vibrating(Context con){
		mVibrator = (Vibrator) con.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(60);
	}
}

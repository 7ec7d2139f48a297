/*
 * Vertical LinearLayout that fills its parent and takes the given layout weight, default 1,
 * holding rows or single keys; touch splitting is turned off above SDK 10.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

public class KeyColumn extends LinearLayout {
	public KeyColumn(Context context){
		this(context, 1.0f);
	}
	public KeyColumn(Context context, float weight){
		super(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = weight;
		setLayoutParams(layoutParams);
		setOrientation(LinearLayout.VERTICAL);
		
		if ( Build.VERSION.SDK_INT > 10) {
			
			setMotionEventSplittingEnabled( false );
		}
	}
	
	public void addRow(KeyRow row){
		addView(row);
	}
	public void add(Key key){
		addView(key);
	}
	
}

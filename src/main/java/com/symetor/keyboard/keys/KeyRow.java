/*
 * Row of keys built from three horizontal children: a left spacer, the main layout that receives
 * keys and columns, and a right spacer. The row itself always gets weight 1 with 1 px top and
 * bottom margins; the constructor's weight goes only to the main layout, default 0, against weight
 * 1 on each spacer.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.LinearLayout;

public class KeyRow extends LinearLayout {
	private LinearLayout mMainLayout;
	
	public KeyRow(Context context){
		this(context, 0.0f);
	}
	
	public KeyRow(Context context, float weight){
		super(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.0f;
		layoutParams.setMargins(0, 1, 0, 1);
		setLayoutParams(layoutParams);
		
		LinearLayout leftLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lrParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lrParams.weight = 1f;
		addView(leftLayout, lrParams);
		
		mMainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams_mMainLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams_mMainLayout.weight = weight;
		addView(mMainLayout, layoutParams_mMainLayout);
		
		LinearLayout rightLayout = new LinearLayout(context);
		// Reuses lrParams, so both spacers share one params object with weight 1.
		addView(rightLayout, lrParams);
		
		if ( Build.VERSION.SDK_INT > 10) {
			
			mMainLayout.setMotionEventSplittingEnabled( false );
		}
	
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void addColumn(KeyColumn col){
		mMainLayout.addView(col);
	}
	
	public void add(Key key){
		mMainLayout.addView(key);
	}
}

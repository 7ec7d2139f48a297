/*
 * Centered, bold, 16 sp text label in a fixed color whose touch listener maps its name to a
 * keyboard-type index and logs the press and release.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.symetor.keyboard.mylog;

public class TextViewButton extends TextView{
	
	private final boolean isBold = true;
	private final int color = Color.parseColor("#09b6f2");
	private int keySize = 16;
	private String keyName;

	public TextViewButton(Context context, final String name) {
		super(context);
		setText(name);
		
		// setFakeBoldText applies synthetic bolding on the paint rather than choosing a bold
		// typeface.
		getPaint().setFakeBoldText(isBold);
		setGravity(Gravity.CENTER);
		setTextColor(color);
		setTextSize(keySize);
		
		// Returning false leaves the event unconsumed, so the view's normal touch and click
		// handling still runs after the logging.
		setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					mylog.i("key down - change keyboard type");
					// Stays -1 when the name matches none of the three labels, so the switch logs
					// nothing further.
					int keyType = -1;
					if(name.equals("\u7b26"))
						keyType = 0;
					if(name.equals("Abc"))
						keyType = 1;
					if(name.equals("123"))
						keyType = 2;
					switch(keyType){
					case 0:
						mylog.i("\u7b26");
						
						break;
					case 1:
						mylog.i("Abc");
						break;
					case 2:
						mylog.i("123");
						break;
					}
				}else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
					mylog.i("key up - change keyboard type");
				}
				return false;
			}
			
		});
		
	}
	
	public void setOnClickListener(String text){
		OnClickListener mOnClickListener = new OnClickListener(){
			public void onClick(View v) {
				
			}
		};
		super.setOnClickListener(mOnClickListener);
	}
	
}

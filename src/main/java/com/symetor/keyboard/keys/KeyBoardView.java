/*
 * Base container for a keyboard layout: subclasses add KeyRow views through addRow and register
 * keys with cacheKey or cacheNum while building them. randomKeys later scrambles labels among the
 * registered keys, digits only among digits and other keys only among other keys, while the key
 * views stay in place.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.symetor.keyboard.KeyBoardViewMain;

import java.util.ArrayList;
import java.util.Random;

public abstract class KeyBoardView extends LinearLayout {

	private ArrayList<Key> randomKeys = new ArrayList<Key>();
	private ArrayList<Key> randomNums = new ArrayList<Key>();

	protected OnKeyListener mOnKeyListener;
	public KeyBoardView(Context context){
		super(context);
		
		// setMotionEventSplittingEnabled exists from API 11; disabling it stops simultaneous
		// touches being split across different child keys.
		if ( Build.VERSION.SDK_INT > 10) {
			
			setMotionEventSplittingEnabled( false );
			
		}
		setBackgroundColor(Color.parseColor("#0f517b"));
		// Padding is 3 dp in pixels, e.g. density 2.0 gives 6 px; KeyBoardViewMain.mDm must be set
		// before construction.
		int paddingPixel = (int)(3 * KeyBoardViewMain.mDm.density);
		setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
	}
	
	protected void addRow(KeyRow row){
		addView( row );
	}
	
	public void setOnKeyListener(OnKeyListener listener){
		mOnKeyListener = listener;
	}
	
	protected void randomArray( Object[] obs ){
		Random ran = new Random();
		for( int i=0; i<obs.length; i++ ){
			int index = ran.nextInt(obs.length);
			Object tmp = obs[i];
			obs[i] = obs[index];
			obs[index] = tmp;
		}
	}
	
	/**
	 * Returns its argument so a key can be registered and added in one expression.
	 */
	protected Key cacheKey(Key key){
		randomKeys.add(key);
		return key;
	}
	protected Key cacheNum(Key key){
		randomNums.add(key);
		return key;
	}
	protected ArrayList<Key> getCacheKeys(){
		return randomKeys;
	}
	
	/**
	 * Each step swaps text and value between key i and a random key of the same list; e.g. digits
	 * [1,2,3], i=0, index 2: key 0 then shows 3, key 2 shows 1.
	 */
	public void randomKeys(){
		Random ran = new Random();
		for( int i=0; i<randomNums.size(); i++ ){
			int index = ran.nextInt(randomNums.size());
			
			Key leftKey = randomNums.get(i);
			String tmpText1 = leftKey.getText().toString();
			String tmpValue1 = leftKey.getValue().toString();
			
			Key rightKey = randomNums.get(index);
			String tmpText2 = rightKey.getText().toString();
			String tmpValue2 = rightKey.getValue().toString();
			
			leftKey.update(tmpText2, tmpValue2); 
			rightKey.update(tmpText1, tmpValue1);
		}
		
		for( int i=0; i<randomKeys.size(); i++ ){
			int index = ran.nextInt(randomKeys.size());
			
			Key leftKey = randomKeys.get(i);
			String tmpText1 = leftKey.getText().toString();
			String tmpValue1 = leftKey.getValue().toString();
			
			Key rightKey = randomKeys.get(index);
			String tmpText2 = rightKey.getText().toString();
			String tmpValue2 = rightKey.getValue().toString();
			
			leftKey.update(tmpText2, tmpValue2); 
			rightKey.update(tmpText1, tmpValue1);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}
	
}

/*
 * Gathers static display helpers: unit conversions between px, dp and sp that cache the screen
 * density on first use, reflective setting of a dialog's showing flag, and builders for rounded,
 * oval, single-colour and pressed-state drawables. The class extends Button, yet every helper is
 * static and needs no instance.
 */
package com.brivono.facelib.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.Button;

import java.lang.reflect.Field;

public class DimenUtil extends Button {
	
	/**
	 * A value of -1 means not read yet; the conversion methods fill these from the first context
	 * they get and keep them afterwards, while the getters read the metrics without storing them.
	 */
	static float scaledDensity = -1.0f;
	static float density = -1.0f;

	public DimenUtil(Context context) {
		super(context);
	}

	
	public static float getDensity(Context context){
		return density <= 0.0f ? context.getResources().getDisplayMetrics().density : density;
	}
	
	public static float getScaledDensity(Context context){
		return scaledDensity <= 0.0f ? context.getResources().getDisplayMetrics().scaledDensity : scaledDensity;
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDip(Context context, float pxValue) {
		
		if(density <= 0.0f){
			density = context.getResources().getDisplayMetrics().density;
		}
		
		return (int) (pxValue / density + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
	 */
	public static int dipToPx(Context context, float dipValue) {
		
		if(density <= 0.0f){
			density = context.getResources().getDisplayMetrics().density;
		}
		
		// Adding 0.5 before the int cast rounds positive input to nearest: at density 2.0, 10.3 dp
		// gives 20.6 + 0.5 = 21.1, truncated to 21 px; negative input truncates toward zero, so
		// -10 dp gives -19.
		return (int) (density * dipValue + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int pxToSp(Context context, float pxValue) {
		
		if(scaledDensity <= 0.0f){
			scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		}
		
		return (int) (pxValue / scaledDensity + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 sp(像素) 的单位 转成为 px
	 */
	public static int spToPx(Context context, float spValue) {
		
		if(scaledDensity <= 0.0f){
			scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		}
		
		return (int) (scaledDensity * spValue + 0.5f);
	}
	
	public static void forceShowing(Dialog dialog) {
		try {
			// The field is looked up on the direct superclass of the dialog's runtime class, so
			// mShowing is reached only when that superclass declares it; otherwise, or for a null
			// dialog, the exception is printed.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，表示对话框处于显示状态
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Runs even when the reflection fails, so a non-null dialog is always made cancelable
			// and dismissed.
			if(dialog != null){
				dialog.setCancelable(true);
				dialog.dismiss();
			}
		}
	}

	/**
	 * Same lookup as forceShowing, but sets the flag to false and does not dismiss.
	 */
	public static void clearShowingFlag(Dialog dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Drawable createPressGradient(int color, int radius){
		 
		 // Eight values give an x and a y radius for each of the four corners, all equal here.
		 float []outerRadii = new float[]{radius,radius, radius,radius, radius,radius, radius,radius};
		 RoundRectShape roundRectShape = new RoundRectShape(outerRadii,null,null);
		 // Both gradient stops use the same colour, so the fill is solid; CLAMP only extends that
		 // colour past the 0 to 100 span.
		 LinearGradient pressGradient = new LinearGradient(0,0,0,100,new int[]{color, color},null,Shader.TileMode.CLAMP);
		 // 根据形状生成ShapeDrawable对象
		 ShapeDrawable pressDrawable = new ShapeDrawable(roundRectShape);
		 // 设置渐变颜色填充ShapeDrawable对象			
		 Paint paint = pressDrawable.getPaint();			
		 paint.setStyle(Paint.Style.FILL_AND_STROKE);			
		 paint.setShader(pressGradient);			
		 return pressDrawable;
	}
	
	public static Drawable createRoundDrawable(int fillColor, int radius,int strokeColor,int strokeWidth) {

		GradientDrawable pressed = new GradientDrawable();
		pressed.setCornerRadius(radius);
		pressed.setStroke(strokeWidth, strokeColor);// 设置边框尺寸跟颜色
		pressed.setColor(fillColor);
		return pressed;
	}

	public static Drawable createOvalDrawable(int fillColor, int strokeColor,int strokeWidth) {

		// 创建椭圆形的GradientDrawable对象mDrawable，
		// GradientDrawable是Drawable的一个子类，可同时设置填充色和边框
		GradientDrawable mDrawable = new GradientDrawable();
		mDrawable.setShape(GradientDrawable.OVAL);

		mDrawable.setColor(fillColor);
		mDrawable.setStroke(strokeWidth, strokeColor);
		return mDrawable;
	}

	public static Drawable createStateDrawable(String press, String normal) {

		// A StateListDrawable uses the first state set that matches, and EMPTY_STATE_SET matches
		// every state, so the pressed entry must be added before it.
		StateListDrawable mbackdrawable = new StateListDrawable();
		mbackdrawable.addState(View.PRESSED_ENABLED_STATE_SET, ResourceHelper.DrawableRes.loadDrawable(press)); // 按下状态
		mbackdrawable.addState(View.EMPTY_STATE_SET, ResourceHelper.DrawableRes.loadDrawable(normal)); // 初始状态
		return mbackdrawable;
	}
}

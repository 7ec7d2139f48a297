/*
 * Shows a titleless dialog with a transparent window that holds one image, and ties that image's
 * frame animation to visibility: show() starts it once the window is up, and dismiss() stops it
 * before the window goes.
 */
package com.selbelix.paymd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.Window;
import android.widget.ImageView;

import com.selbelix.paymd.R;

/**
 * 加载对话框：居中播放给定的帧动画（如 R.drawable.vnb_frame），显示时开始、关闭时停止。
 */
public class LoadingDialog extends Dialog {

    private ImageView loadingIv;

    public LoadingDialog(Context context, @DrawableRes int frameRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Replacing the window background with a transparent colour removes the default dialog
        // frame around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, but the back key still cancels, and cancel goes through
        // dismiss(), so the animation is stopped either way.
        setCanceledOnTouchOutside(false);
        loadingIv = (ImageView) findViewById(R.id.dialog_loading_iv);
        loadingIv.setImageResource(frameRes);
    }

    @Override
    public void show() {
        super.show();
        Drawable drawable = loadingIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void dismiss() {
        Drawable drawable = loadingIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        super.dismiss();
    }
}

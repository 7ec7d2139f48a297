/*
 * Builds one ViewPager page for each requested motion code. Each page is a vertical column with
 * white instruction text above a 120 dp image on a translucent oval, and the image plays that
 * motion's frame animation. Codes 0 to 3 choose both the ResourceHelper text key and the frame
 * list from FrameDrawables. A page is added to the container when it is instantiated and removed
 * when it is destroyed, and the page view itself serves as the pager's key object.
 */
package com.brivono.livenesslibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivono.facelib.util.DimenUtil;
import com.brivono.facelib.util.FrameDrawables;
import com.brivono.facelib.util.ResourceHelper;

import java.util.Arrays;

public class MotionPagerAdapter extends PagerAdapter {

    private int[] motions;//0:眨眼, 1:张嘴, 2:摇头, 3:点头
    private Context context;

    private final static String[] blinkFrames = new String[] {"linkface_blink1.png", "linkface_blink2.png",};
    private final static String[] mouthFrames = new String[] {"linkface_mouth1.png", "linkface_mouth2.png"};
    private final static String[] yawFrames = new String[] {"linkface_yaw1.png", "linkface_yaw2.png", "linkface_yaw3.png", "linkface_yaw4.png", "linkface_yaw5.png",};
    private final static String[] nodFrames = new String[] {"linkface_nod1.png", "linkface_nod2.png", "linkface_nod3.png", "linkface_nod4.png", "linkface_nod5.png",};

    public MotionPagerAdapter(int[] motions) {
        // The array is copied, so later changes by the caller leave the page list untouched; a
        // null argument fails here when motions.length is read.
        this.motions = Arrays.copyOf(motions, motions.length);
    }

    @Override public int getCount() {
        return motions == null ? 0 : motions.length;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page layout itself as the
        // key.
        return view == object;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // The context is taken again from the container on each call rather than kept from
        // construction.
        context = container.getContext();
        int padding10dip = DimenUtil.dipToPx(context, 10);

        android.widget.LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        android.widget.TextView mNoteTextView = new TextView(context);
        LinearLayout.LayoutParams lptmp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lptmp.gravity = Gravity.CENTER_HORIZONTAL;
        lptmp.topMargin = padding10dip;
        mNoteTextView.setPadding(padding10dip, padding10dip, padding10dip, padding10dip);
        mNoteTextView.setTextColor(Color.parseColor("#ffffff"));
        // TextView.setTextSize with a single argument uses sp units, so this text scales with the
        // user's font setting.
        mNoteTextView.setTextSize(26);

        linearLayout.addView(mNoteTextView, lptmp);

        LinearLayout test = new LinearLayout(context);
        test.setGravity(Gravity.CENTER_HORIZONTAL);
        test.setOrientation(LinearLayout.HORIZONTAL);
        // The colour string is ARGB: white at alpha 0xa0, about 63 percent opaque.
        test.setBackgroundDrawable(DimenUtil.createOvalDrawable(Color.parseColor("#a0ffffff"),
                Color.parseColor("#a0ffffff"), 1));

        LinearLayout.LayoutParams testParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(test, testParams);

        ImageView mImageView = new ImageView(context);
        // The image starts empty, so the drawable check further down tells whether a motion
        // animation was actually set.
        mImageView.setImageDrawable(null);
        test.addView(mImageView,new LinearLayout.LayoutParams(DimenUtil.dipToPx(context, 120),DimenUtil.dipToPx(context, 120)));

        // A code outside 0 to 3 leaves the text empty and the image blank, while a position past
        // the array's end throws.
        int motion = motions[position];
        try {
            switch (motion) {
                case 0:
                    mNoteTextView.setText(com.brivono.facelib.util.ResourceHelper.instance.getString("note_wink", new Object[0]));
                    mImageView.setImageDrawable(FrameDrawables.createAnimation(blinkFrames));
                    break;
                case 1:
                    mNoteTextView.setText(com.brivono.facelib.util.ResourceHelper.instance.getString("note_mouth", new Object[0]));
                    mImageView.setImageDrawable(FrameDrawables.createAnimation(mouthFrames));
                    break;
                case 2:
                    mNoteTextView.setText(com.brivono.facelib.util.ResourceHelper.instance.getString("note_shakehead", new Object[0]));
                    mImageView.setImageDrawable(FrameDrawables.createAnimation(yawFrames));
                    break;
                case 3:
                    mNoteTextView.setText(ResourceHelper.instance.getString("note_nod", new Object[0]));
                    mImageView.setImageDrawable(FrameDrawables.createAnimation(nodFrames));
                    break;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (mImageView.getDrawable() != null){
            // The result of createAnimation is cast to AnimationDrawable here and started, so its
            // frames play as soon as the page is built.
            AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getDrawable();
            animationDrawable.start();
        }

        // The layout is added to the container and also returned, so destroyItem later removes
        // this same view.
        container.addView(linearLayout);
        return (Object) linearLayout;
    }
}

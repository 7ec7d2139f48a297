/*
 * Turns a text view into a verification-code button. A click disables it, starts a countdown that
 * shows whole seconds, and then calls the optional SMS listener. On every tick the remaining
 * milliseconds and the current time are saved in SharedPreferences named after the host Activity
 * class, so a button attached again later resumes the time left. Finishing or calling reset clears
 * the saved values, enables the button and shows "重新获取". Detaching cancels the timers but keeps
 * the saved values, so the countdown can resume.
 */
package com.selbelix.paymd.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class CountDownButton extends AppCompatTextView {

    private View.OnClickListener mSmsClickListener;
    private CountDown mCountDown;
    private CountDown mOldCountDown;
    private SharedPreferences sp;
    private static final String TIME = "time";
    private static final String COUNT = "count";
    private static final String TAG = "CountDownButton";
    private SharedPreferences.Editor mEditor;
    /**
     * In milliseconds; setCount stores seconds times 1000.
     */
    private int second = 60000;//默认60秒

    public CountDownButton(Context context) {
        super(context);
        init(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置倒书秒数
     *
     * @param second
     */
    public void setCount(int second) {
        // setCount(90) stores 90000. This only takes effect if called before the first click,
        // because the timer is built once with the value current at that moment.
        this.second = second * 1000;
    }

    private void init(Context context) {
        setText("获取验证码");
        if (context instanceof Activity) {
            // Preferences are named after the Activity class, so all such buttons in one Activity
            // share the same two keys.
            sp = context.getSharedPreferences(((Activity) context).getClass().getSimpleName(), Context.MODE_PRIVATE);
        } else {
            sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        mEditor = sp.edit();
        //点击按钮时开始执行倒数
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnabled(false);//将按钮设置为不可用
                // The timer is created once. Later clicks restart that same timer, so later
                // setCount calls have no effect on it.
                if (null == mCountDown)
                    mCountDown = new CountDown(second, 1000);
                mCountDown.start();

                if (null != mSmsClickListener)
                    mSmsClickListener.onClick(v);
            }
        });
    }

    @Override
    @Deprecated
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * 获取验证码时点击按钮的监听事件
     *
     * @param l
     */
    public void setOnSMSClickListener(OnClickListener l) {
        this.mSmsClickListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //判断是否需要恢复上次倒计时的时间
        long time = sp.getLong(COUNT, 0);
        // Elapsed time since the last saved tick. For example, 45000 ms saved and 20000 ms elapsed
        // leaves 25000 ms, so a new 25000 ms timer starts.
        long useTime = System.currentTimeMillis() - sp.getLong(TIME, 0);//时间差
        long timeMinus = time - useTime;
        // At 1000 ms or less, including when nothing was saved, nothing is restored and the button
        // keeps its current state.
        if (timeMinus > 1000) {//大于1s 将按钮设置为禁用
            setEnabled(false);
            // The remaining time is computed again from the preferences rather than reusing
            // timeMinus, so the clock is read a second time.
            mOldCountDown = new CountDown(sp.getLong(COUNT, 0) - (System.currentTimeMillis() - sp.getLong(TIME, 0)), 1000);
            mOldCountDown.start();
        }
    }

    /**
     * 需要外部重置数据
     */
    public void reset() {
        // Cancels both the click timer and the restored timer, clears the saved values and enables
        // the button, whatever stage the countdown is at.
        if (null != mCountDown)
            mCountDown.cancel();
        if (null != mOldCountDown)
            mOldCountDown.cancel();
        mEditor.putLong(COUNT, 0);
        mEditor.putLong(TIME, 0);
        mEditor.commit();
        setEnabled(true);
        setText("重新获取");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saved values are left in place so that onAttachedToWindow can pick the countdown up
        // again.
        if (null != mCountDown)
            mCountDown.cancel();
        if (null != mOldCountDown)
            mOldCountDown.cancel();
    }

    class CountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The last tick under one second shows "0S" and clears storage, so a re-attach at that
            // point restores nothing.
            if (millisUntilFinished < 1000) {//说明已经到达时间
                setText("0S");
                mEditor.putLong(COUNT, 0);
                mEditor.putLong(TIME, 0);
                mEditor.commit();
            } else {
                // Saving a timestamp with each tick lets a later re-attach subtract only the time
                // since that tick. A tick at 59000 ms shows "59S".
                mEditor.putLong(COUNT, millisUntilFinished);
                mEditor.putLong(TIME, System.currentTimeMillis());
                mEditor.commit();
                setText((millisUntilFinished / 1000) + "S");
            }
        }

        @Override
        public void onFinish() {//倒数结束，将按钮设置可用，提示文字重置
            // Clears the saved state so the next attach does not restore an ended countdown.
            mEditor.putLong(COUNT, 0);
            mEditor.putLong(TIME, 0);
            mEditor.commit();
            setEnabled(true);
            setText("重新获取");
        }
    }
}

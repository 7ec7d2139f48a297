/*
 * Shows a non-cancelable dialog with a title, a message and up to three buttons, and can replace
 * its button row with a progress bar. The text setters only store fields; onCreate, which runs on
 * the first show(), finds the views and copies that text into them, so text must be set before
 * showing. Clicks go to optional listeners that are read at click time, so those can be set at any
 * point.
 */
package com.selbelix.paymd.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbelix.paymd.R;

/**
 * 下载dialog
 */

public class DownLoadDialog extends Dialog {
    /**
     * A null listener makes the matching button's click do nothing.
     */
    private OnYesClickListener onYesClickListener;
    private OnNoClickListener onNoClickListener;
    private OnOutClickListener onOutClickListener;
    private String title;
    private String content;
    private String leftBtnText;
    /**
     * Null or empty hides cancelBTN; outBtnText follows the same rule for outBTN.
     */
    private String rightBtnText;
    private String outBtnText;
    private TextView titleTV;
    private TextView contentTV;
    private Button sureBTN;
    private Button cancelBTN;
    private Button outBTN;

    /**
     * These stay null until initView runs in onCreate, so setProgress and setProgressVisible must
     * wait until the dialog has been shown.
     */
    private ProgressBar updatePb;
    private LinearLayout progressLl;
    private LinearLayout btnLl;

    /**
     * For String arguments this overload is chosen over Dialog's setTitle(CharSequence), so it
     * only stores text for titleTV and does not set the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setOutBtnText(String outBtnText) {
        this.outBtnText = outBtnText;
    }

    public void setOnYesClickListener(OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener;
    }

    public void setOnNoClickListener(OnNoClickListener onNoClickListener) {
        this.onNoClickListener = onNoClickListener;
    }

    public void setOnOutClickListener(OnOutClickListener onOutClickListener) {
        this.onOutClickListener = onOutClickListener;
    }

    public DownLoadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android rejects window features
        // requested after content is added. initView must also run before initData and initEvent,
        // which both use its views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_dialog_layout);
        // With both off, neither back nor an outside tap closes the dialog, and the click handlers
        // do not dismiss it, so a listener has to.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initEvent();

    }

    private void initEvent() {
        sureBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onYesClickListener != null) {
                    onYesClickListener.yesClick();
                }
            }
        });

        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNoClickListener != null) {
                    onNoClickListener.noClick();
                }
            }
        });

        outBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOutClickListener != null) {
                    onOutClickListener.outClick();
                }
            }
        });
    }

    private void initData() {
        titleTV.setText(title);
        contentTV.setText(content);
        sureBTN.setText(leftBtnText);
        if (TextUtils.isEmpty(rightBtnText)) {
            cancelBTN.setVisibility(View.GONE);
        } else {
            cancelBTN.setVisibility(View.VISIBLE);
            cancelBTN.setText(rightBtnText);
        }
        if (TextUtils.isEmpty(outBtnText)) {
            outBTN.setVisibility(View.GONE);
        } else {
            outBTN.setVisibility(View.VISIBLE);
            outBTN.setText(outBtnText);
        }
    }

    private void initView() {
        titleTV = (TextView) findViewById(R.id.titleTV);
        contentTV = (TextView) findViewById(R.id.contentTV);
        sureBTN = (Button) findViewById(R.id.sureBTN);
        cancelBTN = (Button) findViewById(R.id.cancelBTN);
        outBTN = (Button) findViewById(R.id.outBTN);
        btnLl = (LinearLayout) findViewById(R.id.update_btn_ll);
        progressLl = (LinearLayout) findViewById(R.id.update_progress_ll);
        updatePb = (ProgressBar) findViewById(R.id.update_progress);

    }

    /**
     * Exactly one of progressLl and btnLl is visible after this call.
     */
    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressLl.setVisibility(View.VISIBLE);
            btnLl.setVisibility(View.GONE);
        } else {
            progressLl.setVisibility(View.GONE);
            btnLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ProgressBar clamps the value to its own min and max.
     */
    public void setProgress(int progress) {
        updatePb.setProgress(progress);
    }

    public interface OnYesClickListener {
        void yesClick();

    }

    public interface OnNoClickListener {
        void noClick();

    }

    public interface OnOutClickListener {
        void outClick();
    }
}

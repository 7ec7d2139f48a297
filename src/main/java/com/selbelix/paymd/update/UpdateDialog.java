/*
 * Shows a non-cancelable dialog with one button, a progress bar and a text line that shows the
 * progress as a percentage. Its views are found in onCreate, so setButtonText, setProgress and
 * setButtonEnable work only after the dialog has been shown.
 */
package com.selbelix.paymd.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbelix.paymd.R;

/**
 * 下载dialog
 */

public class UpdateDialog extends Dialog {
    private TextView title;
    private ProgressBar pg;
    private Button mCommit;
    private View.OnClickListener listener;
    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }

    /**
     * The listener is attached only here, during onCreate, so a setListener call after show()
     * leaves the button without it.
     */
    private void initEvent() {
        if(listener != null){
            mCommit.setOnClickListener(listener);
        }
    }

    private void initData() {
    }

    private void initView() {
        pg = (ProgressBar) findViewById(R.id.update_progress);
        mCommit = (Button) findViewById(R.id.sureBTN);
        title = (TextView) findViewById(R.id.titleTV);
    }

    public void  setListener(View.OnClickListener ls){
        listener = ls;
    }

    public void setButtonText(String text){
        mCommit.setText(text);
    }
    /**
     * This moves the bar and writes the same number as text, so 42 shows "42%".
     */
    public void setProgress(int progress){
        pg.setProgress(progress);
        title.setText(progress+"%");
    }


    public void setButtonEnable(boolean enable) {
        mCommit.setEnabled(enable);
    }
}

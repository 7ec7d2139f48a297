package com.selbelix.paymd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbelix.paymd.R;

/**
 * 通用对话框：标题、可选内容，左（确定）右（取消）两个按钮
 */
public class CommonDialog extends Dialog {
    private OnYesClickListener onYesClickListener;
    private OnNoClickListener onNoClickListener;
    private String title;
    private String content;
    private String contentColor;
    private String leftBtnText;
    private String rightBtnText;
    private TextView titleTV;
    private TextView contentTV;
    private Button sureBTN;
    private Button cancelBTN;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param contentColor 颜色字符串，如 "#ED4A4B"
     */
    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setOnYesClickListener(OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener;
    }

    public void setOnNoClickListener(OnNoClickListener onNoClickListener) {
        this.onNoClickListener = onNoClickListener;
    }

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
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
    }

    private void initData() {
        titleTV.setText(title);
        // 没有内容时不占位
        if (TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }
        if (!TextUtils.isEmpty(contentColor)) {
            contentTV.setTextColor(Color.parseColor(contentColor));
        }
        sureBTN.setText(leftBtnText);
        if (TextUtils.isEmpty(rightBtnText)) {
            cancelBTN.setVisibility(View.GONE);
        } else {
            cancelBTN.setVisibility(View.VISIBLE);
            cancelBTN.setText(rightBtnText);
        }
    }

    private void initView() {
        titleTV = (TextView) findViewById(R.id.titleTV);
        contentTV = (TextView) findViewById(R.id.contentTV);
        sureBTN = (Button) findViewById(R.id.sureBTN);
        cancelBTN = (Button) findViewById(R.id.cancelBTN);
    }

    public interface OnYesClickListener {
        void yesClick();
    }

    public interface OnNoClickListener {
        void noClick();
    }
}

/*
 * Extends DownLoadDialog with control over content visibility and colour. setContent records the
 * text and also passes it on, setContentColor only records the colour, and onCreate applies both
 * after the parent has built the views. Values set after the dialog is first created are not
 * applied by this class.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.update.DownLoadDialog;

/**
 * 通用对话框：标题、可选内容，左（确定）右（取消）两个按钮；即不显示进度的DownLoadDialog
 */
public class CommonDialog extends DownLoadDialog {
    private String content;
    private String contentColor;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        // Recorded because onCreate reads it to choose between GONE and VISIBLE.
        this.content = content;
    }

    /**
     * @param contentColor 颜色字符串，如 "#ED4A4B"
     */
    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent builds the views first, so contentTV can be found afterwards.
        super.onCreate(savedInstanceState);
        TextView contentTV = (TextView) findViewById(R.id.contentTV);
        // 没有内容时不占位
        contentTV.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(contentColor)) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read, and this
            // would fail onCreate.
            contentTV.setTextColor(Color.parseColor(contentColor));
        }
    }
}

/*
 * A confirmation dialog set up through setters before it is shown. The title, the button texts,
 * the cancel-button flag and both listeners are stored in fields and read only in onCreate, which
 * runs when the dialog is first shown, so setters called afterwards do not change what is
 * displayed. Neither button dismisses the dialog, and back and outside touches are disabled, so
 * closing it is left to the listeners or to the caller.
 */
package com.selbelix.paymd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbelix.paymd.R;

/**
 * 确认对话框：标题和确认按钮，调用 setCancelBtnVisible 后才显示取消按钮
 */
public class ConfirmDialog extends Dialog {
    private OnYesClickListener onYesClickListener;
    private OnNoClickListener onNoClickListener;
    private String title;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * Starts false, so cancelBTN is GONE unless setCancelBtnVisible was called first.
     */
    private boolean cancelBtnVisible = false;
    private TextView titleTV;
    private Button sureBTN;
    private Button cancelBTN;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * A new overload for String, not an override of Dialog.setTitle(CharSequence); it only stores
     * the text for titleTV and leaves the window title unset.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Text of sureBTN, the confirming button.
     */
    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    /**
     * Text of cancelBTN.
     */
    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    /**
     * There is no way to hide the button again once this has been called.
     */
    public void setCancelBtnVisible() {
        this.cancelBtnVisible = true;
    }

    public void setOnYesClickListener(OnYesClickListener onYesClickListener) {
        this.onYesClickListener = onYesClickListener;
    }

    public void setOnNoClickListener(OnNoClickListener onNoClickListener) {
        this.onNoClickListener = onNoClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        setCanceledOnTouchOutside(false);
        // With this and the previous line, back and outside touches do nothing; only the buttons
        // react.
        setCancelable(false);
        titleTV = (TextView) findViewById(R.id.titleTV);
        sureBTN = (Button) findViewById(R.id.sureBTN);
        cancelBTN = (Button) findViewById(R.id.cancelBTN);

        titleTV.setText(title);
        // A text that was never set is null here, and the button then shows no label.
        sureBTN.setText(leftBtnText);
        cancelBTN.setText(rightBtnText);
        cancelBTN.setVisibility(cancelBtnVisible ? View.VISIBLE : View.GONE);

        sureBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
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

    /**
     * Callback run when sureBTN is clicked.
     */
    public interface OnYesClickListener {
        void yesClick();
    }

    /**
     * Callback run when cancelBTN is clicked, which is only possible once setCancelBtnVisible has
     * been called.
     */
    public interface OnNoClickListener {
        void noClick();
    }
}

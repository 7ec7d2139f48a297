/*
 * Builds a non-cancelable alert dialog with a message, an optional title, an OK button and an
 * optional cancel button. The nested builder collects resource strings and listeners, and create()
 * passes them to the private constructor, which inflates the layout and wires each button through
 * a wrapper that runs the caller's listener and then dismisses. The layout holds two button rows,
 * and show() picks which one is visible from useAltButtons, which starts false, so the first row
 * is used by default.
 */
package com.dratelor.ivbaby.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.ivbaby.R;

/**
 * 通用对话框样式
 * 
 */
public class CommonDialog2 extends Dialog {

	/** 确定按钮 */
	private TextView okButton;

	/** 取消按钮 */
	private TextView cancelButton;

	/** 分隔线 */
	private View buttonDivider;

	/** 消息、标题 */
	private TextView messageView, titleView;

	/** 是否使用第二组按钮布局 */
	private boolean useAltButtons = false;

	/**
	 * Taken from the constructor's context and checked in show() so the dialog is not shown over a
	 * finishing activity.
	 */
	private Activity ownerActivity;

	/**
	 * Buttons of the second row; they get the same OK and cancel listeners as the first row.
	 */
	private TextView okButton2, cancelButton2;

	/**
	 * Containers of the two button rows, switched between VISIBLE and GONE in show().
	 */
	private LinearLayout buttonLayout1, buttonLayout2;

	/**
	 * 通用对话框（包含取消确定按钮）
	 * 
	 * @param ctx
	 *            应用上下文
	 * @param title
	 *            标题, 为空时不显示
	 * @param message
	 *            提示的消息
	 * @param showCancel
	 *            是否显示取消按钮
	 * @param okListener
	 *            确定按钮点击事件监听器
	 * @param cancelListener
	 *            取消按钮点击事件监听器
	 */
	private CommonDialog2(Context ctx, String title, String message,
			boolean showCancel, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {

		super(ctx, R.style.dialog_custom);

		setContentView(R.layout.dlg_alert);
		// With both flags off, the back key and touches outside the window do not close the
		// dialog, so only a button click dismisses it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Throws ClassCastException if the builder was given a context that is not an Activity,
		// such as the application context.
		ownerActivity = (Activity) ctx;
		buttonLayout1 = (LinearLayout) findViewById(R.id.alert_btn_lay1);
		buttonLayout2 = (LinearLayout) findViewById(R.id.alert_btn_lay2);
		titleView = (TextView) findViewById(R.id.dlg_alert_title);
		messageView = (TextView) findViewById(R.id.dlg_alert_message);
		cancelButton = (TextView) findViewById(R.id.dlg_alert_cancel);
		okButton = (TextView) findViewById(R.id.dlg_alert_ok);
		okButton2 = (TextView) findViewById(R.id.dlg_alert_ok_2);
		cancelButton2 = (TextView) findViewById(R.id.dlg_alert_cancel_2);
		buttonDivider = findViewById(R.id.dlg_alert_btn_divider);
		messageView.setText(message);
		okButton.setOnClickListener(new ButtonClickListener(this, okListener));
		okButton2.setOnClickListener(new ButtonClickListener(this, okListener));
		// The second-row cancel button is wired even when showCancel is false, because hiding in
		// this constructor only touches the first row.
		cancelButton2.setOnClickListener(new ButtonClickListener(this,
				cancelListener));

		// Only null hides the title; the builder leaves it null unless setTitle was called, while
		// an empty string keeps an empty title row visible.
		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		// The divider sits between the two first-row buttons, so it is hidden together with the
		// cancel button.
		if (showCancel) {
			cancelButton.setOnClickListener(new ButtonClickListener(this,
					cancelListener));
		} else {
			cancelButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		// Skipping show() for a finishing activity avoids attaching a window to an activity that
		// is going away.
		if (ownerActivity != null && !ownerActivity.isFinishing()) {

			if (useAltButtons) {
				buttonLayout1.setVisibility(View.GONE);
				buttonLayout2.setVisibility(View.VISIBLE);
			} else {
				buttonLayout1.setVisibility(View.VISIBLE);
				buttonLayout2.setVisibility(View.GONE);
			}

			super.show();
		}
	}

	/**
	 * Runs the caller's listener first and then always dismisses, so a null listener makes the
	 * button just close the dialog.
	 */
	private static class ButtonClickListener implements View.OnClickListener {
		View.OnClickListener listener;
		Dialog dialog;

		ButtonClickListener(Dialog dialog, View.OnClickListener listener) {
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onClick(v);
			}

			dialog.dismiss();
		}
	}

	public static class CommonDialogBuilder {

		private Context context;

		private String title;

		private String message;

		private View.OnClickListener positiveListener;

		private View.OnClickListener negativeListener;

		/**
		 * Stays false until setNegativeButton is called, even if that call passes a null listener.
		 */
		private boolean showCancelButton = false;

		public CommonDialogBuilder(Context context) {
			this.context = context;
		}

		public CommonDialogBuilder setMessage(int messageResId) {
			// If setMessage is never called the message stays null and the message view shows no
			// text.
			message = context.getString(messageResId);
			return this;
		}

		public CommonDialogBuilder setTitle(int titleResId) {
			title = context.getString(titleResId);
			return this;
		}

		/***
		 * 设置对话框显示的确认按钮
		 * 
		 * @param listener
		 *            为按钮设置监听器, 如果为空, 则点击按钮仅仅关闭对话框
		 * 
		 * @return 当前Builder对象
		 */
		public CommonDialogBuilder setPositiveButton(View.OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		/***
		 * 设置对话框显示的取消按钮
		 * 
		 * @param listener
		 *            为按钮设置监听器, 如果为空, 则点击按钮仅仅关闭对话框
		 * 
		 * @return 当前Builder对象
		 */
		public CommonDialogBuilder setNegativeButton(View.OnClickListener listener) {
			this.negativeListener = listener;
			showCancelButton = true;
			return this;
		}

		public CommonDialog2 create() {
			return new CommonDialog2(context, title, message, showCancelButton,
					positiveListener, negativeListener);
		}
	}
}

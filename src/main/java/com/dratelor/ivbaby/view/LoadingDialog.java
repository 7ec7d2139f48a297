/*
 * Shows a non-cancelable progress dialog with an optional message. When minShowTime is positive,
 * dismiss() measures how long the dialog has been up since show() and defers closing through
 * DismissHandler until that minimum has passed. The same handler can post a timeout on show() that
 * closes the dialog and tells a TimeoutListener.
 */
package com.dratelor.ivbaby.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratelor.ivbaby.R;

public class LoadingDialog extends Dialog {
	private TextView messageView;
	private ProgressWheel progressWheel;

	private long minShowTime = 0;

	private DismissHandler handler;

	private long showStartTime;

	public LoadingDialog(Context ctx, String message) {
		super(ctx, R.style.dialog_loading);

		this.setContentView(R.layout.dlg_loading);

		this.setCancelable(false);

		messageView = (TextView) findViewById(R.id.dlg_loading_text);
		progressWheel = (ProgressWheel) findViewById(R.id.dlg_loading_progress);

		// An empty or null message hides the text view, leaving only the progress wheel.
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}
		progressWheel.a();
	}

	public void dismissDirectly() {
		super.dismiss();
	}

	@Override
	public void dismiss() {
		// A zero or negative minimum means no delay is enforced and the dialog closes at once.
		if (minShowTime <= 0) {
			dismissDirectly();
			return;
		}

		// Example: minShowTime 500 and shown 200 ms ago gives rest 300, so the dismiss is posted
		// to run 300 ms later.
		long elapsed = System.currentTimeMillis() - showStartTime;
		if (elapsed < minShowTime) {
			long rest = minShowTime - elapsed;
			handler.scheduleDismiss(rest);
		} else {
			dismissDirectly();
		}
	}

	public interface TimeoutListener {
		void onTimeout();
	}

	@Override
	public void show() {
		super.show();
		// Recorded after super.show() so the elapsed time in dismiss() counts from when the window
		// was shown.
		showStartTime = System.currentTimeMillis();
		if (handler != null) {
			handler.scheduleTimeout();
		}
	}

	/**
	 * Removing a pending message before sending keeps at most one dismiss and one timeout queued;
	 * handleMessage checks isShowing so an already closed dialog is not closed again and the
	 * timeout listener only fires if the dialog was still up.
	 */
	private static class DismissHandler extends Handler {
		private static final int MSG_TIMEOUT = 102;
		private static final int MSG_DISMISS = 101;

		private int timeoutMs;
		private TimeoutListener listener;
		private LoadingDialog dialog;

		void scheduleTimeout() {
			this.removeMessages(MSG_TIMEOUT);
			this.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMs);
		}

		void scheduleDismiss(long scheduleDismiss) {
			this.removeMessages(MSG_DISMISS);
			this.sendEmptyMessageDelayed(MSG_DISMISS, scheduleDismiss);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DISMISS:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismissDirectly();
				}
				break;

			// Timeout closes through dismissDirectly, bypassing the minimum show time.
			case MSG_TIMEOUT:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismissDirectly();
					if (listener != null) {
						listener.onTimeout();
					}
				}
				break;

			default:
				break;
			}
		}
	}
}

/*
 * Loading and failure view whose loading state plays a looping animation instead of a progress
 * bar. The loop is a Handler: on each message it cross-fades the next of three TransitionDrawables
 * and posts itself again after 1000 ms, and animState chooses the drawable. Every state change
 * resets animState and removes pending messages, so only one loop runs. Detaching from the window
 * pauses the loop, and reattaching resumes it. Failed states attach the listener from
 * setFailedClickListener, and loading and hide detach it.
 */
package com.dratelor.ivbaby.view;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.ivbaby.R;

/**
 * 
 * loading view 用于加载及失败提示
 */
public class LrisLoadingView extends FrameLayout {
	private Context context;
	private LayoutInflater inflater;
	private RelativeLayout parentLayout;
	private ImageView loadingImage;
	private TransitionDrawable expandCollapse1, expandCollapse2,
			expandCollapse3;
	private TextView dataText;
	private ImageView statusIcon;
	private TextView refreshText;
	private OnClickListener failedClickListener;
	/**
	 * Index of the drawable currently shown: 0, 1 or 2.
	 */
	private int animState = 0;
	/**
	 * Created without a Looper, so it runs on the thread that constructs the view. Trace from
	 * showLoading: drawable 1 starts at 0 ms, drawable 2 at 1000 ms, drawable 3 at 2000 ms and
	 * drawable 1 again at 3000 ms, a 3-second cycle.
	 */
	Handler animHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (animState) {
			case 0:
				Log.i("animation state", "state 1, animation: " + animState);
				animState = 1;
				loadingImage.setImageDrawable(expandCollapse2);
				expandCollapse2.startTransition(1000);
				// Reposting here keeps the loop going; removing message 0 elsewhere is the only
				// way to stop it.
				animHandler.sendEmptyMessageDelayed(0, 1000);
				break;
			case 1:
				Log.i("animation state", "state 2, animation: " + animState);
				animState = 2;
				loadingImage.setImageDrawable(expandCollapse3);
				expandCollapse3.startTransition(1000);
				animHandler.sendEmptyMessageDelayed(0, 1000);
				break;
			case 2:
				Log.i("animation state", "state 3, animation: " + animState);
				animState = 0;
				loadingImage.setImageDrawable(expandCollapse1);
				expandCollapse1.startTransition(1000);
				animHandler.sendEmptyMessageDelayed(0, 1000);
				break;

			default:
				break;
			}
		}
	};

	public LrisLoadingView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public LrisLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.lris_loading_view, null);
		addView(v);

		parentLayout = (RelativeLayout) v
				.findViewById(R.id.loading_parent_layout);
		loadingImage = (ImageView) v.findViewById(R.id.loading_image);
		// The casts require these resources to be transition drawables; otherwise a
		// ClassCastException is thrown.
		expandCollapse1 = (TransitionDrawable) getResources().getDrawable(
				R.drawable.expand_collapse1);
		expandCollapse2 = (TransitionDrawable) getResources().getDrawable(
				R.drawable.expand_collapse2);
		expandCollapse3 = (TransitionDrawable) getResources().getDrawable(
				R.drawable.expand_collapse3);
		statusIcon = (ImageView) v.findViewById(R.id.loading_data_status_icon);
		dataText = (TextView) v.findViewById(R.id.loading_data_text);
		refreshText = (TextView) v.findViewById(R.id.loading_refresh_data_text);
		initRefreshText();
	}

	private void showText(String text) {
		if (dataText.getVisibility() == GONE) {
			dataText.setVisibility(VISIBLE);
		}
		dataText.setText(text);
	}

	private void hideDataText() {
		if (dataText.getVisibility() == VISIBLE) {
			dataText.setVisibility(GONE);
		}

	}

	private void showStatusIcon() {
		if (statusIcon.getVisibility() == GONE) {
			statusIcon.setVisibility(VISIBLE);
		}
	}

	private void hideStatusIcon() {
		if (statusIcon.getVisibility() == VISIBLE) {
			statusIcon.setVisibility(GONE);
		}
	}

	private void showRefreshText() {
		if (refreshText.getVisibility() == GONE) {
			refreshText.setVisibility(VISIBLE);
		}
	}

	private void hideRefreshText() {
		if (refreshText.getVisibility() == VISIBLE) {
			refreshText.setVisibility(GONE);
		}
	}

	/**
	 * Styles characters 3 and 4 and the last character, so the string resource needs at least 5
	 * characters.
	 */
	private void initRefreshText() {
		if (context != null) {
			String refreshString = getResources().getString(
					R.string.load_refrsh_data_content);
			SpannableString spanString = new SpannableString(refreshString);
			spanString.setSpan(new TextAppearanceSpan(context,
					R.style.refresh_btn_style), 3, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new TextAppearanceSpan(context,
					R.style.refresh_text_style), spanString.length() - 1,
					spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			refreshText.setText(spanString, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * Calling this repeatedly restarts the single cycle from the first drawable, until a failure
	 * or hide call removes it.
	 */
	public void showLoading() {
		this.setVisibility(View.VISIBLE);

		animState = 0;
		// Removing first stops any running chain; without it each call would add another loop, and
		// the drawables would switch faster.
		animHandler.removeMessages(0);
		loadingImage.setImageDrawable(expandCollapse1);
		// startTransition fades from the first layer to the second over 1000 ms, matching the
		// message delay.
		expandCollapse1.startTransition(1000);
		animHandler.sendEmptyMessageDelayed(0, 1000);

		loadingImage.setVisibility(View.VISIBLE);
		hideDataText();
		hideStatusIcon();
		hideRefreshText();
		setOnClickListener(null);
	}

	public void showFailed(int resId) {
		showFailedText(context.getString(resId));
	}

	public void showFailedText(String text) {
		setVisibility(View.VISIBLE);
		// Stops the loop along with hiding the image, so the handler no longer swaps drawables on
		// a hidden view.
		animState = 0;
		animHandler.removeMessages(0);
		loadingImage.setVisibility(View.GONE);
		showText(text);
		showStatusIcon();
		setOnClickListener(failedClickListener);
	}

	public void hide() {
		setVisibility(View.GONE);
		animState = 0;
		animHandler.removeMessages(0);
		loadingImage.setVisibility(View.GONE);
		setOnClickListener(null);
	}

	public void showRefreshFailedText(int resId) {
		showRefreshFailed(context.getString(resId));
	}

	/**
	 * Same as showFailedText, plus the styled refresh text.
	 */
	public void showRefreshFailed(String text) {
		setVisibility(View.VISIBLE);
		animState = 0;
		animHandler.removeMessages(0);
		loadingImage.setVisibility(View.GONE);
		showText(text);
		showStatusIcon();
		showRefreshText();
		setOnClickListener(failedClickListener);
	}

	public void setFailedClickListener(OnClickListener l) {
		failedClickListener = l;
	}

	public void setParentLayoutBackground(int resource) {
		parentLayout.setBackgroundColor(resource);
	}
	
	public void setmImgTip(int rid){
		statusIcon.setImageResource(rid);
	}

	/**
	 * True only between a detach that found a pending loop message and the next attach.
	 */
	private boolean resumeAnim = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeAnim) {
			resumeAnim = false;
			// Resumes from the saved animState, so the loop continues with the next drawable
			// instead of restarting from the first.
			animHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Checked before removal, which clears what hasMessages reports; the removal stops the
		// handler from running while detached.
		resumeAnim = animHandler.hasMessages(0);
		animHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}

}

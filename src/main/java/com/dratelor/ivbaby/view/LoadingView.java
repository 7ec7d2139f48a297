/*
 * A FrameLayout around an inflated layout that switches between loading (progress bar, optional
 * message), failed (message, status icon, click listener) and hidden. Every public show or hide
 * call sets this view's visibility and the child visibilities that state needs.
 * setFailedClickListener stores the failure listener, showFailedText attaches it, and showLoading
 * and hide detach it.
 */
package com.dratelor.ivbaby.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratelor.ivbaby.R;

/**
 * 
 * loading view 用于加载及失败提示
 */
public class LoadingView extends FrameLayout {
	private Context context;
	private LayoutInflater inflater;
	private LinearLayout parentLayout;
	private ProgressBar dataBar;
	private TextView dataText;
	private ImageView statusIcon;
	private ImageView bottomImage;
	private TextView refreshText;
	private OnClickListener failedClickListener;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public LoadingView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflater = LayoutInflater.from(context);
		// With a null root, the layout root's layout_ attributes are not applied, and addView
		// gives it default parameters.
		View v = inflater.inflate(R.layout.loading_view_bkg, null);
		addView(v);

		parentLayout = (LinearLayout)v.findViewById(R.id.loading_parent_layout);
		dataBar = (ProgressBar) v.findViewById(R.id.loading_data_bar);
		dataText = (TextView) v.findViewById(R.id.loading_data_text);
		statusIcon = (ImageView) v
				.findViewById(R.id.loading_data_status_icon);
		bottomImage = (ImageView) v.findViewById(R.id.loading_bottom_img);
		refreshText = (TextView) v.findViewById(R.id.loading_refresh_data_text);

		initRefreshText();
	}

	private void showText(String text) {
		if (dataText.getVisibility() == GONE) {
			dataText.setVisibility(VISIBLE);
		}
		dataText.setText(text);
	}

	private void showDataBar() {
		if (dataBar.getVisibility() == GONE) {
			dataBar.setVisibility(VISIBLE);
		}
		dataBar.setVisibility(View.VISIBLE);
	}

	private void hideDataBar() {
		if (dataBar.getVisibility() == VISIBLE) {
			dataBar.setVisibility(GONE);
		}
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

	/**
	 * Styles characters 3 and 4 and the last character of the string resource; the string needs at
	 * least 5 characters, or setSpan throws IndexOutOfBoundsException.
	 */
	public void initRefreshText() {
		if (context != null) {
			String refreshString = getResources().getString(
					R.string.load_refrsh_data_content);
			SpannableString spanString = new SpannableString(
					refreshString);
			spanString
					.setSpan(
							new TextAppearanceSpan(context,
									R.style.teacher_refresh_btn_style),
							3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString
					.setSpan(
							new TextAppearanceSpan(context,
									R.style.teacher_refresh_text_style),
							spanString.length() - 1, spanString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			refreshText.setText(spanString, TextView.BufferType.SPANNABLE);
		}
	}

	public void hideBottomImage() {
		bottomImage.setVisibility(View.GONE);
	}

	public void showFailed(int resId) {
		showFailedText(context.getString(resId));
	}

	/**
	 * Reads failedClickListener at call time, so setFailedClickListener must be called first for
	 * clicks to reach it.
	 */
	public void showFailedText(String text) {
		setVisibility(View.VISIBLE);
		hideDataBar();
		showText(text);
		showStatusIcon();
		setOnClickListener(failedClickListener);
	}

	/**
	 * Also drops any click listener set by a failed state.
	 */
	public void showLoading() {
		this.setVisibility(View.VISIBLE);
		
		showDataBar();
		hideDataText();
		hideStatusIcon();
		hideRefreshText();
		setOnClickListener(null);
	}

	public void showLoadingText(int resId) {
		showLoadingMessage(getResources().getString(resId));
	}

	/**
	 * Unlike showLoading, this makes dataText visible and shows the given text.
	 */
	public void showLoadingMessage(String text) {
		// Leaves the click listener as it is, so one attached by a previous failed state stays
		// active.
		this.setVisibility(View.VISIBLE);
		showDataBar();
		hideStatusIcon();
		hideRefreshText();
		showText(text);
	}

	public void hide() {
		setVisibility(View.GONE);
		setOnClickListener(null);
	}

	public void hideRefreshText() {
		if (refreshText.getVisibility() == VISIBLE) {
			refreshText.setVisibility(GONE);
		}
	}

	public void setFailedClickListener(OnClickListener l) {
		failedClickListener = l;
	}
	
	public void setParentLayoutBackground(int resource){
		// The int goes to setBackgroundColor, so it is taken as a color value, not a resource id.
		parentLayout.setBackgroundColor(resource);
	}
	
	public void setmImgTip(int rid){
		// Replaces the status icon image shown in the failed state.
		statusIcon.setImageResource(rid);
	}
}

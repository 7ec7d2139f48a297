/*
 * Header view for the cube PtrFrameLayout pull-to-refresh container, implementing PtrUIHandler to
 * switch a hint text and an icon as the user pulls, refreshes and finishes. initView reads the
 * rotate time attribute, inflates the header layout into this FrameLayout and looks up the icon
 * and title views. onUIPositionChange watches the pull offset crossing the frame's refresh
 * threshold and updates the hint only while the finger is down and the frame is in prepare status.
 */
package com.dratelor.ivbaby.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.ivbaby.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;

public class MyPtrClassicHeader
		extends
			FrameLayout
		implements
			PtrUIHandler {

	private ImageView rotateIcon;

	private TextView headerTitle;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Default of 150, replaced by the first PtrClassicHeader attribute when the XML sets it.
	 */
	private int rotateAniTime = 150;

	public MyPtrClassicHeader(Context context) {
		super(context);
		initView(null);
	}

	public void setRotateAniTime(int time) {
		// Zero and an unchanged value are ignored, so prepareAnimation only runs for a real
		// change.
		if (time == rotateAniTime || time == 0) {
			return;
		}
		rotateAniTime = time;
		prepareAnimation();
	}

	public MyPtrClassicHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public MyPtrClassicHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}

	protected void initView(AttributeSet attrs) {
		// With null attrs, from the one-argument constructor, the array carries no XML values and
		// getInt returns the current default.
		TypedArray arr = getContext().obtainStyledAttributes(attrs,
				in.srain.cube.views.ptr.R.styleable.PtrClassicHeader, 0, 0);
		if (arr != null) {
			rotateAniTime = arr.getInt(0, rotateAniTime);
			arr.recycle();
		}
		prepareAnimation();
		// Passing this as root attaches the inflated children to this view and returns this view,
		// so the lookups below search this header.
		View header = LayoutInflater.from(getContext()).inflate(
				R.layout.my_ptr_classic_header, this);
		rotateIcon = (ImageView) header
				.findViewById(R.id.ptr_classic_header_roate_icon);
		headerTitle = (TextView) header
				.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
		resetView();
	}

	private void resetView() {
		stopRotateAnimation();
	}

	private void prepareAnimation() {
	}

	public void setLastUpdateTimeKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
	}

	public void setLastUpdateTimeRelateObject(Object object) {
		// Uses the runtime class name of object as the key, so object must not be null.
		setLastUpdateTimeKey(object.getClass().getName());
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		resetView();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		headerTitle.setVisibility(View.VISIBLE);
		// The frame's pull-to-refresh mode selects which hint text and icon the prepare state
		// starts with.
		if (frame.isPullToRefresh()) {
			headerTitle.setText(getResources().getString(
					R.string.ptr_pull_down_to_refresh));
			rotateIcon.setImageResource(R.drawable.pull_down_to_refresh);
		} else {
			headerTitle
					.setText(getResources().getString(R.string.ptr_pull_down));
			rotateIcon.setImageResource(R.drawable.pull_down);
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		stopRotateAnimation();
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText(R.string.ptr_refreshing);
		rotateIcon.setImageResource(R.drawable.pull_down);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {

		stopRotateAnimation();
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText(getResources().getString(
				R.string.ptr_refresh_complete));
		rotateIcon.setImageResource(R.drawable.pull_down);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator ptrIndicator) {
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();
		// Example with threshold 100: last 120 and current 90 means the pull moved back above the
		// threshold and resets the hint; last 95 and current 110 means it passed the threshold
		// going down. Reaching exactly 100 from 90 matches neither branch.
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				updateHintForPosition(frame);
			}
		} else if (currentPos > mOffsetToRefresh
				&& lastPos <= mOffsetToRefresh) {
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				showPullDownHint(frame);
			}
		}
	}

	private void updateHintForPosition(PtrFrameLayout ptrFrameLayout) {
		headerTitle.setVisibility(View.VISIBLE);
		if (ptrFrameLayout.isPullToRefresh()) {
			headerTitle.setText(getResources().getString(
					R.string.ptr_pull_down_to_refresh));
			rotateIcon.setImageResource(R.drawable.pull_down_to_refresh);
		} else {
			headerTitle.setText(getResources().getString(R.string.ptr_pull_down));
			rotateIcon.setImageResource(R.drawable.pull_down);
		}
	}

	private void showPullDownHint(PtrFrameLayout ptrFrameLayout) {
		// In pull-to-refresh mode the hint set at prepare is left unchanged; otherwise it switches
		// to the pull-to-refresh text and icon.
		if (!ptrFrameLayout.isPullToRefresh()) {
			headerTitle.setVisibility(View.VISIBLE);
			headerTitle.setText(R.string.ptr_pull_down_to_refresh);
			rotateIcon.setImageResource(R.drawable.pull_down_to_refresh);
		}
	}

	private void stopRotateAnimation() {
	}
}

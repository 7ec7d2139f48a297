/*
 * Shows a swipeable guide of image pages with a circle indicator, and opens MainActivity from a
 * button that is visible only on the last page. When initWidget runs, setViewPager builds one
 * fragment per image into frgList, and the inner adapter reads that list for its count and items.
 * The indicator is attached to the pager and reports page changes to this activity, which toggles
 * the button. No presenter is created.
 */
package com.selbelix.paymd.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.selbelix.paymd.R;
import com.selbelix.paymd.base.BaseActivity;
import com.selbelix.paymd.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 引导页
 */
public class GuideActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	@Bind(R.id.guidePagerId)
	ViewPager viewPager;
	@Bind(R.id.indicator)
	CirclePageIndicator mIndicator;
	@Bind(R.id.guide_btn)
	Button guideBtn;

	/**
	 * This list is built in setViewPager before the adapter is set, since the adapter reads it for
	 * every count and item.
	 */
	private List<GuideItemFragment> frgList;
	private int[] imgs = {R.mipmap.guide01, R.mipmap.guide02, R.mipmap.guide03};

	@Override
	protected int getContentView() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		setViewPager();
	}

	private void setViewPager() {
		// viewpagerindicator 2.4.1 has no setPadding(float): the view's own padding, 50 px on each side
		mIndicator.setPadding(50, 50, 50, 50);
		frgList = new ArrayList<>();
		for (int i = 0; i < imgs.length; i++) {
			GuideItemFragment frg = new GuideItemFragment();
			frg.setImageId(imgs[i]);
			frgList.add(frg);
		}
		GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// The page listener is registered on the indicator after it is attached to the pager, so
		// page selections reach onPageSelected through the indicator.
		mIndicator.setViewPager(viewPager);
		mIndicator.setOnPageChangeListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected BasePresenter createPresenter() {
		// Returns null because this screen uses no presenter.
		return null;
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// only the last page shows the enter button
		if (position == imgs.length - 1) {
			guideBtn.setVisibility(View.VISIBLE);
		} else {
			guideBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@OnClick(R.id.guide_btn)
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// finish removes the guide so that going back from MainActivity does not return to it.
		finish();
	}

	class GuidePagerAdapter extends FragmentPagerAdapter {

		public GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count is the size of frgList, three here, one page per entry in imgs.
			return frgList.size();
		}

		@Override
		public Fragment getItem(int pos) {
			return frgList.get(pos);
		}
	}
}

/*
 * Supplies a ViewPager with a fixed number of VideoPlayFragment pages and keeps the fragments in a
 * list aligned with page indexes, which callers read through getFragments. The channel list is
 * stored but does not affect the page count, so mapping pages to channels is left to the caller.
 */
package com.dratelor.ivbaby.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dratelor.ivbaby.fragment.VideoPlayFragment;
import com.dratelor.ivbaby.bean.AreaChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<VideoPlayFragment> fragments = new ArrayList<VideoPlayFragment>();
	
	private List<AreaChannelBean> channels;

	/**
	 * Three pages let the middle one play while the outer two act as swipe targets.
	 */
	private int pageCount = 3;

	public ChannelPagerAdapter(FragmentManager fm, List<AreaChannelBean> objects) {
		super(fm);
		this.channels = objects;
		for (int i = 0; i < pageCount; i++) {
			fragments.add(new VideoPlayFragment());
		}
	}

	public ArrayList<VideoPlayFragment> getFragments() {
		return fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		VideoPlayFragment fragment = new VideoPlayFragment();
		// Overwrites the constructor's placeholder, so getFragments().get(position) returns the
		// instance the pager actually shows.
		fragments.set(position, fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager treat every page as changed whenever notifyDataSetChanged runs.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public void notifyDataSetChanged() {
		// Tops the list back up to pageCount before the pager queries it again.
		for (int i = fragments.size(); i < pageCount; i++) {
			fragments.add(new VideoPlayFragment());
		}
		super.notifyDataSetChanged();
	}
}

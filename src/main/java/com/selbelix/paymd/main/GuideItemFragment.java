/*
 * One page of the guide pager, showing a single image. setImageId writes the resource id into the
 * arguments, and onCreateView reads it back from there, so a page the system recreates without the
 * setter still shows its image.
 */
package com.selbelix.paymd.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbelix.paymd.R;

/**
 * Description: 引导页的一页，显示一张引导图
 */
public class GuideItemFragment extends Fragment {

	private static final String KEY_IMAGE_ID = "imageId";
	private int imageId;

	/**
	 * Sets the picture of this page; it is kept in the arguments so a recreated page shows it too.
	 */
	public void setImageId(int imageId) {
		this.imageId = imageId;
		Bundle args = new Bundle();
		args.putInt(KEY_IMAGE_ID, imageId);
		// Arguments must be set before the fragment is attached; calling this later throws once
		// the fragment's state is saved.
		setArguments(args);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide_item, container, false);
		if (getArguments() != null) {
			// With no arguments, imageId keeps its field value, which is 0 for a fresh instance.
			imageId = getArguments().getInt(KEY_IMAGE_ID);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.guide_item_iv);
		imageView.setImageResource(imageId);
		return view;
	}
}

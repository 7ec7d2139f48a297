/*
 * Feeds a list widget one row per UserTypeBean. It inflates the layout resource passed by the
 * caller and caches the row's views in a tagged ViewHolder so recycled rows skip the lookups. The
 * row at index 1 is worded as a borrowing account (times borrowed, books due back), and every
 * other row as a spending account in yuan.
 */
package com.selbelix.paymd.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.UserTypeBean;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
	private List<UserTypeBean> data;
	/**
	 * Layout for each row. It must contain the four ids looked up in getView.
	 */
	private int resource;
	private Context context;

	public TypeAdapter(Context context, int resource, List<UserTypeBean> data) {
		this.context = context;
		this.resource = resource;
		this.data = data;
	}

	public void setData(List<UserTypeBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// data must be non-null here. The constructor and setData store whatever they are given
		// without checking.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHoder;
		if (convertView == null) {
			// Only fresh views are inflated and tagged. Recycled views reuse the holder already in
			// their tag.
			convertView = View.inflate(context, resource, null);
			viewHoder = new ViewHolder();
			viewHoder.itemNameTv = (TextView) convertView.findViewById(R.id.item_name);
			viewHoder.itemTotalTv = (TextView) convertView.findViewById(R.id.usertype_total_tv);
			viewHoder.itemBalanceTv = (TextView) convertView.findViewById(R.id.usertype_balance_tv);
			viewHoder.itemLogoIv = (ImageView) convertView.findViewById(R.id.item_logo);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHolder) convertView.getTag();
		}

		UserTypeBean userTypeBean = data.get(position);
		viewHoder.itemNameTv.setText(userTypeBean.getName());
		// getLogoBitmap supplies a drawable resource id, since it goes to setImageResource.
		viewHoder.itemLogoIv.setImageResource(userTypeBean.getLogoBitmap());
		// The wording depends on position, not on any field. Whatever entry sits at index 1 gets
		// the borrowing labels, so a total of 3 reads 借阅次数:3次.
		if (position == 1) {
			viewHoder.itemTotalTv.setText("借阅次数:" + userTypeBean.getTotalAmount() + "次");
			viewHoder.itemBalanceTv.setText("待还本数:" + userTypeBean.getBalance() + "本");
		} else {
			viewHoder.itemTotalTv.setText("累计消费:" + userTypeBean.getTotalAmount() + "元");
			viewHoder.itemBalanceTv.setText("可用余额:" + userTypeBean.getBalance() + "元");
		}

		return convertView;
	}

	class ViewHolder {
		TextView itemNameTv;
		TextView itemTotalTv;
		TextView itemBalanceTv;
		ImageView itemLogoIv;
	}

}

/*
 * Drives a ListView of payment channels, choosing one of two row layouts from each PayChannel's
 * payObjNo and showing its checked state in a checkbox. getViewTypeCount and getItemViewType
 * together make the ListView pass back only a recycled row of the same type, so the tag read from
 * convertView can be cast to that type's holder. getView inflates and tags a holder on first use
 * and reuses it afterwards. It then fills the text, icon and checkbox from the channel at that
 * position.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.PayChannel;
import com.selbelix.paymd.utils.ImageLoaderUtils;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {


	private static final int ITEM_TYPE_NO_CARD = 0;
	private static final int ITEM_TYPE_NORMAL = 1;

	private List<PayChannel> data;
	private Context context;
	/**
	 * Must equal the number of distinct values getItemViewType returns, which is two here.
	 */
	private static final int ITEM_COUNT = 2;

	/**
	 * The list is kept by reference; a null list makes getCount throw.
	 */
	public PayChannelAdapter(Context context, List<PayChannel> payChannels) {
			this.context=context;
			this.data=payChannels;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the position, not the channel, when the list
		// changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// A payObjNo of "5" picks the checkbox-only layout; every other value, null included, uses
		// the normal layout.
		return ("5".equals(data.get(position).getPayObjNo())) ? ITEM_TYPE_NO_CARD : ITEM_TYPE_NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHoder = null;

		NoCardViewHolder noCardViewHolder = null;

		int item_type = getItemViewType(position);

		if (convertView == null) {

			switch (item_type) {
			case ITEM_TYPE_NO_CARD:
				// Inflated without a parent, so the row keeps no layout params from its XML root.
				convertView = LayoutInflater.from(context).inflate(R.layout.nocard_item_view, null);
				noCardViewHolder = new NoCardViewHolder();
				noCardViewHolder.nocardItemCheckBox = (CheckBox) convertView.findViewById(R.id.nocard_cashier_checkBox_BC);
				convertView.setTag(noCardViewHolder);
				break;

			case ITEM_TYPE_NORMAL:
				convertView = LayoutInflater.from(context).inflate(R.layout.cashier_item_bankcard, null);
				viewHoder = new ViewHolder();
				viewHoder.itemNameTv= (TextView) convertView.findViewById(R.id.tv_cashier_bankname);
				viewHoder.itemCardTypeTv = (TextView) convertView.findViewById(R.id.tv_cashier_cardtype);
				viewHoder.itemCheckBox = (CheckBox) convertView.findViewById(R.id.cb_cashier);
				viewHoder.itemLogoIv = (ImageView) convertView.findViewById(R.id.iv_cashier_bank_icon);

				convertView.setTag(viewHoder);
				break;
			default:
				break;
			}

		} else {

			// The ListView recycles only rows of the same view type, so this tag cast matches the
			// holder created above.
			switch (item_type) {
			case ITEM_TYPE_NO_CARD:
				noCardViewHolder = (NoCardViewHolder) convertView.getTag();
				break;
			case ITEM_TYPE_NORMAL:
				viewHoder = (ViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		PayChannel PayChannel=data.get(position);

		// Exactly one of the two holders is non-null at this point, and it matches item_type.
		switch (item_type) {
		case ITEM_TYPE_NO_CARD:
			if (PayChannel.isChecked()) {
				noCardViewHolder.nocardItemCheckBox.setChecked(true);
			} else {
				noCardViewHolder.nocardItemCheckBox.setChecked(false);
			}
			break;
		case ITEM_TYPE_NORMAL:
			// Each code in this chain sets a name, a subtitle and an icon. Code "1" uses the
			// card's own name, type and bound id and a remote logo, while the other codes use
			// fixed labels and bundled icons. A code matching no branch updates only the checkbox.
			if ("1".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemNameTv.setText(PayChannel.getCardName());
				viewHoder.itemCardTypeTv.setText(PayChannel.getPayObjcardNoType() + "(" + PayChannel.getBindCardId() + ")");
				ImageLoaderUtils.displayWithCache(context,viewHoder.itemLogoIv, PayChannel.getLogoUrl());
			} else if ("2".equals(PayChannel.getPayObjNo())) {
				// Like code "6", this branch sets the wallet icon.
				viewHoder.itemNameTv.setText("微信");
				viewHoder.itemCardTypeTv.setText("");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.weixin_ioc);
			} else if ("3".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemLogoIv.setImageResource(R.mipmap.zfb_ioc);
				viewHoder.itemNameTv.setText("支付宝");
				viewHoder.itemCardTypeTv.setText("");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.zfb_ioc);
			} else if ("4".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemNameTv.setText("医保卡");
				// Shows the overage amount in parentheses followed by the currency unit; code "0"
				// below adds a balance label in front of it.
				viewHoder.itemCardTypeTv.setText("(" + PayChannel.getOverage() + "元)");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.insurance_card);
			} else if ("0".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemNameTv.setText("零钱");
				viewHoder.itemCardTypeTv.setText("余额 (" + PayChannel.getOverage() + "元)");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.change_ioc);
			} else if ("6".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemNameTv.setText("微信");
				viewHoder.itemCardTypeTv.setText("");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.weixin_ioc);

			} else if ("7".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemLogoIv.setImageResource(R.mipmap.zfb_ioc);
				viewHoder.itemNameTv.setText("支付宝");
				viewHoder.itemCardTypeTv.setText("");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.zfb_ioc);

			} else if ("8".equals(PayChannel.getPayObjNo())) {
				viewHoder.itemNameTv.setText("医保卡");
				viewHoder.itemCardTypeTv.setText("");
				ImageLoaderUtils.display(context,viewHoder.itemLogoIv, R.mipmap.insurance_card);
			}

			// The checkbox mirrors isChecked on every bind; this adapter never writes isChecked
			// itself.
			if (PayChannel.isChecked()) {
				viewHoder.itemCheckBox.setChecked(true);
			} else {
				viewHoder.itemCheckBox.setChecked(false);
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Holders are stored as the row's tag, so findViewById runs once per inflated row rather than
	 * on every bind.
	 */
	class NoCardViewHolder {
		CheckBox nocardItemCheckBox; // 单选框
	}

	class ViewHolder {
		TextView itemNameTv; // 银行名
		TextView itemCardTypeTv; // 银行卡类型
		CheckBox itemCheckBox; // 单选框
		ImageView itemLogoIv; // 银行图标
	}
}

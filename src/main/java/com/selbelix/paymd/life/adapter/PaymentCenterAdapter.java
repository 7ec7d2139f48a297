/*
 * Renders the income and expense detail list: one payment_center_item card per PaymentBean, plus a
 * trailing footer row while the footer flag is on. getItemViewType marks the last position as the
 * footer, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the card's
 * label/value pairs according to the entry's operate state: consume, recharge, refund or withdraw.
 * Taps on a card's detail area report its position to the registered listener.
 */
package com.selbelix.paymd.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.PaymentBean;
import com.selbelix.paymd.constant.OperateState;
import com.selbelix.paymd.constant.State;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 收支明细adapter
 */
public class PaymentCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private OnItemClickListener mOnItemClickListener;
	private List<PaymentBean> mData;
	/**
	 * Static, so every adapter instance shares it. It formats in the device's default time zone.
	 */
	private static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Starts true, so a footer follows the data from the start. With 3 entries, getItemCount is 4.
	 */
	private boolean mShowFooter = true;
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	public PaymentCenterAdapter(Context context) {
		this.context = context;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public void setData(List<PaymentBean> paymentLists) {
		this.mData = paymentLists;
		this.notifyDataSetChanged();
	}

	/**
	 * 根据位置返回adapter类型项目
	 */
	@Override
	public int getItemViewType(int position) {
		// With the footer on, the position equal to the data size is the footer. For 3 entries,
		// position 3 is TYPE_FOOTER and 0 to 2 are items. With the footer off, every position is
		// an item.
		if (mShowFooter && position + 1 == getItemCount()) {//设置Item的类别
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == TYPE_ITEM) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_center_item, parent, false);
			ItemViewHolder vh = new ItemViewHolder(v);

			holder = vh;
		} else {
			// 创建一个Footer
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
			// The view is inflated without a parent, so layout params are set by hand to fill the
			// width.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = new FooterViewHolder(view);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			// Only item holders get here, so the position is a data index and never the footer
			// slot.
			PaymentBean paymentBean = mData.get(position);
			if (paymentBean != null) {
				// Each branch rewrites every field it uses, because holders are recycled. An entry
				// whose operate state matches no branch keeps the previous card's texts.
				if (OperateState.CONSUME.getType().equals(paymentBean.getOperateState())) {
					//操作类型为消费
					((ItemViewHolder) holder).resultTv.setText("付款成功");
					((ItemViewHolder) holder).amountTv.setText("¥" + String.format("%.2f", Double.valueOf(paymentBean.getFee())));
					((ItemViewHolder) holder).dateViewTv.setText("交易时间");
					// The fee string above is printed with two decimals, so "12.5" shows as
					// ¥12.50. The operate time must be a numeric epoch-millisecond string, or
					// Long.parseLong throws.
					Date d1 = new Date(Long.parseLong(paymentBean.getOperateTime()));
					((ItemViewHolder) holder).dateTv.setText(sdf1.format(d1));
					((ItemViewHolder) holder).typeViewTv.setText("交易方式");
					((ItemViewHolder) holder).typeTv.setText(paymentBean.getPayMode());
					((ItemViewHolder) holder).custViewTv.setText("交易对象");
					((ItemViewHolder) holder).custTv.setText(paymentBean.getTransObj());
					((ItemViewHolder) holder).descViewTv.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).descTv.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).descViewTv.setText("商品说明");
					((ItemViewHolder) holder).descTv.setText(paymentBean.getGoodsName());
				} else if (OperateState.RECHARGE.getType().equals(paymentBean.getOperateState())) {
					//操作类型为充值
					((ItemViewHolder) holder).resultTv.setText("充值成功");
					((ItemViewHolder) holder).amountTv.setText("¥" + String.format("%.2f", Double.valueOf(paymentBean.getFee())));
					((ItemViewHolder) holder).dateViewTv.setText("交易时间");
					// Recharge puts the goods name in the third pair and hides the fourth. The
					// other branches set the fourth pair visible again, so recycled cards recover
					// it.
					Date d1 = new Date(Long.parseLong(paymentBean.getOperateTime()));
					((ItemViewHolder) holder).dateTv.setText(sdf1.format(d1));
					((ItemViewHolder) holder).typeViewTv.setText("支付方式");
					((ItemViewHolder) holder).typeTv.setText(paymentBean.getPayMode());
					((ItemViewHolder) holder).custViewTv.setText("商品说明");
					((ItemViewHolder) holder).custTv.setText(paymentBean.getGoodsName());
					((ItemViewHolder) holder).descViewTv.setVisibility(View.GONE);
					((ItemViewHolder) holder).descTv.setVisibility(View.GONE);
				} else if (OperateState.REFUNDS.getType().equals(paymentBean.getOperateState())) {
					//操作类型为退款
					if (State.REFUNDING.getType().equals(paymentBean.getState())) {
						((ItemViewHolder) holder).resultTv.setText("退款处理中");
					} else if (State.REFUNDS_SUCCESS.getType().equals(paymentBean.getState())) {
						((ItemViewHolder) holder).resultTv.setText("退款已到账");
					} else {
						((ItemViewHolder) holder).resultTv.setText("");
					}
					((ItemViewHolder) holder).amountTv.setText("¥" + String.format("%.2f", Double.valueOf(paymentBean.getFee())));
					((ItemViewHolder) holder).dateViewTv.setText("交易时间");
					// Refund cards follow the consume layout but label the pay mode as the refund
					// method. The result text was chosen from the refund state just above and is
					// blank for any other state.
					Date d1 = new Date(Long.parseLong(paymentBean.getOperateTime()));
					((ItemViewHolder) holder).dateTv.setText(sdf1.format(d1));
					((ItemViewHolder) holder).typeViewTv.setText("退款方式");
					((ItemViewHolder) holder).typeTv.setText(paymentBean.getPayMode());
					((ItemViewHolder) holder).custViewTv.setText("交易对象");
					((ItemViewHolder) holder).custTv.setText(paymentBean.getTransObj());
					((ItemViewHolder) holder).descViewTv.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).descTv.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).descViewTv.setText("商品说明");
					((ItemViewHolder) holder).descTv.setText(paymentBean.getGoodsName());
				} else if (OperateState.WITHDRAW.getType().equals(paymentBean.getOperateState())) {
					//操作类型为提现
					if (State.WITHDRAW_APPLY_SUCCESS.getType().equals(paymentBean.getState())) {
						//申请提现成功
						((ItemViewHolder) holder).resultTv.setText("申请提现成功");
					} else if (State.REFUNDS_SUCCESS.getType().equals(paymentBean.getState())) {
						//退款申请中
						((ItemViewHolder) holder).resultTv.setText("退款申请中");
					} else {
						((ItemViewHolder) holder).resultTv.setText("");
					}
					((ItemViewHolder) holder).amountTv.setText("¥" + String.format("%.2f", Double.valueOf(paymentBean.getFee())));
					((ItemViewHolder) holder).dateViewTv.setText("交易时间");
					// Withdraw cards show the bank instead of a pay mode. The result text is
					// chosen from the state above and is blank when neither listed state matches.
					Date d1 = new Date(Long.parseLong(paymentBean.getOperateTime()));
					((ItemViewHolder) holder).dateTv.setText(sdf1.format(d1));
					((ItemViewHolder) holder).typeViewTv.setText("提现银行");
					((ItemViewHolder) holder).typeTv.setText(paymentBean.getWithdrawBank());
					((ItemViewHolder) holder).custViewTv.setText("预计到账时间");
					// The expected arrival time comes from getPaidTime, which must also be numeric
					// epoch milliseconds for every withdraw entry.
					Date d2 = new Date(Long.parseLong(paymentBean.getPaidTime()));
					((ItemViewHolder) holder).custTv.setText(sdf1.format(d2));
					((ItemViewHolder) holder).descViewTv.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).descTv.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).descViewTv.setText("商品说明");
					((ItemViewHolder) holder).descTv.setText(paymentBean.getGoodsName());
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// Example: 10 entries with the footer on give 11. Null data with the footer on gives 1,
		// the footer alone.
		int begin = mShowFooter ? 1 : 0;
		if (mData != null) {
			begin += mData.size();
		}
		return begin;
	}

	public PaymentBean getItem(int position) {
		// Returns null before setData. Otherwise the position must be a data index, not the footer
		// position.
		return mData == null ? null : mData.get(position);
	}

	public boolean isShowFooter() {
		return mShowFooter;
	}

	/**
	 * Changes the count and the footer position without notifying the RecyclerView, so the change
	 * appears only after the next refresh.
	 */
	public void isShowFooter(boolean showFooter) {
		mShowFooter = showFooter;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView resultTv;
		private TextView amountTv;
		private TextView dateViewTv;
		private TextView dateTv;
		private TextView typeViewTv;
		private TextView typeTv;
		private TextView custViewTv;
		private TextView custTv;
		private TextView descViewTv;
		private TextView descTv;
		private TextView detailTv;
		private RelativeLayout detailLl;

		public ItemViewHolder(View v) {
			super(v);
			resultTv = (TextView) v.findViewById(R.id.item_payment_result_tv);
			amountTv = (TextView) v.findViewById(R.id.item_payment_amount_tv);
			dateViewTv = (TextView) v.findViewById(R.id.item_payment_date_view_tv);
			dateTv = (TextView) v.findViewById(R.id.item_payment_date_tv);
			typeViewTv = (TextView) v.findViewById(R.id.item_payment_type_view_tv);
			typeTv = (TextView) v.findViewById(R.id.item_payment_type_tv);
			custViewTv = (TextView) v.findViewById(R.id.item_payment_cust_view_tv);
			custTv = (TextView) v.findViewById(R.id.item_payment_cust_tv);
			descViewTv = (TextView) v.findViewById(R.id.item_payment_desc_view_tv);
			descTv = (TextView) v.findViewById(R.id.item_payment_desc_tv);
			detailTv = (TextView) v.findViewById(R.id.item_payment_detail_tv);
			detailLl = (RelativeLayout) v.findViewById(R.id.item_payment_detail_ll);

			// Only the detail area is clickable. Taps elsewhere on the card are not reported.
			detailLl.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (mOnItemClickListener != null) {
				// The listener receives the detail view and the holder's position, which getItem
				// turns back into the entry.
				mOnItemClickListener.onItemClick(view, getPosition());
			}
		}
	}

	public interface OnItemClickListener {
		//单击子项监听
		void onItemClick(View view, int position);
	}

	/**
	 * Wraps the footer view only. Nothing is bound to it.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View view) {
			super(view);
		}
	}
}

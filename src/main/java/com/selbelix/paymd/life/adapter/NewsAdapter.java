/*
 * Shows message entries in a RecyclerView, one news_item row per entry. setmData swaps in the list
 * and refreshes the view. Each bind writes the entry's texts, then picks the logo and the result
 * colour from its type. Taps on the row body or on its more link reach the registered listener
 * with the holder's position, and getItem maps that position back to the entry.
 */
package com.selbelix.paymd.life.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.NewsBean;

import java.util.List;

/**
 * 消息列表adapter
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<NewsBean> newsBeanList;
	/**
	 * Read only by getItemCount while no list is set, and by isShowFooter.
	 */
	private boolean mShowFooter = false;
	private OnItemClickListener mOnItemClickListener;

	public NewsAdapter(Context context) {
		this.context = context;
	}

	public void setmData(List<NewsBean> newsBean) {
		this.newsBeanList = newsBean;
		this.notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public NewsBean getItem(int position) {
		// Returns null before any list is set. Otherwise the position must lie inside the list.
		return newsBeanList == null ? null : newsBeanList.get(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every row uses the same layout.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
		NewsAdapter.ItemViewHolder vh = new NewsAdapter.ItemViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			NewsBean newsBean = newsBeanList.get(position);
			// A null entry leaves the recycled row showing whatever it last displayed.
			if (newsBean != null) {
				((ItemViewHolder) holder).itemDateTv.setText(newsBean.getDate());
				((ItemViewHolder) holder).itemTypeTv.setText(newsBean.getNewsType());
				((ItemViewHolder) holder).itemTimeTv.setText(newsBean.getTime());
				((ItemViewHolder) holder).itemAmountTv.setText(newsBean.getAmount());
				((ItemViewHolder) holder).itemResultTv.setText(newsBean.getResult());
				((ItemViewHolder) holder).itemBizNameTv.setText(newsBean.getBizName());
				// The layout's result colour and logo are restored first. Type "0" sets only the logo.
				// Type "1" also turns the result text red, using the ARGB colour FFE25D4D.
				((ItemViewHolder) holder).itemResultTv.setTextColor(((ItemViewHolder) holder).defaultResultColors);
				((ItemViewHolder) holder).itemLogoIv.setImageDrawable(((ItemViewHolder) holder).defaultLogo);
				if ("0".equals(newsBean.getType())) {
					((ItemViewHolder) holder).itemLogoIv.setImageResource(R.mipmap.pay_assistant);
				} else if ("1".equals(newsBean.getType())) {
					((ItemViewHolder) holder).itemResultTv.setTextColor(Color.parseColor("#FFE25D4D"));
					((ItemViewHolder) holder).itemLogoIv.setImageResource(R.mipmap.my_news);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// Example: with no list and the footer flag on, the count is 1. With a list of 5, the
		// count is 5 whatever the flag.
		int begin = mShowFooter ? 1 : 0;
		if (newsBeanList != null) {
			begin = newsBeanList.size();
		}
		return begin;
	}

	public void isShowFooter(boolean showFooter) {
		mShowFooter = showFooter;
	}

	public boolean isShowFooter() {
		return mShowFooter;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView itemDateTv;
		private TextView itemTypeTv;
		private TextView itemTimeTv;
		private TextView itemAmountTv;
		private TextView itemResultTv;
		private TextView itemBizNameTv;
		private ImageView itemLogoIv;
		private TextView itemMoreTv;
		private LinearLayout newsLl;
		/**
		 * Captured once from the freshly inflated layout, so each bind can undo the red text and
		 * type logo left by an earlier entry.
		 */
		private ColorStateList defaultResultColors;
		private Drawable defaultLogo;

		public ItemViewHolder(View itemView) {
			super(itemView);
			itemDateTv = (TextView) itemView.findViewById(R.id.news_date_tv);
			itemTypeTv = (TextView) itemView.findViewById(R.id.news_type_tv);
			itemTimeTv = (TextView) itemView.findViewById(R.id.news_time_tv);
			itemAmountTv = (TextView) itemView.findViewById(R.id.news_amount_tv);
			itemResultTv = (TextView) itemView.findViewById(R.id.news_result_tv);
			itemBizNameTv = (TextView) itemView.findViewById(R.id.news_bizname_tv);
			itemLogoIv = (ImageView) itemView.findViewById(R.id.news_item_logo_iv);
			itemMoreTv = (TextView) itemView.findViewById(R.id.news_item_more_tv);
			defaultResultColors = itemResultTv.getTextColors();
			defaultLogo = itemLogoIv.getDrawable();

			newsLl = (LinearLayout) itemView.findViewById(R.id.news_ll);
			// The row container and the more link share this handler. The listener tells them
			// apart by the view it receives.
			newsLl.setOnClickListener(this);
			itemMoreTv.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (mOnItemClickListener != null) {
				// The position can be NO_POSITION (-1) while the row is being removed.
				mOnItemClickListener.onItemClick(view, getPosition());
			}
		}

	}


	/**
	 * Receives the tapped view and its adapter position.
	 */
	public interface OnItemClickListener {
		//单击子项监听
		void onItemClick(View view, int position);
	}
}

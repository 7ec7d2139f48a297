/*
 * Shows one month's entries in a RecyclerView, each with product, amount and time, followed by a
 * footer row while mShowFooter is set. setData replaces the list and redraws. getItemCount and
 * getItemViewType share the footer rule, which places it after the last entry. A tap on an entry's
 * clickable block passes that entry's MonthListBean to the registered listener.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.MonthListBean;

import java.util.List;

public class PocketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MonthListBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * True by default, so an adapter with no data still shows one footer row.
     */
    private boolean mShowFooter = true;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context mContext;
    public PocketDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public interface OnItemClickListener {
        void onItemClick(MonthListBean monthListBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Kept by reference; null leaves only the footer, if it is shown.
     */
    public void setData(List<MonthListBean> lists) {
        this.mData = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 entries plus footer give a count of 6, and only position 5 is TYPE_FOOTER.
        return mShowFooter && position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_pocket_detail_list_item, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            // With no parent passed to inflate, the width and height are applied here instead of
            // coming from the XML root.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are left unbound.
        if (holder instanceof ItemViewHolder) {
            final MonthListBean monthListBean = mData.get(position);
            // The amount gets the currency unit appended, and string concatenation turns creatDate
            // into text whatever its type.
            if (monthListBean != null) {
                ((ItemViewHolder)holder).productInfo.setText(monthListBean.getProductInfo());
                ((ItemViewHolder)holder).costTv.setText(monthListBean.getTxAmt() + "元");
                ((ItemViewHolder)holder).timeTv.setText("" + monthListBean.getCreatDate());
                ((ItemViewHolder) holder).detail_ll_Btn.setOnClickListener(new View.OnClickListener() {
                    // The listener is replaced on each bind, so a recycled row always reports the
                    // entry it now shows.
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(monthListBean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One footer slot when shown, plus one per entry when data is present.
        int begin = mShowFooter ? 1 : 0;
        if (mData != null) {
            begin += mData.size();
        }
        return begin;
    }

    /**
     * Returns null with no data; the footer position lies past the list and would throw.
     */
    public MonthListBean getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    /**
     * Changes only the flag; the list needs a notify call afterwards for the footer to appear or
     * vanish.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView productInfo;
        private TextView costTv;
        private TextView timeTv;
        private LinearLayout detail_ll_Btn;
        public ItemViewHolder(View v) {
            super(v);
            productInfo = (TextView) v.findViewById(R.id.detail_item_productInfo);
            costTv = (TextView) v.findViewById(R.id.detail_item_txAmt);
            timeTv = (TextView) v.findViewById(R.id.detail_item_time);
            detail_ll_Btn = (LinearLayout) v.findViewById(R.id.detail_ll_Btn);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }
}

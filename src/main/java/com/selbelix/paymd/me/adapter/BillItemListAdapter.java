/*
 * Turns a list of bill records into RecyclerView rows showing date, amount, product info, payment
 * method text and transaction status. setmData stores the list and refreshes the view, and
 * onBindViewHolder converts each record's fields into display text. A tap on any row passes its
 * position to the listener set through setOnItemClickListener, and getItem lets that listener look
 * up the record at that position.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.MonthListBean;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.utils.DateUtils;

import java.util.List;

public class BillItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private boolean mShowFooter = false;
    private List<MonthListBean> monthListBeens;

    // 声明自定义的监听器
    private OnItemClickListener mOnItemClickListener;


    public BillItemListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setmData(List<MonthListBean> data) {
        // Holds the caller's list itself, not a copy, so edits made to it later appear only after
        // another notify call.
        this.monthListBeens = data;
        BillItemListAdapter.this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MonthListBean getItem(int position) {
        // Returns null while no list has been set.
        return monthListBeens == null ? null : monthListBeens.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_bill_list_item2, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The amount is shown as returned with 元 appended, so 12.5 shows as "12.5元" with no
            // rounding here. The raw status code becomes text through
            // PayOrderType.BillStatsType.getTypeStats, and the payment method column shows
            // getFundsRefun as is.
            MonthListBean monthListBean = monthListBeens.get(position);
            if (monthListBean != null) {
                // The text form of getCreatDate is read with the first pattern and rewritten with
                // the second, which keeps only month and day, so the time of day is dropped from
                // the row.
                String date = DateUtils.toStringFormat(
                        monthListBean.getCreatDate().toString(),//当前支付时间
                        "yyyy-MM-dd HH:mm:ss",//支付时间格式
                        "MM月dd日");//输出时间抬头格式

                ((ItemViewHolder) holder).
                        dateTv.setText(date);
                ((ItemViewHolder) holder).
                        costTV.setText(monthListBean.getTxAmt() + "元");

                ((ItemViewHolder) holder).
                        descTv.setText(monthListBean.getProductInfo());

                ((ItemViewHolder) holder).payTypeTv.setText(monthListBean.getFundsRefun());
                ((ItemViewHolder) holder).traneStatTv.setText(
                        PayOrderType.BillStatsType.getTypeStats(monthListBean.getStatus()));//交易状态

            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer flag counts only when no list is set. No list with the footer on gives 1, and
        // a list of 10 records gives 10 either way.
        int begin = (mShowFooter ? 1 : 0);
        if (monthListBeens != null) {
            begin = monthListBeens.size();
        }
        return begin;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateTv;//时间头
        TextView costTV;//金额
        TextView descTv;//内容
        TextView payTypeTv;//关联的支付方式
        TextView traneStatTv;//交易状态

        public ItemViewHolder(View convertView) {
            super(convertView);
            dateTv = (TextView) convertView.findViewById(R.id.bill_list_item2_date_tv);
            costTV = (TextView) convertView.findViewById(R.id.bill_list_item2_cost_tv);
            descTv = (TextView) convertView.findViewById(R.id.bill_list_item2_desc_tv);
            payTypeTv = (TextView) convertView.findViewById(R.id.bill_list_item2_payType_tv);
            traneStatTv = (TextView) convertView.findViewById(R.id.bill_list_item2_TranStat_tv);

            // The whole row is clickable, so a tap anywhere on it is reported.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getPosition is read at tap time; with no listener set, the tap is ignored.
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public void isShowFooter(boolean showFooter) {
        // Setting the flag does not notify the RecyclerView; the count changes on the next
        // refresh.
        this.mShowFooter = showFooter;
    }

    public boolean isShowFooter() {
        return (this.mShowFooter == true);
    }

    // 自定义的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}

/*
 * Shows bill periods in a RecyclerView, and can end the list with a footer row. Each row holds a
 * period label, outgoing and incoming totals, and a nested list of entries drawn by
 * BillItemListAdapter. setData swaps in the list and redraws. getItemCount and getItemViewType
 * both read mShowFooter, so the footer slot always sits after the last bill. A tap on a nested
 * entry is mapped back to that row's MonthListBean and passed to the single OnItemClickListener,
 * while its selectDate callback is tied to the date button that each row holder registers.
 */
package com.selbelix.paymd.me.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.BillListResultBean;
import com.selbelix.paymd.bean.MonthListBean;
import com.selbelix.paymd.widget.MyDecoration;

import java.util.List;

public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; null is allowed and counts as zero bill rows.
     */
    private List<BillListResultBean> mData;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts true, so a fresh adapter reports one row, the footer, before any data arrives.
     */
    private boolean mShowFooter = true;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;

    public BillListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives either the tapped nested entry or a signal from the date button; both calls are
     * skipped while no listener is set.
     */
    public interface OnItemClickListener {
        void onItemClick(MonthListBean bean);

        void selectDate();
    }

    public void setOnItemClickListener(BillListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole list and redraws every row; passing null leaves only the footer, if it is
     * shown.
     */
    public void setData(List<BillListResultBean> lists) {
        this.mData = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position only while mShowFooter is set; e.g. 3 bills plus
        // footer give a count of 4, and position 3 becomes TYPE_FOOTER.
        return mShowFooter && position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_bill_list_item1, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            // Inflated without a parent, so the root's XML layout params are dropped; they are set
            // here so the footer spans the full width.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through unbound; with mData null the only row is the footer, so
        // mData.get is never reached without data.
        if (holder instanceof ItemViewHolder) {
            final BillListResultBean bean = mData.get(position);
            if (bean != null) {
                // billDate must have at least two parts separated by '-'; the first becomes the
                // year and the second the month, and fewer parts throw
                // ArrayIndexOutOfBoundsException.
                String[] arrDate = bean.getBillDate().split("-");
                String year = arrDate[0];
                String mon = arrDate[1];
                ((ItemViewHolder) holder).date.setText(year + "年" + mon + "月");
                // Only the exact string "0" is shown as "0.00"; any other value, such as "0.0", is
                // shown as received, and a null total would throw here.
                if (bean.getOutCollect().equals("0"))
                    ((ItemViewHolder) holder).outCost.setText("0.00");
                else
                    ((ItemViewHolder) holder).outCost.setText(bean.getOutCollect());
                if (bean.getInCollect().equals("0"))
                    ((ItemViewHolder) holder).inCost.setText("0.00");
                else
                    ((ItemViewHolder) holder).inCost.setText(bean.getInCollect());
                ((ItemViewHolder) holder).dateBtn.setVisibility(View.GONE);
                // A new nested adapter is built on every bind, so the nested list always reflects
                // this bean's month list.
                BillItemListAdapter adapter = new BillItemListAdapter(context);
                adapter.setOnItemClickListener(new BillItemListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // The nested position indexes the same month list passed to setmData,
                        // which turns a nested tap into its MonthListBean.
                        MonthListBean monthListBean = bean.getMonthList().get(postion);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(monthListBean);
                        }
                    }
                });
                adapter.setmData(bean.getMonthList());
                ((ItemViewHolder) holder).recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot for the footer when shown, plus one per bill when a list is present.
        int begin = mShowFooter ? 1 : 0;
        if (mData != null) {
            begin += mData.size();
        }
        return begin;
    }

    /**
     * Returns null when no list is set; asking for the footer position reads past the list and
     * throws.
     */
    public BillListResultBean getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    /**
     * Only flips the flag; the list needs a notify call afterwards before the row count changes on
     * screen.
     */
    public void isShowFooter(boolean showFooter) {
        this.mShowFooter = showFooter;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView date;
        private TextView outCost;
        private TextView inCost;
        private ImageView dateBtn;
        private final LinearLayoutManager mLManager;
        private RecyclerView recyclerView;

        public ItemViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.bill_list_item1_date);
            outCost = (TextView) v.findViewById(R.id.bill_list_item1_out);
            inCost = (TextView) v.findViewById(R.id.bill_list_item1_in);
            dateBtn = (ImageView) v.findViewById(R.id.bill_sel_data_btn);
            recyclerView = (RecyclerView) v.findViewById(R.id.bill_list_view);
            // The nested layout manager and divider are set once per holder and stay in place
            // across rebinds.
            recyclerView.setHasFixedSize(true);
            mLManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLManager);
            recyclerView.addItemDecoration(new MyDecoration(context, 1));
            dateBtn.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Dispatches by view id; the date button is the only view this holder registers itself
            // on.
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.bill_sel_data_btn:
                        mOnItemClickListener.selectDate();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

}

/*
 * Builds a vertical stack of bill rows, inflating one row per MonthListBean given to the list
 * constructor and filling it with the date, amount, trade-type text, refund field and status text.
 * Only that constructor adds rows; the two XML constructors never call init, so they leave lists
 * null and the view empty. Each row's ViewHolder keeps its index, and a click on the row's inner
 * llView passes the bean at that index to the listener. The listener is read when the click
 * happens, so it can be set after the rows are built.
 */
package com.selbelix.paymd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.MonthListBean;
import com.selbelix.paymd.constant.PayOrderType;
import com.selbelix.paymd.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BillItemChartView extends LinearLayout {

    private List<MonthListBean> lists;
    private View v;
    private OnBillItemListener mListener;

    public interface OnBillItemListener {
        void onResult(MonthListBean bean);
    }

    public void setOnBillItemListener(OnBillItemListener listener) {
        this.mListener = listener;
    }

    public BillItemChartView(Context context, List<MonthListBean> list) {
        super(context);
        // A null list becomes an empty one, so init runs its loop zero times and adds no rows.
        lists = list == null ? new ArrayList<MonthListBean>() : list;
        init(context);
    }

    /**
     * init is not called here, so lists stays null and no rows are added.
     */
    public BillItemChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillItemChartView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setOrientation(VERTICAL);
        setLayoutParams(lp);
        for (int i = 0; i < lists.size(); i++) {
            // v is overwritten on each pass, so after the loop it only refers to the last row
            // added.
            v = View.inflate(context, R.layout.activity_bill_list_item2, null);
            ViewHolder holder = new ViewHolder(v, i);
            setItemBoby(holder, lists.get(i));
            addView(v);
        }
    }

    private void setItemBoby(ViewHolder holder, MonthListBean listItem) {
        // Reformats the creation time from "yyyy-MM-dd HH:mm:ss" to month and day, then the regex
        // strips a zero at the very start and a zero right after 月: "05月03日" becomes "5月3日", while
        // "10月10日" keeps both zeros because neither sits in those positions.
        String date = DateUtils.toStringFormat(listItem.getCreatDate().toString(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
        // 去掉月份和日期的前导零
        if (date.contains("0"))
            date = date.replaceAll("^0|(?<=月)0", "");
        holder.dateTv.setText(date);
        // The amount is shown as returned by getTxAmt with the 元 suffix appended, with no number
        // formatting.
        holder.costTV.setText(listItem.getTxAmt() + "元");
        holder.descTv.setText(PayOrderType.TranType.typeDesc(listItem.getTradeType()));
        holder.payTypeTv.setText(listItem.getFundsRefun());
        holder.traneStatTv.setText(PayOrderType.BillStatsType.getTypeStats(listItem.getStatus()));
    }

    class ViewHolder implements View.OnClickListener {
        TextView dateTv;
        TextView costTV;
        TextView descTv;
        TextView payTypeTv;
        TextView traneStatTv;
        private LinearLayout llView;
        private int mPosition;

        /**
         * The position is stored so that onClick can look up the matching bean in lists when the
         * row is tapped.
         */
        private ViewHolder(View convertView, int position) {
            this.mPosition = position;
            dateTv = (TextView) convertView
                    .findViewById(R.id.bill_list_item2_date_tv);
            costTV = (TextView) convertView
                    .findViewById(R.id.bill_list_item2_cost_tv);
            descTv = (TextView) convertView
                    .findViewById(R.id.bill_list_item2_desc_tv);
            payTypeTv = (TextView) convertView
                    .findViewById(R.id.bill_list_item2_payType_tv);
            traneStatTv = (TextView) convertView
                    .findViewById(R.id.bill_list_item2_TranStat_tv);
            llView = (LinearLayout) convertView.findViewById(R.id.bill_item2_llView);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Looks up lists when the click happens, so the bean sent is whatever is at this
                // index at that moment.
                mListener.onResult(lists.get(mPosition));
            }
        }
    }
}

/*
 * Adapts a list of bill maps to ListView rows, one map per row, reading the keys merName,
 * creatDate, txAmt and fundsRefun. Rows are recycled through a ViewHolder kept in the view's tag,
 * so findViewById runs only when a row is first inflated. The refund line is hidden or shown on
 * every bind, because a recycled row may still carry the previous bill's state.
 */
package com.selbelix.paymd.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbelix.paymd.R;

import java.util.List;
import java.util.Map;

/**
 * 医保卡账单列表：商户名、日期、金额，有退款时显示退款金额
 */
public class MyHealthAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; changes to the caller's list show after notifyDataSetChanged.
     */
    private List<Map<String, Object>> data;
    private Context context;

    public MyHealthAdapter(List<Map<String, Object>> list, Context context) {
        this.data = list;
        this.context = context;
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
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_health_bill, parent, false);
            holder = new ViewHolder();
            holder.merNameTv = (TextView) convertView.findViewById(R.id.tv_health_mer_name);
            holder.creatDateTv = (TextView) convertView.findViewById(R.id.tv_health_creat_date);
            holder.txAmtTv = (TextView) convertView.findViewById(R.id.tv_health_tx_amt);
            holder.fundsRefunTv = (TextView) convertView.findViewById(R.id.tv_health_funds_refun);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        // String.valueOf turns a missing key into the text "null", which these three fields show
        // as it is.
        holder.merNameTv.setText(String.valueOf(map.get("merName")));
        holder.creatDateTv.setText(String.valueOf(map.get("creatDate")));
        holder.txAmtTv.setText(String.valueOf(map.get("txAmt")));
        String fundsRefun = String.valueOf(map.get("fundsRefun"));
        // A missing value arrives here as "null" through String.valueOf, so that string counts as
        // empty too. For example, fundsRefun 5.00 shows "退款 5.00", and an absent key hides the
        // view.
        if (TextUtils.isEmpty(fundsRefun) || "null".equals(fundsRefun)) {
            holder.fundsRefunTv.setVisibility(View.GONE);
        } else {
            holder.fundsRefunTv.setVisibility(View.VISIBLE);
            holder.fundsRefunTv.setText("退款 " + fundsRefun);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView merNameTv;
        TextView creatDateTv;
        TextView txAmtTv;
        TextView fundsRefunTv;
    }
}

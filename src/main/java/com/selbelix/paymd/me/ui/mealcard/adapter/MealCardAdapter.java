/*
 * Feeds a ListView of meal-card records, each a Map with keys type, payAmt, time and dayOfWeek.
 * Rows reuse recycled views through a ViewHolder kept in the view's tag. The type code picks both
 * the label and the sign shown before the amount.
 */
package com.selbelix.paymd.me.ui.mealcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbelix.paymd.R;

import java.util.List;
import java.util.Map;

/**
 * 一卡通交易记录列表：类型（00 充值、01 消费、02 补助）、金额、时间和星期
 */
public class MealCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept as is, not copied, so the adapter reads later changes to it.
     */
    private List<Map<String, Object>> data;

    public MealCardAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.data = list;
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
        // The row position serves as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder, so only a new row is inflated and has its
        // four TextViews looked up.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_meal_card_record, parent, false);
            holder = new ViewHolder();
            holder.typeTv = (TextView) convertView.findViewById(R.id.tv_meal_record_type);
            holder.payAmtTv = (TextView) convertView.findViewById(R.id.tv_meal_record_amt);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_meal_record_time);
            holder.dayOfWeekTv = (TextView) convertView.findViewById(R.id.tv_meal_record_week);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = data.get(position);
        // String.valueOf turns a missing type into the text "null", which then falls to the last
        // branch.
        String type = String.valueOf(map.get("type"));
        // 消费为支出，充值和补助为收入
        if ("01".equals(type)) {
            holder.typeTv.setText("消费");
            // An amount such as "12.50" shows as "-12.50" here and as "+12.50" in the two income
            // branches.
            holder.payAmtTv.setText("-" + map.get("payAmt"));
        } else if ("00".equals(type)) {
            holder.typeTv.setText("充值");
            holder.payAmtTv.setText("+" + map.get("payAmt"));
        } else if ("02".equals(type)) {
            holder.typeTv.setText("补助");
            holder.payAmtTv.setText("+" + map.get("payAmt"));
        } else {
            // Any other code shows no label and the amount without a sign, or "null" if payAmt is
            // missing.
            holder.typeTv.setText("");
            holder.payAmtTv.setText(String.valueOf(map.get("payAmt")));
        }
        // A missing time or dayOfWeek likewise shows as the text "null".
        holder.timeTv.setText(String.valueOf(map.get("time")));
        holder.dayOfWeekTv.setText(String.valueOf(map.get("dayOfWeek")));
        return convertView;
    }

    private static class ViewHolder {
        TextView typeTv;
        TextView payAmtTv;
        TextView timeTv;
        TextView dayOfWeekTv;
    }
}

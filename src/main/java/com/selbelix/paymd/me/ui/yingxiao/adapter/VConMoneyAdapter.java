/*
 * Renders cash transaction maps as item_vconmoney rows, reusing recycled views. Each row shows a
 * type label, a signed and coloured amount, and createtime.
 */
package com.selbelix.paymd.me.ui.yingxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbelix.paymd.R;

import java.util.List;
import java.util.Map;

public class VConMoneyAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> mapList;

    public VConMoneyAdapter(Context context, List<Map<String, Object>> mapList) {
        this.context = context;
        this.mapList = mapList;
    }

    @Override
    public int getCount() {
        return mapList == null || mapList.size() == 0 ? 0 : mapList.size();
    }

    @Override
    public Object getItem(int position) {
        return mapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Inflates only when no recycled view is passed in.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_vconmoney, null);
        }
        TextView amout = (TextView) v.findViewById(R.id.mout); //金额
        TextView textView = (TextView) v.findViewById(R.id.text); //款项type
        TextView time = (TextView) v.findViewById(R.id.time); //时间
        // tradeType 08 is shown as 活动奖励 with a plus sign. Every other tradeType is shown as 现金抵扣
        // with a minus sign, so an amount of 5 becomes "+5" or "-5". Both branches set the label,
        // the text and the colour, so a recycled row keeps nothing from its previous item.
        if (mapList.get(position).get("tradeType").toString().equals("08")) {
            textView.setText("活动奖励");
            amout.setText("+" + mapList.get(position).get("amount").toString());
            amout.setTextColor(context.getResources().getColor(R.color.color_e25d4d));
        } else {
            amout.setText("-" + mapList.get(position).get("amount").toString());
            amout.setTextColor(context.getResources().getColor(R.color.aa));
            textView.setText("现金抵扣");
        }
        time.setText(mapList.get(position).get("createtime").toString());
        return v;
    }
}

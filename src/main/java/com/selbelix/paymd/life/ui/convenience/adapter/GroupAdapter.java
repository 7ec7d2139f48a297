/*
 * Adapts a list of unit maps to list rows showing each map's orgName, reusing convertView when one
 * is passed in. Without a view holder, findViewById runs on every bind, and a missing orgName
 * shows as the text "null".
 */
package com.selbelix.paymd.life.ui.convenience.adapter;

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
 * 缴费单位列表，每行显示单位名称 orgName
 */
public class GroupAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> data;

    public GroupAdapter(Context context, List<Map<String, Object>> list) {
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
        // Positions act as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_group, parent, false);
        }
        TextView orgNameTv = (TextView) convertView.findViewById(R.id.tv_group_org_name);
        orgNameTv.setText(String.valueOf(data.get(position).get("orgName")));
        return convertView;
    }
}

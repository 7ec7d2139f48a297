/*
 * Binds coupons offered for selection to item_vcon rows, reusing recycled views. Each row is
 * marked usable or not from isUsable and shows its scene. It shows either a no-limit coupon amount
 * or a spend threshold with a validity period, and links to the usage-rule dialog. The action
 * button is always hidden.
 */
package com.selbelix.paymd.me.ui.yingxiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.me.ui.yingxiao.utils.VConUtils;

import java.util.List;
import java.util.Map;

/**
 * Desc: 选择红券的adapter
 */
public class VConSelectAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> mlist;
    private String bizCode;

    public VConSelectAdapter(Context context, List<Map<String, Object>> mlist, String bizCode1) {
        this.context = context;
        this.mlist = mlist;
        this.bizCode = bizCode1;
    }

    @Override
    public int getCount() {
        return mlist != null && mlist.size() > 0 ? mlist.size() : 0;    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if(v == null){
            v = LayoutInflater.from(context).inflate(R.layout.item_vcon,null);
        }
        TextView canUse = (TextView) v.findViewById(R.id.canUse);
        TextView arero = (TextView) v.findViewById(R.id.arero);
        TextView time = (TextView) v.findViewById(R.id.time);
        TextView totalPay = (TextView) v.findViewById(R.id.totalPay);
        LinearLayout ll_config = (LinearLayout) v.findViewById(R.id.ll_config);
        ll_config.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind, replacing any set when a recycled view was
        // last bound.
        ll_config.setOnClickListener(new View.OnClickListener() {//监听查看使用规则
            @Override
            public void onClick(View v) {
                VConUtils.creatDialog(context);
            }
        });
        TextView next = (TextView) v.findViewById(R.id.next);
        // Selection rows have no action button, so next is hidden unconditionally, including on
        // recycled rows.
        next.setVisibility(View.GONE);
        ImageView im = (ImageView) v.findViewById(R.id.im);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rl_all);
        // Only isUsable 00 counts as usable. Any other value gets the dimmed background and the
        // cannotused badge. Here the background goes on the root view rather than on rl_all.
        if(mlist.get(position).get("isUsable").toString().equals("00")){
            im.setVisibility(View.GONE);
            v.setBackground(context.getResources().getDrawable(R.drawable.tv_background_selector));
        }else{
            im.setVisibility(View.VISIBLE);
            v.setBackground(context.getResources().getDrawable(R.drawable.bg_alreadyfaild));
            im.setImageDrawable(context.getResources().getDrawable(R.mipmap.cannotused));
        }
        String scene = mlist.get(position).get("scene").toString();
        arero.setText(" 限"+scene);
        // couType 1 shows couponAmt with no spend limit and clears the period text, so a recycled
        // row shows no old dates. Other types need totalPay, startTime, endTime and subtraction in
        // the map; for example, a totalPay of 100 gives "满100可用".
        if ((TextUtils.equals("1", mlist.get(position).get("couType").toString()))) {
            canUse.setText("无使用金额限制");
            time.setText("");
            totalPay.setText(mlist.get(position).get("couponAmt").toString());
        } else {
            canUse.setText("满" + mlist.get(position).get("totalPay").toString() + "可用");
            time.setText(mlist.get(position).get("startTime").toString() + "至" + mlist.get(position).get("endTime").toString() + "可用");
            totalPay.setText(mlist.get(position).get("subtraction").toString());
        }
        return v;
    }
}

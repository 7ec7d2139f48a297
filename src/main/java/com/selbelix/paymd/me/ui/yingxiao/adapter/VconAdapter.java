/*
 * Binds claimable coupons to item_vcon rows for VConGetActivity and routes the row button to one
 * of three activity calls. The label and the click behaviour both derive from payment, flag and
 * sceneId, captured as final locals so the listener acts on the row it was bound with. Depending
 * on these, a click opens the coupon chooser (toCompon), uses the coupon in one scene (toUsed) or
 * claims it (receiveCoupondAndIntegralProcess).
 */
package com.selbelix.paymd.me.ui.yingxiao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.me.ui.yingxiao.VConGetActivity;
import com.selbelix.paymd.me.ui.yingxiao.utils.VConUtils;

import java.util.List;
import java.util.Map;

/**
 * Desc:领取红券的adapter
 */
public class VconAdapter extends BaseAdapter {
    private List<Map<String, Object>> mList;
    private VConGetActivity context;
    /**
     * Overwritten on every bind, so it ends up pointing at the button of the last row bound.
     */
    private TextView next;
    private int positions;
    private View view;

    public VconAdapter(List<Map<String, Object>> mList, VConGetActivity context) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_vcon, null);
        }
        TextView canUse = (TextView) v.findViewById(R.id.canUse);
        TextView arero = (TextView) v.findViewById(R.id.arero);
        TextView time = (TextView) v.findViewById(R.id.time);
        TextView totalPay = (TextView) v.findViewById(R.id.totalPay);
        LinearLayout ll_config = (LinearLayout) v.findViewById(R.id.ll_config);
        ll_config.setVisibility(View.VISIBLE);
        ll_config.setOnClickListener(new View.OnClickListener() { //查看使用规则监听
            @Override
            public void onClick(View v) {
                VConUtils.creatDialog(context);
            }
        });
        next = (TextView) v.findViewById(R.id.next);
        // These three keys must be present and non-null in each map. They are read once here and
        // reused by both the label logic and the click listener.
        final String fla = mList.get(position).get("flag").toString();//是否领取，用来判断是否有立即领取，去使用，查看红包
        final String payment = mList.get(position).get("payment").toString();
        final String sceneId = mList.get(position).get("sceneId").toString();
        // payment 01 skips the flag check: a comma-separated sceneId gets 查看红包, and any other
        // sceneId gets 去使用. Otherwise flag 0 follows the same rule and flag 1 gets 立即领取.
        if (payment.equals("01")) {
            if (sceneId.contains(",")) { // 查看红包
                next.setText("查看红包");
            } else {
                next.setText("去使用"); //去使用
            }
        } else {
            if (fla.equals("0")) { // 有去使用和查看红包
                if (sceneId.contains(",")) { // 查看红包
                    next.setText("查看红包");
                } else { // 去使用
                    next.setText("去使用");
                }
            }
            if (fla.equals("1")) { // 立即领取
                next.setText("立即领取");
            }
        }
        String scenes = mList.get(position).get("scenes").toString();
        arero.setText(" 限" + scenes);
        // There is no couType branch here, so every row needs totalPay, valdateTime and
        // subtraction, and shows a spend threshold and the single valdateTime string.
        canUse.setText("满" + mList.get(position).get("totalPay").toString() + "可用");
        time.setText(mList.get(position).get("valdateTime").toString() + "可用");
        totalPay.setText(mList.get(position).get("subtraction").toString());
        next.setOnClickListener(new View.OnClickListener() { //点击监听
            @Override
            public void onClick(View v) {
                // Mirrors the label logic above, so each label leads to its matching action. With
                // a payment other than 01 and a flag other than 0 or 1, the click does nothing.
                if (payment.equals("01")) {
                    if (sceneId.contains(",")) {//去选择红包页面
                        context.toCompon();
                    } else { //去使用
                        context.toUsed(sceneId);
                    }
                } else {
                    if (fla.equals("0")) {
                        if (sceneId.contains(",")) {//去选择红包页面
                            context.toCompon();
                        } else { //去使用
                            context.toUsed(sceneId);
                        }
                    }
                    if (fla.equals("1")) { //立即领取
                        // couponId is only read here, at click time, so it is required only for
                        // rows that reach the claim branch.
                        context.receiveCoupondAndIntegralProcess(mList.get(position).get("couponId").toString(), position);
                    }
                }
            }
        });
        return v;
    }

    public void changeUI(final int pos) {
    }
}

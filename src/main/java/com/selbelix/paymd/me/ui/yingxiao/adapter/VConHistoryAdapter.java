/*
 * Binds each coupon map in a history list to an item_vcon row. The flag key (used, tobeUsed or
 * alreadyFaild), and status for tobeUsed, choose the badge image, the background and whether the
 * button shows. Text comes from scene, the start and end times, and either couponAmt or
 * subtraction. The 去使用 button calls the owning ComponActivity's toUsed with the row's sceneId, and
 * the rule link opens the VConUtils dialog.
 */
package com.selbelix.paymd.me.ui.yingxiao.adapter;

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
import com.selbelix.paymd.me.ui.yingxiao.ComponActivity;
import com.selbelix.paymd.me.ui.yingxiao.utils.VConUtils;
import com.selbelix.paymd.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Desc: 历史卡券adapter
 */
public class VConHistoryAdapter extends BaseAdapter {
    /**
     * Typed as ComponActivity rather than plain Context because the button listener calls its
     * toUsed method.
     */
    private ComponActivity context;
    private List<Map<String, Object>> mList;
    /**
     * Reassigned on every getView call, so it only points at the most recently bound row's button.
     * Listeners use the per-row final sceneId instead.
     */
    private TextView next;

    public VConHistoryAdapter(List<Map<String, Object>> mList, ComponActivity context) {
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
    public View getView(int position, View v, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed-in view is not reused, so each row
        // starts from the layout defaults. The branches below rely on this: for example, imm is
        // only ever hidden, never shown again.
        v = LayoutInflater.from(context).inflate(R.layout.item_vcon, null);
        TextView canUse = (TextView) v.findViewById(R.id.canUse);
        TextView arero = (TextView) v.findViewById(R.id.arero);
        TextView time = (TextView) v.findViewById(R.id.time);
        TextView totalPay = (TextView) v.findViewById(R.id.totalPay);
        ImageView im = (ImageView) v.findViewById(R.id.im);
        ImageView imm = (ImageView) v.findViewById(R.id.imm);
        next = (TextView) v.findViewById(R.id.next);
        RelativeLayout rlall = (RelativeLayout) v.findViewById(R.id.rl_all);
        LinearLayout config = (LinearLayout) v.findViewById(R.id.ll_config);
        config.setVisibility(View.VISIBLE);
        // flag, sceneId and scene must be present and non-null in every map, since toString is
        // called on each. A flag matching none of the three branches leaves the layout defaults as
        // they are.
        String flag = mList.get(position).get("flag").toString();
        final String sceneId = mList.get(position).get("sceneId").toString();
        String scene = mList.get(position).get("scene").toString();
        // 已使用
        if ("used".equals(flag)) {
            next.setVisibility(View.GONE);
            im.setVisibility(View.VISIBLE);
            rlall.setBackground(context.getResources().getDrawable(R.drawable.bg_alreadyfaild));
            im.setImageDrawable(context.getResources().getDrawable(R.mipmap.used));
        }
        //待使用
        if ("tobeUsed".equals(flag)) {
            String status = mList.get(position).get("status").toString();
            // A comma-separated sceneId hides the button, matching the click handler, which only
            // navigates for a sceneId without a comma.
            if (sceneId.contains(",")) {
                next.setVisibility(View.GONE);
            } else {
                next.setVisibility(View.VISIBLE);
            }
            // 使用中
            if ("01".equals(status)) {
                im.setVisibility(View.VISIBLE);
                im.setImageDrawable(context.getResources().getDrawable(R.mipmap.vcon_using));
                rlall.setBackground(context.getResources().getDrawable(R.drawable.bg_alreadyfaild));
                next.setVisibility(View.GONE);
            } else { // 正常
                im.setVisibility(View.GONE);
                rlall.setBackground(context.getResources().getDrawable(R.drawable.btn_background_press));
            }
        }
        //失效
        if ("alreadyFaild".equals(flag)) {
            next.setVisibility(View.GONE);
            im.setVisibility(View.VISIBLE);
            rlall.setBackground(context.getResources().getDrawable(R.drawable.bg_alreadyfaild));
            im.setImageDrawable(context.getResources().getDrawable(R.mipmap.alreadyfaild));
        }
        arero.setText("限" + scene);
        LogUtil.log("VConHistory", TextUtils.equals("", mList.get(position).get("startTime").toString()) + mList.get(position).get("startTime").toString());
        // An empty startTime blanks the period text. Otherwise a start of A and an end of B give
        // "A至B可用". endTime is only read in that second case.
        time.setText(TextUtils.equals("", mList.get(position).get("startTime").toString()) ? "" : mList.get(position).get("startTime").toString() + "至" + mList.get(position).get("endTime").toString() + "可用");
        if (TextUtils.equals("", mList.get(position).get("startTime").toString())) {
            imm.setVisibility(View.GONE);
        }
        // couType 1 shows couponAmt, a minimum spend from totalPay (or no limit when totalPay is
        // absent), and hides the rule link. Any other couType shows subtraction and keeps the link
        // visible.
        if (TextUtils.equals("1", mList.get(position).get("couType").toString())) {
            canUse.setText(mList.get(position).get("totalPay") == null ? "无使用金额限制" : "满" + mList.get(position).get("totalPay").toString() + "可用");
            totalPay.setText(mList.get(position).get("couponAmt").toString());
            config.setVisibility(View.GONE);
        } else {
            totalPay.setText(mList.get(position).get("subtraction").toString());
        }
        next.setText("去使用");
        next.setOnClickListener(new View.OnClickListener() { //去使用点击事件
            @Override
            public void onClick(View v) {
                // Repeats the comma check, so a sceneId with a comma never reaches toUsed.
                if (!sceneId.contains(",")) {
                    context.toUsed(sceneId);
                }
            }
        });
        config.setOnClickListener(new View.OnClickListener() { //查看规则点击事件
            @Override
            public void onClick(View v) {
                VConUtils.creatDialog(context);
            }
        });
        return v;
    }
}

/*
 * Supplies list rows from a list of maps, one row per map, each map holding rechargeCount,
 * consumeCount, place and timestamp values. getView reuses a given row view or inflates a new one,
 * then fills the place, amount and time text views. The amount has two decimals and 元 appended: a
 * non-empty recharge count is shown with a leading plus, otherwise the consume count is shown
 * without one.
 */
package com.selbelix.paymd.me.ui.zhongbai.adapter;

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

public class ZhongBaiInfoAdapter extends BaseAdapter {

    private List<Map<String, Object>> list;
    private Context context;

    public ZhongBaiInfoAdapter(Context context, List<Map<String, Object>> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the list shows nothing instead of failing.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflates only when no recycled view is passed in. The views are looked up again
            // below on every call.
            view = LayoutInflater.from(context).inflate(R.layout.item_zhongbaipaymentinfo, null);
        }

        TextView place = (TextView) view.findViewById(R.id.placeTV);
        TextView fee = (TextView) view.findViewById(R.id.fee);
        TextView time = (TextView) view.findViewById(R.id.time);

        // Each map must hold rechargeCount, and consumeCount when the recharge count is empty, or
        // toString is called on null. For example, a recharge of "12.5" shows "+12.50元", while an
        // empty recharge with a consume of "3" shows "3.00元". String.format uses the default
        // locale, which decides the decimal mark.
        if (!TextUtils.isEmpty(list.get(i).get("rechargeCount").toString())) {
            fee.setText("+" + String.format("%.2f", Double.valueOf(list.get(i).get("rechargeCount").toString())) + "元");
        } else {
            fee.setText(String.format("%.2f", Double.valueOf(list.get(i).get("consumeCount").toString())) + "元");
        }
        place.setText(list.get(i).get("place").toString());
        time.setText(list.get(i).get("timestamp").toString());

        return view;
    }
}

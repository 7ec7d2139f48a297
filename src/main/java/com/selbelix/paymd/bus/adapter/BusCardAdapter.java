/*
 * Adapts a list of record maps into rows, each showing a weekday, a month and day, a signed amount
 * and a type label. Each map must hold "time", "type" and "payAmt" entries.
 */
package com.selbelix.paymd.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BusCardAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> data;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 there: a Sunday gives index 0
	 * and the label 周日.
	 */
	String[] weeks = {"日","一","二","三","四","五","六"};
	public BusCardAdapter(Context context, List<Map<String, Object>> data) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given, inflating the row layout only when none is.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_buscard_record_item, null);
		}
		TextView week = (TextView) convertView.findViewById(R.id.week);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView amt = (TextView) convertView.findViewById(R.id.amt);
		TextView type = (TextView) convertView.findViewById(R.id.type);
		Date date = DateUtils.toDate((String) data.get(position).get("time"));
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int i = cal.get(Calendar.DAY_OF_WEEK);
		week.setText("周"+weeks[i-1]);
		// Calendar months start at 0, so a date in March yields 2 and shows as 3月.
		time.setText(cal.get(Calendar.MONTH)+1 +"月"+cal.get(Calendar.DAY_OF_MONTH)+"日");
		String tostype = data.get(position).get("type").toString();
		String tos = data.get(position).get("payAmt").toString();
		// Type codes 1 and 3 show as outflows with a minus sign and codes 0 and 2 as inflows with
		// a plus sign, each with its own label.
		if(tostype.equals("1")){
			type.setTextColor(context.getResources().getColor(R.color.aa));
			amt.setText("¥ -"+tos);
			type.setText("消费");
		}
		if(tostype.equals("0")){
			type.setTextColor(context.getResources().getColor(R.color.color_e25d4d));
			amt.setText("¥ +"+tos);
			type.setText("充值");
		}
		if(tostype.equals("2")){
			type.setTextColor(context.getResources().getColor(R.color.color_e25d4d));
			amt.setText("¥ +"+tos);
			type.setText("退款");
		}
		if(tostype.equals("3")){
			type.setTextColor(context.getResources().getColor(R.color.aa));
			amt.setText("¥ -"+tos);
			type.setText("提现");
		}
		return convertView;
	}
}

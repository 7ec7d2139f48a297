/*
 * Fills a grid of purchasable top-up options, each from a map, in one of three layouts chosen by
 * the flag string given at construction. "video" cells show a month count, "flux" cells a mobile
 * data amount, and any other flag a face value formatted to two decimals with 元. For each cell, a
 * hasGoods check picks either grey styling with 暂无货 or primary-colour styling with the selling
 * price from relFee. Which hasGoods codes count as available differs by flag.
 */
package com.selbelix.paymd.life.ui.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbelix.paymd.R;

import java.util.List;
import java.util.Map;

public class GrideViewAdapter extends BaseAdapter{
    private Context context;

    private List<Map<String,Object>> data;
    /**
     * Compared with equals against "video" and "flux", so a null flag throws in getView and any
     * other string selects the face-value layout.
     */
    private String flag;
    public GrideViewAdapter(Context context, List<Map<String,Object>> list,String flag){
        this.context = context;
        this.data = list;
        this.flag = flag;

    }

    @Override
    public int getCount() {
        // Returns data.size() either way; data must not be null.
        return (data.size() == 0 ? 0 : data.size());
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if(v == null){
            v = LayoutInflater.from(context).inflate(R.layout.item_gridview,null);
        }
            TextView targetFee = v.findViewById(R.id.price);
            TextView realPay = v.findViewById(R.id.realPay);
            LinearLayout ll_all = v.findViewById(R.id.ll_all);
            if(flag.equals("video")){
                // For video, "00" and "01" both mean out of stock, and any other hasGoods value,
                // including a missing one, shows as available.
                if("01".equals(data.get(position).get("hasGoods")) || "00".equals(data.get(position).get("hasGoods"))){
                    v.setBackground(context.getResources().getDrawable(R.drawable.blackshape_greey));
                    targetFee.setTextColor(context.getResources().getColor(R.color.gray));
                    realPay.setTextColor(context.getResources().getColor(R.color.gray));
                    realPay.setText("暂无货");
                }else{
                    v.setBackground(context.getResources().getDrawable(R.drawable.blackshape));
                    targetFee.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    realPay.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    // relFee is concatenated as given; for example 29.9 becomes 售价29.9元.
                    realPay.setText("售价"+data.get(position).get("relFee").toString()+"元");

                }
                String monthCount = data.get(position).get("monthCount").toString();
                targetFee.setText(monthCount+"个月");
            } else if(flag.equals("flux")){
                // For flux only "01" counts as available, and a missing or other value greys the
                // cell.
                if(!"01".equals(data.get(position).get("hasGoods"))){
                    v.setBackground(context.getResources().getDrawable(R.drawable.blackshape_greey));
                    targetFee.setTextColor(context.getResources().getColor(R.color.gray));
                    realPay.setTextColor(context.getResources().getColor(R.color.gray));
                    realPay.setText("暂无货");
                }else{
                    v.setBackground(context.getResources().getDrawable(R.drawable.blackshape));
                    targetFee.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    realPay.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    realPay.setText("售价"+data.get(position).get("relFee").toString()+"元");
                }
                String mobileflowFee = data.get(position).get("mobileflowFee").toString();
                targetFee.setText(mobileflowFee );
            }else{
                // Here only "00" counts as available, so the same hasGoods value can mean opposite
                // things under different flags.
                if(!"00".equals(data.get(position).get("hasGoods"))){
                    v.setBackground(context.getResources().getDrawable(R.drawable.blackshape_greey));
                    targetFee.setTextColor(context.getResources().getColor(R.color.gray));
                    realPay.setTextColor(context.getResources().getColor(R.color.gray));
                    realPay.setText("暂无货");
                }else{
                    v.setBackground(context.getResources().getDrawable(R.drawable.blackshape));
                    targetFee.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    realPay.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    realPay.setText("售价"+data.get(position).get("relFee").toString()+"元");
                }
                String targetFeeT = data.get(position).get("targetFee").toString();
                // Pads the face value to two decimals: "50" becomes "50.00", "49.5" becomes
                // "49.50", and "49.55" stays as it is.
                if(!targetFeeT.contains(".")){
                    targetFeeT = targetFeeT +".00";
                }else{
                    // split takes a regex, so the dot is escaped; an unescaped "." would match
                    // every character and leave no parts.
                    String[] arr = targetFeeT.split("\\.");
                    // Only one missing digit is added, and values with two or more decimals, such
                    // as "1.005", pass through unchanged.
                    if(arr[1].length() < 2){
                        targetFeeT = arr[0] + "." + arr[1] + "0";
                    }
                }
                targetFee.setText(targetFeeT + "元");
            }

        return v;
    }
}

/*
 * Binds payment history records to list rows, each map supplying createMonth, createYear,
 * payMoney, status and type. getView shows the month, the year with a 年 suffix and the amount with
 * a ¥ prefix. It then maps the type code to an icon and label and the status code to a status
 * text. Both lookups are chains of independent equality checks on distinct codes, so at most one
 * branch in each chain matches.
 */
package com.selbelix.paymd.life.ui.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;

import java.util.List;
import java.util.Map;

//常用缴费历史消费记录类型  电费 01  水费 02  燃气费 03  话费 04  流量充值 05  视频会员 06
//充值状态  1充值成功  2充值失败  3充值中  4待支付  5订单异常  6待支付  7订单关闭
public class CommonPayHistoryAdapter extends BaseAdapter{
    /**
     * getCount reports 0 for a null or empty list, so the list widget never asks this adapter for
     * a row in that case.
     */
    private List<Map<String,Object>> data;
    private Context context;

    public CommonPayHistoryAdapter(Context context,List<Map<String,Object>> list){
        this.data = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ( data == null ||  data.size() == 0) ? 0 : data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commonpayhistory,null);
        }
        TextView month = convertView.findViewById(R.id.month);
        TextView zhou = convertView.findViewById(R.id.zhou);
        TextView commonPayType = convertView.findViewById(R.id.commonPayType);
        TextView commonPayAmout = convertView.findViewById(R.id.commonPayAmout);
        TextView orderStatus = convertView.findViewById(R.id.orderStatus);
        ImageView imageView = convertView.findViewById(R.id.im_commonType);
        // Every key read here must be present; toString on a missing value throws
        // NullPointerException.
        month.setText(data.get(position).get("createMonth").toString());
        zhou.setText(data.get(position).get("createYear").toString()+"年");
        // payMoney is shown as stored, with no rounding or padding; for example 50.5 gives ¥50.5.
        commonPayAmout.setText("¥"+data.get(position).get("payMoney").toString());
        // Both codes are compared as strings, so "01" and "1" differ: type must use the two-digit
        // form and status a single digit.
        String status = data.get(position).get("status").toString();
        String type = data.get(position).get("type").toString();
        // Type codes 01 to 06 pick the electric, water, gas, phone fee, data top-up and video
        // membership icons and labels.
        if("01".equals(type)){
            imageView.setImageResource(R.mipmap.electric);
            commonPayType.setText("电费");
        }
        if("02".equals(type)){
            imageView.setImageResource(R.mipmap.water);
            commonPayType.setText("水费");
        }
        if("03".equals(type)){
            imageView.setImageResource(R.mipmap.gas);
            commonPayType.setText("燃气费");
        }
        if("04".equals(type)){
            imageView.setImageResource(R.mipmap.phonefee);
            commonPayType.setText("话费");
        }
        if("05".equals(type)){
            imageView.setImageResource(R.mipmap.flux);
            commonPayType.setText("流量充值");
        }
        if("06".equals(type)){
            imageView.setImageResource(R.mipmap.videohistory);
            commonPayType.setText("视频会员");
        }

       // Utility and phone types 01 to 04 and top-up types 05 and 06 use the same status texts,
       // and codes 4 and 6 both read 待支付.
       if(type.equals("03") || type.equals("01") || type.equals("02") || type.equals("04")){
           if("1".equals(status)){
               orderStatus.setText("充值成功");
           }
           if("2".equals(status)){
               orderStatus.setText("充值失败");
           }
           if("3".equals(status)){
               orderStatus.setText("充值中");
           }
           if("4".equals(status)){
               orderStatus.setText("待支付");
           }
           if("5".equals(status)){
               orderStatus.setText("订单异常");
           }
           if("6".equals(status)){
               orderStatus.setText("待支付");
           }
           if("7".equals(status)){
               orderStatus.setText("订单关闭");
           }
       }

       if(type.equals("05") || type.equals("06")){
           if("1".equals(status)){
               orderStatus.setText("充值成功");
           }
           if("2".equals(status)){
               orderStatus.setText("充值失败");
           }
           if("3".equals(status)){
               orderStatus.setText("充值中");
           }
           if("4".equals(status)){
               orderStatus.setText("待支付");
           }
           if("5".equals(status)){
               orderStatus.setText("订单异常");
           }
           if("6".equals(status)){
               orderStatus.setText("待支付");
           }
           if("7".equals(status)){
               orderStatus.setText("订单关闭");
           }
       }
        month.setText(data.get(position).get("createMonth").toString());
        return convertView;
    }


}

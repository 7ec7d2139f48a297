/*
 * Shows saved bill-payment accounts as list rows, each built from a map holding householdNo,
 * householdName and paymentType. The isEdit flag, fixed at construction, picks between a normal
 * row and an edit row whose name slot becomes a delete prompt. Tapping that prompt opens a
 * confirmation dialog through creatDialog. Only the dialog's confirm button passes the row
 * position back to the owning activity's delete method. The mode can change only by building a new
 * adapter, since no setter exists.
 */
package com.selbelix.paymd.life.ui.convenience.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelix.paymd.R;
import com.selbelix.paymd.life.ui.convenience.ConvenienceHomeActivity;

import java.util.List;
import java.util.Map;

//常用支付项的 adapter 点击编辑之后可以删除 提示是否删除
public class CommonPayAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied, so later changes the caller makes to this list reach the
     * adapter.
     */
    private List<Map<String,Object>> mlist;
    private boolean isEdit;
    /**
     * Typed as the concrete activity rather than Context because the confirm handler calls its
     * delete method.
     */
    private ConvenienceHomeActivity context;

    public CommonPayAdapter(List<Map<String,Object>> mlist, ConvenienceHomeActivity context, boolean isEdit) {
        this.mlist = mlist;
        this.context = context;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return (mlist.size() > 0 ? mlist.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
          if(v == null){
              v = LayoutInflater.from(context).inflate(R.layout.item_commonpay,null);
          }
          /*
          编辑按钮->点击删除
         */
        TextView commonPayType = v.findViewById(R.id.commonPayType);
        TextView commonNum = v.findViewById(R.id.commonNum);
        TextView commonPayName =  v.findViewById(R.id.commonPayName);
        TextView deleteIcon = v.findViewById(R.id.deleteIcon);
        TextView  deleteCommonPayName = v.findViewById(R.id.deleteCommonPayName);
        ImageView imCommonPay = v.findViewById(R.id.im_commonPay);
        // Each map must hold householdNo, householdName and paymentType; toString on a missing
        // value throws NullPointerException.
        commonNum.setText(mlist.get(position).get("householdNo").toString());
        // In edit mode the household name moves to deleteCommonPayName, and commonPayName shows a
        // grey 删除 label that acts as the delete button.
        if(isEdit){  //编辑状态 显示删除按钮
            deleteCommonPayName.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
            deleteCommonPayName.setText(mlist.get(position).get("householdName").toString());
            commonPayName.setText("删除");
            commonPayName.setTextColor(Color.parseColor("#999999"));
            // The listener captures this row's position, which is why the parameter is final.
            commonPayName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除提示对话框
                    creatDialog(position);
                 }
              });
         } else{
              deleteCommonPayName.setVisibility(View.GONE);
              deleteIcon.setVisibility(View.GONE);
              commonPayName.setText(mlist.get(position).get("householdName").toString());
              commonPayName.setTextColor(Color.parseColor("#333333"));
        }
          // paymentType "10", "20" and "30" pick the electric, water and gas icon and label; any
          // other value writes neither.
          String flag = mlist.get(position).get("paymentType").toString();
          if("10".equals(flag)){
              imCommonPay.setImageResource(R.mipmap.electric);
              commonPayType.setText("电费");
          }
          if("20".equals(flag)){
              imCommonPay.setImageResource(R.mipmap.water);
              commonPayType.setText("水费");
          }
          if("30".equals(flag)){
              imCommonPay.setImageResource(R.mipmap.gas);
              commonPayType.setText("燃气费");
          }
        return v;
    }

    /**
     * Builds a non-cancelable confirm dialog from dialog_delete, so back presses and outside
     * touches do not close it and only its two buttons do.
     */
    public void creatDialog(final int pos){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View v = LayoutInflater.from(context).inflate(R.layout.dialog_delete,null);
        builder.setView(v);
        builder.setCancelable(false);
        TextView ok = v.findViewById(R.id.ok);
        TextView cancle = v.findViewById(R.id.cancle);
        // show() both creates and displays the dialog, and the returned instance is kept so both
        // button handlers can dismiss it.
        final Dialog dialog = builder.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the activity with the position captured when the row was
                // bound, and only then is the dialog closed.
                context.delete(pos);
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

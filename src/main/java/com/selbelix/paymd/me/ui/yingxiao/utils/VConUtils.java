/*
 * Static UI helpers for the coupon screens. getScenes turns a scene id into a Chinese display
 * label, toUseVcon opens the screen where a coupon for that scene can be used, and the remaining
 * methods show a custom toast or a rules dialog. getScenes and toUseVcon branch on the same scene
 * ids, so a new scene needs handling in both.
 */
package com.selbelix.paymd.me.ui.yingxiao.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.selbelix.paymd.R;
import com.selbelix.paymd.constant.BusType;
import com.selbelix.paymd.life.ui.GardenActivity;
import com.selbelix.paymd.life.ui.LibraryWebActivity;
import com.selbelix.paymd.life.ui.convenience.ConvenienceHomeActivity;
import com.selbelix.paymd.life.ui.convenience.convenienceActivity.MobileRechargeActivity;
import com.selbelix.paymd.life.ui.healthcare.HealthCareActivity;
import com.selbelix.paymd.me.ui.mealcard.MealCardActivity;
import com.selbelix.paymd.me.ui.pwd.PasswordALLCheckActivity;

public class VConUtils {

    /**
     * The chained ternaries test each known id in turn, calling equals on the literal so that a
     * null sceneId falls through to "". For example, "BT0022" yields "餐卡充值", while an unlisted id,
     * including BT0026 which toUseVcon does route, yields "".
     */
    public static String getScenes(String sceneId){
        return "BT0004".equals(sceneId)?"手机充值":
                "BT0007".equals(sceneId)?"医疗缴费":
                        "BT0008".equals(sceneId)?"挂号缴费":
                                "BT0009".equals(sceneId)?"办理读者证":
                                        "BT0011".equals(sceneId)?"读者证升级":
                                                "BT0017".equals(sceneId)?"水费缴费":
                                                        "BT0018".equals(sceneId)?"电费缴费":
                                                                "BT0019".equals(sceneId)?"煤气费缴费":
                                                                        "BT0020".equals(sceneId)?"视频卡充值":
                                                                                "BT0021".equals(sceneId)?"流量充值":
                                                                                        "BT0022".equals(sceneId)?"餐卡充值":
                                                                                                "BT0023".equals(sceneId)?"中百卡充值":
                                                                                                        "BT0024".equals(sceneId)?"门诊充值":"";
    }



    /**
     * 弹出toast
     * @param context
     */
    public static void toastShow(Context context){
        // Built from a custom layout instead of Toast.makeText, so the toast's text comes from
        // toast_vcon rather than from a parameter.
        Toast toast = new Toast(context);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_vcon,null);
        toast.setView(v);
        toast.setDuration(2000);
        // Anchored at the bottom with a 200-pixel upward offset and no horizontal offset.
        toast.setGravity(Gravity.BOTTOM,0,200);
        toast.show();
    }
    /**
     * Same as toastShow except that it inflates toast_1.
     */
    public static void toastShows(Context context){
        Toast toast = new Toast(context);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_1,null);
        toast.setView(v);
        toast.setDuration(2000);
        toast.setGravity(Gravity.BOTTOM,0,200);
        toast.show();
    }

    /**
     * 营销使用跳转方法
     * @param _context
     * @param sceneId
     */
    public static void toUseVcon(Context _context, String sceneId) {
        // Starts with no target component. The ifs below are independent, but because their ids
        // are distinct, at most one of them sets the class.
        Intent intent = new Intent();
        if("BT0004".equals(sceneId)){
            // MobileRechargeActivity serves two scenes and tells them apart by the "flag" extra:
            // "phone" here and "flux" for BT0021.
            intent.putExtra("flag","phone");
            intent.setClass(_context, MobileRechargeActivity.class);
        }
        //医疗缴费
        if("BT0007".equals(sceneId)){
            // BT0007, BT0008 and BT0024 all open HealthCareActivity with no extra to distinguish
            // them.
            intent.setClass(_context, HealthCareActivity.class);

        }
        //挂号缴费
        if("BT0008".equals(sceneId)){
            intent.setClass(_context, HealthCareActivity.class);

        }
        //办理读者证
        if("BT0009".equals(sceneId)){
            intent.setClass(_context, LibraryWebActivity.class);
        }
        //读者证升级
        if("BT0011".equals(sceneId)){
            intent.setClass(_context, LibraryWebActivity.class);
        }
        //水费缴费
        if("BT0017".equals(sceneId)){
            intent.setClass(_context, ConvenienceHomeActivity.class);

        }
        //电费缴费
        if("BT0018".equals(sceneId)){
            intent.setClass(_context, ConvenienceHomeActivity.class);

        }
        //煤气费缴费
        if("BT0019".equals(sceneId)){
            intent.setClass(_context, ConvenienceHomeActivity.class);

        }
        //视频卡充值
        if("BT0020".equals(sceneId)){
            intent.setClass(_context, ConvenienceHomeActivity.class);

        }
        //流量充值
        if("BT0021".equals(sceneId)){
            intent.putExtra("flag","flux");
            intent.setClass(_context, MobileRechargeActivity.class);

        }
        //餐卡充值
        if("BT0022".equals(sceneId)){
            intent.setClass(_context, MealCardActivity.class);
        }
        //中百卡充值
        if("BT0023".equals(sceneId)){
            // The code of BusType.ZHONGBAICHECK is passed under the "type" extra.
            intent.putExtra("type", BusType.ZHONGBAICHECK.getCode());
            intent.setClass(_context, PasswordALLCheckActivity.class);
        }
        //门诊充值
        if("BT0024".equals(sceneId)){
            intent.setClass(_context, HealthCareActivity.class);
        }
        if("BT0026".equals(sceneId)){
            intent.setClass(_context, GardenActivity.class);
        }

        //指定使用页面
        if (intent.getComponent() != null) {
            _context.startActivity(intent);
        }
    }


    public static void  creatDialog(Context context){
        final Dialog dialog =new Dialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_healthcare,null);
        // Android requires requestWindowFeature to be called before content is set on the window;
        // removing the title hides the default dialog title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(v);
        // The views are looked up in the inflated dialog_healthcare layout: t receives the title,
        // m receives the rules text, and o closes the dialog.
        TextView textView = (TextView)v.findViewById(R.id.m);
        TextView can = (TextView)v.findViewById(R.id.o);
        TextView tv=(TextView)v.findViewById(R.id.t);
        tv.setText("红包使用规则");
        textView.setText("1.可与其他优惠同享\n2.仅在线支付可用，每笔订单最多使用一个红包 \n3.下单时使用红包，后来取消订单，红包会自动返还到用户的账户中\n");
        // dialog is final so that this anonymous listener can capture it and dismiss it.
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}

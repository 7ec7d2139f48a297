/*
 * Runs the Alipay SDK payment call off the main thread for a ChangeRechargeCashierActivity. It
 * hands the raw result string back through that activity's Handler as a message whose what is 1.
 * If the SDK classes are missing at runtime, it instead reports failure to the activity directly.
 */
package com.selbelix.paymd.me.ui.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.selbelix.paymd.me.ui.ChangeRechargeCashierActivity;
import com.selbelix.paymd.utils.LogUtil;

public class AliPayThread extends Thread {
    private ChangeRechargeCashierActivity paymentActivity;
    private String orderInfo;

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public AliPayThread(ChangeRechargeCashierActivity paymentActivity, String orderInfo) {
        this.paymentActivity = paymentActivity;
        this.orderInfo = orderInfo;
        LogUtil.log("AliPayThread构造方法");

    }

    @Override
    public void run() {

        String result = null;

        try {
            // 调用 pay 方法获取支付结果(同步返回)
            LogUtil.log("payTask开始调起");
            PayTask payTask = new PayTask(this.paymentActivity);
            // pay blocks until the payment flow ends, which is why it runs on this worker thread
            // rather than on the UI thread.
            result = payTask.pay(this.orderInfo, true);
            LogUtil.log("PaymentActivity alipay result: " + result);
            // 发送消息将调用支付的返回值通知给调用者.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            if (paymentActivity instanceof ChangeRechargeCashierActivity) {
                ((ChangeRechargeCashierActivity) paymentActivity).getHandler().sendMessage(msg);
            }
        } catch (NoClassDefFoundError e) {
            // 缺少支付宝 SDK 时出现这个异常
            e.printStackTrace();
            paymentActivity.setResultAndFinish("fail",
                    "SDK不包括:" + result,
                    "不支持该渠道: " + result + "。缺少支付宝的 SDK。");
        }
    }
}

package com.selbelix.paymd.me.ui.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selbelix.paymd.constant.PaymentType;
import com.selbelix.paymd.me.ui.ChangeRechargeCashierActivity;
import com.selbelix.paymd.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝支付的handler
 */

public class AlipayHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep the activity alive; get may return null once
     * the activity has been collected.
     */
    WeakReference<ChangeRechargeCashierActivity> weakReference;

    /**
     * Must match the what value AliPayThread uses when it sends a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    public AlipayHandler(ChangeRechargeCashierActivity activity) {
        this.weakReference = new WeakReference<ChangeRechargeCashierActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Resolved once per message; every branch below guards with instanceof, which is false for
        // null, so no result is delivered once the activity is gone.
        ChangeRechargeCashierActivity payActivity = weakReference.get();
        switch (msg.what) {
            // msg.obj is expected to be the String result; any other type fails the cast with
            // ClassCastException.
            case SDK_PAY_FLAG: {
                String resultObj = (String) msg.obj;
                // AlipayResult parses the raw SDK string, and only its resultStatus decides the
                // branch.
                AlipayResult payResult = new AlipayResult(resultObj);

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    LogUtil.log("支付宝结果9000");
                    // 设置结果并关闭页面
                    if (payActivity instanceof ChangeRechargeCashierActivity) {
                        ((ChangeRechargeCashierActivity) payActivity).setResultAndFinishToH5(PaymentType.SUCCESS.getCode());
                    }


                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Status 6001 maps to the UN_PAYMENT code, while 6002 and every other status
                    // below map to FAIL.
                    LogUtil.log("支付宝结果6001");
                    // 设置结果并关闭页面
                    if (payActivity instanceof ChangeRechargeCashierActivity) {
                        payActivity.setResultAndFinishToH5(PaymentType.UN_PAYMENT.getCode());
                    }


                } else if (TextUtils.equals(resultStatus, "6002")) {
                    LogUtil.log("支付宝结果6002");
                    // 设置结果并关闭页面
                    if (payActivity instanceof ChangeRechargeCashierActivity) {
                        payActivity.setResultAndFinishToH5(PaymentType.FAIL.getCode());
                    }

                } else {
                    // Any status not matched above ends as FAIL, so a pay message always yields
                    // exactly one of the SUCCESS, UN_PAYMENT or FAIL codes.
                    LogUtil.log("支付宝结果其它");
                    List<String> keyValues = new ArrayList<>();
                    keyValues.add("resultStatus");
                    keyValues.add(payResult.getResultStatus());
                    TextUtils.join("=", keyValues);
                    if (payActivity instanceof ChangeRechargeCashierActivity) {
                        payActivity.setResultAndFinishToH5(PaymentType.FAIL.getCode());
                    }

                }
                break;
            }
            // Reports SUCCESS without inspecting msg.obj.
            case SDK_CHECK_FLAG: {
                if (payActivity instanceof ChangeRechargeCashierActivity) {
                    payActivity.setResultAndFinishToH5(PaymentType.SUCCESS.getCode());
                }
                break;
            }
            default:
                break;
        }
    }
}

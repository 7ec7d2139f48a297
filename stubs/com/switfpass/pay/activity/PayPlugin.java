/*
 * Plain stand-in for the SwiftPass payment SDK's PayPlugin (com.switfpass.pay is not served by any registry;
 * a payment service): no payment is made. Each pay call opens this screen for a result, which answers at
 * once that the order is unpaid ("resultCode" NOTPAY), the way the caller's onActivityResult reads it.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin extends Activity {

    private static final int REQUEST_PAY = 0x5F01;

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        pay(activity, msg);
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        pay(activity, msg);
    }

    private static void pay(Activity activity, RequestMsg msg) {
        activity.startActivityForResult(new Intent(activity, PayPlugin.class), REQUEST_PAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("resultCode", "NOTPAY"));
        finish();
    }
}

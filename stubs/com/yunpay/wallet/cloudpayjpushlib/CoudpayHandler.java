/*
 * Stand-in for yunpay's CoudpayHandler (its push library over JPush, not served by any registry):
 * a plain stand-in that lets the app's code run. No push service is reached.
 */
package com.yunpay.wallet.cloudpayjpushlib;

import android.content.Context;

public class CoudpayHandler {

    public CoudpayHandler(Context context) {
    }

    public void setAlias(String alias) {
    }

    public void setTag(String tag) {
    }

    public void setStyleBasic(Context context, int icon) {
    }
}

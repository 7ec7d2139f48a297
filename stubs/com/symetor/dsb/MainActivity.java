/*
 * Plain stand-in for the bank (CCB) service screen of the outside "dsb" SDK (not served). It
 * receives the "ccb" bundle and tells the user the bank service cannot open here.
 */
package com.symetor.dsb;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText(getIntent().getBundleExtra("ccb") == null ? "缺少建行服务参数" : "建行服务暂不可用");
        setContentView(text);
    }
}

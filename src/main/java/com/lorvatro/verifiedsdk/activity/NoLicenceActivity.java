/*
 * Shows a title chosen from ShareData.current_method on an unauthorised screen, and on back or
 * confirm reports the failure string through RequestUtil.onResultFalse, then closes.
 */
package com.lorvatro.verifiedsdk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.utils.RequestUtil;

/**
 * 描述：给客户传递未授权信息提示
 */

public class NoLicenceActivity extends AppCompatActivity {

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_licence);
        title = (TextView) findViewById(R.id.licener_title);
        setTitle();
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        // Codes 1001, 10012 and 10014 share the disclaimer title; a code not listed leaves the
        // layout's own title text.
        if (1001 == ShareData.current_method
                || 10012 == ShareData.current_method
                || 10014 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_disclaimer);
        } else if (1002 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_auth_success);
        } else if (1003 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_auth_compare);
        } else if (1004 == ShareData.current_method) {
            title.setText(R.string.sdk_title_login);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    public void onConfirmClick(View view) {
        exit();
    }

    /**
     * Back and the confirm button both end here, so the failure is reported on either way out.
     */
    private void exit() {
        String errorStr = getString(R.string.facedectfail_appid);
        RequestUtil.onResultFalse(errorStr); //回调异常
        finish();
    }
}

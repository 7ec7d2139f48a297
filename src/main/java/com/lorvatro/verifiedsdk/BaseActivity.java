/*
 * Shared activity base that sends both ways out of a screen into one cancel-and-finish routine.
 */
package com.lorvatro.verifiedsdk;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.lorvatro.verifiedsdk.utils.RequestUtil;

/**
 * SDK页面基类：返回键与标题栏返回按钮都视为用户取消（4099）并关闭页面
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Because the up arrow goes through onBackPressed, a subclass that overrides onBackPressed
        // also controls the arrow, as SetVerifyCodeActivity does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        RequestUtil.onResultCancel();
        finish();
    }
}

/*
 * Activity base that ties settings and cleanup hooks to the lifecycle: initSettings runs after
 * super.onCreate, saveSettings before super.onPause, and freeMe after super.onDestroy. The hooks
 * here do nothing, so subclasses override only the ones they need.
 */
package com.dratelor.ivbaby.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dratelor.ivbaby.R;

/**
 * Activity的基类
 */
public class IvBabyBaseActivity extends BaseActivity {

    public static TextView createMenuDefaultTxtBtn(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        // With a null parent the root's XML layout params are dropped and the view is left
        // unattached. The layout root must be a TextView or the cast throws ClassCastException.
        TextView btn = (TextView) li.inflate(R.layout.action_bar_menu_txt_btn, null);
        return btn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSettings();
    }

    @Override
    protected void onPause() {
        saveSettings();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        freeMe();
    }

    @Override
    protected void initUi() {

    }

    @Override
    protected void initSettings() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }
}

/*
 * Demo screen with one button per password flow, covering bind card, the two steps of setting a
 * transaction password, the two steps of changing it, and checking it. Each click passes this
 * activity and the value 11 to a KeyBoardFactory start method, so what gets launched is decided
 * there. The buttons share no state and can be pressed in any order.
 */
package com.dormevex.library.app.keyboardmodle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dormevex.library.app.keyboardmodle.util.KeyBoardFactory;

/**
 * 包括添加 绑卡  交易密码 修改密码(原交易密码修改密码,新交易密码修改密码) 校验密码(设置交易密码校验)
 */

public class DemoKeyPwdActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // demo_keyboard_layout must contain every id looked up below, or findViewById returns null
        // and setting the listener throws.
        setContentView(R.layout.demo_keyboard_layout);

        // 绑卡
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardFactory.startBindCard(DemoKeyPwdActivity.this, 11);
            }
        });

        // 设置交易密码-->第一次输入交易密码页面
        findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardFactory.startSetTransactionNext(DemoKeyPwdActivity.this, 11);
            }
        });

        // 设置交易密码-->输入第二次交易密码页面
        findViewById(R.id.btn_updata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardFactory.startsetTransactionFinish(DemoKeyPwdActivity.this, 11);
            }
        });
        // 修改密码
        findViewById(R.id.btn_bind1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_bind1 starts the first step of changing the password, and btn_set2 below
                // starts its final step.
                KeyBoardFactory.startUpdataPwd(DemoKeyPwdActivity.this, 11);
            }
        });
        findViewById(R.id.btn_set2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardFactory.startUpdataPwdFinish(DemoKeyPwdActivity.this, 11);
            }
        });

        // 校验密码
        findViewById(R.id.btn_updata3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_updata3 starts the password check flow.
                KeyBoardFactory.startCheckPwd(DemoKeyPwdActivity.this, 11);
            }
        });
    }
}

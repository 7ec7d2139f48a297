/*
 * Shows a password keypad inside input_pwd_layout and hands the typed password back to the screen
 * that started it. It builds a KeyBoardPwdViewImp with itself as both host and result listener,
 * picks one configuring method from the static KeyBoardConfig.PWD_STAT, and adds the returned view
 * to the container. When the view reports a finished password, resultPwd returns it as the result.
 */
package com.dormevex.library.app.keyboardmodle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.dormevex.library.app.keyboardmodle.m.KeyBoardPwdViewImp;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardInterface;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardReusltListener;
import com.dormevex.library.app.keyboardmodle.util.KeyBoardConfig;

public class KeyBoardActivity extends Activity implements KeyBoardReusltListener {

    private LinearLayout mLlInputPassword;//输入密码的LinearLayout
    private KeyBoardInterface keyListener; //自定义键盘接口

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_pwd_layout);

        mLlInputPassword = (LinearLayout) findViewById(R.id.ll_input_password);
        // Must be created before init(), which uses keyListener straight away.
        keyListener = new KeyBoardPwdViewImp(this, this);
        init();
    }

    private void init() {
        // The implementation keeps one PasswordView, and each call reconfigures and returns that
        // same instance. This call creates it, and a matching case below only overwrites its
        // prompt and listeners. Any value outside 1 to 6 keeps the bind-card setup.
        View pwdView = keyListener.BindBankPwd();//默认绑定银行卡

        // PWD_STAT is read only here, once per creation, so it must be set before this activity
        // starts.
        switch (KeyBoardConfig.PWD_STAT) {
            case 1:
                pwdView = keyListener.BindBankPwd();
                break;
            case 2:
                pwdView = keyListener.setTransactionNext();
                break;
            case 3:
                pwdView = keyListener.setTransactionFinish();
                break;
            case 4:
                pwdView = keyListener.updataPwd();
                break;
            case 5:
                pwdView = keyListener.updataPwdFinish();
                break;
            case 6:
                pwdView = keyListener.checkPwd();
                break;
        }
        mLlInputPassword.addView(pwdView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resultPwd(String pwd) {
        Intent intent = new Intent();
        // The caller reads the password from the data intent under the key pwd_key.
        intent.putExtra("pwd_key", pwd);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void OnclonePwdListener() {

    }

    @Override
    public void next(boolean isNext) {

    }
}

/*
 * Builds and configures a single PasswordView for each password step, such as bind-card check,
 * setting, changing, new-password entry and checking. Each step method creates the view on first
 * use, sets its prompt text and input callbacks, and returns the same shared instance, so the host
 * adds whatever the most recent call configured. A finished password goes to the
 * KeyBoardReusltListener's resultPwd. In some steps the view's second callback calls next(true),
 * and in the check steps its extra message click calls OnclonePwdListener.
 */
package com.dormevex.library.app.keyboardmodle.m;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dormevex.library.app.keyboardmodle.p.KeyBoardInterface;
import com.dormevex.library.app.keyboardmodle.p.KeyBoardReusltListener;
import com.dormevex.library.app.keyboardmodle.v.PasswordView;

public class KeyBoardPwdViewImp implements KeyBoardInterface {

    /**
     * Created lazily by whichever step method runs first and shared afterwards. Later calls change
     * this same view instead of making a new one.
     */
    private PasswordView pwdView;
    /**
     * Used to construct the view. checkChangePwd uses its own context argument instead, but only
     * if the view does not exist yet.
     */
    private Activity mContext;
    private KeyBoardReusltListener mKeyListener;

    public KeyBoardPwdViewImp(Activity context, KeyBoardReusltListener listener) {
        mContext = context;
        this.mKeyListener = listener;
    }

    /**
     * Forwards a finished password and does nothing when no listener was given.
     */
    private void setResultListener(String pwd) {
        if (mKeyListener != null) {
            mKeyListener.resultPwd(pwd);
        }
    }

    @Override
    public void hide() {
        if (pwdView != null) {
            pwdView.hide();
        }
    }

    @Override
    public void cleanPwd() {
        if (pwdView != null) {
            pwdView.cleanPwd();
        }
    }

    /**
     * 绑卡 输入支付密码进行校验
     *
     * @return View形式
     */
    @Override
    public View BindBankPwd() {
        // Every step method below starts with this same reuse check.
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        pwdView.setConfigMsg("请输入支付密码进行校验");
        // The entered password goes straight to the listener, and the second callback does nothing
        // in this step.
        pwdView.setOnFinishInput("", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {

                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
            }
        });
        return pwdView;
    }


    /**
     * 设置交易密码 第一次输入交易密码页面
     *
     * @return View形式
     */
    @Override
    public View setTransactionNext() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        pwdView.setConfigMsg("设置V派交易密码");
        pwdView.setOnFinishInput("", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {

                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
                // Tells the listener to move on. true is the only value any step ever passes.
                mKeyListener.next(true);
            }
        });
        return pwdView;
    }

    /**
     * 设置交易密码 输入第二次交易密码页面
     */
    @Override
    public View setTransactionFinish() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        pwdView.setConfigMsg("请再次输入交易密码");
        // Differs from setTransactionNext only in its prompt and in passing 完成 instead of an empty
        // string.
        pwdView.setOnFinishInput("完成", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
                mKeyListener.next(true);
            }
        });
        return pwdView;
    }

    @Override
    public View updataPwd() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        pwdView.setConfigMsg("请输入原交易密码");
        pwdView.setOnFinishInput("", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
            }
        });
        return pwdView;
    }

    @Override
    public View updataTranePwd() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        // Configures the view exactly as updateNewPwd does.
        pwdView.setConfigMsg("请输入新交易密码");
        pwdView.setOnFinishInput("", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
            }
        });
        return pwdView;
    }

    @Override
    public View updataPwdFinish() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);

        pwdView.setConfigMsg("请再次输入交易密码");
        pwdView.setOnFinishInput("完成", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {

                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
                mKeyListener.next(true);
            }
        });
        return pwdView;
    }


    @Override
    public View updateNewPwd() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        pwdView.setConfigMsg("请输入新交易密码");
        pwdView.setOnFinishInput("", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {

            }
        });
        return pwdView;
    }


    @Override
    public View checkPwd() {
        if (pwdView == null)
            pwdView = new PasswordView(mContext);
        pwdView.setConfigMsg("您已使用过云支付并设置的交易密码");
        // Adds a second message whose click goes to OnclonePwdListener, guarded against a missing
        // listener.
        pwdView.setCloneMsgListener("请校验云支付钱包支付密码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mKeyListener != null)
                    mKeyListener.OnclonePwdListener();
            }
        });
        pwdView.setOnFinishInput("完成", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
                mKeyListener.next(true);
            }
        });
        return pwdView;
    }

    @Override
    public View checkChangePwd(Context context) {
        // The context argument matters only when no view exists yet. Otherwise the view built
        // earlier with mContext is reused and returned.
        if (pwdView == null)
            pwdView = new PasswordView(context);
        pwdView.setConfigMsg("请输入交易密码" );
        pwdView.setOnFinishInput("", new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                setResultListener(pwd);
            }

            @Override
            public void btnOnclicke() {
                mKeyListener.next(true);
            }
        });
        // Same click routing as checkPwd, but with an empty message text.
        pwdView.setCloneMsgListener("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mKeyListener != null)
                    mKeyListener.OnclonePwdListener();
            }
        });

        return pwdView;
    }
}

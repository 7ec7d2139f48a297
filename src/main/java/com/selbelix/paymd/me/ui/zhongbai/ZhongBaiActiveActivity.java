/*
 * Activates the logged-in user's membership. Tapping nextTodo calls activ, which shows a loading
 * dialog and sends the user's merCustNo and credNo through ZhongBaiInterfaceImpl on a new thread.
 * The worker parses the JSON reply, puts the outcome into a Message's arg1 and posts it to
 * mHandler. mHandler's callback runs on the main thread; it dismisses the dialog and then opens
 * the result page, shows a toast or shows the error page. onCreate sets both user and mHandler, so
 * it must finish before any click reaches activ.
 */
package com.selbelix.paymd.me.ui.zhongbai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.selbelix.paymd.R;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.me.ui.zhongbai.serverimpl.ZhongBaiInterfaceImpl;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.SceneCloseUtil;
import com.selbelix.paymd.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中百会员激活
 */
public class ZhongBaiActiveActivity extends AppCompatActivity {
    @Bind(R.id.title_rl_back)
    RelativeLayout titleRlBack;
    @Bind(R.id.title_rl_close)
    RelativeLayout titleRlClose;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.nextTodo)
    TextView nextTodo;
    private User user;
    /**
     * Created in onCreate without a Looper argument, so it uses the main thread's looper, and its
     * callback may touch views and start activities.
     */
    private Handler mHandler;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongbaiactive);
        ButterKnife.bind(this);
        titleRlClose.setVisibility(View.GONE);
        titleText.setText("中百会员激活");
        user = AccountHelper.getUser();
        mLoadingDialog = new LoadingDialog(this, R.drawable.vnb_frame);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
                // arg1 codes set by activ: 100 when code is "00", 101 for any other code with the
                // server's msg in obj, -1 when the reply cannot be parsed, and 161021 when
                // CommonUtils.isSceneClose matches. Any other value only dismisses the dialog.
                switch (msg.arg1) {
                    case 100:
                        //激活成功 跳转结果页面
                        Intent intent = new Intent(ZhongBaiActiveActivity.this, ZhongbaiSucessActivity.class);
                        intent.putExtra("title", "会员激活");
                        intent.putExtra("text", "激活成功");
                        // finish is not called, so this screen stays on the back stack under the
                        // result page.
                        startActivity(intent);
                        break;
                    case 101:
                        Toast.makeText(ZhongBaiActiveActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(ZhongBaiActiveActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 161021:
                        SceneCloseUtil.showErrorPage(ZhongBaiActiveActivity.this);
                        break;
                }
                // Returning false passes the message on to the Handler's own handleMessage, which
                // does nothing for a plain Handler.
                return false;
            }
        });
    }

    @OnClick({R.id.title_rl_back, R.id.nextTodo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rl_back:

                finish();
                break;
            case R.id.nextTodo:
                activ();
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ZhongBaiActiveActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(ZhongBaiActiveActivity.this);
    }
    //会员激活
    private void activ() {
        mLoadingDialog.show();
        final ZhongBaiInterfaceImpl zhongBaiInterface = new ZhongBaiInterfaceImpl(ZhongBaiActiveActivity.this);
        // Created before the thread and filled inside it; the single send at the end of run always
        // posts this object.
        final Message message = new Message();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rtesponse = zhongBaiInterface.activitiedZbCardProcess(user.getMerCustNo(), user.getCredNo());
                try {
                    JSONObject jsonObject = new JSONObject(rtesponse);
                    // On a match a separate 161021 message is sent. The outer message is still
                    // sent afterwards with arg1 left at 0, which reaches no case and only
                    // dismisses the dialog.
                    if(CommonUtils.isSceneClose(jsonObject)){
                        Message message1 = mHandler.obtainMessage();
                        message1.arg1=161021;
                        mHandler.sendMessage(message1);
                    }else {
                        String code = jsonObject.getString("code");
                        if ("00".equals(code)) {
                            //激活成功
                            message.arg1 = 100;
                        } else {
                            message.arg1 = 101;
                            message.obj = jsonObject.getString("msg");
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply, or a missing code or msg key, ends up here and is shown
                    // as a network error.
                    e.printStackTrace();
                    message.arg1 = -1;
                }
                mHandler.sendMessage(message);
            }
        }).start();

    }
}

/*
 * Offers the same liveness-or-eID choice as ChooseTypeActivity, but for a repeat verification
 * whose next step depends on the static ShareData.current_method. The title comes from that value.
 * After a passed liveness check the value picks the next step: AuthActivity for 10012,
 * ElecCardActivity for 1002, or identityCompareCallback with 4097 for 1003. The eID path adds
 * checks before the same routing. The code from the signature is compared with one fetched through
 * RequestUtil.getAppEidCode. If they match, saveIMEI runs, and only a "true" result from it leads
 * to routing. EidUtil progress reaches processMsg through EventHandler on mUIHandler, as in
 * ChooseTypeActivity.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.EidCodeDTO;
import com.lorvatro.verifiedsdk.dto.SaveIMEIDTO;
import com.lorvatro.verifiedsdk.httpCallback.EidCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.SaveIMEICallback;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 功能：重新认证时，选择eID验证或者云端验证页面
 */

public class ChooseTypeOfReverifyActivity extends BaseActivity {
    private Context context = this;
    private Handler mUIHandler = null;
    private ProgressDialog dialog;
    /**
     * Looked up in initViews and written only by setTitle, so setTitle must not run before
     * initViews.
     */
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_choose_type);

        initViews();
        initializeHandler();

    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = (TextView) findViewById(R.id.choose_type_title);
        setTitle();
    }

    /**
     * A no-arg overload, separate from Activity.setTitle(int) and setTitle(CharSequence). 1001,
     * 10012 and 10014 share one title. Any other value, such as 10014's neighbours not listed
     * here, leaves the text from the layout.
     */
    public void setTitle() {
        if (1001 == ShareData.current_method || 10012 == ShareData.current_method || 10014 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_disclaimer);
        } else if (1002 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_auth_success);
        } else if (1003 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_auth_compare);
        } else if (1004 == ShareData.current_method){
            title.setText(R.string.sdk_title_login);
        }
    }

    public void onChooseClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.choose_type_normal) {//点击云端验证
            // Unlike ChooseTypeActivity, there is no skipFace shortcut and no check-count reset;
            // the liveness check always runs.
            RequestUtil.startLive(context, new ResultCallBack() {
                @Override
                public void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId,
                                   double face_score, int resultType, byte[] bestFaceImgData,
                                   HashMap<Integer, byte[]> liveImgDatas,
                                   String audiotxt, String recordpath) {
                    if (isLivePass == false && isVerfyPass == false &&
                            recordpath != null && recordpath.equals("LICENCE_FAILED")) {//人脸授权失败
                        startActivity(new Intent(context, NoLicenceActivity.class));
                        finish();
                    } else if (isLivePass == true) {//人脸活检通过
                        // Only 10012, 1002 and 1003 lead anywhere. For 1001, 10014 or 1004, a
                        // passed check just finishes without starting a screen or calling back.
                        if (ShareData.current_method == 10012) {//如果是手机授权
                            startActivity(new Intent(context, AuthActivity.class));
                        } else if (ShareData.current_method == 1002) {//电子证照
                            startActivity(new Intent(context, ElecCardActivity.class));
                        } else if (ShareData.current_method == 1003) {//授权比对
                            // identityCompareCallback must be non-null whenever current_method is
                            // 1003.
                            ShareData.identityCompareCallback.getCompareResult(
                                    4097, getString(R.string.sdk_identity_compare_success));
                        }
                        finish();
                    } else {
                        RequestUtil.onResultFalse(getResources().getString(R.string.sdk_live_face_failed));
                        finish();
                    }
                }
            });
            finish();
        } else if (viewId == R.id.choose_type_eid) {
            // As in ChooseTypeActivity, results come back as Messages on mUIHandler.
            EidUtil.sign(context, mUIHandler);
        }
    }

    private void initializeHandler() {
        // onCreate runs on the main thread, so this normally takes the main looper; the fallbacks
        // matter only off a looper thread.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            this.mUIHandler = new EventHandler(this, looper);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                this.mUIHandler = new EventHandler(this, mainLooper);
            } else {
                this.mUIHandler = null;
            }
        }
    }

    /**
     * Forwards every Message to processMsg while curAT is set. curAT is assigned only in the
     * constructor.
     */
    private static class EventHandler extends Handler {

        private ChooseTypeOfReverifyActivity curAT;

        public EventHandler(ChooseTypeOfReverifyActivity context, Looper looper) {
            super(looper);
            this.curAT = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.curAT != null) {
                this.curAT.processMsg(msg);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * 处理eID签名流程中EidUtil发来的消息
     */
    private void processMsg(Message msg) {
        // Steps 1 to 3 replace the loading dialog. The error cases dismiss it and log the obj
        // detail; 10 and 20 also show a toast.
        switch (msg.what) {
            case 12345:
                String errorMsg = (String) msg.obj;
                ToastUtil.showToast(errorMsg);
                break;
            case 1:
                MLog.i("EID", "######## BEGIN ########");
                dialog = ProgressUtil.showLoadingDialog(context, "申请eID签名...");
                break;
            case 2:
                ProgressUtil.dismiss(dialog);
                dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
                break;
            case 3:
                ProgressUtil.dismiss(dialog);
                dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
                break;

            case 11:
                ProgressUtil.dismiss(dialog);
                String strSignCmd = (String) msg.obj;
                String tipMsg0 = "申请eID签名：成功，签名指令：\"" + strSignCmd + "\"";
                MLog.i("EID", tipMsg0);
                break;

            case 10:
                ProgressUtil.dismiss(dialog);
                String info = (String) msg.obj;
                String tipMsg00 = "申请eID签名：出错，" + info;
                MLog.e("EID", tipMsg00);
                ToastUtil.showToast("请您先去华为钱包绑定eID卡！");
                break;

            case 21:
                ProgressUtil.dismiss(dialog);
                String eidSignPacket = (String) msg.obj;
                MLog.i("EID", "eidSignPacket = " + eidSignPacket);
                break;

            case 20:
                ProgressUtil.dismiss(dialog);
                String info0 = (String) msg.obj;
                String tipMsg1 = "eID签名：出错，" + info0;
                MLog.e("EID", tipMsg1);
                ToastUtil.showToast("eID签名：出错");
                break;

            case 30:
                ProgressUtil.dismiss(dialog);
                String info1 = (String) msg.obj;
                String tipMsg2 = "eID验签：出错，" + info1;
                MLog.e("EID", tipMsg2);
                break;

            case 31:
                ProgressUtil.dismiss(dialog);
                // Only case 31 leads on, and here it starts a server comparison instead of opening
                // SetVerifyCodeActivity.
                String appEidCode = (String) msg.obj;
                if (TextUtils.isEmpty(appEidCode)) {

                    MLog.e("EID", "解析EIDCode失败");
                } else {
                    MLog.i("EID", "eID验签：成功，详细信息如下：");
                    MLog.i("EID", "appEidCode = " + appEidCode);
                    //请求Appeidcode并与本次结果比对
                    getAppEidCode(appEidCode);
                }
                MLog.i("EID", "######## END ########");
                break;
        }
    }

    /**
     * 请求Appeidcode
     */
    private void getAppEidCode(final String appEidCode) {
        dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);
        RequestUtil.getAppEidCode(new EidCodeCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ProgressUtil.dismiss(dialog);
                // A network error reports through RequestUtil.onError and closes the screen.
                RequestUtil.onError(context);
                finish();
            }

            @Override
            public void onResponse(EidCodeDTO eidCodeDTO, int i) {
                ProgressUtil.dismiss(dialog);
                if (eidCodeDTO.isSuccess()) {
                    // A null server value makes equals false. For example, a signed "A1" against a
                    // server "A1" goes on to saveIMEI, while "A1" against "A2" or null reports a
                    // code mismatch.
                    if (appEidCode.equals(eidCodeDTO.appeidcode)) {
                        saveIMEI();
                    } else {//两次请求的串码不一致
                        RequestUtil.onResultFalse(getString(R.string.sdk_eid_code_different));
                        finish();
                    }
                } else {
                    RequestUtil.onResultFalse(getString(R.string.sdk_get_eid_code_failed));
                    finish();
                }
            }
        });
    }

    /**
     * 保存设备IMEI
     */
    private void saveIMEI() {
        // Runs only after the code comparison succeeds; the routing happens only when this call
        // also reports "true".
        RequestUtil.saveIMEI(context, new SaveIMEICallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ProgressUtil.dismiss(dialog);
                // Unlike the other failures, this error path reports but does not finish, so the
                // screen stays open.
                RequestUtil.onError(context);
            }

            @Override
            public void onResponse(SaveIMEIDTO saveIMEIDTO, int i) {
                ProgressUtil.dismiss(dialog);
                if ("true".equals(saveIMEIDTO.getRESULT())) {
                    // The same routing as the liveness branch in onChooseClick; a change to either
                    // must be made in both places.
                    if (ShareData.current_method == 10012) {//如果是手机授权
                        startActivity(new Intent(context, AuthActivity.class));
                    } else if (ShareData.current_method == 1002) {//电子证照
                        startActivity(new Intent(context, ElecCardActivity.class));
                    } else if (ShareData.current_method == 1003) {//授权比对
                        ShareData.identityCompareCallback.getCompareResult(
                                4097, getString(R.string.sdk_identity_compare_success));
                    }
                    finish();
                } else {
                    // The server's MSG text goes to the host as the failure reason.
                    RequestUtil.onResultFalse(saveIMEIDTO.getMSG());
                    finish();
                }
            }
        });
    }
}

/*
 * Offers two ways to continue: a face liveness check through RequestUtil.startLive, or an eID
 * signature through EidUtil.sign. On the liveness path the skipFace extra can skip the check and
 * go straight to QuestionActivity. Otherwise the result callback routes to NoLicenceActivity, to
 * QuestionActivity after resetting the saved check count, or to a failure report. The eID path is
 * asynchronous: EidUtil posts Messages to mUIHandler, EventHandler forwards each one to
 * processMsg, and processMsg swaps loading dialogs. A what of 31 with a non-empty code opens
 * SetVerifyCodeActivity. initializeHandler runs in onCreate, so the handler exists before any
 * button can be tapped.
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

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.utils.SDKUtils;

import java.util.HashMap;

/**
 * 功能：选择eID验证或者云端验证页面
 */

public class ChooseTypeActivity extends BaseActivity {
    private Context context = this;
    /**
     * Stays null until initializeHandler runs; it is the target EidUtil.sign posts progress to.
     */
    private Handler mUIHandler = null;
    private ProgressDialog dialog;
    /**
     * Defaults to false when the extra is missing, so the liveness check runs.
     */
    private boolean skipFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_choose_type);

        skipFace = getIntent().getBooleanExtra("skipFace", false);
        initViews();
        initializeHandler();

    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onChooseClick(View v) {
        // Only the two choice ids are handled; clicks from any other view do nothing.
        int viewId = v.getId();
        if (viewId == R.id.choose_type_normal) {
            if (skipFace) {
                startActivity(new Intent(context, QuestionActivity.class));
                finish();
            } else {
                RequestUtil.startLive(this, new ResultCallBack() {
                    @Override
                    public void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId,
                                       double face_score, int resultType, byte[] bestFaceImgData,
                                       HashMap<Integer, byte[]> liveImgDatas,
                                       String audiotxt, String recordpath) {
                        // The licence check comes first: both flags must be false and recordpath
                        // must equal "LICENCE_FAILED" exactly. For example, false/false with a
                        // null recordpath skips this branch and ends in the failure report.
                        if (isLivePass == false && isVerfyPass == false &&
                                recordpath != null && recordpath.equals("LICENCE_FAILED")) {
                            startActivity(new Intent(context, NoLicenceActivity.class));
                            finish();
                        } else if (isLivePass == true) {
                            // The stored check count is reset to 0 before moving on, and only
                            // after a passed liveness check.
                            SDKUtils.saveCheckNum(context, 0);
                            //跳转问题页面
                            startActivity(new Intent(context, QuestionActivity.class));
                            finish();
                        } else {
                            RequestUtil.onResultFalse(getResources().getString(R.string.sdk_live_face_failed));
                            finish();
                        }
                    }
                });
                finish();
            }
        } else if (viewId == R.id.choose_type_eid) {
            // The sign result does not come back here; it arrives later as Messages handled by
            // processMsg.
            EidUtil.sign(context, mUIHandler);
        }
    }

    private void initializeHandler() {
        // onCreate runs on the main thread, so myLooper normally returns the main looper. The
        // fallbacks matter only when this is called off a looper thread.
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
     * A static nested class that holds the activity in curAT. curAT is set only in the
     * constructor, so the super fallback runs only when it was built with null.
     */
    private static class EventHandler extends Handler {

        private ChooseTypeActivity curAT;

        public EventHandler(ChooseTypeActivity context, Looper looper) {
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
        // Each progress step dismisses the previous dialog before showing a new one, keeping at
        // most one visible. Case 1 is the first step and opens a dialog without dismissing.
        switch (msg.what) {
            case 12345:
                // Case 12345 shows the obj text as a toast and leaves any open dialog alone.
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
                // Cases 11 and 21 only dismiss and log; no next step starts from them.
                String strSignCmd = (String) msg.obj;
                String tipMsg0 = "申请eID签名：成功，签名指令：\"" + strSignCmd + "\"";
                MLog.i("EID", tipMsg0);
                break;

            case 10:
                ProgressUtil.dismiss(dialog);
                String info = (String) msg.obj;
                String tipMsg00 = "申请eID签名：出错，" + info;
                MLog.e("EID", tipMsg00);
                // The user sees a fixed prompt to bind an eID card first; the error detail in obj
                // goes only to the log.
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
                String appEidCode = (String) msg.obj;
                // isEmpty treats null and "" alike; in either case the code is only logged and the
                // screen stays open.
                if (TextUtils.isEmpty(appEidCode)) {

                    MLog.e("EID", "解析EIDCode失败");
                } else {
                    MLog.i("EID", "eID验签：成功，详细信息如下：");
                    MLog.i("EID", "appEidCode = " + appEidCode);
                    //跳转设置验证码页面
                    Intent intent = new Intent(context, SetVerifyCodeActivity.class);
                    // The keys match the extras AuthActivity reads, "is_eid" and "app_eid_code".
                    intent.putExtra("is_eid", true);
                    intent.putExtra("app_eid_code", appEidCode);
                    startActivity(intent);
                    finish();
                }
                MLog.i("EID", "######## END ########");
                break;
        }
    }
}

/*
 * Collects a name and ID number, checks them on the device, then posts them with the stored phone
 * number to a server check. If the server accepts them, EidUtil probes eID support and reports
 * back through mUIHandler. processMsg then picks one of four flows from flags in that first
 * response: whether the phone number and the real info already exist. The static ShareData fields
 * hold the values and flow flags that later screens read. The loading dialog opened before the
 * first request stays up through this chain and is closed by whichever branch ends it.
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.RegUtil;
import cn.quavevik.library.utils.ViewUtil;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.CheckHasVerifiedDTO;
import com.lorvatro.verifiedsdk.dto.CheckIMEIDTO;
import com.lorvatro.verifiedsdk.dto.CheckSupportDTO;
import com.lorvatro.verifiedsdk.httpCallback.CheckHasVerifiedCallback;
import com.lorvatro.verifiedsdk.httpCallback.CheckSupportCallback;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class InputIDinfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Kept so the anonymous callbacks can pass the activity, since `this` inside them is the
     * callback object.
     */
    private Context context = this;
    // UI
    private TextView tvPrompt;
    private EditText etName, etIDCard;
    private Button btNext;

    /**
     * Receives EidUtil's results; it is built in onCreate after the views, and EidUtil gets it in
     * the first server callback.
     */
    private Handler mUIHandler = null;
    private ProgressDialog dialog;
    /**
     * Set only when the first server check returns RESULT "true", just before the eID probe
     * starts; processMsg reads its flags when message 111 arrives.
     */
    private CheckHasVerifiedDTO checkHasVerifiedDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_input_idinfo);

        initViews();

        initializeHandler();
    }

    private void initializeHandler() {
        // Uses the current thread's looper and falls back to the main looper; if neither exists
        // the handler stays null and is passed to EidUtil as null.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            mUIHandler = new EventHandler(this, looper);

        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mUIHandler = new EventHandler(this, looper);
            } else {
                mUIHandler = null;
            }
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //返回箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvPrompt = ViewUtil.find(this, R.id.tv_prompt);
        etName = ViewUtil.find(this, R.id.et_name);
        etName.addTextChangedListener(this);
        etIDCard = ViewUtil.find(this, R.id.et_idcard);
        etIDCard.addTextChangedListener(this);
        btNext = ViewUtil.find(this, R.id.bt_next);
        btNext.setOnClickListener(this);

        // The listeners are added before setText, so filling both fields here fires
        // afterTextChanged and enables btNext even though the fields are locked.
        if (ShareData.info_valid) {
            tvPrompt.setVisibility(View.GONE);
            etName.setText(ShareData.name);
            etName.setEnabled(false);
            etIDCard.setText(ShareData.idcard);
            etIDCard.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Tests the raw text, so whitespace-only input enables the button; onClick trims it and
        // checkName then rejects it.
        if (TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etIDCard.getText())) {
            btNext.setEnabled(false);
        } else {
            btNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        String name = etName.getText().toString().trim();
        String idcard = etIDCard.getText().toString().trim();
        // The && short-circuits: the ID number is not checked, and no ID dialog appears, until the
        // name passes.
        if (checkName(name) && checkIDCard(idcard)) {//检测输入
            ShareData.name = name;
            ShareData.idcard = idcard;
            checkHasVerified();//检测是否已经认证
        }
    }

    /**
     * 检测姓名
     */
    private boolean checkName(String name) {
        boolean flag = true;
        if (TextUtils.isEmpty(name)) {
            etName.setError(getResources().getString(R.string.sdk_input_name_please));//请输入姓名
            flag = false;
        } else {
            etName.setError(null);
        }
        return flag;
    }

    /**
     * 检测身份证号
     */
    private boolean checkIDCard(String idcard) {
        // There are three outcomes: empty gives an inline error, a number accepted by RegUtil
        // clears the error and returns true, and any other number shows a modal dialog and returns
        // false.
        boolean flag = false;
        if (TextUtils.isEmpty(idcard)) {
            etIDCard.setError(getResources().getString(R.string.sdk_input_id_no_please));//请输入身份证号
            flag = false;
        } else if (RegUtil.checkIDCard(idcard)) {
            etIDCard.setError(null);
            flag = true;
        } else {
            // An invalid format gets a dialog instead of setError, so an earlier inline error on
            // this field stays visible.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.sdk_prompt)//提示
                    .setMessage(R.string.sdk_id_no_invalid)//您输入的身份证号不正确
                    .setPositiveButton(R.string.sdk_confirm, null)//确定
                    .create();
            dialog.show();
        }
        return flag;
    }

    /**
     * 检测是否已经认证
     */
    private void checkHasVerified() {
        // Kept in a field because later callbacks (planB, planD, checkIsSupport) close this same
        // dialog.
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);

        OkHttpUtils.post()
                .url("https://api.verified-service.example/splc/androidSdk/appUserAuth/checkUserInfoExist")
                .addParams("xm", ShareData.name)//姓名
                .addParams("sfzh", ShareData.idcard)//身份证号
                .addParams("sjh", ShareData.phone)//手机号
                .build()
                .execute(new CheckHasVerifiedCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog is closed, RequestUtil reports the
                        // error, and the screen closes.
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onError(context);
                        finish();
                    }

                    @Override
                    public void onResponse(CheckHasVerifiedDTO result, int id) {
                        // Only an exact "true" continues; any other value, including null, reports
                        // MSG and closes the screen.
                        if ("true".equals(result.getRESULT())) {
                            checkHasVerifiedDTO = result;
                            //开始计算
                            //planA：1.首次注册 手机号未注册 真实信息未注册
                            //planB：2.首次注册 手机号未注册 真实信息已注册
                            //planC：3.第二次注册 手机号已注册 真实信息未注册
                            //planD：4.第二次注册 手机号已注册 真实信息已注册
                            //首先校验用户手机终端是否支持eID能力
                            EidUtil.eIDSupport(InputIDinfoActivity.this, mUIHandler);
                        } else {
                            ProgressUtil.dismiss(dialog);
                            RequestUtil.onResultFalse(result.getMSG());
                            finish();
                        }
                    }
                });
    }

    /**
     * planA and planC differ only in the flag passed on to PhoneVerifyActivity as the
     * "hasRegisted" extra: false here, true in planC.
     */
    private void planA() {
        ShareData.currStep = "STEP_1A";
        ShareData.next4or7 = false;
        checkIsSupport(false);//第三步检测是否支持
    }

    private void planC() {
        ShareData.currStep = "STEP_1A";
        ShareData.next4or7 = false;
        checkIsSupport(true);//第三步检测是否支持
    }

    /**
     * Skips the name check and goes straight to code entry. needSaveIMEI becomes true and currStep
     * becomes "STEP_1B" only when the server reports the IMEI as not existing; otherwise currStep
     * keeps its earlier value.
     */
    private void planB() {
        ShareData.next4or7 = true;
        ShareData.current_method = 10012;
        RequestUtil.checkImeiExisted(new RequestUtil.CallBack<CheckIMEIDTO>() {
            @Override
            public void onError(Exception e) {
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
                finish();
            }

            @Override
            public void onResponse(CheckIMEIDTO result) {
                ProgressUtil.dismiss(dialog);
                if ("true".equals(result.getRESULT())) {
                    if ("true".equals(result.getIsImeiExist())) {
                        ShareData.needSaveIMEI = false;
                    } else {
                        ShareData.needSaveIMEI = true;
                        ShareData.currStep = "STEP_1B";
                    }
                    Intent intent = new Intent(InputIDinfoActivity.this, InputVerifyCodeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    RequestUtil.onResultFalse(result.getMSG());
                    finish();
                }
            }
        });
    }

    //第三步：输入验证码，直接进入第四步
    private void planD(Context context) {
        // Makes no request: it closes the loading dialog and opens code entry at once, using the
        // passed context.
        ShareData.current_method = 10014;
        ShareData.next4or7 = true;
        ProgressUtil.dismiss(dialog);
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * 检测身份证号和姓名是否一致 检测是否支持
     */
    private void checkIsSupport(final boolean phoneHasRegisted) {

        // This request does not include the phone number; the phone state reaches the next screen
        // only through phoneHasRegisted.
        OkHttpUtils.post()
                .url("https://api.verified-service.example/splc/androidSdk/appUserAuth/checkNameByID")
                .addParams("xm", ShareData.name)
                .addParams("sfzh", ShareData.idcard)
                .build()
                .execute(new CheckSupportCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onError(context);
                        finish();
                    }

                    @Override
                    public void onResponse(final CheckSupportDTO result, int id) {
                        ProgressUtil.dismiss(dialog);
                        // A match opens PhoneVerifyActivity and finishes. RESULT "false" with
                        // IsExist "false" and eID support opens it but keeps this screen on the
                        // back stack. Any other result shows MSG in a dialog.
                        if ("true".equals(result.getRESULT()) && "true".equals(result.getIsTrue())) {//身份证号和姓名一致 && 检测支持
                            //接着第二步
                            ShareData.isOtherProvince = false;
                            Intent intent = new Intent(InputIDinfoActivity.this, PhoneVerifyActivity.class);
                            intent.putExtra("hasRegisted", phoneHasRegisted);
                            startActivity(intent);
                            finish();
                        } else if ("false".equals(result.getRESULT()) && "false".equals(result.getIsExist()) && ShareData.isEIDSupport) {//检测不存在 && eID支持
                            //其他地市eID认证
                            ShareData.isOtherProvince = true;
                            Intent intent = new Intent(InputIDinfoActivity.this, PhoneVerifyActivity.class);
                            intent.putExtra("hasRegisted", phoneHasRegisted);
                            startActivity(intent);
                            //不finish
                        } else {
                            // Touching outside does not dismiss the dialog; the confirm button
                            // reports MSG and closes the screen.
                            Dialog myDialog = new AlertDialog.Builder(InputIDinfoActivity.this)
                                    .setTitle(R.string.sdk_prompt)
                                    .setMessage(result.getMSG())
                                    .setPositiveButton(R.string.sdk_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            RequestUtil.onResultFalse(result.getMSG());
                                            finish();
                                        }
                                    })
                                    .create();
                            myDialog.setCanceledOnTouchOutside(false);
                            myDialog.show();
                        }
                    }
                });
    }

    /*处理消息*/
    private void processMsg(final Message msg) {

        // Message 110 is only logged. Message 111 carries the eID support result and starts the
        // flow choice. Other codes are ignored.
        switch (msg.what) {
            /* 探测当前可用的通道方式 */
            case 110:
                MLog.d("EID", "可用的通行类型探测...");
                break;
            case 111: { //是否支持EID
                // msg.obj is cast to Boolean; any other type throws ClassCastException.
                Boolean isSupportEID = (Boolean) (msg.obj);
                ShareData.isEIDSupport = isSupportEID;
                MLog.d("EID", "eID支持 = " + isSupportEID);
                if ("1".equals(checkHasVerifiedDTO.getIsHwCertification())) {//手机是否实人认证
                    ShareData.isEidVerified = true;
                } else {
                    ShareData.isEidVerified = false;
                }
                // This value holds only for planB and planD; in planA and planC, checkIsSupport
                // overwrites isOtherProvince in both of its success branches.
                if ("1".equals(checkHasVerifiedDTO.getIsOtherProvice())) {//是否外地手机
                    ShareData.isOtherProvince = true;
                } else {
                    ShareData.isOtherProvince = false;
                }

                // Phone and real info both exist: planD. Only the phone exists: planC. Only the
                // real info exists: planB. Neither exists: planA.
                if ("true".equals(checkHasVerifiedDTO.getIsSjhExist())) {//手机号已存在
                    if ("true".equals(checkHasVerifiedDTO.getIsRealInfoExist())) {//真实信息已存在
                        planD(context);//第四种流程
                    } else {
                        planC();//第三种流程
                    }
                } else {//手机号不存在
                    if ("true".equals(checkHasVerifiedDTO.getIsRealInfoExist())) {//真实信息已存在
                        planB();//第二种流程
                    } else {
                        planA();//第一种流程
                    }
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * HANDLER 消息处理显示
     */
    private static class EventHandler extends Handler {

        /**
         * Messages are forwarded to this activity's processMsg; with no activity set they go to
         * the default Handler handling.
         */
        private InputIDinfoActivity curAT = null;

        /**
         * 构造函数
         */
        public EventHandler(InputIDinfoActivity curAT, Looper looper) {
            super(looper);
            this.curAT = curAT;
        }

        @Override
        public void handleMessage(Message msg) {
            if (curAT != null) {
                curAT.processMsg(msg);
            } else {
                super.handleMessage(msg);
            }
        }
    }

}

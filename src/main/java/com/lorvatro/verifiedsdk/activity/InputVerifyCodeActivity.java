/*
 * Asks the user for a verify code, checks it with the server against the ID number in
 * ShareData.idcard, and then continues the flow chosen by ShareData.current_method. On creation,
 * init() first asks the server whether this ID has a code at all, and sends the user to
 * SetVerifyCodeActivity if it does not. A valid code stores the returned yhid and starts
 * EidUtil.eIDSupport with mUIHandler. The results come back through EventHandler into processMsg,
 * whose case 111 picks the next step by current_method. That step opens another activity, runs a
 * live face check, requests an eID signature, or checks and saves the device IMEI, and nearly
 * every branch ends with finish().
 */
package com.lorvatro.verifiedsdk.activity;

import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.quavevik.library.utils.DeviceUtil;
import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.quavevik.library.utils.ViewUtil;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.BaseActivity;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.CheckHasVCodeDTO;
import com.lorvatro.verifiedsdk.dto.CheckIMEIDTO;
import com.lorvatro.verifiedsdk.dto.CheckVerifyCodeDTO;
import com.lorvatro.verifiedsdk.dto.EidCodeDTO;
import com.lorvatro.verifiedsdk.dto.SaveIMEIDTO;
import com.lorvatro.verifiedsdk.httpCallback.CheckHasVCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.CheckVerifyCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.EidCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.SaveIMEICallback;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.utils.SDKUtils;
import com.lorvatro.verifiedsdk.view.NavBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 输入验签码后，按当前方案继续认证流程的activity
 */

public class InputVerifyCodeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Holds this activity so the anonymous callbacks below can pass it wherever a Context is
     * needed.
     */
    private Context context = this;
    private NavBar navBar;
    private TextView title;
    private EditText etVerifyCode;
    private Button btNext;
    private Button btWhat;
    private Button btnForget;
    /**
     * The one loading-dialog field shared by every request; each new show overwrites it, so a
     * later dismiss reaches only the most recently shown dialog.
     */
    private ProgressDialog dialog;

    /**
     * Static nested Handler that forwards every message to processMsg of the activity it was
     * given; Handler's default handling runs only when that reference is null.
     */
    private static class EventHandler extends Handler {
        private InputVerifyCodeActivity curAT;

        public EventHandler(InputVerifyCodeActivity curAT, Looper looper) {
            super(looper);
            this.curAT = curAT;
        }

        @Override
        public void handleMessage(Message msg) {

            // initializeHandler always passes this, so in practice every message reaches
            // processMsg.
            if (null != curAT) {
                curAT.processMsg(msg);
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * The handler given to EidUtil; it is built in onCreate after init(), so it exists before any
     * button click can reach checkVerifyCode or the later eID steps.
     */
    private Handler mUIHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_input_verify_code);

        // Order matters: initView binds the views that init's callbacks and the TextWatcher touch,
        // and init's request does not need mUIHandler, so building the handler last is enough.
        initView();
        init();
        initializeHandler();

    }

    /**
     * Binds the handler to the calling thread's Looper when it has one (the UI thread, since
     * onCreate calls this), otherwise to the main Looper; it stays null only if neither exists.
     */
    private void initializeHandler() {
        Looper tempLooper = Looper.myLooper();
        if (tempLooper != null) {
            mUIHandler = new EventHandler(this, tempLooper);
        } else {
            tempLooper = Looper.getMainLooper();
            if (tempLooper != null) {
                mUIHandler = new EventHandler(this, tempLooper);
            } else {
                mUIHandler = null;
            }
        }
    }

    /**
     * Sets up the toolbar with an up arrow, hides the NavBar, picks the title, and wires the field
     * and the three buttons to this activity's listeners.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navBar = ViewUtil.find(this, R.id.navbar);
        navBar.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.toolbar_title);
        // The title depends on ShareData.current_method: 1001, 10012 and 10014 share one title,
        // 1002 and 1003 each have their own, and any other value keeps the layout's default text.
        if (1001 == ShareData.current_method || 10012 == ShareData.current_method || 10014 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_disclaimer);
        } else if (1002 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_auth_success);
        } else if (1003 == ShareData.current_method) {
            title.setText(R.string.sdk_title_activity_auth_compare);
        }

        etVerifyCode = ViewUtil.find(this, R.id.et_verifycode);
        // The activity is its own TextWatcher, so afterTextChanged enables btNext as the field
        // fills and disables it when it empties.
        etVerifyCode.addTextChangedListener(this);
        btNext = ViewUtil.find(this, R.id.bt_next);
        btNext.setOnClickListener(this);
        btWhat = ViewUtil.find(this, R.id.bt_what);
        btWhat.setOnClickListener(this);
        btnForget = ViewUtil.find(this, R.id.bt_forget_code);
        btnForget.setOnClickListener(this);
    }

    /**
     * Asks the server whether the ID number in ShareData.idcard already has a verify code, keeping
     * a loading dialog up until the reply arrives.
     */
    private void init() {
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);

        OkHttpUtils.post()
                .url("https://api.verify.example/splc/androidSdk/appUserAuth/isInitialBySfzh")
                .addParams("sfzh", ShareData.idcard)
                .build()
                .execute(new CheckHasVCodeCallback() {
                    @Override
                    public void onError(Call call, Exception e, int code) {
                        // A network failure is reported through RequestUtil.onError and the screen
                        // closes, because nothing here works without knowing whether a code
                        // exists.
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onError(context);
                        finish();
                    }

                    @Override
                    public void onResponse(CheckHasVCodeDTO response, int code) {
                        ProgressUtil.dismiss(dialog);
                        // RESULT is compared against the string "true", so any other value,
                        // including null, takes the failure branch, which shows MSG and finishes.
                        if ("true".equals(response.getRESULT())) {
                            // With no code set yet, the only way out is the button that opens
                            // SetVerifyCodeActivity with input_vc set to true; when a code exists
                            // nothing happens and the user can type it.
                            if (!response.isIsInitial()) {
                                AlertDialog dialog = new AlertDialog.Builder(InputVerifyCodeActivity.this)
                                        .setTitle(R.string.sdk_prompt)
                                        .setMessage("未设置验签码，请前往设置")
                                        .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(InputVerifyCodeActivity.this, SetVerifyCodeActivity.class);
                                                intent.putExtra("input_vc", true);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }).create();
                                // Both flags keep back presses and outside taps from closing the
                                // prompt, so the user cannot stay on this screen without a code.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        } else {
                            RequestUtil.onResultFalse(response.getMSG());
                            finish();
                        }
                    }
                });
    }

    /**
     * Validates the typed code, then posts it with the ID number; on success it stores yhid and
     * starts the eID support check, whose answer arrives as message 111 in processMsg.
     */
    private void checkVerifyCode() {
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (checkEdit(verifyCode)) {

            // On success this dialog is left open and is dismissed later by case 111 or by the
            // step it leads to; only errors and a false RESULT close it here.
            dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);

            OkHttpUtils.post()
                    .url("https://api.verify.example/splc/androidSdk/appUserAuth/checkLoginBySfzhAndPwd")
                    .addParams("sfzh", ShareData.idcard)
                    .addParams("password", etVerifyCode.getText().toString().trim())
                    .build()
                    .execute(new CheckVerifyCodeCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            ProgressUtil.dismiss(dialog);
                            // A network error only shows a toast, and the user stays on the screen
                            // to try again.
                            ToastUtil.showToast(R.string.sdk_net_error);
                        }

                        @Override
                        public void onResponse(CheckVerifyCodeDTO response, int i) {
                            if ("true".equals(response.getRESULT())) {
                                // The yhid from the reply is kept in ShareData for the steps that
                                // follow.
                                ShareData.yhid = response.getYhid();
                                EidUtil.eIDSupport(context, mUIHandler);
                            } else {
                                ProgressUtil.dismiss(dialog);
                                ToastUtil.showToast(response.getMSG());
                            }
                        }
                    });
        }

    }

    /**
     * Returns true only for 6 to 18 word characters (letters, digits, underscore) and sets or
     * clears the field's error to match. For example, "abc123" passes, "abc12" fails with the rule
     * message, "abc 123" fails on the space, and "" gets the please-input message.
     */
    private boolean checkEdit(String verifyCode) {
        if (TextUtils.isEmpty(verifyCode)) {
            etVerifyCode.setError(getResources().getString(R.string.sdk_input_verify_code_please));
        } else if (Pattern.matches("\\w{6,18}", verifyCode)) {
            etVerifyCode.setError(null);
            return true;
        } else {
            etVerifyCode.setError(getResources().getString(R.string.sdk_verify_code_rule));
        }

        return false;
    }

    /**
     * Next step for method 10012. Without needSaveIMEI it goes straight to AuthActivity. With it,
     * an eID that is supported and verified either signs (other province) or opens
     * ChooseTypeOfReverifyActivity; otherwise a live face check decides.
     */
    private void checkVerifyCodePassPlanB() {
        // 如果不需要去数据库保存imei
        if (!ShareData.needSaveIMEI) {
            startActivity(new Intent(this, AuthActivity.class));
            finish();
        } else {
            // 如果需要去数据库保存imei
            if (ShareData.isEIDSupport && ShareData.isEidVerified) {
                if (ShareData.isOtherProvince) {
                    // Passes mUIHandler so the signing progress and result come back as messages
                    // to processMsg; the screen stays open while it runs.
                    EidUtil.sign(context, mUIHandler);
                } else {
                    startActivity(new Intent(this, ChooseTypeOfReverifyActivity.class));
                    finish();
                }
            } else {
                RequestUtil.startLive(this, new ResultCallBack() {
                    @Override
                    public void result(boolean isLivePass, boolean verifyNormalStatus, String userId, double score, int errorCode, byte[] bestImg, HashMap<Integer, byte[]> allImg, String Audio, String ProductRecord) {
                        // A check that failed both flags and reported ProductRecord
                        // "LICENCE_FAILED" opens NoLicenceActivity. A pass continues to
                        // AuthActivity. Any other result is reported as a failed face check, and
                        // every branch finishes.
                        if (!isLivePass && !verifyNormalStatus && (ProductRecord != null) && ProductRecord.equals("LICENCE_FAILED")) {
                            startActivity(new Intent(InputVerifyCodeActivity.this, NoLicenceActivity.class));
                            finish();
                        } else if (isLivePass) {
                            saveImeiThen(new Intent(InputVerifyCodeActivity.this, AuthActivity.class));
                        } else {
                            RequestUtil.onResultFalse(getResources().getString(R.string.sdk_live_face_failed));
                            finish();
                        }
                    }
                });
                finish();
            }
        }
    }

    /**
     * Method 10014: asks the server whether this device's IMEI is on record. If it is, the flow
     * goes to AuthActivity; if not, it saves the IMEI first and continues only when the save
     * reports RESULT "true". Every failure reports and finishes.
     */
    private void checkVerifyCodePassPlanD() {

        // ----- 请求后台，检验imei是否已存在 -----
        RequestUtil.checkImeiExisted(new RequestUtil.CallBack<CheckIMEIDTO>() {
            @Override
            public void onError(Exception e) {
                // Dismisses the loading dialog that checkVerifyCode left open, since case 111 does
                // not close it for this method.
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
                finish();
            }

            @Override
            public void onResponse(CheckIMEIDTO CheckIMEIDTO) {
                ProgressUtil.dismiss(dialog);
                if ("true".equals(CheckIMEIDTO.getRESULT())) {
                    // 成功，判断CheckIMEIDTO.getIsImeiExist()的值
                    if ("true".equals(CheckIMEIDTO.getIsImeiExist())) {
                        startActivity(new Intent(InputVerifyCodeActivity.this, AuthActivity.class));
                        finish();
                    } else {// 保存设备信息
                        // saveImei shows its own loading dialog and dismisses it before handing
                        // the reply to this callback.
                        saveImei(new SaveCallback() {
                            @Override
                            public void onResult(SaveIMEIDTO result) {
                                if ("true".equals(result.getRESULT())) {
                                    startActivity(new Intent(InputVerifyCodeActivity.this, AuthActivity.class));
                                    finish();
                                } else {
                                    RequestUtil.onResultFalse(result.getMSG());
                                    finish();
                                }
                            }
                        });
                    }
                } else {
                    RequestUtil.onResultFalse(CheckIMEIDTO.getMSG());
                    finish();
                }
            }
        });
    }

    /**
     * Method 1002 uses the same branching as checkVerifyCodePassPlanB, but the path without an
     * IMEI save and a passed face check both lead to ElecCardActivity instead.
     */
    private void checkElecCard() {
        // 如果不需要去数据库保存imei
        if (!ShareData.needSaveIMEI) {
            startActivity(new Intent(this, ElecCardActivity.class));
            finish();
        } else {
            // 如果需要去数据库保存imei
            if (ShareData.isEIDSupport && ShareData.isEidVerified) {
                if (ShareData.isOtherProvince) {
                    EidUtil.sign(context, mUIHandler);
                } else {
                    startActivity(new Intent(this, ChooseTypeOfReverifyActivity.class));
                    finish();
                }
            } else {
                RequestUtil.startLive(this, new ResultCallBack() {
                    @Override
                    public void result(boolean isLivePass, boolean verifyNormalStatus, String userId, double score, int errorCode, byte[] bestImg, HashMap<Integer, byte[]> allImg, String Audio, String ProductRecord) {
                        if (!isLivePass && !verifyNormalStatus && (ProductRecord != null) && ProductRecord.equals("LICENCE_FAILED")) {
                            startActivity(new Intent(InputVerifyCodeActivity.this, NoLicenceActivity.class));
                            finish();
                        } else if (isLivePass) {
                            saveImeiThen(new Intent(InputVerifyCodeActivity.this, ElecCardActivity.class));
                        } else {
                            RequestUtil.onResultFalse(getResources().getString(R.string.sdk_live_face_failed));
                            finish();
                        }
                    }
                });
                finish();
            }
        }
    }

    /**
     * Method 1003 has no IMEI step. A verified eID signs or opens the reverify choice. Other users
     * take a live face check, and a pass is reported through ShareData.identityCompareCallback
     * with code 4097 and the success text before finishing.
     */
    private void identityCompare() {
        if (ShareData.isEIDSupport && ShareData.isEidVerified) {
            if (ShareData.isOtherProvince) {
                EidUtil.sign(context, mUIHandler);
            } else {
                startActivity(new Intent(this, ChooseTypeOfReverifyActivity.class));
                finish();
            }
        } else {
            RequestUtil.startLive(this, new ResultCallBack() {
                @Override
                public void result(boolean isLivePass, boolean verifyNormalStatus, String userId, double score, int errorCode, byte[] bestImg, HashMap<Integer, byte[]> allImg, String Audio, String ProductRecord) {
                    if (!isLivePass && !verifyNormalStatus && (ProductRecord != null) && ProductRecord.equals("LICENCE_FAILED")) {
                        startActivity(new Intent(InputVerifyCodeActivity.this, NoLicenceActivity.class));
                        finish();
                    } else if (isLivePass) {
                        ShareData.identityCompareCallback.getCompareResult(4097, getString(R.string.sdk_identity_compare_success));
                        finish();
                    } else {
                        RequestUtil.onResultFalse(getResources().getString(R.string.sdk_live_face_failed));
                        finish();
                    }
                }
            });
            finish();
        }
    }

    /**
     * Posts the ID number and the value from SDKUtils.getIEMI. A network error ends the screen
     * here, while any server reply, whatever its RESULT, goes to the callback to decide.
     */
    private void saveImei(final SaveCallback callback) {
        dialog = ProgressUtil.showLoadingDialog(this, R.string.sdk_net_loading);

        OkHttpUtils.post()
                .url("https://api.verify.example/splc/androidSdk/appUserAuth/insertImei")
                .addParams("sfzh", ShareData.idcard)
                .addParams("imei", SDKUtils.getIEMI(this))
                .build()
                .execute(new SaveIMEICallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onError(context);
                        finish();
                    }

                    @Override
                    public void onResponse(SaveIMEIDTO saveResult, int i) {
                        ProgressUtil.dismiss(dialog);
                        callback.onResult(saveResult);
                    }
                });
    }

    /**
     * After a pass on a path that needSaveIMEI took (10012 and 1002 take no other), saves the
     * phone's IMEI and goes on to next when the save reports RESULT "true"; otherwise reports. It
     * shows no dialog, as the screen may already be finishing.
     */
    private void saveImeiThen(final Intent next) {
        RequestUtil.saveIMEI(context, new SaveIMEICallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                RequestUtil.onError(context);
                finish();
            }

            @Override
            public void onResponse(SaveIMEIDTO result, int i) {
                if ("true".equals(result.getRESULT())) {
                    context.startActivity(next);
                } else {
                    RequestUtil.onResultFalse(result.getMSG());
                }
                finish();
            }
        });
    }

    /**
     * Lets the caller of saveImei choose what follows a completed save; the callback runs after
     * the dialog is dismissed.
     */
    interface SaveCallback {
        void onResult(SaveIMEIDTO saveResult);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.bt_next) {
            // The keyboard is hidden before the request's loading dialog appears over it.
            hideSoftInput();
            checkVerifyCode();
        } else if (id == R.id.bt_what) {
            showDialog();
        } else if (id == R.id.bt_forget_code) {
            doForget();
        }
    }

    /**
     * Confirm starts a live face check, and a pass opens SetVerifyCodeActivity with is_reset set.
     * Unlike the other flows, no branch calls finish(), so the user comes back to this screen
     * afterwards. Cancel only closes the prompt.
     */
    private void doForget() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sdk_prompt)
                .setMessage(R.string.sdk_reset_code_message)
                .setPositiveButton(R.string.sdk_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestUtil.startLive(context, new ResultCallBack() {
                            @Override
                            public void result(boolean isLivePass, boolean verifyNormalStatus, String userId, double score, int errorCode, byte[] bestImg, HashMap<Integer, byte[]> allImg, String Audio, String ProductRecord) {
                                if (!isLivePass && !verifyNormalStatus && (ProductRecord != null) && ProductRecord.equals("LICENCE_FAILED")) {
                                    // Uses context, the activity, because this runs inside nested
                                    // anonymous classes where this is not the activity.
                                    startActivity(new Intent(context, NoLicenceActivity.class));
                                } else if (isLivePass) {
                                    Intent intent = new Intent(context, SetVerifyCodeActivity.class);
                                    intent.putExtra("is_reset", true);
                                    startActivity(intent);
                                } else {
                                    RequestUtil.onResultFalse(context.getResources().getString(R.string.sdk_live_face_failed));
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Shows the explanation layout in a dialog whose window is then resized to three quarters of
     * the screen in each direction.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.sdk_what_verifycode, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sdk_what_is_verify_code)
                .setView(view)
                .setPositiveButton(R.string.sdk_i_know, null)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The cast truncates: on a 1080 by 1920 screen the window becomes 810 by 1440, and a width
        // of 1081 gives 810.75, which becomes 810.
        params.width = (int) (DeviceUtil.getScreenWidth(this) * (3.0f / 4.0f));
        params.height = (int) (DeviceUtil.getScreenHeight(this) * (3.0f / 4.0f));
        window.setAttributes(params);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked here, so a field of spaces still enables the button;
        // checkVerifyCode then trims it and checkEdit shows the please-input error.
        if (!TextUtils.isEmpty(etVerifyCode.getText())) {
            btNext.setEnabled(true);
        } else {
            btNext.setEnabled(false);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the field's window token, and flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(etVerifyCode.getWindowToken(), 0);
    }

    /**
     * APP处理回调函数
     *
     * @param msg msg
     */
    private void processMsg(Message msg) {
        // Runs on the handler's Looper for messages from EidUtil. Cases 1, 2 and 3 swap in a new
        // loading dialog. Cases 10, 20 and 30 dismiss it and log msg.obj as an error. Cases 11 and
        // 21 dismiss and log. Case 31 carries a code to compare with the server, 111 carries the
        // support flag, and 12345 shows msg.obj as a toast.
        switch (msg.what) {
            case 1:
                MLog.i("EID", "######## BEGIN ########");
                dialog = ProgressUtil.showLoadingDialog(context, "申请eID签名...");
                break;
            case 11:
                ProgressUtil.dismiss(dialog);
                String strSignCmd = (String) msg.obj;
                String strRSignOk = "申请eID签名：成功，签名指令：" + "\"" + strSignCmd + "\"";
                MLog.i("EID", strRSignOk);
                break;
            case 10:
                ProgressUtil.dismiss(dialog);
                String strRSignErr = (String) msg.obj;
                MLog.e("EID", "申请eID签名：出错，" + strRSignErr);
                // The eID-request error also tells the user, in a toast, to bind an eID card
                // first; the screen stays open.
                ToastUtil.showToast("请您先去华为钱包绑定eID卡！");
                break;
            case 2:
                ProgressUtil.dismiss(dialog);
                dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
                break;
            case 21:
                ProgressUtil.dismiss(dialog);
                String eidSignPacket = (String) msg.obj;
                MLog.i("EID", "eidSignPacket = " + eidSignPacket);
                break;
            case 20:
                ProgressUtil.dismiss(dialog);
                String strDoSignErr = (String) msg.obj;
                String strDoSignErrMsg = "eID签名：出错，" + strDoSignErr;
                MLog.e("EID", strDoSignErrMsg);
                ToastUtil.showToast("eID签名：出错");
                break;

            case 3:
                ProgressUtil.dismiss(dialog);
                dialog = ProgressUtil.showLoadingDialog(context, "正在进行eID签名");
                break;
            case 31:
                String appEidCode = (String) msg.obj;
                // An empty code dismisses the dialog and shows a toast while the screen stays
                // open. A non-empty code keeps the dialog up until the reply in getAppEidCode
                // dismisses it.
                if (TextUtils.isEmpty(appEidCode)) {
                    ProgressUtil.dismiss(dialog);
                    MLog.e("EID", "解析EIDCode失败");
                    ToastUtil.showToast("获取AppEidCode失败");
                } else {
                    MLog.i("EID", "eID验签：成功，详细信息如下：");
                    MLog.i("EID", "appEidCode = " + appEidCode);
                    getAppEidCode(appEidCode);
                }
                MLog.i("EID", "######## END ########");
                break;
            case 30:
                ProgressUtil.dismiss(dialog);
                String strDoVerifyErr = (String) msg.obj;
                String strDoVerifyErrMsg = "eID验签：出错，" + strDoVerifyErr;
                MLog.e("EID", strDoVerifyErrMsg);
                break;
            case 110:
                MLog.d("EID", "可用的通行类型探测...");
                break;
            case 111:
                Boolean isSupportEID = (Boolean) msg.obj;
                // Stores the result before choosing the next step, because those steps read
                // ShareData.isEIDSupport.
                ShareData.isEIDSupport = isSupportEID;
                MLog.d("EID", "eID支持 = " + isSupportEID);
                if (10012 == ShareData.current_method) {
                    ProgressUtil.dismiss(dialog);
                    checkVerifyCodePassPlanB();
                } else if (10014 == ShareData.current_method) {
                    // The dialog is not dismissed for 10014 because checkVerifyCodePassPlanD
                    // dismisses it in its own callbacks; any other method value only closes the
                    // dialog and leaves the screen open.
                    checkVerifyCodePassPlanD();
                } else if (1002 == ShareData.current_method) {
                    ProgressUtil.dismiss(dialog);
                    checkElecCard();
                } else if (1003 == ShareData.current_method) {
                    ProgressUtil.dismiss(dialog);
                    identityCompare();
                } else {
                    ProgressUtil.dismiss(dialog);
                }
                break;
            case 12345:
                String errorMsg = (String) msg.obj;
                ToastUtil.showToast(errorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the eID codes match: 10012 goes to AuthActivity, 1002 to ElecCardActivity (each
     * once the IMEI is saved), and
     * 1003 reports success through the identity-compare callback. Any other method value does
     * nothing and leaves the screen open.
     */
    private void checkAppEidCode() {
        if (10012 == ShareData.current_method) {
            saveImeiThen(new Intent(InputVerifyCodeActivity.this, AuthActivity.class));
        } else if (1002 == ShareData.current_method) {
            saveImeiThen(new Intent(InputVerifyCodeActivity.this, ElecCardActivity.class));
        } else if (1003 == ShareData.current_method) {
            ShareData.identityCompareCallback.getCompareResult(4097, getString(R.string.sdk_identity_compare_success));
            finish();
        }
    }

    /**
     * Fetches the server's code and compares it with the one from the eID result. Case 31 calls
     * this only with a non-empty code, so equals cannot throw here, and a null or different server
     * value counts as a mismatch.
     */
    private void getAppEidCode(final String appEidCode) {
        RequestUtil.getAppEidCode(new EidCodeCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
                finish();
            }

            @Override
            public void onResponse(EidCodeDTO response, int i) {
                ProgressUtil.dismiss(dialog);
                // A failed request and a code mismatch report different messages, and both finish
                // the screen.
                if (response.isSuccess()) {
                    if (appEidCode.equals(response.appeidcode)) {
                        checkAppEidCode();
                    } else {
                        RequestUtil.onResultFalse(InputVerifyCodeActivity.this.getString(R.string.sdk_eid_code_different));
                        finish();
                    }
                } else {
                    RequestUtil.onResultFalse(InputVerifyCodeActivity.this.getString(R.string.sdk_get_eid_code_failed));
                    finish();
                }
            }
        });
    }
}

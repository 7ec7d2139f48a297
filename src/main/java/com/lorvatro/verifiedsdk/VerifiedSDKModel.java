/*
 * Runs the client side of an identity-verification SDK: init stores the app name and code, binds a
 * message handler and installs a logging OkHttp client, and each entry method then starts one
 * flow. Every flow checks init, records its inputs and a method code in the static ShareData,
 * clears earlier result callbacks, shows a loading dialog and runs a third-party check. A
 * successful check chains further requests (short token, user info, IMEI check, EID code, face
 * licence) before opening an activity or reporting to the stored callback. EidUtil work comes back
 * asynchronously as messages to mUiHandler, which processMsg dispatches by code. The static
 * dialog, mUiHandler and mContext are shared by all steps, so init must run first and only one
 * flow's state is live at a time.
 */
package com.lorvatro.verifiedsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.quavevik.library.utils.AUtils;
import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.RegUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.telvotec.util.EidUtil;

import com.lorvatro.verifiedsdk.activity.ChooseTypeOfReverifyActivity;
import com.lorvatro.verifiedsdk.activity.ElecCardActivity;
import com.lorvatro.verifiedsdk.activity.IdentityCompareActivity;
import com.lorvatro.verifiedsdk.activity.InputIDinfoActivity;
import com.lorvatro.verifiedsdk.activity.InputVerifyCodeActivity;
import com.lorvatro.verifiedsdk.activity.NoLicenceActivity;
import com.lorvatro.verifiedsdk.activity.QRCodeActivity;
import com.lorvatro.verifiedsdk.dto.CheckIMEIDTO;
import com.lorvatro.verifiedsdk.dto.EidCodeDTO;
import com.lorvatro.verifiedsdk.dto.FaceCode;
import com.lorvatro.verifiedsdk.dto.SaveIMEIDTO;
import com.lorvatro.verifiedsdk.dto.ThirdCheckDTO;
import com.lorvatro.verifiedsdk.dto.TokenDTO;
import com.lorvatro.verifiedsdk.dto.UserInfoDTO;
import com.lorvatro.verifiedsdk.httpCallback.EidCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.FaceCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.SaveIMEICallback;
import com.lorvatro.verifiedsdk.httpCallback.TokenCallback;
import com.lorvatro.verifiedsdk.utils.MLog;
import com.lorvatro.verifiedsdk.utils.RequestUtil;
import com.lorvatro.verifiedsdk.utils.SDKUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Singleton with no instance state; every method works on static fields here and in ShareData, so
 * starting a second flow replaces the first flow's context, dialog and callback.
 */
class VerifiedSDKModel {

    private static VerifiedSDKModel model = null;

    private VerifiedSDKModel() {

    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    static VerifiedSDKModel getInstance() {
        if (model == null) {
            model = new VerifiedSDKModel();
        }
        return model;
    }

    /**
     * Must run before any entry method: checkInitInfo throws until AUtils holds a context, and the
     * handler and HTTP client every request relies on are created here. Only the application
     * context is handed to AUtils, so it does not keep the caller's Activity.
     */
    static void init(Context context, String appName, String code) {
        AUtils.init(context.getApplicationContext(), "ALog");
        ShareData.appName = appName;
        ShareData.code = code;
        initHandler();
        initHttp();
    }

    /**
     * Binds the handler to the calling thread's looper when that thread has one, so messages are
     * handled on the thread that ran init; otherwise the main looper is used, and if neither
     * exists mUiHandler is left null.
     */
    private static void initHandler() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            mUiHandler = new EventHandler(looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mUiHandler = new EventHandler(looper);
            } else {
                mUiHandler = null;
            }
        }
    }

    private static void initHttp() {
        // Logs the URL, headers and form parameters of each request, then logs the response body
        // without consuming it, so callbacks still receive the full body.
        Interceptor mLoggingInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                MLog.d("HTTP", "url = " + request.url().toString());
                if (request.headers().size() > 0) {
                    MLog.d("HTTP", "header = " + request.headers().toString());
                }
                // Only POST requests with a FormBody are logged as parameters; other body types
                // produce no Params line.
                if ("POST".equals(request.method())) {
                    StringBuilder sb = new StringBuilder();
                    if (request.body() instanceof FormBody) {
                        FormBody body = (FormBody) request.body();
                        for (int i = 0; i < body.size(); i++) {
                            sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                        }
                        // Drops the trailing comma, e.g. "a=1,b=2," becomes "a=1,b=2"; an empty
                        // form skips this and logs "Params:{}".
                        if (sb.length() > 0) {
                            sb.delete(sb.length() - 1, sb.length());
                        }
                        MLog.d("HTTP", "Params:{" + sb.toString() + "}");
                    }
                }
                okhttp3.Response response = chain.proceed(chain.request());
                okhttp3.ResponseBody responseBody = response.body();
                long contentLength = responseBody.contentLength();
                BufferedSource source = responseBody.source();
                // Pulls the entire body into the source's buffer; reading from a clone below
                // leaves those bytes in place for the real consumer.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // UTF-8 stays the charset when the content type names none.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(charset);
                    } catch (UnsupportedCharsetException e) {
                        MLog.e("HTTP", "Couldn't decode the response body; charset is likely malformed.");
                        // An unsupported charset returns the response unlogged rather than failing
                        // the call.
                        return response;
                    }
                }

                // contentLength is -1 when the length is unknown, which still passes this test;
                // only a body declared empty is skipped.
                if (contentLength != 0) {

                    MLog.v("HTTP", "--------------------------------------------开始打印返回数据----------------------------------------------------");

                    MLog.iJsonFormat("HTTP", buffer.clone().readString(charset), false);
                    MLog.v("HTTP", "--------------------------------------------结束打印返回数据----------------------------------------------------");
                }
                return response;
            }
        };
        // Connect and read each time out after 60 seconds, and NO_PROXY sends requests directly
        // even when the device has a proxy configured; initClient makes this client the one behind
        // every OkHttpUtils call in this class.
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .addInterceptor(mLoggingInterceptor)
                        .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                        .readTimeout(60000L, TimeUnit.MILLISECONDS)
                        .proxy(Proxy.NO_PROXY)
                        .build();

        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Fetches the face-detection licence code; on a "true" result it marks the licence as held and
     * stores the code in Bulider.licence, while errors are only printed.
     */
    private static void initSDK() {
        OkHttpUtils.post().url("https://api.verify-service.example/splc/faceLiveAuthCode/queryCode").build().execute(new FaceCodeCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(FaceCode response, int id) {
                if ("true".equals(response.getResult())) {
                    ShareData.licence_state = true;
                    Bulider.licence = response.getCode();
                }
            }
        });
    }

    /**
     * Name and ID number must be both empty or both present with the ID passing
     * RegUtil.checkIDCard. Both empty sets info_valid false and continues; name "A" with an empty
     * ID reports 4098 to the callback and returns before mContext or any other state is touched.
     */
    void startVerify(final Context context, String userId, String phone, String name, String idCard, VerifiedSDK.StartVerifyCallback callback) {
        if (checkInitInfo(context)) {
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard)) {
                ShareData.info_valid = false;
            } else {
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || !RegUtil.checkIDCard(idCard)) {
                    callback.getVerifyResult(4098, null, null, null, "姓名或身份证号格式不正确");
                    return;
                } else {
                    ShareData.info_valid = true;
                    ShareData.name = name;
                    ShareData.idcard = idCard;
                }
            }

            // Kept for processMsg and getAppEidCode, which are static and receive no context of
            // their own.
            mContext = context;

            ShareData.userid = userId;
            ShareData.phone = phone;

            // Callbacks are cleared before this flow's one is stored, so only the current flow's
            // callback is non-null; 1001 marks this as the verify flow.
            clearCallback();
            ShareData.current_method = 1001;
            ShareData.currStep = "STEP_EMPTY";
            ShareData.needSaveIMEI = false;
            ShareData.verifyCallback = callback;

            // The dialog is dismissed in both response branches, since the next screen is opened
            // directly here.
            dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);

            RequestUtil.thirdCheckWithSha(new RequestUtil.CallBack<ThirdCheckDTO>() {
                @Override
                public void onError(Exception e) {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onError(context);
                }

                @Override
                public void onResponse(ThirdCheckDTO response) {
                    ProgressUtil.dismiss(dialog);
                    // Success opens the ID input screen; a false result is shown as a toast and
                    // also passed to RequestUtil.onResultFalse.
                    if ("true".equals(response.getRESULT())) {
                        context.startActivity(new Intent(context, InputIDinfoActivity.class));
                    } else {
                        ToastUtil.showToast(response.getMSG());
                        RequestUtil.onResultFalse(response.getMSG());
                    }
                }
            });
        }
    }

    /**
     * Electronic-card flow (method 1002): third-party check, then the short token when the server
     * asks for one, then user info, then the IMEI check, with one loading dialog kept open across
     * the whole chain until a step ends it.
     */
    void getElecCard(final Context context, String authid, VerifiedSDK.GetElecCardCallback callback) {
        if (checkInitInfo(context)) {
            mContext = context;
            ShareData.authid = authid;

            ShareData.current_method = 1002;
            ShareData.currStep = "STEP_EMPTY";
            ShareData.next4or7 = true;
            ShareData.needSaveIMEI = false;
            clearCallback();
            ShareData.elecCardCallback = callback;

            dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);

            RequestUtil.thirdCheckWithSha(new RequestUtil.CallBack<ThirdCheckDTO>() {
                @Override
                public void onError(Exception e) {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onError(context);
                }

                @Override
                public void onResponse(ThirdCheckDTO response) {
                    // The dialog is not dismissed on success because the next request in the chain
                    // continues under it.
                    if ("true".equals(response.getRESULT())) {
                        // Stored because checkImeiExist reads it later to choose between the EID
                        // path and the verify-code screen.
                        ShareData.use_token = response.isUseToken();
                        if (ShareData.use_token) {
                            getToken(context);
                        } else {
                            getInfoByAuthid(context);
                        }
                    } else {
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onResultFalse(response.getMSG());

                    }
                }
            });
        }
    }

    /**
     * Identity-compare flow (method 1003), starting at STEP_3A; once user info loads,
     * getInfoByAuthid opens IdentityCompareActivity.
     */
    void identityCompare(final Context context, String authid, VerifiedSDK.IdentityCompareCallback callback) {
        if (checkInitInfo(context)) {
            mContext = context;
            ShareData.authid = authid;
            ShareData.current_method = 1003;
            ShareData.currStep = "STEP_3A";
            ShareData.next4or7 = true;
            ShareData.needSaveIMEI = false;
            clearCallback();
            ShareData.identityCompareCallback = callback;

            dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);

            RequestUtil.thirdCheckWithSha(new RequestUtil.CallBack<ThirdCheckDTO>() {
                @Override
                public void onError(Exception e) {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onError(context);
                }

                @Override
                public void onResponse(ThirdCheckDTO response) {
                    if ("true".equals(response.getRESULT())) {
                        ShareData.use_token = response.isUseToken();
                        if (ShareData.use_token) {
                            getToken(context);
                        } else {
                            getInfoByAuthid(context);
                        }
                    } else {
                        ProgressUtil.dismiss(dialog);
                        RequestUtil.onResultFalse(response.getMSG());

                    }
                }
            });
        }
    }

    /**
     * Face-login flow (method 1004): use_token is neither read nor set here, so user info is
     * requested straight after the check and getInfoByAuthid then routes to startLive.
     */
    public void loginByFace(final Context context, String authid, VerifiedSDK.LoginCallback callback) {
        if (checkInitInfo(context)) {
            mContext = context;
            ShareData.authid = authid;
            ShareData.current_method = 1004;
            ShareData.currStep = "STEP_EMPTY";
            ShareData.next4or7 = true;
            ShareData.needSaveIMEI = false;
            clearCallback();
            ShareData.loginCallback = callback;

            dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);

            RequestUtil.thirdCheckWithSha(new RequestUtil.CallBack<ThirdCheckDTO>() {
                @Override
                public void onError(Exception e) {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onError(context);
                }

                @Override
                public void onResponse(ThirdCheckDTO response) {
                    if ("true".equals(response.getRESULT())) {
                        getInfoByAuthid(context);
                    } else {
                        ProgressUtil.dismiss(dialog);
                        ToastUtil.showToast(response.getMSG());
                        RequestUtil.onResultFalse(response.getMSG());
                    }
                }
            });
        }
    }

    /**
     * Reuses method code 1002 and the electronic-card callback slot, but leaves next4or7 and
     * needSaveIMEI as an earlier flow set them; the caller's type is passed to QRCodeActivity as
     * the "type" extra.
     */
    void getQRCode(final Context context, final String authid, final int type, VerifiedSDK.GetElecCardCallback callback) {
        if (checkInitInfo(context)) {
            mContext = context;
            ShareData.authid = authid;
            ShareData.current_method = 1002;
            ShareData.currStep = "STEP_EMPTY";
            clearCallback();
            ShareData.elecCardCallback = callback;

            dialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);

            RequestUtil.thirdCheckWithSha(new RequestUtil.CallBack<ThirdCheckDTO>() {
                @Override
                public void onError(Exception e) {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onError(context);
                }

                @Override
                public void onResponse(ThirdCheckDTO response) {
                    ProgressUtil.dismiss(dialog);
                    if ("true".equals(response.getRESULT())) {
                        Intent intent = new Intent(context, QRCodeActivity.class);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    } else {
                        RequestUtil.onResultFalse(response.getMSG());
                    }
                }
            });
        }
    }

    /**
     * Replaces ShareData.authid with the returned short token, so every later read of authid in
     * this flow sees the token instead of the caller's value.
     */
    private void getToken(final Context context) {

        OkHttpUtils.post().url("https://api.verify-service.example/splc/androidSdk/appUserAuth/getShortToken")
                .addParams("authid", ShareData.authid)
                .build().execute(new TokenCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
            }

            @Override
            public void onResponse(TokenDTO tokenDTO, int i) {
                if ("true".equals(tokenDTO.getResult())) {
                    ShareData.authid = tokenDTO.getToken();
                    getInfoByAuthid(context);
                } else {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onResultFalse(tokenDTO.getMsg());
                }
            }
        });
    }

    /**
     * Copies name, ID number and the two flags from the user info, then routes by current_method:
     * 1002 checks the IMEI, 1003 opens the compare screen, 1004 starts face detection, and any
     * other code (such as 1001) only dismisses the dialog.
     */
    private void getInfoByAuthid(final Context context) {
        RequestUtil.getInfoByAuthid(new RequestUtil.CallBack<UserInfoDTO>() {
            @Override
            public void onError(Exception e) {
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
            }

            @Override
            public void onResponse(UserInfoDTO userInfoDTO) {
                if ("true".equals(userInfoDTO.getRESULT())) {
                    ShareData.name = userInfoDTO.getXM();
                    ShareData.idcard = userInfoDTO.getSFZH();
                    // Only the exact string "1" sets a flag; "0", any other value or null leave it
                    // false, and each flag is rewritten on every load so nothing carries over from
                    // a previous user.
                    if ("1".equals(userInfoDTO.getISHWCERTIFICATION())) {
                        ShareData.isEidVerified = true;
                    } else {
                        ShareData.isEidVerified = false;
                    }
                    if ("1".equals(userInfoDTO.getISOTHERPROVICE())) {
                        ShareData.isOtherProvince = true;
                    } else {
                        ShareData.isOtherProvince = false;
                    }

                    if (1002 == ShareData.current_method) {
                        checkImeiExist(context);
                    } else if (1003 == ShareData.current_method) {
                        ProgressUtil.dismiss(dialog);
                        Intent intent = new Intent(context, IdentityCompareActivity.class);
                        context.startActivity(intent);
                    } else if (1004 == ShareData.current_method) {
                        startLive(context);
                    } else {
                        ProgressUtil.dismiss(dialog);
                    }
                } else {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onResultFalse(userInfoDTO.getMSG());
                }
            }
        });
    }

    /**
     * Decides whether the device IMEI still has to be saved and which screen follows. With
     * use_token, an unsaved IMEI starts the EID support probe and a saved one opens the card;
     * without use_token the verify-code screen opens whatever the IMEI state.
     */
    private void checkImeiExist(final Context context) {

        RequestUtil.checkImeiExisted(new RequestUtil.CallBack<CheckIMEIDTO>() {
            @Override
            public void onError(Exception e) {
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
            }

            @Override
            public void onResponse(CheckIMEIDTO checkIMEIDTO) {
                if ("true".equals(checkIMEIDTO.getRESULT())) {
                    if ("true".equals(checkIMEIDTO.getIsImeiExist())) {
                        ShareData.needSaveIMEI = false;
                    } else {
                        // STEP_2A is set only when the server reports no stored IMEI.
                        ShareData.currStep = "STEP_2A";
                        ShareData.needSaveIMEI = true;
                    }
                    if (ShareData.use_token) {
                        if (ShareData.needSaveIMEI) {
                            // The dialog stays up: EidUtil reports back through mUiHandler, and
                            // processMsg case 111 stores the support flag and calls chooseType,
                            // which dismisses it.
                            EidUtil.eIDSupport(context, mUiHandler);
                        } else {
                            ProgressUtil.dismiss(dialog);
                            context.startActivity(new Intent(context, ElecCardActivity.class));
                        }
                    } else {
                        ProgressUtil.dismiss(dialog);
                        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    ProgressUtil.dismiss(dialog);
                    RequestUtil.onResultFalse(checkIMEIDTO.getMSG());
                }
            }
        });
    }

    /**
     * Picks the re-verification path once EID support is known. Support plus an EID-verified user
     * leads to signing for other-province users and the choose-type screen for the rest; any other
     * combination falls back to face detection.
     */
    private static void chooseType(final Context context) {
        ProgressUtil.dismiss(dialog);
        if (ShareData.isEIDSupport && ShareData.isEidVerified) {
            if (ShareData.isOtherProvince) {
                EidUtil.sign(context, mUiHandler);
            } else {
                context.startActivity(new Intent(context, ChooseTypeOfReverifyActivity.class));
            }
        } else {
            RequestUtil.startLive(context, new ResultCallBack() {
                @Override
                public void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId,
                                   double face_score, int resultType, byte[] bestFaceImgData, HashMap<Integer, byte[]> liveImgDatas,
                                   String audiotxt, String recordpath) {
                    // Checked first and only when both flags are false, so a licence failure
                    // signalled through recordpath opens NoLicenceActivity instead of being
                    // reported as a failed face check.
                    if (!isLivePass && !isVerfyPass && recordpath != null && recordpath.equals("LICENCE_FAILED")) {
                        context.startActivity(new Intent(context, NoLicenceActivity.class));
                    } else if (isLivePass) {
                        context.startActivity(new Intent(context, ElecCardActivity.class));
                    } else {
                        RequestUtil.onResultFalse(context.getResources().getString(R.string.sdk_live_face_failed));
                    }
                }
            });
        }

    }

    /**
     * Fetches a fresh licence code, then launches LiveActivity with four live actions and reports
     * 4097 "success" to the login callback when detection passes.
     */
    private void startLive(final Context context) {

        OkHttpUtils.post().url("https://api.verify-service.example/splc/faceLiveAuthCode/queryCode").build().execute(new FaceCodeCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(context);
            }

            @Override
            public void onResponse(FaceCode response, int id) {
                // Dismissed before checking the result, so both the live screen and the no-licence
                // screen open without it.
                ProgressUtil.dismiss(dialog);
                if ("true".equals(response.getResult())) {
                    ShareData.licence_state = true;
                    Bulider.licence = response.getCode();
                    // The stored live count is reset to 0 before each new session.
                    SDKUtils.saveLiveNum(context, 0);
                    ArrayList<Integer> liveList = new ArrayList<>();
                    liveList.add(1005);
                    liveList.add(1000);
                    liveList.add(1001);
                    liveList.add(1004);
                    new Bulider().setLicence(Bulider.licence)//设置证书
                            .isServerLive(false)             //是否进行服务器验证
                            .isResultPage(true)              //是否显示结果页面
                            .setPublicFilePath(Bulider.publicFilePath)//设置地址
                            .setLives(liveList, 1, true, true, Bulider.liveLevel)
                            .setResultCallBack(new ResultCallBack() {
                                @Override
                                public void result(boolean isLivePass, boolean isVerfyPass, String faceSessionId, double face_score, int resultType, byte[] bestFaceImgData, HashMap<Integer, byte[]> liveImgDatas, String audiotxt, String recordpath) {
                                    if (isLivePass) {
                                        // Reached only through method 1004, where loginByFace
                                        // stored loginCallback after clearing the others.
                                        ShareData.loginCallback.getLoginResult(4097, "success");
                                    } else {
                                        RequestUtil.onResultFalse(context.getString(R.string.sdk_live_face_failed));
                                    }
                                }
                            }).startActivity((Activity) context, LiveActivity.class);
                } else {
                    // A result other than "true" means no licence code was granted, so detection
                    // is not started.
                    context.startActivity(new Intent(context, NoLicenceActivity.class));
                }
            }
        });
    }

    /**
     * Nulls all four result slots so a callback from an earlier flow cannot receive the results of
     * the new one.
     */
    private void clearCallback() {
        ShareData.verifyCallback = null;
        ShareData.elecCardCallback = null;
        ShareData.identityCompareCallback = null;
        ShareData.loginCallback = null;
    }

    /**
     * Never returns false: it either throws a RuntimeException with the localized not-initialized
     * message or returns true, so the entry methods' if guards either pass or propagate the
     * exception.
     */
    private boolean checkInitInfo(Context context) {
        if (AUtils.getContext() == null) {
            throw new RuntimeException(context.getString(R.string.sdk_not_initialize));
        }
        return true;
    }

    /**
     * Single dialog shared by every step; each showLoadingDialog overwrites the reference, which
     * is why the message cases dismiss the current one before showing the next.
     */
    private static ProgressDialog dialog;

    /**
     * Passed to EidUtil so its asynchronous results arrive as messages for processMsg.
     */
    private static Handler mUiHandler;

    /**
     * Static nested handler holding no reference to a model instance; every message goes straight
     * to processMsg.
     */
    private static class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            processMsg(msg);
        }
    }

    /**
     * Dispatches EidUtil results by msg.what: 1–3 swap progress dialogs, 10/11, 20/21 and 30/31
     * are the error and success results of the three EID stages with the message text in msg.obj,
     * 12345 toasts msg.obj, and 110/111 belong to the support probe. Unknown codes are ignored.
     */
    private static void processMsg(Message msg) {
        switch (msg.what) {
            case 1:
                //3.第一步
                MLog.i("EID", "######## BEGIN ########");
                // Uses mContext from the latest entry method, so an entry method must have run
                // before EidUtil posts messages.
                dialog = ProgressUtil.showLoadingDialog(mContext, "申请eID签名...");
                break;
            case 2:
                ProgressUtil.dismiss(dialog);
                //4.第二步
                dialog = ProgressUtil.showLoadingDialog(mContext, "正在进行eID签名");
                break;
            case 3:
                ProgressUtil.dismiss(dialog);
                //4.第二步
                dialog = ProgressUtil.showLoadingDialog(mContext, "正在进行eID签名");
                break;
            case 10:
                ProgressUtil.dismiss(dialog);
                //若发生错误则此处显示相应的错误信息
                String errInfo1 = (String) msg.obj;
                MLog.e("EID", "申请eID签名：出错，" + errInfo1);
                // The toast is a fixed message; the error text in errInfo1 only goes to the log.
                ToastUtil.showToast("请您先去华为钱包绑定eID卡！");
                break;
            case 11:
                ProgressUtil.dismiss(dialog);
                //成功后将返回相应的签名指令
                String strSignCmd = (String) msg.obj;
                String line = "申请eID签名：成功，签名指令：\"" + strSignCmd + "\"";
                MLog.i("EID", line);
                break;
            case 20:
                ProgressUtil.dismiss(dialog);
                //5.第三步（钱包端）
                String errInfo2 = (String) msg.obj;
                String line2 = "eID签名：出错，" + errInfo2;
                MLog.e("EID", line2);
                ToastUtil.showToast("eID签名：出错");
                break;
            case 21:
                ProgressUtil.dismiss(dialog);
                //6.第四步（钱包端）
                String eidSignPacket = (String) msg.obj;
                MLog.i("EID", "eidSignPacket = " + eidSignPacket);

                break;
            case 30:
                ProgressUtil.dismiss(dialog);
                String errInfo4 = (String) msg.obj;
                String line3 = "eID验签：出错，" + errInfo4;
                MLog.e("EID", line3);
                break;
            case 31:
                //成功后将返回appEidCode
                String appEidCode = (String) msg.obj;
                // A null or empty code dismisses the dialog and stops; otherwise the dialog stays
                // up until getAppEidCode's response arrives.
                if (TextUtils.isEmpty(appEidCode)) {
                    ProgressUtil.dismiss(dialog);
                    MLog.e("EID", "解析EIDCode失败");
                    ToastUtil.showToast("获取AppEidCode失败");
                } else {
                    MLog.i("EID", "eID验签：成功，详细信息如下：");
                    MLog.i("EID", "appEidCode = " + appEidCode);
                    getAppEidCode(appEidCode);
                }
                // The END marker is logged whether or not a code was obtained.
                MLog.i("EID", "######## END ########");
                break;
            case 12345:
                String message = (String) msg.obj;
                ToastUtil.showToast(message);
                break;

            case 110:
                MLog.d("EID", "可用的通行类型探测...");
                break;
            case 111:
                // msg.obj for this code is expected to be a Boolean, and the cast fails with a
                // ClassCastException for any other type.
                Boolean isSupport = (Boolean) msg.obj;
                ShareData.isEIDSupport = isSupport;
                MLog.d("EID", "eID支持 = " + isSupport);
                // Continues the flow begun in checkImeiExist using the context saved by the entry
                // method.
                chooseType(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for its EID code and compares it with the code from signing; a match saves
     * the IMEI and then opens the electronic card, while a mismatch or an unsuccessful reply
     * reports the matching resource message through onResultFalse.
     */
    private static void getAppEidCode(final String appEidCode) {
        RequestUtil.getAppEidCode(new EidCodeCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ProgressUtil.dismiss(dialog);
                RequestUtil.onError(mContext);
            }

            @Override
            public void onResponse(EidCodeDTO eidCodeDTO, int i) {
                // Dismissed before any branch, so the IMEI save below runs with no dialog shown.
                ProgressUtil.dismiss(dialog);
                if (eidCodeDTO.isSuccess()) {
                    // equals is called on the signing code, which case 31 has checked is
                    // non-empty, so a null code from the server just compares unequal.
                    if (appEidCode.equals(eidCodeDTO.appeidcode)) {
                        // this path runs when needSaveIMEI: the IMEI is saved before the card opens
                        RequestUtil.saveIMEI(mContext, new SaveIMEICallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                RequestUtil.onError(mContext);
                            }

                            @Override
                            public void onResponse(SaveIMEIDTO result, int i) {
                                if ("true".equals(result.getRESULT())) {
                                    mContext.startActivity(new Intent(mContext, ElecCardActivity.class));
                                } else {
                                    RequestUtil.onResultFalse(result.getMSG());
                                }
                            }
                        });
                    } else {
                        RequestUtil.onResultFalse(mContext.getString(R.string.sdk_eid_code_different));
                    }
                } else {
                    RequestUtil.onResultFalse(mContext.getString(R.string.sdk_get_eid_code_failed));
                }
            }
        });
    }

    /**
     * Context of the most recent entry method; static message handlers and callbacks use it to
     * show dialogs and start activities.
     */
    private static Context mContext;
}

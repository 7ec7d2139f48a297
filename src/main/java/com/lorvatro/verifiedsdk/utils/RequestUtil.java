/*
 * Wraps the verification backend's HTTP calls and starts face liveness capture. startLive checks a
 * shared licence flag. Without it, getLicence fetches a licence under a loading dialog, stores it
 * in Bulider.licence, sets the flag and re-enters startLive, which then launches the capture
 * Activity. The other requests read identity and app values from ShareData and post them as form
 * parameters, except getAppEidCode, which sends a JSON body; each hands the parsed DTO to a
 * CallBack or a typed callback. The onError, onResultFalse and onResultCancel helpers end the SDK
 * through SDKUtils.exitSDK with a per-case status code, and some also show a toast.
 */
package com.lorvatro.verifiedsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.quavevik.library.utils.AUtils;
import cn.quavevik.library.utils.ProgressUtil;
import cn.quavevik.library.utils.ToastUtil;
import cn.lansatec.libproject.Bulider;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.callback.ResultCallBack;

import com.google.gson.Gson;
import com.lorvatro.verifiedsdk.R;
import com.lorvatro.verifiedsdk.ShareData;
import com.lorvatro.verifiedsdk.dto.CheckIMEIDTO;
import com.lorvatro.verifiedsdk.dto.EidCodeApply;
import com.lorvatro.verifiedsdk.dto.FaceCode;
import com.lorvatro.verifiedsdk.dto.ThirdCheckDTO;
import com.lorvatro.verifiedsdk.dto.UserInfoDTO;
import com.lorvatro.verifiedsdk.httpCallback.AuthCallback;
import com.lorvatro.verifiedsdk.httpCallback.CheckIMEICallback;
import com.lorvatro.verifiedsdk.httpCallback.EidCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.FaceCodeCallback;
import com.lorvatro.verifiedsdk.httpCallback.SaveIMEICallback;
import com.lorvatro.verifiedsdk.httpCallback.ThirdCheckCallback;
import com.lorvatro.verifiedsdk.httpCallback.UserInfoCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 网络请求，SDKUtils实体回调处理，与活体采集
 */

public class RequestUtil {

    /**
     * The context must be an Activity, since it is cast for startActivity. While
     * ShareData.licence_state stays true, no licence is fetched. A false flag routes through
     * getLicence, which calls back here only after a successful fetch.
     */
    public static void startLive(final Context context,
                                 final ResultCallBack callBack) {
        //判断是否请求过licence,仅请求一次
        if (ShareData.licence_state) {
            MLog.i("Licence", "Licence = " + Bulider.licence);
            //活体检测参数设置
            if (ProgressUtil.mDialog != null) {
                if (ProgressUtil.mDialog.isShowing()) ProgressUtil.mDialog.dismiss();
            }
            //保存检测次数
            SDKUtils.saveLiveNum(context, 0);
            // The four integer codes go to setLives in this insertion order. The capture runs
            // client-side (isServerLive false) and shows a result page, and the outcome is
            // delivered to callBack.
            ArrayList<Integer> liveList = new ArrayList<>();
            liveList.add(1005);
            liveList.add(1000);
            liveList.add(1001);
            liveList.add(1004);
            //拉起活体
            new Bulider()
                    //授权码
                    .setLicence(Bulider.licence)
                    //是否使用服务端活体检测
                    .isServerLive(false)
                    //是否显示结果页
                    .isResultPage(true)
                    //公钥文件的路径
                    .setPublicFilePath(Bulider.publicFilePath)
                    //采集活体数据参数设置
                    .setLives(liveList, 1, true, true, Bulider.liveLevel)
                    //结果回调
                    .setResultCallBack(callBack)
                    //启动人脸采集Activity
                    .startActivity((Activity) context, LiveStartActivity.class);
        } else {
            // No loop arises: getLicence sets the flag before calling startLive again, and on
            // failure it reports to callBack instead.
            getLicence(context, callBack);
        }
    }

    /**
     * 获取人脸库Licence
     */
    public static void getLicence(Context context, final ResultCallBack callBack) {
        //请求时显示加载框
        Dialog finalDialog;
        // Reuses the shared dialog if one exists and re-shows it when hidden; otherwise it creates
        // one. Either way, finalDialog is dismissed in both response branches.
        if (ProgressUtil.mDialog == null) {
            finalDialog = ProgressUtil.showLoadingDialog(context, R.string.sdk_net_loading);
        } else {
            finalDialog = ProgressUtil.mDialog;
            if (!finalDialog.isShowing())
                finalDialog.show();
        }
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/faceLiveAuthCode/queryCode").build().execute(new FaceCodeCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure and a rejected licence report the same result: both booleans
                // false, null or zero for the rest, and the tag LICENCE_FAILED. Callers therefore
                // cannot tell the two cases apart from that string.
                e.printStackTrace();
                //隐藏加载框
                finalDialog.dismiss();
                //退出SDK
                callBack.result(false, false, null, 0.0, 0, null, null, null, "LICENCE_FAILED");
            }

            @Override
            public void onResponse(FaceCode response, int id) {
                //隐藏加载框
                finalDialog.dismiss();
                //授权码成功
                if ("true".equals(response.getResult())) {
                    // Only a result of exactly the string true counts as success. The flag is set
                    // before startLive runs, so that call takes the launch branch.
                    ShareData.licence_state = true;
                    //赋值授权码
                    Bulider.licence = response.getCode();
                    //开始采集
                    startLive(context, callBack);
                } else {
                    //退出SDK
                    callBack.result(false, false, null, 0.0, 0, null, null, null, "LICENCE_FAILED");
                }
            }
        });
    }

    /**
     * 校验IMEI是否存在
     */
    public static void checkImeiExisted(final CallBack<CheckIMEIDTO> callback) {
        // Sends the ID number from ShareData and the device identifier from SDKUtils. The
        // identifier is resolved with the application context from AUtils, not with a
        // caller-supplied context.
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/androidSdk/appUserAuth/checkExistBySfzhAndImei")
                .addParams("sfzh", ShareData.idcard)
                .addParams("imei", SDKUtils.getIEMI(AUtils.getContext())).build().execute(new CheckIMEICallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(CheckIMEIDTO response, int id) {
                callback.onResponse(response);
            }
        });
    }

    /**
     * 第三方信息检验
     */
    public static void thirdCheck(final CallBack<ThirdCheckDTO> callback) {
        // Posts appName and code from ShareData. The response is only forwarded, with no checks
        // here.
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/androidSdk/appUserAuth/checkAuthNomal")
                .addParams("appName", ShareData.appName)
                .addParams("code", ShareData.code)
                .build()
                .execute(new ThirdCheckCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(ThirdCheckDTO response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    /**
     * 第三方信息检验(附带SHA1)
     */
    public static void thirdCheckWithSha(final CallBack<ThirdCheckDTO> callback) {
        // Same parameters as thirdCheck, sent to a different endpoint, with the SHA1 string from
        // SDKUtils.getSHA1 added.
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/androidSdk/appUserAuth/checkAuthNomalWithSHA")
                .addParams("appName", ShareData.appName)
                .addParams("code", ShareData.code)
                .addParams("sha", SDKUtils.getSHA1())
                .build().execute(new ThirdCheckCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(ThirdCheckDTO response, int id) {
                callback.onResponse(response);
            }
        });
    }

    /**
     * 根据AuthId获取用户信息
     * lx：使用token时为1，否则为0
     */
    public static void getInfoByAuthid(final CallBack<UserInfoDTO> callback) {
        // Example: with ShareData.use_token true, lx is sent as 1; otherwise it is sent as 0.
        String lx = "0";
        if (ShareData.use_token)
            lx = "1";
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/androidSdk/appUserAuth/getUserInfoByAuthid")
                .addParams("authid", ShareData.authid)
                .addParams("lx", lx)
                .build()
                .execute(new UserInfoCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(UserInfoDTO response, int id) {
                        callback.onResponse(response);
                    }
                });
    }

    /**
     * EID 状态改变
     *
     * @param appEidCode   appeidcode
     * @param verifyCode   initPassWord
     * @param authCallback 结果回调
     */
    public static void eIDChangeStatus(String appEidCode, String verifyCode, final AuthCallback authCallback) {
        // Sends eight form fields: five from ShareData, two from the arguments, and isOtherProvice
        // fixed at 0. The callback goes straight to the HTTP library, so it parses and handles the
        // reply itself.
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/androidSdk/appUserAuth/confirmAuthByHw")
                .addParams("appName", ShareData.appName)
                .addParams("yhid", ShareData.yhid)
                .addParams("userid", ShareData.userid)
                .addParams("xm", ShareData.name)
                .addParams("sfzh", ShareData.idcard)
                .addParams("isOtherProvice", "0")
                .addParams("appeidcode", appEidCode)
                .addParams("initPassWord", verifyCode)
                .build()
                .execute(authCallback);
    }

    /**
     * 保存IMEI
     */
    public static void saveIMEI(Context context, final SaveIMEICallback callback) {
        // Unlike checkImeiExisted, this reads the device identifier with the caller's context.
        OkHttpUtils.post().url("https://api.verify-gateway.example/splc/androidSdk/appUserAuth/insertImei")
                .addParams("sfzh", ShareData.idcard)
                .addParams("imei", SDKUtils.getIEMI(context)).build().execute(callback);
    }

    /**
     * 获取appEidCode
     */
    public static void getAppEidCode(final EidCodeCallback callback) {
        // Only the name and ID number are set on the DTO. It is serialised with Gson and posted as
        // a string body rather than as form parameters.
        EidCodeApply dto = new EidCodeApply();
        dto.xm = ShareData.name;
        dto.sfzh = ShareData.idcard;
        OkHttpUtils.postString().url("https://api.verify-gateway.example/splc/eid/getappeidcode").content(new Gson().toJson(dto)).build().execute(callback);
    }

    /**
     * Shows the network-error toast, then exits with code 4100 and the same message. The
     * no-argument overload exits with that code and text but shows no toast.
     */
    public static void onError(Context context) {
        ToastUtil.showToast(R.string.sdk_net_error);
        SDKUtils.exitSDK(4100, context.getString(R.string.sdk_net_error));
    }

    public static void onError() {
        SDKUtils.exitSDK(4100, AUtils.getContext().getString(R.string.sdk_net_error));
    }

    /**
     * Exits with code 4098, using msg as the exit message; this overload also shows msg as a
     * toast.
     */
    public static void onResultFalse(Context context, String msg) {
        ToastUtil.showToast(msg);
        SDKUtils.exitSDK(4098, msg);
    }

    public static void onResultFalse(String msg) {
        SDKUtils.exitSDK(4098, msg);
    }

    /**
     * Cancellation exits with code 4099 and the cancel string, without a toast.
     */
    public static void onResultCancel() {
        SDKUtils.exitSDK(4099, AUtils.getContext().getString(R.string.sdk_cancel));
    }

    /**
     * Generic result sink for the request methods above. Each HTTP callback forwards either the
     * exception or the parsed DTO and drops the request id.
     */
    public interface CallBack<T> {

        void onError(Exception e);

        void onResponse(T response);

    }

}

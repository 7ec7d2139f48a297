/*
 * Sends two transaction-password requests to the server: one checks the current password together
 * with identity fields, and one changes the password. Both methods first stop with
 * INTERNET_IS_NOT_ACTIVE when the device has no connection. They then build a JSON body from
 * JsonUtil.initRequestJson with a process name, pass each password through EnUtils.encrypt with a
 * fixed key string, add a sign computed over the filtered fields, and enqueue the Retrofit call.
 * Results reach the given listener asynchronously, as onSuccess or as onFailure with a code and
 * message.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;

import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.bean.VerifyTxPasswordReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.EnUtils;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.SignatureService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordModelImpl implements PasswordModel {

    /**
     * Checks the transaction password held in bean. The listener gets onSuccess only when the HTTP
     * call succeeds and the returned Result reports success; otherwise it gets the server's own
     * error code and message, or LOAD_MSG_FAIL.
     */
    @Override
    public void questCheckPwd(Context context, VerifyTxPasswordReqBean bean, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            // Returns at once, so nothing is built or sent while offline; the listener has already
            // been told.
            return;
        }
        JSONObject json = null;
        try {
            json = JsonUtil.initRequestJson("verifyPasswordProcess", context);
            json.put("merCustNo", bean.getMerCustNo());
            json.put("password", EnUtils.encrypt(bean.getPassword(),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
            // The ID number is sent in upper case, e.g. "ab12x" becomes "AB12X", and that
            // upper-case value is what gets signed.
            json.put("credNo", bean.getCredNo().toUpperCase());
            json.put("realName", bean.getRealName());
            // Put last so the input from HttpUtil.paraFilter covers every field set above; a field
            // added after this line would be sent but not signed.
            json.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(json)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CommonUtils.formatBody turns the JSON text into the request body. enqueue runs the call
        // asynchronously, so this method returns before any callback fires.
        Call<Result> call = ApiClient.API.verifyPassword(CommonUtils.formatBody(json.toString()));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if (result.isSuccessful()) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // On a transport failure the call is cancelled and the throwable's message is
                // logged. The caller sees the generic LOAD_MSG_FAIL code and message rather than
                // the exception.
                call.cancel();
                LogUtil.log("\u5f02\u5e38---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Callback used by upddateTranePwd: onSuccess with no data, or onFailure with an error code
     * and message.
     */
    public interface OnPasswordCheckModelListener {
        void onSuccess();

        void onFailure(String code, String msg);
    }

    /**
     * 修改交易密码
     *
     * @param context            上下文
     * @param MerCustNo          商户客户号
     * @param originalPassword   原密码
     * @param newPassword        新密码
     * @param confirmPassword    确认密码
     * @param modifyPassWordTran 回调
     */
    @Override
    public void upddateTranePwd(Context context, String MerCustNo, String originalPassword, String newPassword,
                                String confirmPassword, final OnPasswordCheckModelListener modifyPassWordTran) {
        // When offline, the listener fails with INTERNET_IS_NOT_ACTIVE and no request is built;
        // the else branch plays the part of questCheckPwd's early return.
        if (!DevicedUtil.hasInternet(context)) {
            modifyPassWordTran.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
        } else {
            JSONObject json = null;
            try {
                json = JsonUtil.initRequestJson("modifyPasswordProcess", context);
                json.put("merCustNo", MerCustNo);
                // Each of the three passwords goes through EnUtils.encrypt on its own with the
                // same key string, and only that output is put in the body.
                json.put("password", EnUtils.encrypt(originalPassword,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                json.put("newPassword", EnUtils.encrypt(newPassword,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                json.put("confirmPassword", EnUtils.encrypt(confirmPassword,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjkRLbmglMmZWubiZTi5eFlbokkviQ8v2Amm2FYHayinhXih3ssmojSlW2/rVEFH2J2r+CWVSDR5QKJz34dT48+541sKnkZuAouygct0MxuQ0KX57Op9x7elAn/iTlbn993SYn5BZlAll6/JHTTeJaxN2taIDLhkACyKIAntxyIwIDAQAB"));
                json.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<Result> call = ApiClient.API.udapteTranePwd(CommonUtils.formatBody(json.toString()));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    if (response.isSuccessful()) {
                        Result result = response.body();
                        if (result.isSuccessful()) {
                            modifyPassWordTran.onSuccess();
                        } else {
                            // A server-side rejection is logged with the server's code and
                            // message. The listener, however, always gets LOAD_MSG_FAIL's code
                            // plus a fixed message, so callers cannot tell rejection reasons
                            // apart.
                            LogUtil.log(result.getErrorCode(), result.getErrorMsg());
                            modifyPassWordTran.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), "\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
                        }
                    } else {
                        modifyPassWordTran.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A network failure also maps to LOAD_MSG_FAIL's code, but with a different
                    // fixed message from the one used for a server rejection.
                    call.cancel();
                    LogUtil.log("\u5f02\u5e38---->" + t.getMessage());
                    modifyPassWordTran.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),
                            "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u662f\u5426\u8fde\u63a5");
                }
            });
        }
    }
}

/*
 * Builds and sends the account requests behind the personal-center screens: SMS codes,
 * registration, login and auto-login, password reset and changes, transaction-password setup,
 * real-name checks and status, session checks, logout, file-server info and update checks. Every
 * method runs the same sequence. It checks connectivity through DevicedUtil, starts a JSON
 * envelope with JsonUtil.initRequestJson under a transaction name, and puts its fields. It then
 * adds a "sign" computed by SignatureService over HttpUtil.paraFilter of that object and enqueues
 * the matching ApiClient.API call. Results reach the caller's listener only, since the class holds
 * no fields and each call builds its own JSON and signer.
 */
package com.selbelix.paymd.me.model;

import android.content.Context;
import android.text.TextUtils;

import com.selbelix.paymd.base.OnCheckUpdateResultListenner;
import com.selbelix.paymd.base.OnSuccessWithResultListener;
import com.selbelix.paymd.base.OnSuccessWithoutResultListener;
import com.selbelix.paymd.base.onSucessRealNameListener;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.LoginReqBean;
import com.selbelix.paymd.bean.RealName;
import com.selbelix.paymd.bean.RealNameReqBean;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.bean.ServerInfoResult;
import com.selbelix.paymd.bean.SetTxPasswordResult;
import com.selbelix.paymd.bean.SetTxPwdBean;
import com.selbelix.paymd.bean.SmsCodeReqBean;
import com.selbelix.paymd.bean.UpdateReqBean;
import com.selbelix.paymd.bean.UpdateResult;
import com.selbelix.paymd.bean.UpdateUserInfoReqBean;
import com.selbelix.paymd.bean.UpdateUserInfoResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.VerifyLoginPasswordReqBean;
import com.selbelix.paymd.bean.VerifyLoginPasswordResult;
import com.selbelix.paymd.bean.VerifyRealNameReqBean;
import com.selbelix.paymd.constant.ErrorEvent;
import com.selbelix.paymd.network.ApiClient;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.CommonUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.HttpUtil;
import com.selbelix.paymd.utils.LogUtil;
import com.selbelix.paymd.utils.MD5;
import com.selbelix.paymd.utils.SignatureService;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明:个人中心—model层
 */

public class MeModelImpl implements MeModel{

    /**
     * Callback pair with a result-free success and a failure that carries an error code and an
     * error message, the same shape the imported listener types use in the methods below.
     */
    public interface OnSuccessListener {
        public void onSuccess();
        public void onFailure(String errorCode,String errorMsg);
    }
    /**
     * Asks the server to send an SMS code to the given mobile for a business type. The listener
     * learns only whether the request succeeded and receives no payload.
     */
    @Override
    public void sendSmsCode(Context context, SmsCodeReqBean smsCodeReqBean, final OnSuccessWithoutResultListener listener) {
        // The offline check runs before any JSON is built. In that case the listener is told
        // INTERNET_IS_NOT_ACTIVE at once, on the calling thread, and no request is made. Every
        // other outcome arrives later through the enqueued callback.
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(),ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        // Declared outside the try so the request below can read it after the puts, which throw
        // the checked JSONException.
        JSONObject jsonObject = null;
        try {
            // The transaction name passed here selects the server operation. The fields below are
            // added onto the object initRequestJson returns.
            jsonObject = JsonUtil.initRequestJson("sendSmsActionProcess",context);
            jsonObject.put("mobile",smsCodeReqBean.getMobile());
            jsonObject.put("busType",smsCodeReqBean.getBusType());
            // bindCardId and bankName are optional. TextUtils.isEmpty is true for both null and
            // "", so in either case the key is left out of the body and out of the signature.
            if(!TextUtils.isEmpty(smsCodeReqBean.getBindCardId())){
                jsonObject.put("bindCardId",smsCodeReqBean.getBindCardId());
            }
            if(!TextUtils.isEmpty(smsCodeReqBean.getBankName())){
                jsonObject.put("bankName",smsCodeReqBean.getBankName());
            }
            // The signature is computed from the object as it stands at this point. Any field put
            // after this line would travel unsigned, so new fields must be added above it.
            jsonObject.put("sign",new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // formatBody turns the JSON text into the request body. Because enqueue is asynchronous,
        // this method returns before the listener hears anything.
        Call<Result> call = ApiClient.API.sendSmsCode(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<Result>() {

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // This is the HTTP-level check for a 2xx status. result.isSuccessful below is the
                // separate business flag read from the parsed body.
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if (result.isSuccessful()) {

                        listener.onSuccess();
                    } else {
                        // A business failure forwards the server's own code and message unchanged,
                        // so the caller can tell, for example, a wrong code apart from a network
                        // problem.
                        listener.onFailure(result.getErrorCode(),result.getErrorMsg());
                    }
                } else {
                    // A non-2xx status is reported with the same generic LOAD_MSG_FAIL as a
                    // transport failure, so callers cannot tell the two apart.
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Transport-level failures end here, such as no route, a timeout or a body that
                // could not be parsed. The message is logged before the listener receives
                // LOAD_MSG_FAIL.
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });

    }

    /**
     * Sends a mobile number, business type and entered SMS code under validSmsCodeProcess. On
     * success only the business flag is checked, and the listener receives no payload.
     */
    @Override
    public void veitySmsCode(Context context, String mobile, int busType, String smsCode, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("validSmsCodeProcess", context);
            jsonObject.put("mobile", mobile);
            // busType arrives here as an int parameter, so it is put as a JSON number rather than
            // as text.
            jsonObject.put("busType", busType);
            jsonObject.put("smsCode",smsCode);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted through verifySmsCode. The reply is parsed as a plain Result, so only the success
        // flag and the error fields are used.
        Call<Result> call = ApiClient.API.verifySmsCode(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<Result>() {

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    // A true business flag is the only path to onSuccess. The check has no result
                    // to hand over, so the caller must keep its own copy of the mobile and code if
                    // later steps need them.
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
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });

    }

    /**
     * Creates an account from a mobile number, an SMS code and a chosen password. Only success or
     * failure is reported back.
     */
    @Override
    public void register(Context context, String mobile, String smsCode, String password, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("registerProcess", context);
            jsonObject.put("mobile", mobile);
            jsonObject.put("smsCode", smsCode);
            // The password is never sent as typed. It is replaced by the MD5.sign digest of the
            // text, using a fixed string argument and utf-8. Login, reset and password changes in
            // this class use the identical call, so altering the arguments in one place alone
            // would make their digests disagree.
            jsonObject.put("password", MD5.sign(password, "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is read as a plain Result. A registered account yields no user data here, so
        // the caller logs in separately.
        Call<Result> call = ApiClient.API.register(CommonUtils.formatBody(jsonObject.toString()));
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
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });

    }

    /**
     * Resets the login password for a mobile number that has been verified with an SMS code.
     */
    @Override
    public void resetLoginPassword(Context context, String phoneNum,String smsCode, String password, String confirmPassword, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("resetLoginPasswordProcess",context);
            jsonObject.put("mobile",phoneNum);
            jsonObject.put("smsCode",smsCode);
            // password and confirmPassword are digested independently with the same MD5.sign call.
            // This method never compares them, so a mismatch is caught only if the server checks
            // it.
            jsonObject.put("password",MD5.sign(password,"MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE","utf-8"));
            jsonObject.put("confirmPassword",MD5.sign(confirmPassword,"MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE","utf-8"));
            jsonObject.put("sign",new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted through resetLoginPassword. The result handling below matches the other
        // result-free methods: a business failure passes on the server's code and message, and a
        // transport or HTTP failure becomes LOAD_MSG_FAIL.
        Call<Result> call = ApiClient.API.resetLoginPassword(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<Result>() {

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    Result result = response.body();
                    if (result.isSuccessful()) {

                        listener.onSuccess();
                    } else {
                        listener.onFailure(result.getErrorCode(),result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(),ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });

    }

    /**
     * Sets up the transaction password together with identity and card details taken from the
     * bean.
     */
    @Override
    public void setTxPassword(Context context, SetTxPwdBean setTxPwdBean, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("setupPasswordProcess",context);
            jsonObject.put("merCustNo",setTxPwdBean.getMerCustNo());
            jsonObject.put("newPassword",setTxPwdBean.getNewPassword());
            jsonObject.put("confirmPassword",setTxPwdBean.getConfirmPassword());
            jsonObject.put("payMobile",setTxPwdBean.getPayMobile());
            // credNo is upper-cased before sending, so a value such as "ab12x" goes out as
            // "AB12X". getCredNo must not be null here, because calling toUpperCase on null throws
            // before the signature is added.
            jsonObject.put("credNo",setTxPwdBean.getCredNo().toUpperCase());
            jsonObject.put("cardNo",setTxPwdBean.getCardNo());
            jsonObject.put("realName",setTxPwdBean.getRealName());
            // Fields from merCustNo through realNameFlag are always put, even when empty. Only
            // validDate, CVN2 and smsCode below are conditional.
            jsonObject.put("realNameFlag",setTxPwdBean.getRealNameFlag());
            // validDate and CVN2 are put only when non-empty, so one method serves card details
            // both with and without those two values.
            if(!TextUtils.isEmpty(setTxPwdBean.getValidDate())){
                jsonObject.put("validDate",setTxPwdBean.getValidDate());
            }
            if(!TextUtils.isEmpty(setTxPwdBean.getCVN2())){
                jsonObject.put("CVN2",setTxPwdBean.getCVN2());
            }
            // smsCode is also optional. When it is absent, the request carries no smsCode key at
            // all.
            if (!TextUtils.isEmpty(setTxPwdBean.getSmsCode())){
                jsonObject.put("smsCode",setTxPwdBean.getSmsCode());
            }
            jsonObject.put("sign",new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply type is SetTxPasswordResult, but the handler reads it through its Result type.
        // Only the success flag and the error fields are used, and nothing from the body reaches
        // the listener.
        Call<SetTxPasswordResult> call = ApiClient.API.setTxPassword(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<SetTxPasswordResult>() {

            @Override
            public void onResponse(Call<SetTxPasswordResult> call, Response<SetTxPasswordResult> response) {
                if (response.isSuccessful()) {
                    // The assignment compiles because SetTxPasswordResult is a Result, which is
                    // all the checks below need.
                    Result result = response.body();
                    if (result.isSuccessful()) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(result.getErrorCode(),result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<SetTxPasswordResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Logs in with a mobile number and password. The parsed User goes to the listener whenever the
     * HTTP call succeeds.
     */
    @Override
    public void login(Context context, final LoginReqBean loginReqBean, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("loginProcess",context);
            jsonObject.put("mobile",loginReqBean.getMobile());
            // The password is digested with the same MD5.sign arguments used by register and
            // reset, so a login matches an account only if both sides produced the digest this
            // way.
            jsonObject.put("password", MD5.sign(loginReqBean.getPassword(),"MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            // imgCode is sent only when the user has typed an image code. Otherwise the key is
            // absent from both the body and the signature.
            if(!TextUtils.isEmpty(loginReqBean.getImgCode())){
                jsonObject.put("imgCode",loginReqBean.getImgCode());
            }
            // The app version name and OS info from DevicedUtil are attached to every login
            // request and are covered by the signature.
            jsonObject.put("appVersion", DevicedUtil.getVersionName(context));
            jsonObject.put("osVersion",DevicedUtil.getOsInfo(context));
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<User> call = ApiClient.API.login(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<User>() {

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    User result = response.body();
                    // Both branches call onSuccess with the User. A business failure therefore
                    // also arrives as onSuccess, and the listener must read the User's own success
                    // flag and error fields. onFailure is reached only when the device is offline,
                    // on a non-2xx status or on a transport error.
                    if (result.isSuccessful()) {

                        listener.onSuccess(result);
                    } else {
                        listener.onSuccess(result);
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Requests an image code for a mobile number and hands the parsed ImageCodeResult to the
     * listener.
     */
    @Override
    public void createMobImgCode(Context context, String mobile, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            // The envelope named loginProcess, not the image-code transaction it is posted to.
            jsonObject = JsonUtil.initRequestJson("createMobImgCodeProcess",context);
            // Only the mobile number is added to the envelope before signing. The envelope was
            // opened with the createMobImgCodeProcess transaction name.
            jsonObject.put("mobile",mobile);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<ImageCodeResult> call = ApiClient.API.createMobImgCode(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<ImageCodeResult>() {

            @Override
            public void onResponse(Call<ImageCodeResult> call, Response<ImageCodeResult> response) {
                // No business check happens here. Any 2xx body goes to onSuccess, whatever its own
                // success flag says, so the listener must inspect the ImageCodeResult itself.
                if (response.isSuccessful()) {
                    ImageCodeResult result = response.body();
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<ImageCodeResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Queries the real-name authentication status of a customer. The credential number, name and
     * scene flag narrow the query.
     */
    @Override
    public void queryRealNameStatus(Context context, final String merCustNo, final String credNo, final String realName,
                                    final boolean scene, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("queryRealNameAuthStatusProcess", context);
            jsonObject.put("merCustNo", merCustNo);
            // credNo and realName are optional. When present, credNo is upper-cased the same way
            // as in setTxPassword and realNameAuth, so "ab12x" is sent as "AB12X".
            if (!TextUtils.isEmpty(credNo)) {
                jsonObject.put("credNo", credNo.toUpperCase());
            }
            if (!TextUtils.isEmpty(realName)) {
                jsonObject.put("realName", realName);
            }
            // When scene is true, "type" is set to "ecard". When it is false, no type key is sent
            // at all.
            if (scene) {
                jsonObject.put("type", "ecard");
            }
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<RealNameResult> call = ApiClient.API.queryRealNameStatus(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<RealNameResult>() {

            @Override
            public void onResponse(Call<RealNameResult> call, Response<RealNameResult> response) {
                if (response.isSuccessful()) {
                    RealNameResult result = response.body();
                    // Unlike login, a business failure here goes to onFailure. onSuccess therefore
                    // always receives a RealNameResult whose flag is set.
                    if (result.isSuccessful()) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<RealNameResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Changes user details. merCustNo and flag are always sent, and each other field is sent only
     * if it is non-empty, so one request can carry any mix of logo, nickname, password and mobile
     * changes.
     */
    @Override
    public void updateUser(Context context, UpdateUserInfoReqBean updateUserInfoReqBean, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("modifyUserInfoProcess", context);
            jsonObject.put("merCustNo", updateUserInfoReqBean.getMerCustNo());
            // flag is put unconditionally, even when none of the optional fields below are
            // present.
            jsonObject.put("flag", updateUserInfoReqBean.getFlag());
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getLogo())) {
                jsonObject.put("logo", updateUserInfoReqBean.getLogo());
            }
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getNickName())) {
                jsonObject.put("nickName", updateUserInfoReqBean.getNickName());
            }
            // oldPassword, newPassword, confirmPassword and password are each digested with the
            // same MD5.sign arguments as login. They then match digests produced at registration
            // or login.
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getOldPassword())) {
                jsonObject.put("oldPassword", MD5.sign(updateUserInfoReqBean.getOldPassword(), "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            }
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getNewPassword())) {
                jsonObject.put("newPassword", MD5.sign(updateUserInfoReqBean.getNewPassword(), "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            }
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getConfirmPassword())) {
                jsonObject.put("confirmPassword", MD5.sign(updateUserInfoReqBean.getConfirmPassword(), "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            }
            // mobile, newMobile and newSmsCode are put as plain text, each only when non-empty.
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getMobile())) {
                jsonObject.put("mobile", updateUserInfoReqBean.getMobile());
            }

            if (!TextUtils.isEmpty(updateUserInfoReqBean.getPassword())) {
                jsonObject.put("password", MD5.sign(updateUserInfoReqBean.getPassword(), "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            }
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getNewMobile())) {
                jsonObject.put("newMobile", updateUserInfoReqBean.getNewMobile());
            }
            if (!TextUtils.isEmpty(updateUserInfoReqBean.getNewSmsCode())) {
                jsonObject.put("newSmsCode", updateUserInfoReqBean.getNewSmsCode());
            }

            // The signature is computed only after every optional field, so it covers exactly the
            // keys present in this request.
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<UpdateUserInfoResult> call = ApiClient.API.updateUserInfo(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<UpdateUserInfoResult>() {

            @Override
            public void onResponse(Call<UpdateUserInfoResult> call, Response<UpdateUserInfoResult> response) {
                if (response.isSuccessful()) {
                    UpdateUserInfoResult result = response.body();
                    // On success the full UpdateUserInfoResult is passed to the listener, so the
                    // caller can read back whatever the server returns.
                    if (result.isSuccessful()) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<UpdateUserInfoResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });

    }

    /**
     * Submits real-name authentication with name, credential type and number, payment mobile, card
     * number and SMS code. All seven fields are put unconditionally.
     */
    @Override
    public void realNameAuth(Context context, RealNameReqBean realNameReqBean, final onSucessRealNameListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("realAuthentificationProcess", context);
            jsonObject.put("merCustNo", realNameReqBean.getMerCustNo());
            jsonObject.put("realName", realNameReqBean.getRealName());
            jsonObject.put("credType", realNameReqBean.getCredType());
            // A null credNo makes toUpperCase throw. The Exception catch below absorbs it, so
            // payMobile, cardNo, smsCode and sign are never put.
            jsonObject.put("credNo", realNameReqBean.getCredNo().toUpperCase());
            jsonObject.put("payMobile", realNameReqBean.getPayMobile());
            jsonObject.put("cardNo", realNameReqBean.getCardNo());
            jsonObject.put("smsCode", realNameReqBean.getSmsCode());
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is parsed as RealName. It reaches the dedicated onSucessRealNameListener only
        // when its business flag is set.
        Call<RealName> call = ApiClient.API.realNameAuth(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<RealName>() {

            @Override
            public void onResponse(Call<RealName> call, Response<RealName> response) {
                if (response.isSuccessful()) {
                    RealName result = response.body();
                    if (result.isSuccessful()) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<RealName> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Verifies a real-name authentication with the same identity fields plus busType. Only success
     * or failure is reported back.
     */
    @Override
    public void verifyRealNameAuth(Context context, VerifyRealNameReqBean reqBean, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("verifyAuthenticationProcess", context);
            jsonObject.put("merCustNo", reqBean.getMerCustNo());
            jsonObject.put("realName", reqBean.getRealName());
            // As in realNameAuth, credNo is upper-cased. A null value would throw, and the
            // Exception catch below would absorb it, leaving the later fields and sign unset.
            jsonObject.put("credNo", reqBean.getCredNo().toUpperCase());
            jsonObject.put("payMobile", reqBean.getPayMobile());
            jsonObject.put("cardNo", reqBean.getCardNo());
            jsonObject.put("smsCode", reqBean.getSmsCode());
            // busType is put last, before the signature, so it is covered by the sign value.
            jsonObject.put("busType", reqBean.getBusType());
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<Result> call = ApiClient.API.verifyRealNameAuth(CommonUtils.formatBody(jsonObject.toString()));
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
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Sends merCustNo and a type under securityCheckInfoProcess. The reply is reduced to success
     * or failure, and any data in the body is not passed on.
     */
    @Override
    public void getSession(Context context, final String merCustNo, final String type, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("securityCheckInfoProcess", context);
            jsonObject.put("merCustNo", merCustNo);
            // type is put even when null or empty. Unlike the optional fields elsewhere, it has no
            // isEmpty guard.
            jsonObject.put("type", type);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<Result> call = ApiClient.API.getSession(CommonUtils.formatBody(jsonObject.toString()));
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
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Ends a session for a customer and session id. Only the business flag decides between
     * onSuccess and onFailure.
     */
    @Override
    public void loginOut(Context context, final String merCustNo, final String sessionId, final OnSuccessWithoutResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("loginOutProcess", context);
            jsonObject.put("merCustNo", merCustNo);
            // The sessionId passed here is the same kind of value autoLogin sends below, taken
            // from the caller rather than stored by this class.
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<Result> call = ApiClient.API.loginOut(CommonUtils.formatBody(jsonObject.toString()));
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
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Checks the login password of a customer, optionally with an image code, and hands back the
     * parsed reply.
     */
    @Override
    public void vifiryLoginPassword(Context context, VerifyLoginPasswordReqBean reqBean, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("verifyLoginPasswordProcess", context);
            jsonObject.put("merCustNo", reqBean.getMerCustNo());
            jsonObject.put("mobile", reqBean.getMobile());
            // imgCode is optional, exactly as in login, so the first attempt can omit it and a
            // later attempt can include it.
            if(!TextUtils.isEmpty(reqBean.getImgCode())){
                jsonObject.put("imgCode", reqBean.getImgCode());
            }
            // The password is digested with the same MD5.sign call as login, so the server sees
            // the same form it received at registration.
            jsonObject.put("password", MD5.sign(reqBean.getPassword(), "MIGfMA0GCSaGFTg1VGZZSEVZH6VNKJYYhIQHyJInlXPbinrAmUGrjhZSs4yYdqjmcywT6t3Krk4ORCczdvjMlb8ccbsiCcB3/xKUGH7G4w+IFFDKS8MHQw78jK01+502vSduYdNchgjnn3EgaX4HA03Oh0s4drNz/xZhwd264RHj6TKxZsy4/DCAFhUvfU7fjGBPdqFBwTTIsqtpQuMJNACE", "utf-8"));
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<VerifyLoginPasswordResult> call = ApiClient.API.verifyLoginPassword(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<VerifyLoginPasswordResult>() {

            @Override
            public void onResponse(Call<VerifyLoginPasswordResult> call, Response<VerifyLoginPasswordResult> response) {
                // As with createMobImgCode, no business flag is checked. Any 2xx body goes to
                // onSuccess, and the listener must read the VerifyLoginPasswordResult's own
                // success and error fields.
                if (response.isSuccessful()) {
                    VerifyLoginPasswordResult result = response.body();
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<VerifyLoginPasswordResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Logs in again from a customer number and a session id instead of a password. It returns a
     * User, like login.
     */
    @Override
    public void autoLogin(Context context, String merCustNo,String sessionId, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("autoLoginProcess", context);
            jsonObject.put("merCustNo", merCustNo);
            // No password or image code is sent here. merCustNo and sessionId alone identify the
            // session being resumed.
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<User> call = ApiClient.API.autoLogin(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<User>() {

            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    User result = response.body();
                    // As in login, both branches call onSuccess with the User, so the listener
                    // must check its success flag to tell whether the session was accepted.
                    if (result.isSuccessful()) {

                        listener.onSuccess(result);
                    } else {
                        listener.onSuccess(result);
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Asks for file-server information for a given fileClass. The ServerInfoResult reaches the
     * listener only when its business flag is set.
     */
    @Override
    public void getFileServerInfo(Context context, String fileClass, final OnSuccessWithResultListener listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("getFileServerInfoProcess", context);
            // fileClass is put without an isEmpty guard, so null or empty values are sent as they
            // are.
            jsonObject.put("fileClass", fileClass);
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<ServerInfoResult> call = ApiClient.API.getFileServerInfo(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<ServerInfoResult>() {

            @Override
            public void onResponse(Call<ServerInfoResult> call, Response<ServerInfoResult> response) {
                if (response.isSuccessful()) {
                    ServerInfoResult result = response.body();
                    if (result.isSuccessful()) {

                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<ServerInfoResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }

    /**
     * Checks for an app update with the version, name and terminal type held in the bean. The
     * result goes through the dedicated update listener.
     */
    @Override
    public void checkUpdate(Context context, UpdateReqBean reqBean, final OnCheckUpdateResultListenner listener) {
        if (!DevicedUtil.hasInternet(context)) {
            listener.onFailure(ErrorEvent.INTERNET_IS_NOT_ACTIVE.getCode(), ErrorEvent.INTERNET_IS_NOT_ACTIVE.getErrorMsg());
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.initRequestJson("appVersionUpgradeProcess", context);
            // The three fields are put straight from the bean with no emptiness checks, then
            // signed together.
            jsonObject.put("version", reqBean.getVersion());
            jsonObject.put("name", reqBean.getName());
            jsonObject.put("terminalType", reqBean.getTerminalType());
            jsonObject.put("sign", new SignatureService().generateSignature(HttpUtil.paraFilter(jsonObject)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<UpdateResult> call = ApiClient.API.checkUpdate(CommonUtils.formatBody(jsonObject.toString()));
        call.enqueue(new Callback<UpdateResult>() {

            @Override
            public void onResponse(Call<UpdateResult> call, Response<UpdateResult> response) {
                if (response.isSuccessful()) {
                    UpdateResult result = response.body();
                    // Only a set business flag delivers the UpdateResult. Otherwise the server's
                    // code and message go to onFailure, so the caller never sees an unsuccessful
                    // UpdateResult.
                    if (result.isSuccessful()) {

                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                    }
                } else {
                    listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<UpdateResult> call, Throwable t) {
                call.cancel();
                LogUtil.log("异常---->" + t.getMessage());
                listener.onFailure(ErrorEvent.LOAD_MSG_FAIL.getCode(), ErrorEvent.LOAD_MSG_FAIL.getErrorMsg());
            }
        });
    }
}

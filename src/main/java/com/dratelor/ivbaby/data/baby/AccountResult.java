/*
 * Lists the outcomes a step or account action can report, each with a success flag and a display
 * message. Only constants built with true count as successes, and they carry the message "ok".
 * Those built with a string resource take its text, FAIL takes "fail", and the rest use their own
 * constant name.
 */
package com.dratelor.ivbaby.data.baby;

import com.dratelor.ivbaby.R;
import com.dratelor.ivbaby.util.CommonUtils2;

public enum AccountResult {
    OK(true),
    FAIL("fail"),

    /**
     * Resource texts are looked up through CommonUtils2 once, when the enum class is first
     * initialized, and stay fixed for the life of the process.
     */
    UNKNOWN_ERROR(R.string.account_error_unknown_error),
    NO_NETWORK( R.string.account_error_no_network),
    SERVER_ERROR( R.string.account_error_server_error),

    INIT_JNI_OK(true),
    INIT_JNI_ERROR(R.string.account_error_jni_error),
    INIT_SESSION_FAIL(R.string.account_error_session_fail),
    INIT_IP_OK(true),
    /**
     * No-argument constants are failures whose message is their own name, e.g. INIT_IP_FAIL.
     */
    INIT_IP_JNI_FAIL,
    INIT_IP_FAIL,

    LOGIN_OK(true),
    LOGIN_FAIL(R.string.account_error_login_fail),
    LOGIN_INIT_IP_FAIL(R.string.account_error_login_init_ip_fail),
    LOGIN_COUNT_NUM_ERROR(R.string.account_error_login_count_num),
    LOGIN_SERVER_CONNECT_ERROR(R.string.account_error_login_server_error),
    LOGIN_USERNAME_NULL(R.string.account_error_login_username_null),
    LOGIN_PASSWORD_NULL(R.string.account_error_login_password_null),
    LOGIN_USERNAME_NOT_MOBILE(R.string.account_error_login_username_not_mobile),
    LOGIN_USERNAME_WRONG(R.string.account_error_login_username_wrong),
    LOGIN_PASSWORD_WRONG(R.string.account_error_login_password_wrong),
    /**
     * The too-short and too-long password results reuse the wrong-password text, so they differ
     * only by name.
     */
    LOGIN_PASSWORD_TOO_SHORT(R.string.account_error_login_password_wrong),
    LOGIN_PASSWORD_TOO_LONG(R.string.account_error_login_password_wrong),
    LOGIN_AUTO_LOGIN_FAIL(R.string.account_error_login_auto_login_fail),
    LOGIN_USER_NOT_ACTIVATED(R.string.account_error_login_user_not_activated),
    LOGIN_TIMEOUT(R.string.account_error_login_timeout),
    LOGIN_OTHER_DEVICE(R.string.account_error_other_device),
    LOGIN_BIND_DEVICE(R.string.account_error_bind_device),

    ONLINE_OK(true),
    ONLINE_RETRY_OK(true),
    ONLINE_OK_ALREADY_ONLINE(true),
    ONLINE_FAIL,
    ONLINE_FAIL_NO_NETWORK,
    ONLINE_FAIL_NO_LOGIN,
    ONLINE_FAIL_GUEST_LOGIN,
    ONLINE_FAIL_LOGIN_INVALID,

    INIT_BABYINFO_OK(true),
    INIT_BABYINFO_FAIL(R.string.account_error_babyinfo_fail),
    INIT_BABYINFO_NO_LOGIN(R.string.account_error_babyinfo_no_login),
    INIT_BABYINFO_REQUEST_SERVER_FAIL(R.string.account_error_babyinfo_request_fail),
    INIT_BABYINFO_NO_DATA(R.string.account_error_babyinfo_no_data),
    INIT_BABYINFO_TIMEOUT(R.string.account_error_babyinfo_timeout),

    SELF_INFO_OK(true),
    SELF_INFO_FAIL(R.string.account_error_self_info_fail),
    SELF_INFO_NO_LOGIN(R.string.account_error_self_info_no_login),
    SELF_INFO_REQUEST_SERVER_FAIL(R.string.account_error_self_info_request_fail),
    SELF_INFO_TIMEOUT(R.string.account_error_self_info_timeout),

    RONG_IM_CONNECT_OK(true),
    RONG_IM_CONNECT_FAIL,

    LOGOUT_OK(true),
    LOGOUT_FAIL,
    LOGOUT_FAIL_NO_LOGIN;

    private String message;

    /**
     * Defaults to false; only the boolean constructor sets it.
     */
    private boolean success = false;

    AccountResult() {
        message = name();
    }

    AccountResult(int resId) {
        this(CommonUtils2.getStringRes(resId));
    }

    AccountResult(String message) {
        this.message = message;
    }

    AccountResult(boolean success) {
        this.success = success;
        message = "ok";
    }

    /**
     * Package-private; AccountTask uses it to choose between onStep and onResult and to decide
     * whether a retry is possible.
     */
    boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Example: OK prints as "OK - ok".
        return name() + " - " + getMessage();
    }
}

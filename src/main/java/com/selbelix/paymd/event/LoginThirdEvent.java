/*
 * Event carrying the authorization code from the third-party login callback, set once in the
 * constructor.
 */
package com.selbelix.paymd.event;

/**
 * <pre>
 *     desc   :微信授权登录回调的event，带着授权code
 * </pre>
 */
public class LoginThirdEvent {
    private String code;

    public LoginThirdEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

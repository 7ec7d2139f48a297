/*
 * Reply holder with lower-case keys result, msg and token, unlike the holders that use upper-case
 * RESULT and MSG.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 短期令牌
 */
public class TokenDTO {

    private String result;
    private String msg;
    private String token;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}

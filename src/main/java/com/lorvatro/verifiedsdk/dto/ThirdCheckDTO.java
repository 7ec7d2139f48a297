/*
 * Reply holder. useToken is a primitive boolean, so it is false when absent; it sits next to the
 * string fields RESULT and MSG.
 */
package com.lorvatro.verifiedsdk.dto;

/**
 * 第三方应用校验结果
 */
public class ThirdCheckDTO {

    private String RESULT;
    private String MSG;
    private boolean useToken;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public boolean isUseToken() {
        return useToken;
    }
}

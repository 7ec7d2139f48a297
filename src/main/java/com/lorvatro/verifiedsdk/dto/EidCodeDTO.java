/*
 * Holds a reply's public fields and judges success from result and appeidcode.
 */
package com.lorvatro.verifiedsdk.dto;

import android.text.TextUtils;

/**
 * eID身份校验码申请
 *  返回参数
 */

public class EidCodeDTO {

    public String result;
    public String biz_sequence_id;
    public String result_time;
    public String appeidcode;
    public String errorMsg;
    /**
     * && binds before ||, so "0000000" succeeds alone, while "0002001" also needs a non-empty
     * appeidcode.
     */
    public boolean isSuccess() {
        return "0000000".equals(result) || "0002001".equals(result) && !TextUtils.isEmpty(appeidcode);
    }
}

package com.lorvatro.verifiedsdk.dto;

/**
 *  eID身份校验码申请
 *  发送参数
 */
public class EidCodeApply {
    /**
     * Both fields are public and set directly, with no checks.
     */
    public String sfzh; // 身份证号
    public String xm ; // 姓名
}

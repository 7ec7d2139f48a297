/*
 * RESULT is the string "true", not a boolean, so success is tested with string equality;
 * businessCode identifies the application.
 */
package com.selbelix.paymd.bean;

/**
 * 出入境证件申请业务号查询（保存）结果，RESULT 为 "true" 时成功
 */
public class VJIngICmApplyInfoBean {

    private String RESULT;
    private String MSG;
    private String businessCode;

    public String getRESULT() {
        return RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public String getBusinessCode() {
        return businessCode;
    }
}

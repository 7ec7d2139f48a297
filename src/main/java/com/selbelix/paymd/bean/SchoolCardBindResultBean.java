/*
 * Reply of a bind or unbind call; msg holds the server's text for showing when code is not "00".
 */
package com.selbelix.paymd.bean;

/**
 * 校园卡绑定、解绑结果，code 为 "00" 时成功
 */
public class SchoolCardBindResultBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

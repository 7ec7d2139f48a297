/*
 * Keeps only the result code, a string that is compared with equals.
 */
package com.selbelix.paymd.bean;

/**
 * 扫码开门结果：code 00 开门成功，01 开门失败
 */
public class VgoOpenDoorBean {

    private String code;

    public String getCode() {
        return code;
    }
}

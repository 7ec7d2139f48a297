package com.selbelix.paymd.bean;

/**
 * 建行便民服务加密参数，success 为 true 时 ccbParam 可用
 */
public class CCBBean {

    private boolean success;
    private String ccbParam;

    public boolean isSuccess() {
        return success;
    }

    public String getCcbParam() {
        return ccbParam;
    }
}

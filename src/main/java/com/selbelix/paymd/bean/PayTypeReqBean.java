/*
 * Four String request parameters, sceneCode, bizCode, merCustNo and version, each stored and
 * returned unchanged with no validation or defaults.
 */
package com.selbelix.paymd.bean;

/**
 * 请求支付通道列表接口参数
 */
public class PayTypeReqBean {

    private String sceneCode;
    private String bizCode;    // 业务码
    private String merCustNo;   // 商户客户号
    /**
     * Travels as free text; nothing here checks its format or compares versions.
     */
    private String version; //版本

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getMerCustNo() {
        return merCustNo;
    }

    public String getVersion() {
        return version;
    }

    public void setMerCustNo(String merCustNo) {
        this.merCustNo = merCustNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

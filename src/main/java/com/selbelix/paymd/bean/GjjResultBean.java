/*
 * Response wrapper holding a status code, a business message, error code and text, and the account
 * detail. Nothing in the class ties txStatus to the other fields. accountInfo can be null on any
 * status, and the error fields can be null on a failure.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class GjjResultBean implements Serializable{

    //0000：交易成功
    //0001:业务错误
    //0002：接口或功能暂时不可用
    //8888：签名错误
    //9999：系统异常
    private String txStatus;

    //业务错误返回错误描述 进行错误提示
    private String msg;

    //交易错误返回错误代码
    private String errorCode;

    //交易错误返回错误信息
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Compare with string equality. For example, "0000" matches success, but "0" does not.
     */
    public String getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public GjjDetailBean getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(GjjDetailBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Filled only when a detail record is set, otherwise null. The getter returns the same object
     * that was set.
     */
    private GjjDetailBean accountInfo;

    /**
     * Prints txStatus, msg and the nested detail through its own toString. errorCode and errorMsg
     * are not part of the output.
     */
    @Override
    public String toString() {
        return "GjjResultBean{" +
                "txStatus='" + txStatus + '\'' +
                ", msg='" + msg + '\'' +
                ", accountInfo=" + accountInfo +
                '}';
    }
}

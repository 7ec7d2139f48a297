/*
 * Holds a result code and message in fields named code and msg. The accessors expose them under
 * the names resCode and resMsg.
 */
package com.selbelix.paymd.bean;

public class DoorLockBean {

    private String code;

    private String msg;

    public String getResCode() {
        return code;
    }

    public void setResCode(String resCode) {
        this.code = resCode;
    }

    public String getResMsg() {
        return msg;
    }

    public void setResMsg(String resMsg) {
        this.msg = resMsg;
    }
}

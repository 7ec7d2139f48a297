/*
 * Lists the school-card actions as an enum, each pairing an int code from 1 to 3 with a Chinese
 * label. No lookup is defined, so a code is read from a chosen constant.
 */
package com.selbelix.paymd.constant;

public enum SchoolBindType {
    BIND_CARD(1, "绑定校园卡"),
    TO_CHARGE(2, "校园卡充值"),
    TO_PAYMENT(3, "校园卡缴费");

    private String bindName;
    private int bindType;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    /**
     * Arguments come in (code, label) order, the reverse of the field declarations, and each is
     * stored in its matching field.
     */
    SchoolBindType(int bindType, String bindName) {
        this.bindName = bindName;
        this.bindType = bindType;
    }
}

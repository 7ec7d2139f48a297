/*
 * Maps the pickup-method codes to their labels. getVJingGetType goes the other way: it walks the
 * constants and returns the one whose code equals the input.
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingGetType {

    /*
        1	邮政速递
        3	到申请地公安机关领取
        6	邮政速递（同寄）

     */

    POLICE_STATION("3", "到申请地公安机关领取"),
    MAIL("1", "邮政速递"),
    MAIL_CRED("6", "邮政速递(同寄)");

    private String code;
    private String content;

    VJingGetType(String cod, String cont) {
        this.code = cod;
        this.content = cont;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Codes are not contiguous (1, 3, 6) and are declared out of order, which is harmless because
     * every constant is compared. "6" returns MAIL_CRED, and null or "2" returns null.
     */
    public static VJingGetType getVJingGetType(String code) {
        for (VJingGetType type : VJingGetType.values()) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }
}

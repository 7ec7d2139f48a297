/*
 * Holds the application-type codes for TW applications. They mirror VJingHMApplyType except that
 * the quote-only code is "81".
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingTWApplyType {
    /*
    1	申请通行证和签注
    11	仅申请通行证
    81	单独申请签注
    */
    PASSPORT_QUOTE("1", "申请通行证和签注"),
    PASSPORT("11", "仅申请通行证"),
    QUOTE("81", "单独申请签注");

    private String code;
    private String content;

    VJingTWApplyType(String cod, String cont) {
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
     * A linear scan with TextUtils.equals returns the first constant whose code equals the input.
     * "81" yields QUOTE, while "4", valid in the HM enum, yields null here.
     */
    public static VJingTWApplyType getVJingTWApplyType(String code) {
        for (VJingTWApplyType type : VJingTWApplyType.values()) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }

}

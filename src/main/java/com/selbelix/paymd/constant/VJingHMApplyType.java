/*
 * Holds the application-type codes for HM applications as code and label pairs, with a linear
 * lookup from code to constant.
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingHMApplyType {
    /*
        1	申请通行证和签注
        11	仅申请通行证
        4	单独申请签注

     */
    PASSPORT_QUOTE("1", "申请通行证和签注"),
    PASSPORT("11", "仅申请通行证"),
    QUOTE("4", "单独申请签注");

    private String code;
    private String content;

    VJingHMApplyType(String cod, String cont) {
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
     * Matches whole strings, so "1" returns PASSPORT_QUOTE and "11" returns PASSPORT with no
     * prefix clash. The quote-only code here is "4", not the "81" used in VJingTWApplyType, so the
     * two enums' codes are not interchangeable.
     */
    public static VJingHMApplyType getVJingHMApplyType(String code) {
        for (VJingHMApplyType type : VJingHMApplyType.values()) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }

}

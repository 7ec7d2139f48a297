/*
 * Enumerates the endorsement-count choices and stores only the Chinese label shown to users. The
 * lookup matches on that label, so the label doubles as the code.
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingCountEnum {

    /**
     * 	签注次数
     */
    THREE_MONTH_ONE("3个月一次"),
    THREE_MONTH_TWO("3个月二次"),
    THREE_MONTH_MULTY("3个月多次"),
    ONE_YEAR_ONE("1年一次"),
    ONE_YEAR_TWO("1年二次"),
    ONE_YEAR_MULTY("1年多次"),
    SIX_MONTH_ONE("6个月一次"),
    MULTY("多次有效");

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    VJingCountEnum(String content) {
        this.content = content;
    }

    /**
     * Scans values() in declaration order with TextUtils.equals, which accepts null. For example
     * "1年二次" returns ONE_YEAR_TWO, while null or an unlisted string returns null.
     */
    public static VJingCountEnum getVJingCountEnum(String code) {
        for (VJingCountEnum vjce : VJingCountEnum.values()) {
            if (TextUtils.equals(vjce.getContent(), code)) {
                return vjce;
            }
        }
        return null;
    }
}

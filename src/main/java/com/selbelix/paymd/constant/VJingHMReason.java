/*
 * Lists the travel-reason codes for HM applications as single letters with labels, four of which
 * say extra material is required. getVJingHMReason resolves a letter back to its constant.
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingHMReason {
    GROUP_TRAVEL("L", "团队旅游"),
    BUSINESS("S", "商务(需另外提交材料)"),
    VISIT("T", "探亲(需另外提交材料)"),
    STAY("D", "逗留(需另外提交材料)"),
    OTHER("Q","其他(需另外提交材料)");

    private String code;
    private String content;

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

    VJingHMReason(String code, String content) {
        this.code = code;
        this.content = content;
    }

    /**
     * The comparison is case-sensitive, so "l" does not find GROUP_TRAVEL. Unmatched or null input
     * returns null.
     */
    public static VJingHMReason getVJingHMReason(String code) {
        for (VJingHMReason reason : VJingHMReason.values()) {
            if (TextUtils.equals(reason.getCode(), code)) {
                return reason;
            }
        }
        return null;
    }
}

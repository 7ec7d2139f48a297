/*
 * Lists the travel-reason codes for TW applications as single digits with labels, and
 * getVJingTWReason resolves a digit back to its constant.
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingTWReason {
    GROUP_TRAVEL("1", "团队旅游"),
    VISIT("2", "探亲"),
    BUSINESS("3", "商务"),
    INVITE("4", "应邀"),
    STAY("6", "定居"),
    OTHER("9","其他");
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

    VJingTWReason(String code, String content) {
        this.code = code;
        this.content = content;
    }

    /**
     * Codes skip 5, 7 and 8, so those digits find nothing and return null, as does null itself;
     * "9" returns OTHER. These digits differ from VJingHMReason's letters, so each enum only
     * resolves its own codes.
     */
    public static VJingTWReason getVJingTWReason(String code) {
        for (VJingTWReason reason : VJingTWReason.values()) {
            if (TextUtils.equals(reason.getCode(), code)) {
                return reason;
            }
        }
        return null;
    }
}

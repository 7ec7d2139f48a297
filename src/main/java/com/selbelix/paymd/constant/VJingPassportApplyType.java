/*
 * Enumerates the pass application cases under two-digit codes: first issue, reissue after loss,
 * added endorsement, expiry and data change. getVJingPassportApplyType looks up a constant by its
 * code.
 */
package com.selbelix.paymd.constant;

import android.text.TextUtils;

public enum VJingPassportApplyType {
    FIRST_APPLY("11", "首次申请"),
    DROP("21", "丢失/损毁/被盗了想申请补发证件"),
    ADD_QUOTE("71", "想申请加注"),
    OUT_DATE("13", "证件已经到期了想重新申领证件"),
    INFO_CHANGE("31", "资料变更/内页用完/证件快到期了想申请换发证件");

    private String code;
    private String content;

    VJingPassportApplyType(String cod, String cont) {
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
     * Codes are not in declaration order (11, 21, 71, 13, 31), but the scan checks every constant,
     * so "13" still returns OUT_DATE. When nothing matches the method returns null.
     */
    public static VJingPassportApplyType getVJingPassportApplyType(String code) {
        for (VJingPassportApplyType type : VJingPassportApplyType.values()) {
            if (TextUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }
}

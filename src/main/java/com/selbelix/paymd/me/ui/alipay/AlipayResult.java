/*
 * Parses the semicolon-separated result string of an Alipay payment call and keeps only its
 * resultStatus, read from between the braces after that key.
 */
package com.selbelix.paymd.me.ui.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={..};memo={..};result={..}"
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(String rawResult) {
        // A null or empty result leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                // If several parts start with resultStatus, the last one wins.
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /**
     * The text between the braces of "key={value}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The value runs from just past "key={" to the last "}". For "resultStatus={42}", the
        // prefix is 14 characters long and the brace sits at index 16, so substring(14, 16) gives
        // "42".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

package com.selbelix.paymd.utils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Signs requests: the sign is the MD5 (lowercase hex, UTF-8) of the filtered field string that
 * HttpUtil.paraFilter makes. No signing key is known, so none is mixed in.
 */
public class SignatureService {

    public String generateSignature(String content) {
        return MD5.sign(content, "", "UTF-8");
    }

    /**
     * The same rule for a parameter map; nested maps are signed as their JSON text.
     */
    public String generateSignature(Map<String, Object> params) {
        return generateSignature(HttpUtil.paraFilter(new JSONObject(params)));
    }
}

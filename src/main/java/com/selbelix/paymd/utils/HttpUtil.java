package com.selbelix.paymd.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HttpUtil {

    /**
     * The string a request is signed over: every field except "sign" and the empty ones (null or
     * ""), keys in ascending order, joined as key1=value1&key2=value2.
     */
    public static String paraFilter(JSONObject json) {
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = json.isNull(key) ? "" : json.optString(key);
            if (!"sign".equals(key) && value.length() > 0) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(json.optString(key));
        }
        return content.toString();
    }
}

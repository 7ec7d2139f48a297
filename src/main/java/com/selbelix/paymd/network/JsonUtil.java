/*
 * Builds the common request envelope: a transaction code, the device id, a fresh request journal
 * number, the current timestamp, a fixed version and a device type. initRequestJson returns these
 * as an org.json JSONObject and addParams as a HashMap, with the same six keys. toJson serializes
 * any object with Gson under one of two field-naming modes.
 */
package com.selbelix.paymd.network;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbelix.paymd.utils.DateUtils;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.IdCreateService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * naming 1 keeps Java field names and 2 capitalizes their first letter; any other value
     * returns the empty string without serializing.
     */
    public static String toJson(Object obj, int naming) {
        String jsonStr = "";
        if (naming == 1) {
            Gson gson = new Gson();
            // 默认属性，如bStatus->bStatus
            jsonStr = gson.toJson(obj);
        } else if (naming == 2) {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            // 使用gson的属性命名规则，如bStatus->BStatus
            jsonStr = gson.toJson(obj);
        }
        return jsonStr;
    }

    /**
     * reqJrnNo and timestamp are new on each call, so build one object per request instead of
     * reusing it.
     */
    public static JSONObject initRequestJson(String txCode, Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("txCode", txCode);
        jsonObject.put("deviceId", DevicedUtil.getDevicedId(context));
        return addHeadParams(jsonObject);
    }


    private static JSONObject addHeadParams(JSONObject jsonObject) throws JSONException {

        jsonObject.put("reqJrnNo",new IdCreateService().getReqJrnNo());
        jsonObject.put("timestamp", DateUtils.toFullString(new Date()));
        jsonObject.put("version","V1.0.0");
        jsonObject.put("deviceType","0");

        return jsonObject;
    }

    /**
     * 添加请求参数
     */
    public static Map<String,Object> addParams(String txCode, Context context){
        // Repeats the keys of addHeadParams inline, so a change to the common fields must be made
        // in both places.
        Map<String,Object> params = new HashMap<>();
        params.put("txCode", txCode);
        params.put("deviceId", DevicedUtil.getDevicedId(context));
        params.put("reqJrnNo",new IdCreateService().getReqJrnNo());
        params.put("timestamp", DateUtils.toFullString(new Date()));
        params.put("version","V1.0.0");
        params.put("deviceType","0");
        return  params;
    }
}

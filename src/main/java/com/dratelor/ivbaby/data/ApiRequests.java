/*
 * Builds the request objects for the account flow. Each factory fills a parameter map with an "mt"
 * code plus its own fields and wraps it in a ShortConnectRequest sent to "vPaiLogic". It also
 * overrides passthrough so the raw reply text is parsed into a typed bean with fastjson. The
 * caller runs the returned request and reads the parsed bean back from its result.
 * getSimpleRequest differs: it returns a ConfigServerRequest and adds no parsing here.
 */
package com.dratelor.ivbaby.data;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dratelor.ivbaby.bean.BabyInfoList;
import com.dratelor.ivbaby.bean.BaseBean;
import com.dratelor.ivbaby.bean.ClassAreaList;
import com.dratelor.ivbaby.bean.VideoTimeRuleList;
import com.dratelor.ivbaby.data.request.AccountRequest;
import com.dratelor.ivbaby.data.request.ConfigServerRequest;
import com.dratelor.ivbaby.data.request.ShortConnectRequest;

import java.util.HashMap;

import org.json.JSONException;

public class ApiRequests {

    public static AccountRequest getBaseRequest(final String appId, final String appKey) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("mt", 9001);
        params.put("appkey", appKey);
        params.put("appid", appId);
        final ShortConnectRequest request = new ShortConnectRequest("vPaiLogic", params) {

            @Override
            protected Object passthrough(Object contextData) {
                // contextData is cast to String, so the reply must arrive as text; the parsed
                // BaseBean is what passthrough hands back to the request.
                return JSON.parseObject((String) contextData,
                        new TypeReference<BaseBean>() {
                        });
            }
        };
        return request;
    }

    public static AccountRequest getClassAreaRequest(final int cid) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("mt", 9005);
        params.put("stype", 1);
        params.put("cid", cid);
        final ShortConnectRequest request = new ShortConnectRequest("vPaiLogic", params) {

            @Override
            public Object passthrough(Object contextData) {

                ClassAreaList classAreaInfo = null;

                try {
                    // 先校验是否为合法 JSON
                    org.json.JSONObject JsonData = new org.json.JSONObject((String) contextData);
                    classAreaInfo = JSON.parseObject((String) contextData, new TypeReference<ClassAreaList>() {
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return classAreaInfo;
            }
        };
        return request;
    }

    /**
     * 获取教室区域的视频时间规则
     * @param cid 班级 id
     * @param karea 区域
     * @return 请求
     */
    public static AccountRequest getVideoTimeRuleRequest(final int cid, final int karea) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("mt", 9007);
        params.put("cid", cid);
        params.put("karea", karea);
        final ShortConnectRequest request = new ShortConnectRequest("vPaiLogic", params) {

            @Override
            public Object passthrough(Object contextData) {
                VideoTimeRuleList timeRuleList = null;

                // There is no org.json check before this call, unlike the class-area and baby-info
                // parsers, so a malformed reply surfaces as whatever fastjson throws rather than
                // as null.
                timeRuleList = JSON.parseObject((String) contextData, new TypeReference<VideoTimeRuleList>() {
                });

                return timeRuleList;
            }
        };
        return request;
    }

    public static AccountRequest getBabyInfoRequest(final String phone) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("mt", 9003);
        params.put("flag", "1");
        params.put("phone", phone);
        final ShortConnectRequest request = new ShortConnectRequest("vPaiLogic", params) {

            @Override
            public Object passthrough(Object contextData) {
                BabyInfoList babyInfo = null;
                // Logs the raw reply; a null contextData prints as "null".
                Log.i("babyInfo", contextData + "");

                try {
                    // 先校验是否为合法 JSON
                    org.json.JSONObject JsonData = new org.json.JSONObject((String) contextData);
                    babyInfo = JSON.parseObject((String) contextData,
                            new TypeReference<BabyInfoList>() {
                            });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return babyInfo;
            }
        };

        return request;
    }

    public static AccountRequest getSimpleRequest(final  boolean reset) {
        // reset is passed straight through to ConfigServerRequest; the IP step in AccountManager
        // supplies it.
        final ConfigServerRequest request = new ConfigServerRequest(reset);
        return request;
    }
}

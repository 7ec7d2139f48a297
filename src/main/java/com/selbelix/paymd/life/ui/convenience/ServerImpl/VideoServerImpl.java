/*
 * Posts signed JSON requests for two server operations and returns the response text, or "" when
 * DevicedUtil.hasInternet reports false. Both methods use the same sequence as CommonServerImpl:
 * base map from JsonUtil.addParams, their own fields, signature under "sign", Gson serialization,
 * POST to the base url plus "<operation>.api", then ActivityUtil.getErroeCode on the response.
 */
package com.selbelix.paymd.life.ui.convenience.ServerImpl;

import android.content.Context;

import com.google.gson.Gson;
import com.selbelix.paymd.helper.AccountHelper;
import com.selbelix.paymd.life.ui.convenience.serverInfa.VideoServerInterFace;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class VideoServerImpl implements VideoServerInterFace {
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    private SignatureService signatureService = new SignatureService();
    private String url = "https://service.example:9081/citizencard-web/";
    Gson gson = new Gson();
    Context context;

    public VideoServerImpl(Context context) {
        this.context = context;
    }


    @Override
    public String getVideoMonthCardProcess() {
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            //获取视频卡类型
            //生成传入数据
            Map<String, Object> map = JsonUtil.addParams("getVideoMonthCardV2Process", this.context);
            //生成签名
            String sign = signatureService.generateSignature(map);
            // This request adds no fields of its own, so the signature covers only the map
            // addParams returned.
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            // The operation name getVideoMonthCardV2Process is used both for addParams and for the
            // endpoint path.
            result = okHttpUtil.postDataString(url + "getVideoMonthCardV2Process.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }

    @Override
    public String getVideoFeeProcess(String videoSiteId) {
        //获取视频vip
        //生成传入数据
        String result = "";
        if (DevicedUtil.hasInternet(context)) {
            Map<String, Object> map = JsonUtil.addParams("getVideoFeeProcess", this.context);
            map.put("videoSiteId", videoSiteId);
            // merCustNo comes from AccountHelper's current user; videoSiteId is the only
            // caller-supplied field.
            map.put("merCustNo", AccountHelper.getUser().getMerCustNo());
            //生成签名
            String sign = signatureService.generateSignature(map);
            map.put("sign", sign);
            //传入Json转换
            String mapJson = gson.toJson(map);
            result = okHttpUtil.postDataString(url + "getVideoFeeProcess.api", mapJson);
            ActivityUtil.getErroeCode(result, context);
        }
        return result;
    }


}

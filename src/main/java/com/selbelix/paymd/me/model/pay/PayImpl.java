/*
 * Builds and posts order-creation requests for payments and deposits, returning the server's raw
 * JSON reply. Both methods first check internet through DevicedUtil and seed a map from
 * JsonUtil.addParams with the operation name. They put required fields always and optional ones
 * only when non-empty, sign the map with SignatureService, add "sign", serialize with Gson and
 * post to the base url plus the .api path. The reply then passes through ActivityUtil.getErroeCode
 * before it is returned. Without internet nothing is sent and the empty string is returned.
 */
package com.selbelix.paymd.me.model.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selbelix.paymd.network.JsonUtil;
import com.selbelix.paymd.utils.ActivityUtil;
import com.selbelix.paymd.utils.DevicedUtil;
import com.selbelix.paymd.utils.OkHttpUtil;
import com.selbelix.paymd.utils.SignatureService;

import java.util.Map;

public class PayImpl implements PayInterface {
    private OkHttpUtil okHttpUtil = new OkHttpUtil();
    Gson gson = new Gson();
    /**
     * Base address that the .api path is appended to; each method's local url variable shadows it.
     */
    private String url = "https://api.payserver.example:9081/citizencard-web/";
    private SignatureService signatureService = new SignatureService();
    private Context context;

    public PayImpl(Context context) {
        this.context = context;
    }

    /**
     * Takes 22 strings plus an extension map; the coupon, integral, tourists, remark, reader and
     * deposit fields and businessType are dropped when null or empty, so the server sees those
     * keys only when a value exists.
     */
    @Override
    public String createOrderProcess(String merCustNo, String goodsStatus, String goodsName, String bizStatus, String payCode, String bizCode, String ccy, String txAmt, String actAmt, String channelType, String prodInfo, String remark, String payType, String mobile, String readerType, String deposit, String readerName,String businessType,String couponSerialNo,String couponId,String integralAmount,String tourists,Map<String, Object> extendMap) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "createOrderProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("createOrderProcess",context);
            paramsMap.put("merCustNo", merCustNo);
            if(!TextUtils.isEmpty(businessType)){
                paramsMap.put("businessType", businessType);
            }
            if(!TextUtils.isEmpty(couponSerialNo)){
                paramsMap.put("couponSerialNo", couponSerialNo);
            }
            if(!TextUtils.isEmpty(couponId)){
                paramsMap.put("couponId", couponId);
            }
            if(!TextUtils.isEmpty(integralAmount)){
                paramsMap.put("integralAmount", integralAmount);
            }
            // Required fields are put without checks, so a null or empty argument is handed to the
            // signature and to Gson as it is.
            paramsMap.put("goodsStatus", goodsStatus);
            paramsMap.put("goodsName", goodsName);
            paramsMap.put("bizStatus", bizStatus);
            paramsMap.put("payCode", payCode);
            paramsMap.put("bizCode", bizCode);
            paramsMap.put("ccy", ccy);
            if(!TextUtils.isEmpty(tourists)){
                paramsMap.put("tourists", tourists);
            }
            paramsMap.put("txAmt", txAmt);
            paramsMap.put("actAmt", actAmt);
            paramsMap.put("channelType", channelType);
            paramsMap.put("prodInfo", prodInfo);
            if(!TextUtils.isEmpty(remark)){
                paramsMap.put("remark", remark);
            }
            paramsMap.put("payType", payType);
            paramsMap.put("mobile", mobile);
            if(!TextUtils.isEmpty(readerType)){
                paramsMap.put("readerType", readerType);
            }
            if(!TextUtils.isEmpty(deposit)){
                paramsMap.put("deposit", deposit);
            }
            // type is always "01" in this request.
            paramsMap.put("type", "01");
            if(!TextUtils.isEmpty(readerName)){
                paramsMap.put("readerName", readerName);
            }
            // extendMap is serialized on its own and stored as a string, so the outer JSON carries
            // it as an escaped JSON string rather than a nested object; a null map becomes the
            // text "null".
            String str1 = gson.toJson(extendMap);
            paramsMap.put("extendMap", str1);
            // Signed after every field, including the extendMap string, is in place; anything put
            // after this point would fall outside the signature.
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }

    /**
     * Builds a deposit order for an existing merOrderNo and sends type as "01" and payType as
     * "single".
     */
    @Override
    public String depositCreateOrderProcess(String merOrderNo, String merCustNo, String operateMode, String bankName, String payChannelNo, String payCompanyCode, String type, String mobile, String password, String cardNo, String bankNo, String txAmt, String tourist) {
        String json = "";
        if (DevicedUtil.hasInternet(context)) {
            String path = "depositCreateOrderProcess.api";
            Map<String, Object> paramsMap = JsonUtil.addParams("depositCreateOrderProcess",context);
            paramsMap.put("merCustNo", merCustNo);
            paramsMap.put("merOrderNo", merOrderNo);
            // operateMode, bankName, payChannelNo, tourist, cardNo and bankNo are optional; each
            // is put only when TextUtils.isEmpty is false.
            if(!TextUtils.isEmpty(operateMode)){
                paramsMap.put("operateMode", operateMode);
            }
            if(!TextUtils.isEmpty(bankName)){
                paramsMap.put("bankName", bankName);
            }
            if(!TextUtils.isEmpty(payChannelNo)){
                paramsMap.put("payChannelNo", payChannelNo);
            }
            paramsMap.put("payCompanyCode", payCompanyCode);
            paramsMap.put("type", "01");
            paramsMap.put("payType", "single");
            paramsMap.put("mobile", mobile);
            // The tourist argument is sent under the plural key "tourists", the same key
            // createOrderProcess uses.
            if(!TextUtils.isEmpty(tourist)){
                paramsMap.put("tourists", tourist);
            }
            if(!TextUtils.isEmpty(cardNo)){
                paramsMap.put("cardNo", cardNo);
            }
            if(!TextUtils.isEmpty(bankNo)){
                paramsMap.put("bankNo", bankNo);
            }
            paramsMap.put("txAmt", txAmt);
            // txAmt is the last field put before signing, so the signature covers it and
            // everything above.
            String sign = signatureService.generateSignature(paramsMap);
            paramsMap.put("sign", sign);
            String str = gson.toJson(paramsMap);
            String url = this.url + path;
            json = okHttpUtil.postDataString(url, str);
            ActivityUtil.getErroeCode(json, context);
        }
        return json;
    }
}

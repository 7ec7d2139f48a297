/*
 * Declares the Retrofit service for the app's backend: each method maps to one POST and returns a
 * Call, which is run once, either synchronously with execute() or asynchronously with enqueue().
 * Most methods post a JSON RequestBody built by the caller to a relative *.api path, which
 * Retrofit resolves against the base URL of the Retrofit instance that creates this interface. The
 * methods at the end use absolute URLs, which bypass that base URL, and send form fields or
 * multipart parts instead. The reply body is deserialized into the declared bean type, except for
 * the raw ResponseBody download.
 */
package com.selbelix.paymd.network;

import com.selbelix.paymd.bean.AccountInfo;
import com.selbelix.paymd.bean.AdResult;
import com.selbelix.paymd.bean.BabyInfoBean;
import com.selbelix.paymd.bean.BabyRecordInfoBean;
import com.selbelix.paymd.bean.BankCardList;
import com.selbelix.paymd.bean.BillDescResult;
import com.selbelix.paymd.bean.BillListReuslt;
import com.selbelix.paymd.bean.BindCardWithSmsResult;
import com.selbelix.paymd.bean.CCBBean;
import com.selbelix.paymd.bean.CardBinInfo;
import com.selbelix.paymd.bean.CultureCloudBean;
import com.selbelix.paymd.bean.DoorLockBean;
import com.selbelix.paymd.bean.GardenTicketResult;
import com.selbelix.paymd.bean.GjjResultBean;
import com.selbelix.paymd.bean.ImageCodeResult;
import com.selbelix.paymd.bean.MessageResult;
import com.selbelix.paymd.bean.PayAndMessageResult;
import com.selbelix.paymd.bean.PayChannelResult;
import com.selbelix.paymd.bean.PayOrder;
import com.selbelix.paymd.bean.PayResult;
import com.selbelix.paymd.bean.PaymentMsgResult;
import com.selbelix.paymd.bean.RealName;
import com.selbelix.paymd.bean.RealNameResult;
import com.selbelix.paymd.bean.Result;
import com.selbelix.paymd.bean.SchoolBindStatusBean;
import com.selbelix.paymd.bean.SchoolCardBindResultBean;
import com.selbelix.paymd.bean.SchoolCardChargeBean;
import com.selbelix.paymd.bean.SchoolCardDetailBean;
import com.selbelix.paymd.bean.SchoolCardPayResultBean;
import com.selbelix.paymd.bean.SchoolCardPaymentBean;
import com.selbelix.paymd.bean.ServerInfoResult;
import com.selbelix.paymd.bean.SetTxPasswordResult;
import com.selbelix.paymd.bean.UpdateResult;
import com.selbelix.paymd.bean.UpdateUserInfoResult;
import com.selbelix.paymd.bean.User;
import com.selbelix.paymd.bean.UserCollectionInfoResult;
import com.selbelix.paymd.bean.VJIngICmApplyInfoBean;
import com.selbelix.paymd.bean.VJingFujianBean;
import com.selbelix.paymd.bean.VJingPhotoBean;
import com.selbelix.paymd.bean.VJingRecord;
import com.selbelix.paymd.bean.VerifyLoginPasswordResult;
import com.selbelix.paymd.bean.VgoOpenDoorBean;
import com.selbelix.paymd.bean.WithdrawResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Methods have no bodies: Retrofit.create returns a proxy that turns these annotations into OkHttp
 * requests, so editing a path, header or parameter annotation changes the request sent on the
 * wire.
 */
public interface Api {
    /**
     * 登陆
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("loginProcess.api")
    Call<User> login(@Body RequestBody params);

    /**
     * 自动登录接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("autoLoginProcess.api")
    Call<User> autoLogin(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("registerProcess.api")
    Call<Result> register(@Body RequestBody params);

    /**
     * Logout also reads its reply into the generic Result rather than a dedicated bean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("loginOutProcess.api")
    Call<Result> loginOut(@Body RequestBody params);


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryAdProcess.api")
    Call<AdResult> loadAdInfo(@Body RequestBody params);

    /**
     * Each call is a fresh request; this interface keeps no cache of earlier CardBinInfo replies.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("bankingCardInfoProcess.api")
    Call<CardBinInfo> queryCardBin(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("tiedCardQueryProcess.api")
    Call<BankCardList> loadBankCards(@Body RequestBody params);

    /**
     * sendSmsCode, bindCardCheckSms, bindCardWithSms and verifySmsCode use four distinct paths;
     * only bindCardWithSms has a dedicated reply bean, and the others return Result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sendSmsActionProcess.api")
    Call<Result> sendSmsCode(@Body RequestBody params);

    /**
     * Returns only Result, unlike bindCardWithSms below, which returns BindCardWithSmsResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("bindCardCheckSmsProcess.api")
    Call<Result> bindCardCheckSms(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("bindCardWithSmsProcess.api")
    Call<BindCardWithSmsResult> bindCardWithSms(@Body RequestBody params);

    /**
     * validSmsCodeProcess.api is a separate path from the bind-card SMS check above, although both
     * answer with Result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("validSmsCodeProcess.api")
    Call<Result> verifySmsCode(@Body RequestBody params);

    /**
     * Bank-card unbinding answers with Result; school-card unbinding is a separate method further
     * down that returns SchoolCardBindResultBean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("unbundCardInfoProcess.api")
    Call<Result> unbindCard(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("createMobImgCodeProcess.api")
    Call<ImageCodeResult> createMobImgCode(@Body RequestBody params);

    /**
     * questBillList and questBillDesc form a list/detail pair on two paths, each with its own
     * reply bean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("newQueryBillProcess.api")
    Call<BillListReuslt> questBillList(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryBillOrderDetailProcess.api")
    Call<BillDescResult> questBillDesc(@Body RequestBody params);

    /**
     * The reply bean is AccountInfo itself rather than a wrapper type named with Result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("accountInfoProcess.api")
    Call<AccountInfo> accountInfo(@Body RequestBody params);

    /**
     * udapteTranePwd, resetLoginPassword and setTxPassword use three different paths; only the
     * first two reply with the generic Result.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("modifyPasswordProcess.api")
    Call<Result> udapteTranePwd(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("applyWithdrawProcess.api")
    Call<WithdrawResult> withdraw(@Body RequestBody params);

    /**
     * Reads queryPayOrderInfoProcess.api into PayResult; order creation goes through reqCreatOrder
     * or createPayOrder instead.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryPayOrderInfoProcess.api")
    Call<PayResult> queryPaymentStatus(@Body RequestBody params);

    /**
     * verifyPassword and verifyLoginPassword are separate paths: this one returns Result, and the
     * login variant returns VerifyLoginPasswordResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("verifyPasswordProcess.api")
    Call<Result> verifyPassword(@Body RequestBody params);

    /**
     * verifyRealNameAuth, realNameAuth and queryRealNameStatus use three paths and three reply
     * types: Result, RealName and RealNameResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("verifyAuthenticationProcess.api")
    Call<Result> verifyRealNameAuth(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("realAuthentificationProcess.api")
    Call<RealName> realNameAuth(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryRealNameAuthStatusProcess.api")
    Call<RealNameResult> queryRealNameStatus(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("resetLoginPasswordProcess.api")
    Call<Result> resetLoginPassword(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("verifyLoginPasswordProcess.api")
    Call<VerifyLoginPasswordResult> verifyLoginPassword(@Body RequestBody params);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("setupPasswordProcess.api")
    Call<SetTxPasswordResult> setTxPassword(@Body RequestBody params);

    /**
     * Profile updates come back as UpdateUserInfoResult.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("modifyUserInfoProcess.api")
    Call<UpdateUserInfoResult> updateUserInfo(@Body RequestBody params);

    /**
     * 系统消息列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("scenesMsgListProcess.api")
    Call<MessageResult> loadScenesMsgList(@Body RequestBody params);

    /**
     * 缴费消息列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("payAssistantListProcess.api")
    Call<PaymentMsgResult> loadPayAssistantList(@Body RequestBody params);

    /**
     * 获取最新的一条缴费消息和系统公告
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getLatestPayAndMessageInfoProcess.api")
    Call<PayAndMessageResult> loadLatestPayAndMessageInfo(@Body RequestBody params);

    /**
     * 获取文件服务器信息
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getFileServerInfoProcess.api")
    Call<ServerInfoResult> getFileServerInfo(@Body RequestBody params);

    /**
     * 获取缴费渠道列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryScenePayChannelsProcess.api")
    Call<PayChannelResult> queryPayChannels(@Body RequestBody params);



    /**
     * 获取用户收藏编号列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getUserCollectionInfoProcess.api")
    Call<UserCollectionInfoResult> loadUserCollectionInfo(@Body RequestBody params);

    /**
     * 校园卡缴费
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("rechargeSchoolCardProcess.api")
    Call<Result> rechargeSchoolCardProcess(@Body RequestBody params);

    /**
     * 校园卡信息查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("schoolCardInfoProcess.api")
    Call<SchoolCardDetailBean> schoolCardInfoProcess(@Body RequestBody params);

    /**
     * 软件升级查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("appVersionUpgradeProcess.api")
    Call<UpdateResult> checkUpdate(@Body RequestBody params);

    /**
     * 校园卡充值历史记录查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("schoolCardRechargeRecordProcess.api")
    Call<SchoolCardChargeBean> schoolCardRechargeRecordProcess(@Body RequestBody params);

    /**
     * 查询公积金信息列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryGjjProcess.api")
    Call<GjjResultBean> queryGjjProcess(@Body RequestBody params);

    /**
     * 判断校园卡是否绑定状态
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("isbindSchoolCardProcess.api")
    Call<SchoolBindStatusBean> isbindSchoolCardProcess(@Body RequestBody params);

    /**
     * 解绑校园卡
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("unbindSchoolCardProcess.api")
    Call<SchoolCardBindResultBean> unbindSchoolCardProcess(@Body RequestBody params);

    /**
     * 绑定校园卡
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("bindSchoolCardProcess.api")
    Call<SchoolCardBindResultBean> bindSchoolCardProcess(@Body RequestBody params);

    /**
     * 查询校园卡充值缴费项目
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getSchoolCardPaymentItemProcess.api")
    Call<SchoolCardPaymentBean> getSchoolCardPaymentItemProcess(@Body RequestBody params);

    /**
     * 查询校园卡充值记录状态
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getSchoolCardRechargeRecordStatusProcess.api")
    Call<SchoolCardPayResultBean> getSchoolCardRechargeRecordStatusProcess(@Body RequestBody params);

    /**
     * vgoOpenDoorProcess.api is a different path from govOpenDoorProcess.api, which
     * DoorLockProcess uses, and the two replies read into different beans, VgoOpenDoorBean and
     * DoorLockBean.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("vgoOpenDoorProcess.api")
    Call<VgoOpenDoorBean> vgoOpenDoorProcess(@Body RequestBody params);

    /**
     * 文化云链接
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getCultureCloudURLProcess.api")
    Call<CultureCloudBean> getCultureCloudURLProcess(@Body RequestBody params);

    /**
     * 物版链接
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getWubanURLProcess.api")
    Call<CultureCloudBean> getWubanURLProcess(@Body RequestBody params);

    /**
     * 获取会话
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("securityCheckInfoProcess.api")
    Call<Result> getSession(@Body RequestBody params);

    /**
     * 查询宝宝基本信息
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryBabyBindInfosProcess.api")
    Call<BabyInfoBean> queryBabyBindInfos(@Body RequestBody params);

    /**
     * 宝宝充值记录查询
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryBabyRechargeRecordsProcess.api")
    Call<BabyRecordInfoBean> queryBabyRechargeRecords(@Body RequestBody params);

    /**
     * The path says scenic recharge result while the bean is GardenTicketResult, so search by both
     * names when tracing this call.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("queryScenicRechargeResultProcess.api")
    Call<GardenTicketResult> queryScenicRechargeResult(@Body RequestBody params);

    /**
     * 开门
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("govOpenDoorProcess.api")
    Call<DoorLockBean> DoorLockProcess(@Body RequestBody params);

    /**
     * reqCreatOrder and createPayOrder post to the same path with the same body and reply types,
     * so the request sent through either is identical on the wire.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("depositCreateOrderProcess.api")
    Call<PayOrder> reqCreatOrder(@Body RequestBody params);

    /**
     * Shares its path and its PayOrder reply with reqCreatOrder; changing the path here leaves
     * that method on the old one.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("depositCreateOrderProcess.api")
    Call<PayOrder> createPayOrder(@Body RequestBody params);

    /**
     * 充值短信验证
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("depositAuthSmsProcess.api")
    Call<Result> depositAuthSms(@Body RequestBody params);



    /**
     * CCB加密处理
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("CCBEncryptionProcess.api")
    Call<CCBBean> CCBEncryptionProcess(@Body RequestBody params);



    /**
     * Request to the external passport service. It takes a whole RequestBody rather than named
     * fields.
     */
    @POST("https://api.zhiji.gov.cn/splc/passportnew/checkBusinessCode")
    Call<SchoolCardPaymentBean> checkBusinessCode(@Body RequestBody params);

    @FormUrlEncoded
    @POST("https://api.zhiji.gov.cn/splc/passportnew/getNewBusinessCodeForSdk")
    Call<VJIngICmApplyInfoBean> getNewBusinessCodeForSdk(@Field("authid") String authid);


    /**
     * Same shape as checkBusinessCode: a call taking a RequestBody, with the reply read as
     * SchoolCardPaymentBean.
     */
    @POST("https://api.zhiji.gov.cn/splc/passportnew/getApplyInfoById")
    Call<SchoolCardPaymentBean> getApplyInfoById(@Body RequestBody params);

    /**
     * The String parameter is named params, but it goes out as the authid form field; the history
     * reply is read into VJingRecord.
     */
    @FormUrlEncoded
    @POST("https://api.zhiji.gov.cn/splc/passportnew/getApplyHistoryForSdk")
    Call<VJingRecord> getApplyHistoryForSdk(@Field("authid") String params);

    @FormUrlEncoded
    @POST("https://api.zhiji.gov.cn/splc/passportnew/downloadFile")
    Call<ResponseBody> getFujian(@Field("fileid") String filename);

    @Multipart
    @POST("https://api.zhiji.gov.cn/splc/passportnew/uploadFile")
    Call<VJingFujianBean> uploadFile(@Part("businessCode") RequestBody text,@Part MultipartBody.Part file);

    /**
     * The image travels as Base64 text in a form field, which is about a third larger than the raw
     * bytes: a 300 KB photo becomes about 400 KB before URL encoding adds escapes.
     */
    @FormUrlEncoded
    @POST("https://api.zhiji.gov.cn/splc/passportnew/optimizePhoto")
    Call<VJingPhotoBean> optimizePhoto(@Field("businessCode")String barCode, @Field("imageBase64")String imageBase64);

    @FormUrlEncoded
    @POST("https://api.zhiji.gov.cn/splc/passportnew/saveIcmApplyInfo")
    Call<VJIngICmApplyInfoBean> saveIcmApplyInfo(@Field("businessCode")String barCode, @Field("baseInfo")String baseInfo,
                                                @Field("postInfoHZJson")String postInfoHzJson, @Field("icmWriteInfoHK")String icmWriteInfoHkJson,
                        @Field("icmWriteInfoMC")String icmWriteInfoMcJson,  @Field("postInfoHM")String postInfoHmJson,
                @Field("icmWriteInfoTW")String codeInfoJson, @Field("postInfoTW")String postInfoTwJson);

}

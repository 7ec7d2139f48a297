/*
 * Singleton facade that gathers eID carrier information and builds signing packets for four
 * channel kinds, numbered 1 to 4 and handled as NFC, SMS, OMA (a SIM applet reached through
 * SIMeIDClient and OmaChannel) and eSE (reached through a SignProvider). eID_GetInfo validates
 * ReqParams, stores the chat type, mobile number and service id in instance fields, and builds an
 * info packet with PacketBuilder. eID_PerformSign(String, StringResult) later reads that stored
 * chat type, so it fails with RC_05 until a ReqParams has passed validation once. Public
 * operations return a TeIDResultCode index as a long and record a description in lastError, which
 * success paths reset to an empty string. The OMA branches call OmaChannel.releaseChannel before
 * returning, on failure as well as on success.
 */
package cn.telvotec.mobile.opensdk.openapi;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;
import cn.telvotec.mobile.opensdk.core.packet.PacketBuilder;
import cn.telvotec.mobile.opensdk.core.oma2.OmaChannel;
import cn.telvotec.mobile.opensdk.core.sign.SignProvider;
import cn.telvotec.mobile.opensdk.core.sign.eidauth.EidAuthSigner;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDClient;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDResultCode;
import cn.telvotec.mobile.opensdk.defines.CardInfo2;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.TeIDSignAlg;
import cn.telvotec.mobile.opensdk.openapi.req.ReqParams;
import cn.telvotec.mobile.opensdk.openapi.req.TeIDSignResult;
import cn.telvotec.mobile.opensdk.openapi.resp.SignRequiringData;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;
import cn.telvotec.mobile.opensdk.openapi.resp.TeIDResultCode;

import com.huawei.wallet.eidsdk.SigneIDApplyRequest;
import com.huawei.wallet.eidsdk.SigneIDApplyResult;
import com.huawei.wallet.eidsdk.SigneIDInfo;
import com.huawei.wallet.eidsdk.SigneIDRequest;
import com.huawei.wallet.eidsdk.SigneIDResult;

/**
 * eID签名引擎
 */
public class TeIDSignEngine {
	private static final String VERSION = "1.0.0.0-alpha-20180808";
	private static final String LOG_TAG = "eID-Sign-Engine";
	private static final String TAG = TeIDSignEngine.class.getName();

	/**
	 * Application context from the first eID_GetInstance call, or null. It is passed to
	 * SIMeIDClient.getInstance, NfcAdapter and the signer.
	 */
	private Context context = null;
	/**
	 * Channel kind committed by checkReqParams: 1 NFC, 2 SMS, 3 OMA, 4 eSE. It stays 0 until a
	 * ReqParams passes validation, and eID_PerformSign(String, StringResult) refuses to run while
	 * it is 0.
	 */
	private int chatType = 0;
	/**
	 * Mobile number from the last accepted type 2 request; requests of other types carry it over
	 * unchanged.
	 */
	private String strMobileNo = "";
	/**
	 * Service id from the last accepted type 4 request; requests of other types carry it over
	 * unchanged.
	 */
	private String strServiceId = "";
	/**
	 * Relation id parsed from the last signing command in eID_PerformSign(String, StringResult),
	 * then written into the SMS, OMA and eSE reply packets.
	 */
	private String strRelationId = "";
	/**
	 * Signer used for the eSE availability check, the eID application and signing. It is created
	 * once per engine, in the context constructor.
	 */
	private SignProvider eSEeIDAdapter = null;
	/**
	 * Description of the latest outcome. Success paths set it to an empty string, and failures
	 * fill it through buildLastError.
	 */
	private String lastError = "";

	private static volatile TeIDSignEngine oneInstance = null;

	/**
	 * 私有构造方法
	 */
	private TeIDSignEngine() {
		// Logging is switched on whenever the engine is built. An eID_EnableLog(false) made before
		// the first eID_GetInstance call is therefore overridden at that point.
		Logger.configure(true, LOG_TAG);
	}

	/**
	 * Chains to the no-arg constructor for logger setup before storing the context. The context
	 * may be null when eID_GetInstance received null.
	 */
	private TeIDSignEngine(Context context) {
		this();
		this.context = context;
		eSEeIDAdapter = new EidAuthSigner(context);
	}

	/**
	 * 生成错误信息
	 * 
	 * @param rc 结果码
	 * @return 错误描述
	 */
	private String buildLastError(long rc) {
		return buildLastError(rc, "");
	}

	/**
	 * 生成错误信息
	 * 
	 * @param rc 结果码
	 * @param strDesc 错误信息描述
	 * @return 错误描述
	 */
	private String buildLastError(long rc, String strDesc) {
		return buildLastError(rc, strDesc, "");
	}

	/**
	 * 生成错误信息
	 * 
	 * @param rc 结果码
	 * @param strDesc 错误信息描述
	 * @param strChannel 通信类型
	 * @return 错误描述
	 */
	private String buildLastError(long rc, String strDesc, String strChannel) {
		// Every overload ends here. The text is the code's meaning, then the optional detail, with
		// the channel prefix only when a detail exists. For RC_02 with detail "x(5)" and channel
		// "eSE", the result is meaning(eSE->x(5)). With an empty detail, the channel is dropped
		// even if one is given.
		String strMeaning = TeIDResultCode.getEnum(rc).getMeaning();
		if (TextUtils.isEmpty(strDesc)) {
			lastError = strMeaning;
		} else {
			if (TextUtils.isEmpty(strChannel)) {
				lastError = strMeaning + "(" + strDesc + ")";
			} else {
				lastError = strMeaning + "(" + strChannel + "->" + strDesc + ")";
			}
		}
		return lastError;
	}
    
	/**
	 * 检查交互请求参数
	 * 
	 * @param reqParams 交互请求参数
	 * @return 结果码
	 */
	private long checkReqParams(ReqParams reqParams) {
		// Validates into local copies and commits the three fields only at the end, so a rejected
		// request leaves the previous chat type, mobile number and service id in place. For
		// example, with type 2 stored, a type 4 request with an empty service id returns RC_01 and
		// the type stays 2.
		if (null == reqParams) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570ReqParams\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		int newChatType = reqParams.getChatType();
		// Starting from the stored values lets a type that needs no mobile number or service id
		// keep the one from an earlier request.
		String newMobileNo = strMobileNo;
		String newServiceId = strServiceId;
		Logger.debug("chatType = " + newChatType);
		// Unsupported types are refused before any per-type check; PacketBuilder decides which
		// values count as supported.
		if (!PacketBuilder.isSupportedChatType(newChatType)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(),
					"\u53c2\u6570ReqParams\u7684\u901a\u4fe1\u7c7b\u578b\u4e0d\u652f\u6301");
			return TeIDResultCode.RC_01.getIndex();
		}

		if (1 == newChatType) {
		}

		if (2 == newChatType) {
			newMobileNo = reqParams.getMobileNo();
			Logger.debug("mobileNo = " + newMobileNo);
			if (!PacketBuilder.isValidMobileNo(newMobileNo)) {
				buildLastError(TeIDResultCode.RC_01.getIndex(),
						"\u53c2\u6570ReqParams\u7684\u624b\u673a\u53f7\u65e0\u6548");
				return TeIDResultCode.RC_01.getIndex();
			}
		}

		if (4 == newChatType) {
			newServiceId = reqParams.getServiceId();
			Logger.debug("serviceId = " + newServiceId);
			if (TextUtils.isEmpty(newServiceId)) {
				buildLastError(TeIDResultCode.RC_01.getIndex(),
						"\u53c2\u6570ReqParams\u7684\u670d\u52a1ID\u65e0\u6548");
				return TeIDResultCode.RC_01.getIndex();
			}
		}

		chatType = newChatType;
		strMobileNo = newMobileNo;
		strServiceId = newServiceId;
		return TeIDResultCode.RC_00.getIndex();
	}

	/**
	 * 记录调试日志
	 * 
	 * @param enable 是否启用调试日志
	 */
	public static void eID_EnableLog(boolean enable) {
		// Static, so it can be called before an instance exists. Engine construction later forces
		// logging on regardless.
		Logger.configure(enable, LOG_TAG);
	}

	/**
	 * 获取单例引擎
	 * 
	 * @param context Context
	 * @return 单例引擎
	 */
	public static TeIDSignEngine eID_GetInstance(Context context) {
		// This is double-checked locking on a volatile field: the application context of the first
		// call's context is kept for the life of the process and the contexts passed on later calls
		// are ignored.
		if (oneInstance == null) {
			synchronized (TeIDSignEngine.class) {
				if (oneInstance == null) {
					oneInstance = new TeIDSignEngine(
							null == context ? null : context.getApplicationContext());
				}
			}
		}

		return oneInstance;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 版本号
	 */
	public static String eID_GetVersion() {
		return VERSION;
	}

	/**
	 * 准备非接触式数据包
	 * 
	 * @param result 空的数据输出包
	 * @return 结果码
	 */
	private long prepareNfcPacket(StringResult result) {
		// The NFC info packet carries only the type; nothing is read from a card here.
		result.data = new PacketBuilder().begin().setType(1)
				.build();

		setLastError("");
		return TeIDResultCode.RC_00.getIndex();
	}

	/**
	 * 准备OMA数据包
	 * 
	 * @param result 数据输出包
	 * @return 结果码
	 */
	private long prepareOmaPacket(StringResult result) {
		// Asks the SIM eID client to fill CardInfo2; on success its base64 idcarrier becomes a
		// type 3 packet. The channel is released here only on failure, so on success the caller
		// must release it.
		SIMeIDClient simeid = SIMeIDClient.getInstance(context);

		CardInfo2 cardInfo2 = new CardInfo2();
		long rc = simeid.control(cardInfo2);

		if (SIMeIDResultCode.RC_00.getIndex() != rc) {
			// 断开OMA连接
			Logger.debug("releaseChannel begin");
			StringResult client = new StringResult();
			// When the release also fails, its own result code is returned with the release
			// message as detail. Otherwise RC_02 is returned with the client's version string as
			// detail.
			rc = OmaChannel.releaseChannel(simeid, client);
			Logger.debug("releaseChannel end");
			if (rc != TeIDResultCode.RC_00.getIndex()) {
				buildLastError(TeIDResultCode.RC_02.getIndex(), client.data,
						"OMA");
				return rc;
			} else {
				String version = simeid.getVersion();
				Logger.debug("getSIMeIDInfo：" + version);
				buildLastError(TeIDResultCode.RC_02.getIndex(), version, "OMA");
				return TeIDResultCode.RC_02.getIndex();
			}
		} else {
			String base64Str = cardInfo2.idcarrier;
			Logger.debug("idcarrier base64 = \"" + base64Str + "\"");
			// idcarrier arrives as base64 and is decoded to raw bytes before PacketBuilder embeds
			// them.
			byte[] idcarrier = BytesUtil.decodeBase64(base64Str);
			result.data = new PacketBuilder().begin()
					.setType(3).setBytes(idcarrier).build();

			setLastError("");
			return TeIDResultCode.RC_00.getIndex();
		}
	}

	/**
	 * 准备短信数据包
	 * 
	 * @param strMobileNo 手机号码
	 * @param result 空的数据输出包
	 * @return 结果码
	 */
	private long prepareSmsPacket(String strMobileNo, StringResult result) {
		Logger.debug("prepareSmsPacket - mobileNo = \"" + strMobileNo + "\"");

		// The packet only wraps the type and the mobile number; nothing is sent from here.
		result.data = new PacketBuilder().begin().setType(2)
				.setMobileNo(strMobileNo).build();

		setLastError("");
		return TeIDResultCode.RC_00.getIndex();
	}

	/**
	 * 准备eSE数据包
	 * 
	 * @param serviceId 服务标识
	 * @param result 数据输出包
	 * @return 结果码
	 */
	private long prepareeSEPacket(String serviceId, StringResult result) {
		// 到eSE申请eID
		SigneIDApplyRequest applyRequest = new SigneIDApplyRequest();
		applyRequest.setServiceId(serviceId);

		// Success is reported as the string "0". Any other code becomes RC_02, with the
		// description followed by the code in parentheses and the eSE channel prefix.
		SigneIDApplyResult applyResult = eSEeIDAdapter.applySign(applyRequest);
 
		String resultCode = applyResult.getResultCode();
		Logger.debug("resultCode = \"" + resultCode + "\"");
		if (!resultCode.equals("0")) {
			buildLastError(TeIDResultCode.RC_02.getIndex(),
					applyResult.getResultDesc() + "(" + resultCode + ")",
					"eSE");
			return TeIDResultCode.RC_02.getIndex();
		} else {
			SigneIDInfo eIDInfo = applyResult.geteIDInfo();
			Logger.debug("AppletVersion = \"" + eIDInfo.getAppletVersion() + "\"");
			Logger.debug("CarrierType = \"" + eIDInfo.getCarrierType() + "\"");
			Logger.debug("CosVersion = \"" + eIDInfo.getCosVersion() + "\"");
			Logger.debug("Developer = \"" + eIDInfo.getDeveloper() + "\"");
			Logger.debug("FwVersion = \"" + eIDInfo.getFwVersion() + "\"");
			Logger.debug("IssuerOrg = \"" + eIDInfo.getIssuerOrg() + "\"");

			String base64Str = eIDInfo.getIdcarrier(); // eID载体信息
			Logger.debug("idcarrier base64 = \"" + base64Str + "\"");

			byte[] idcarrier = BytesUtil.decodeBase64(base64Str);

			// Same layout as the OMA info packet, but with type 4.
			result.data = new PacketBuilder().begin()
					.setType(4).setBytes(idcarrier).build();

			setLastError("");
			return TeIDResultCode.RC_00.getIndex();
		}
	}

	/**
	 * 设置错误信息
	 * 
	 * @param newError 错误信息
	 */
	private void setLastError(String newError) {
		lastError = newError;
	}

	/**
	 * eSE eID是否可用
	 * 
	 * @return 可用状态(true:可用，false:不可用)
	 */
	public boolean eID_ESEAvailable() {
		// Only a return value of 2 counts as available; eID_GetInfo applies the same test before
		// applying for an eID.
		int ret = eSEeIDAdapter.checkEidAvailable();
		Logger.debug("eIDAvailable - ret = " + ret);

		return (2 == ret);
	}

	/**
	 * 获取eID载体信息
	 * 
	 * @param reqParams 交互请求参数
	 * @param result 数据输出包
	 * @return 结果码
	 */
	public long eID_GetInfo(ReqParams reqParams, StringResult result) {
		// Validation runs before the null check on result. A valid ReqParams therefore updates the
		// stored chat type even when result is null and the call fails.
		long rc = checkReqParams(reqParams);
		// 参数检查未通过
		if (rc != TeIDResultCode.RC_00.getIndex()) {
			return rc;
		}

		if (null == result) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570TeID_StringResult\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		// The SIM client is obtained for every chat type, but only the OMA branch uses it.
		SIMeIDClient simeid = SIMeIDClient.getInstance(context);

		if (4 == chatType) {
			// Same availability rule as eID_ESEAvailable: anything other than 2 returns RC_02,
			// with the raw value quoted in the detail.
			long ret = eSEeIDAdapter.checkEidAvailable();
			if (2L == ret) {
				rc = prepareeSEPacket(strServiceId, result);
				if (rc != TeIDResultCode.RC_00.getIndex()) {
					return rc;
				}
				return TeIDResultCode.RC_00.getIndex();
			} else {
				String strError = "eIDAvailable-> \"" + ret + "\"";
				Logger.debug(strError);
				buildLastError(TeIDResultCode.RC_02.getIndex(),
						"\u8be5eSE\u4e0d\u652f\u6301eID\u7b7e\u540d\uff1a" + strError, "eSE");
				return TeIDResultCode.RC_02.getIndex();
			}
		} else if (3 == chatType) {
			StringResult outputData = new StringResult();
			// The availability check writes its reason into outputData. If the release then
			// succeeds, that reason is reported; if the release fails, the release message and
			// release code are used instead.
			if (!OmaChannel.isOmaAvailable(simeid, outputData)) {
				// 断开连接
				Logger.debug("releaseChannel begin");
				StringResult client = new StringResult();
				rc = OmaChannel.releaseChannel(simeid, client);
				Logger.debug("releaseChannel end");
				if (rc != TeIDResultCode.RC_00.getIndex()) {
					buildLastError(TeIDResultCode.RC_02.getIndex(), client.data,
							"OMA");
					return rc;
				} else {
					buildLastError(TeIDResultCode.RC_02.getIndex(),
							outputData.data, "OMA");
					return TeIDResultCode.RC_02.getIndex();
				}
			}
			// 获取eID载体信息
			rc = prepareOmaPacket(result);
			if (rc != TeIDResultCode.RC_00.getIndex()) {
				return rc;
			}
			// 断开连接
			Logger.debug("releaseChannel begin");
			// Release on the success path. If it fails, the call returns an error even though
			// result.data has already been filled.
			rc = OmaChannel.releaseChannel(simeid, outputData);
			Logger.debug("releaseChannel end");
			if (rc != TeIDResultCode.RC_00.getIndex()) {
				buildLastError(TeIDResultCode.RC_02.getIndex(),
						outputData.data, "OMA");
				return rc;
			}
		} else if (1 == chatType) {
			// prepareNfcPacket and prepareSmsPacket always return RC_00, so these branches
			// continue to the final emptiness check.
			rc = prepareNfcPacket(result);
			if (rc != TeIDResultCode.RC_00.getIndex()) {
				return rc;
			}
		} else if (2 == chatType) {
			Logger.debug("strMobileNo = \"" + strMobileNo + "\"");
			rc = prepareSmsPacket(strMobileNo, result);
			if (rc != TeIDResultCode.RC_00.getIndex()) {
				return rc;
			}
		}

		// Final guard for all branches: a null or empty packet string yields RC_02, even after a
		// builder reported success.
		if (TextUtils.isEmpty(result.data)) {
			Logger.debug("eID_GetInfo失败，获取eID载体信息为空。");
			buildLastError(TeIDResultCode.RC_02.getIndex(), "eID_GetInfo失败，获取eID载体信息为空。");
			return TeIDResultCode.RC_02.getIndex();
		}

		return TeIDResultCode.RC_00.getIndex();
	}

	/**
	 * 获取最近一次错误码达成的错误描述
	 * 
	 * @return 错误描述
	 */
	public String eID_GetLastError() {
		// Reflects the most recent call that writes it. eID_NFCAvailable, eID_ESEAvailable and
		// eID_GetVersion leave it untouched.
		return lastError;
	}

	/**
	 * NFC是否可用
	 * 
	 * @return 可用状态(true:可用，false:不可用)
	 */
	public boolean eID_NFCAvailable() {
		// True whenever the device has an NFC adapter; whether NFC is switched on is not checked.
		return (null != NfcAdapter.getDefaultAdapter(context));
	}

	/**
	 * OMA是否可用
	 * 
	 * @return 可用状态(true:可用，false:不可用)
	 */
	public boolean eID_OMAAvailable() {
		SIMeIDClient simeid = SIMeIDClient.getInstance(context);

		StringResult outputData = new StringResult();

		// The release runs on both outcomes and its result is discarded. The returned flag and
		// lastError come from the availability check alone.
		boolean isAvailable = OmaChannel.isOmaAvailable(simeid, outputData);
		if (!isAvailable) {
			buildLastError(TeIDResultCode.RC_07.getIndex(), outputData.data);

		} else {
			setLastError("");
		}

		// 断开连接
		OmaChannel.releaseChannel(simeid, outputData);

		return isAvailable;
	}

	/**
	 * 解析签名指令获取签名应用数据<br>
	 * 输入 - chatType，signCmd
	 * 输出 - relationId，dataToSign
	 * 
	 * @param chatType 通信类型
	 * @param signCmd 签名指令
	 * @param reqPacket 签名应用数据
	 * @return 结果码
	 */
	public long eID_ParseSignRequiringData(int chatType, String signCmd,
			SignRequiringData reqPacket) {
		Logger.debug("eID_ParseSignRequiringData - chatType = \"" + chatType + "\"");
		Logger.debug("eID_ParseSignRequiringData - signCmd = \"" + signCmd + "\"");

		// Uses the chatType argument, not the stored field, and accepts only 1; anything else
		// returns RC_07 without detail. Engine fields other than lastError are not changed, so the
		// relation id goes only into reqPacket.
		if (1 != chatType) {
			buildLastError(TeIDResultCode.RC_07.getIndex());
			return TeIDResultCode.RC_07.getIndex();
		}

		if (TextUtils.isEmpty(signCmd)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signCmd\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		if (null == reqPacket) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570reqPacket\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		// ---------------------------------------------------------
		// 提取签名数据
		// ---------------------------------------------------------
		PacketBuilder sp = new PacketBuilder();
		// Parse failures return RC_06, with PacketBuilder's own error text as the detail.
		if (!sp.parse(chatType, signCmd)) {
			buildLastError(TeIDResultCode.RC_06.getIndex(), sp.getError());
			return TeIDResultCode.RC_06.getIndex();
		}

		String relationId = sp.getRelationId();
		Logger.debug("eID_PerformSign - relationId = \"" + relationId + "\"");
		reqPacket.setRelationId(relationId);

		String strDataToSignFromSignCmd = sp.getDataToSign();
		Logger.debug("eID_PerformSign - strDataToSignFromSignCmd = \"" + strDataToSignFromSignCmd + "\"");
		reqPacket.setDataToSign(strDataToSignFromSignCmd);

		setLastError("");
		return TeIDResultCode.RC_00.getIndex();
	}

	/**
	 * 执行eID签名请求-NFC应用
	 * 
	 * @param signResult 签名包
	 * @param signPacket 交互数据包
	 * @return 结果码
	 */
	public long eID_PerformSign(TeIDSignResult signResult,
			StringResult signPacket) {
		// Checks run in a fixed order: signResult, signPacket, relation id, algorithm, serial,
		// issuer, issuer serial, signature. Only the first failure is reported, always as RC_01.
		if (null == signResult) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		if (null == signPacket) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signPacket\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		String relationId = signResult.getRelationId();
		Logger.debug("eID_PerformSign - relationId = \"" + relationId + "\"");
		if (TextUtils.isEmpty(relationId)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684relationId\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		String eIDSignAlg = signResult.geteIDSignAlg();
		Logger.debug("eID_PerformSign - signAlg = \"" + eIDSignAlg + "\"");
		if (TextUtils.isEmpty(eIDSignAlg)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684signAlg\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		} else {
			// The algorithm must equal one of the two TeIDSignAlg values by exact, case-sensitive
			// string comparison.
			if (!(eIDSignAlg.equals(TeIDSignAlg.TEID_ALG_SHA1_WITH_RSA.getValue()) ||
					eIDSignAlg.equals(TeIDSignAlg.TEID_ALG_SM3_WITH_SM2.getValue()))) {
				buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684signAlg\u65e0\u6548");
				return TeIDResultCode.RC_01.getIndex();
			}
		}

		String eIDCertSN = signResult.geteIDCertSN();
		Logger.debug("eID_PerformSign - certSN = \"" + eIDCertSN + "\"");
		if (TextUtils.isEmpty(eIDCertSN)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684certSN\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		String eIDCertIssuer = signResult.geteIDCertIssuer();
		Logger.debug("eID_PerformSign - certIssuer = \"" + eIDCertIssuer + "\"");
		if (TextUtils.isEmpty(eIDCertIssuer)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684certIssuer\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		String eIDCertIssuerSN = signResult.geteIDCertIssuerSN();
		Logger.debug("eID_PerformSign - certIssuerSN = \"" + eIDCertIssuerSN + "\"");
		if (TextUtils.isEmpty(eIDCertIssuerSN)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684certIssuerSN\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		String eIDSign = signResult.geteIDSign();
		Logger.debug("eID_PerformSign - eIDSign = \"" + eIDSign + "\"");
		if (TextUtils.isEmpty(eIDSign)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signResult\u7684eIDSign\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		// Always a type 1 packet, independent of the stored chat type.
		signPacket.data = new PacketBuilder().begin()
				.setType(1).setRelationId(relationId)
				.setSignature(eIDSignAlg, eIDCertSN, eIDCertIssuer,
						eIDCertIssuerSN, eIDSign)
				.build();
		Logger.debug("TYPE_NFC - result.data = \"" + signPacket.data + "\"");

		setLastError("");
		return TeIDResultCode.RC_00.getIndex();
	}

	/**
	 * 执行eID签名请求-输入签名指令
	 * 
	 * @param signCmd 签名指令
	 * @param result 输出的交互数据包
	 * @return 结果码
	 */
	public long eID_PerformSign(String signCmd, StringResult result) {
		Logger.debug("eID_PerformSign - signCmd = \"" + signCmd + "\"");

		// chatType is 0 only until a ReqParams passes checkReqParams in eID_GetInfo, so this check
		// enforces that call order.
		if (0 == chatType) {
			// 没有初始化
			buildLastError(TeIDResultCode.RC_05.getIndex());
			return TeIDResultCode.RC_05.getIndex();
		}

		if (TextUtils.isEmpty(signCmd)) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570signCmd\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		if (null == result) {
			buildLastError(TeIDResultCode.RC_01.getIndex(), "\u53c2\u6570result\u4e3a\u7a7a");
			return TeIDResultCode.RC_01.getIndex();
		}

		// ---------------------------------------------------------
		// 提取签名数据
		// ---------------------------------------------------------
		PacketBuilder sp = new PacketBuilder();
		// The command is parsed according to the stored chat type. The relation id is then kept in
		// the field and reused in each outgoing packet below.
		if (!sp.parse(chatType, signCmd)) {
			buildLastError(TeIDResultCode.RC_06.getIndex(), sp.getError());
			return TeIDResultCode.RC_06.getIndex();
		}

		strRelationId = sp.getRelationId();
		Logger.debug("eID_PerformSign - strRelationId = \"" + strRelationId + "\"");

		// For chat type 1 none of the branches below matches, so result.data stays as the caller
		// left it while the call still returns RC_00.
		if (2 == chatType) {
			Logger.debug("TYPE_SMS");

			// The SMS reply holds only the type and the relation id; the parsed sign data is not
			// used on this path.
			result.data = new PacketBuilder().begin().setType(2)
					.setRelationId(strRelationId).build();
			Logger.debug("TYPE_SMS - result.data = \"" + result.data + "\"");

		} else if (3 == chatType) {
			String apdu = sp.getSignData();
			Logger.debug("TYPE_OMA - apdu = \"" + apdu + "\"");

			SIMeIDClient simeid = SIMeIDClient.getInstance(context);

			StringResult outputData = new StringResult();

			// When the check fails, RC_03 is reported either way. The return value is the release
			// code if the release fails, and RC_03 otherwise.
			if (!OmaChannel.isOmaAvailable(simeid, outputData)) {

				// 断开OMA连接
				Logger.debug("releaseChannel begin");
				long rc = OmaChannel.releaseChannel(simeid, outputData);
				Logger.debug("releaseChannel end");
				if (rc != TeIDResultCode.RC_00.getIndex()) {
					buildLastError(TeIDResultCode.RC_03.getIndex(),
							outputData.data, "OMA");
					return rc;
				} else {
					buildLastError(TeIDResultCode.RC_03.getIndex(),
							outputData.data, "OMA");
					return TeIDResultCode.RC_03.getIndex();
				}
			}

			// 将16进制字符串转换为字节数组
			// 然后提交给eID载体软件，获取签名操作结果
			byte[] command = BytesUtil.hexToBytes(apdu);
			StringResult signPacket = new StringResult();
			long ret = simeid.transmitRaw(command, signPacket);
			// On a transmit failure the channel is released first. RC_03 is returned in both
			// sub-cases, with either the release message or the client's version string as detail.
			if (SIMeIDResultCode.RC_00.getIndex() != ret) {
				// 断开OMA连接
				Logger.debug("releaseChannel begin");
				long rc = OmaChannel.releaseChannel(simeid, outputData);
				Logger.debug("releaseChannel end");
				if (rc != TeIDResultCode.RC_00.getIndex()) {
					buildLastError(TeIDResultCode.RC_03.getIndex(),
							outputData.data, "OMA");
					return TeIDResultCode.RC_03.getIndex();
				}

				String strDesc = "\u6267\u884c\u7b7e\u540d\u6307\u4ee4\u5f02\u5e38\uff1a" + simeid.getVersion();
				buildLastError(TeIDResultCode.RC_03.getIndex(), strDesc, "OMA");
				return TeIDResultCode.RC_03.getIndex();
			} else {
				Logger.debug("signPacket = " + signPacket.data);
				// An empty or null response is treated as a failure even though the transmit
				// reported success.
				if (signPacket.data == null || signPacket.data.length() <= 0) {
					// 断开OMA连接
					Logger.debug("releaseChannel begin");
					long rc = OmaChannel.releaseChannel(simeid, outputData);
					Logger.debug("releaseChannel end");
					if (rc != TeIDResultCode.RC_00.getIndex()) {
						buildLastError(TeIDResultCode.RC_03.getIndex(),
								outputData.data, "OMA");
						return TeIDResultCode.RC_03.getIndex();
					} else {
						String strDesc = "\u6267\u884c\u7b7e\u540d\u6307\u4ee4\u5f02\u5e38\uff1aeID\u8f7d\u4f53\u54cd\u5e94\u4e3a\u7a7a\u3002";
						buildLastError(TeIDResultCode.RC_03.getIndex(), strDesc,
								"OMA");
						return TeIDResultCode.RC_03.getIndex();
					}
				}

				String strSignPacket = signPacket.data;
				Logger.debug("signPacket = \"" + strSignPacket + "\"");

				// 断开OMA连接
				Logger.debug("releaseChannel begin");
				// The release must succeed before the reply is written; if it fails, result.data
				// is never set.
				long rc = OmaChannel.releaseChannel(simeid, outputData);
				Logger.debug("releaseChannel end");
				if (rc != TeIDResultCode.RC_00.getIndex()) {
					buildLastError(TeIDResultCode.RC_03.getIndex(),
							outputData.data, "OMA");
					return TeIDResultCode.RC_03.getIndex();
				}

				// Type 3 packet: the relation id plus the card's response string unchanged.
				result.data = new PacketBuilder().begin()
						.setType(3).setRelationId(strRelationId)
						.setSignData(strSignPacket).build();
				Logger.debug("TYPE_OMA - result.data = \"" + result.data + "\"");
			}
		} else if (4 == chatType) {
			Logger.debug("TYPE_ESE - serviceId = \"" + strServiceId + "\"");

			String apdu = sp.getSignData();
			Logger.debug("TYPE_ESE - signData = \"" + apdu + "\"");

			SigneIDRequest signRequest = new SigneIDRequest();
			signRequest.setServiceId(strServiceId);
			signRequest.setSignData(apdu);

			// Uses the service id stored by the last accepted type 4 ReqParams. The same "0"
			// success rule as prepareeSEPacket applies, with RC_03 in place of RC_02.
			SigneIDResult signResult = eSEeIDAdapter.sign(signRequest);

			String resultCode = signResult.getResultCode();
			Logger.debug("resultCode = \"" + resultCode + "\"");
			if (!resultCode.equals("0")) {
				buildLastError(TeIDResultCode.RC_03.getIndex(),
						signResult.getResultDesc() + "(" + resultCode + ")",
						"eSE");
				return TeIDResultCode.RC_03.getIndex();
			} else {
				String strSignPacket = signResult.getSignResultData();
				Logger.debug("TYPE_ESE - signResultData = \"" + strSignPacket + "\"");

				result.data = new PacketBuilder().begin()
						.setType(4).setRelationId(strRelationId)
						.setSignData(strSignPacket).build();
				Logger.debug("TYPE_ESE - result.data = \"" + result.data + "\"");
			}
		}
		// Reached by each successful branch, including the unmatched chat type 1.
		setLastError("");
		return TeIDResultCode.RC_00.getIndex();
	}
}

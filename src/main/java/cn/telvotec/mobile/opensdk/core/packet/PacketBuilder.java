/*
 * Builds JSON exchange packets through chained setters on a single JSONObject, and parses an
 * incoming sign command. begin replaces the packet, each setter puts one key and returns this, and
 * build serializes the current object. parse stores relationId, signData and error in fields that
 * the getters read afterwards, so call parse before reading them.
 */
package cn.telvotec.mobile.opensdk.core.packet;

import android.text.TextUtils;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.openapi.req.ChatType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交互数据包(JSON)：组包(eID载体信息包、签名包)及解析签名指令。
 * 字段：type 通信类型，data eID载体信息(Base64)，mobileNo 手机号，relationId 关联ID，
 * signData 签名数据(OMA为签名APDU的16进制，eSE为待签名数据，NFC为外部待签名数据)，
 * signAlg/certSN/certIssuer/certIssuerSN/sign 外部(NFC)签名结果。
 */
public class PacketBuilder {
	/**
	 * Starts as an empty object, so setters work even without begin; begin is what lets one
	 * builder produce several packets.
	 */
	private JSONObject packet = new JSONObject();
	/**
	 * Holds the reason for the last failed parse, and is reset to empty when a parse succeeds.
	 */
	private String error = "";
	private String relationId = "";
	private String signData = "";

	public static boolean isSupportedChatType(int chatType) {
		return chatType == ChatType.TYPE_NFC || chatType == ChatType.TYPE_SMS
				|| chatType == ChatType.TYPE_OMA || chatType == ChatType.TYPE_ESE;
	}

	public static boolean isValidMobileNo(String mobileNo) {
		// Accepts any 11 digits starting with 1, a looser check than RegUtil.checkPhone. Null
		// returns false instead of throwing.
		return mobileNo != null && mobileNo.matches("^1\\d{10}$");
	}

	public PacketBuilder begin() {
		packet = new JSONObject();
		return this;
	}

	public PacketBuilder setType(int type) {
		return put("type", type);
	}

	public PacketBuilder setBytes(byte[] bytes) {
		return put("data", BytesUtil.encodeBase64Default(bytes));
	}

	public PacketBuilder setMobileNo(String mobileNo) {
		return put("mobileNo", mobileNo);
	}

	public PacketBuilder setRelationId(String relationId) {
		return put("relationId", relationId);
	}

	public PacketBuilder setSignData(String signData) {
		return put("signData", signData);
	}

	public PacketBuilder setSignature(String signAlg, String certSN, String certIssuer,
			String certIssuerSN, String sign) {
		// Each put returns this, so the five keys are written in sequence; setting a key again
		// replaces its earlier value in the JSONObject.
		return put("signAlg", signAlg).put("certSN", certSN).put("certIssuer", certIssuer)
				.put("certIssuerSN", certIssuerSN).put("sign", sign);
	}

	public String build() {
		return packet.toString();
	}

	/**
	 * 解析签名指令：通信类型须与chatType一致，关联ID不能为空，短信方式以外签名数据不能为空
	 *
	 * @return 解析是否成功，失败原因见getError
	 */
	public boolean parse(int chatType, String signCmd) {
		try {
			JSONObject cmd = new JSONObject(signCmd);
			// optInt returns 0 when "type" is missing or not numeric, so such a command fails here
			// unless chatType is 0.
			if (cmd.optInt("type") != chatType) {
				error = "签名指令的通信类型与当前通信类型不一致";
				return false;
			}
			// These fields are assigned only after the type check passes. On a type mismatch or a
			// JSON error they keep the values from the previous parse.
			relationId = cmd.optString("relationId");
			signData = cmd.optString("signData");
		} catch (JSONException e) {
			error = "签名指令格式错误";
			return false;
		}
		if (TextUtils.isEmpty(relationId)) {
			error = "签名指令缺少关联ID";
			return false;
		}
		// SMS commands may omit signData; every other chat type needs it to be non-empty.
		if (chatType != ChatType.TYPE_SMS && TextUtils.isEmpty(signData)) {
			error = "签名指令缺少签名数据";
			return false;
		}
		// Cleared on success so that getError always describes the most recent parse.
		error = "";
		return true;
	}

	public String getError() {
		return error;
	}

	public String getRelationId() {
		return relationId;
	}

	/**
	 * Returns the same field as getSignData.
	 */
	public String getDataToSign() {
		return signData;
	}

	public String getSignData() {
		return signData;
	}

	/**
	 * Wraps the checked JSONException so that the setters can chain without throws clauses.
	 */
	private PacketBuilder put(String key, Object value) {
		try {
			packet.put(key, value);
		} catch (JSONException e) {
			// 键非空，不会发生
			throw new IllegalStateException(e);
		}
		return this;
	}
}

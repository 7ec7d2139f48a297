/*
 * Derives an SM4 key from an app key and a hex factor, then uses it to HMAC-SHA1 sign and verify
 * strings or to SM4-encrypt and decrypt them, with Base64 for binary output. rebuildFactor expands
 * the factor to a 16-byte block, and buildSM4Key encrypts that block under the hex-decoded app
 * key. Every public crypto operation derives its key this way first.
 */
package cn.telvotec.common;

import java.util.UUID;

public class MessageProtection {

	/**
	 * 生成16进制字符 (len 为字节位数)
	 * 
	 * @param len
	 * @return
	 */
	public static String genHexString(int len) {
		// Each dash-free UUID gives 32 hex characters, or 16 bytes, so times rounds len/16 up: len
		// 8 takes one UUID and keeps 16 characters, and len 20 takes two and keeps 40.
		String securityFactor = null;
		if (len < 1) {
			return null;
		}

		// 根据UUID 值的长度，计算所需长度的串循环次数
		int times = 0;
		if (len % 16 == 0) {
			times = len / 16;
		} else {
			times = len / 16 + 1;
		}

		StringBuffer uu = new StringBuffer();
		for (int i = 0; i < times; i++) {
			uu.append(UUID.randomUUID().toString().replace("-", "").toUpperCase());
		}
		securityFactor = uu.toString().substring(0, 2 * len);

		return securityFactor;
	}

	/**
	 * @功能 根据密钥的组成要素，将其因子 重组为符合SM4 密钥的字节因子
	 * @return
	 */
	public static byte[] rebuildFactor(String securityFactor) {
		// 将字因子码串转换为字节（因子码串长度为此处密钥长度的一半）
		byte[] factorHex = CryptoFuncUtil.hexStringToBytes(securityFactor);
		// Bytes 0..n-1 hold the factor and bytes n..2n-1 hold its bitwise complement, so an 8-byte
		// factor fills all 16 bytes (0x01 pairs with 0xFE). The factor must be at most 8 bytes (16
		// hex characters).
		byte[] ret = new byte[16];
		// 将字节因子数据重组 length(factorHex) <= length(ret)/2 length(ret)
		for (int i = 0; i < factorHex.length; i++) {
			ret[i] = factorHex[i];
			ret[factorHex.length + i] = (byte) ~factorHex[i];
		}
		return ret;
	}

	public static byte[] buildSM4Key(String securityFactor, String key) {
		byte[] secrecyKey = null;

		// 生成密钥因子数据
		byte[] factor = rebuildFactor(securityFactor);
		byte[] sessionkeyBytes = CryptoFuncUtil.hexStringToBytes(key);
		// 生成密钥字节数据
		secrecyKey = CryptoUtils.encryptSM4ECB(factor, sessionkeyBytes);
		return secrecyKey;
	}

	/**
	 * 数字签名
	 * 
	 * @param strToSign
	 * @param appkey
	 * @param signFactor
	 * @return
	 */
	public static String createSignHMACSHA1(String strToSign, String signFactor, String appkey) {
		String sign = null;
		byte[] result = CryptoUtils.createHMACSHA1(CryptoFuncUtil.getStringBytes(strToSign),
				buildSM4Key(signFactor, appkey));
		// CryptoUtils swallows errors, so sign stays null unless a non-empty HMAC came back.
		if (!Converter.isEmpty(result)) {
			sign = Converter.encodeBase64ToString(result);
		}
		return sign;
	}

	/**
	 * 数字验签
	 * 
	 * @param sign
	 * @param appkey
	 * @param signFactor
	 * @return
	 */
	public static boolean verifySignHMACSHA1(String sign, String strToSign, String signFactor, String appkey) {
		return CryptoUtils.verifyHMACSHA1(CryptoFuncUtil.getStringBytes(strToSign), Converter.decodeBase64(sign),
				buildSM4Key(signFactor, appkey));
	}

	/**
	 * SM4加密 Base64编码
	 * 
	 * @param strToEncrypt
	 * @param encryptFactor
	 * @return
	 */
	public static String encryptSM4ECBPKCS5(String strToEncrypt, String encryptFactor, String appkey) {
		String encryptData = null;
		byte[] result = CryptoUtils.encryptSM4ECBPKCS5(CryptoFuncUtil.getStringBytes(strToEncrypt),
				buildSM4Key(encryptFactor, appkey));
		if (!Converter.isEmpty(result)) {
			encryptData = Converter.encodeBase64ToString(result);
		}
		return encryptData;
	}

	/**
	 * SM4解密
	 * 
	 * @param strToDecrypt
	 *            （Base64即可）
	 * @param encryptFactor
	 * @return
	 */
	public static String decryptSM4ECBPKCS5(final String strToDecrypt, final String encryptFactor, final String appkey) {
		String decryptStr = null;

		byte[] result = CryptoUtils.decryptSM4ECBPKCS5(Converter.decodeBase64(strToDecrypt),
				buildSM4Key(encryptFactor, appkey));
		if (!Converter.isEmpty(result)) {
			decryptStr = CryptoFuncUtil.getBytesToString(result);
		}

		return decryptStr;
	}

	public static void main(String[] args) {

	}
}

package cn.telvotec.common;

/**
 *  密码功能工具类
 *
 */
public class CryptoUtils {
	/**
	 * sha 验签(HMACSHA1)接口
	 *
	 * @param data
	 *            待验签的源数据
	 * @param recSign
	 *            待验证的签名值
	 * @param pKey
	 *            签名秘钥
	 * @return 验签结果 true 验签通过 false 验签不通过
	 */
	public static boolean verifyHMACSHA1(byte[] data, byte[] recSign, byte[] pKey) {

		HmacStrategy hmacStrategy = new HmacStrategy(HmacA.HMAC_SHA1, data, recSign, pKey);
		boolean isValid = false;
		try {
			isValid = UseCryptoStrategy.verifySign(hmacStrategy);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return isValid;

	}

	/**
	 * SM4加密模式 ECB 填充模式 PKCS5
	 *
	 * @param needEncryptdata
	 *            待加密数据
	 * @param key
	 *            密钥
	 * @return 加密后返回该字节数组
	 */
	public static byte[] encryptSM4ECBPKCS5(byte[] needEncryptdata, byte[] key) {
		byte[] encrypt = null;
		SM4Strategy sm4Strategy = new SM4Strategy(SM4A.SM4_ECB_PKCS5PADDING, needEncryptdata, null, key);
		try {
			encrypt = UseCryptoStrategy.encrypt(sm4Strategy);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return encrypt;

	}

	/**
	 * sha 签名(HMACSHA1)接口
	 *
	 * @param strSrcData
	 *            待签名的源数据
	 * @param pKey
	 *            签名秘钥
	 * @return 签名结果
	 */
	public static byte[] createHMACSHA1(byte[] strSrcData, byte[] pKey) {
		byte[] vSign = null;

		HmacStrategy hmacStrategy = new HmacStrategy(HmacA.HMAC_SHA1, strSrcData, null, pKey);

		try {
			vSign = UseCryptoStrategy.createSign(hmacStrategy);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return vSign;
	}

	/**
	 * SM4加密模式 ECB 填充模式 NONE
	 * 
	 * @param needEncryptdata
	 *            待加密数据
	 * @param key
	 *            密钥
	 * @return 加密后返回该字节数组
	 */
	public static byte[] encryptSM4ECB(byte[] needEncryptdata, byte[] key) {
		byte[] encrypt = null;
		SM4Strategy sm4Strategy = new SM4Strategy(SM4A.SM4_ECB_NOPADDING, needEncryptdata, null, key);
		try {
			encrypt = UseCryptoStrategy.encrypt(sm4Strategy);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return encrypt;
	}

	/**
	 * SM4加密模式 ECB 填充模式 PKCS5
	 * 
	 * @param needDecryptdata
	 *            待解密数据
	 * @param key
	 *            密钥
	 * @return 解密后返回该字节数组
	 */
	public static byte[] decryptSM4ECBPKCS5(byte[] needDecryptdata, byte[] key){
		byte[] encrypt = null;
		
		SM4Strategy sm4Strategy = new SM4Strategy(SM4A.SM4_ECB_PKCS5PADDING, null, needDecryptdata, key);
		try {
			encrypt = UseCryptoStrategy.decrypt(sm4Strategy);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return encrypt;

	}
}

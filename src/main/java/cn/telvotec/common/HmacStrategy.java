/*
 * Signs and verifies data with an HMAC chosen by the HmacA enum, using the explicit and cipher
 * bytes kept by SignStrategy plus its own key. HMAC_SM3 goes through HmacAlg, and every other
 * value goes through the JCE Mac of the same name. verifySign reuses createSign and compares the
 * result with the received signature.
 */
package cn.telvotec.common;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hamc算法签名策略
 *
 */
public class HmacStrategy extends SignStrategy {

	private HmacA algorithm;
	private byte[] key;

	/**
	 * 构造函数
	 * 
	 * @param algorithm            HAMC算法枚举
	 * @param pExplicit            算法签名原始明文
	 * @param pCipher            算法签名结果值
	 * @param pKey            密钥
	 */
	public HmacStrategy(HmacA algorithm, byte[] pExplicit, byte[] pCipher, byte[] pKey) {
		super(pExplicit, pCipher);
		this.algorithm = algorithm;
		this.key = pKey;
	}

	@Override
	public byte[] createSign() throws CryptoException {
		byte[] signResult = null;
		// 参数有效性检查
		if (null == algorithm) {
			throw new CryptoException(
					MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "algorithm" }));
		} else if (null == explicit || explicit.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "explicit" }));
		} else if (null == key || key.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "key" }));
		}

		// 计算签名
		if (HmacA.HMAC_SM3.equals(algorithm)) {
			try {
				HmacAlg hmac = HmacAlg.getInstance(algorithm.getMeaning());
				hmac.init(key);
				signResult = hmac.doFinal(explicit);
			} catch (NoSuchAlgorithmException e) {
				throw new CryptoException(this.getClass().getName() + " Exception : no such algorithm exception.");
			} catch (Exception e) {
				e.printStackTrace();
				throw new CryptoException(
						MessageFormat.format(" Exception : Error during doing {0} signature.", algorithm.getMeaning()));
			}
		} else {
			try {
				Mac mac = Mac.getInstance(algorithm.getMeaning());
				SecretKeySpec sks = new SecretKeySpec(key, algorithm.getMeaning());
				mac.init(sks);

				signResult = mac.doFinal(explicit);
			} catch (NoSuchAlgorithmException e) {
				throw new CryptoException(this.getClass().getName() + " Exception : no such algorithm exception.");
			} catch (InvalidKeyException e) {
				throw new CryptoException(this.getClass().getName() + " Exception : invalid key exception.");
			} catch (Exception e) {
				e.printStackTrace();
				throw new CryptoException(
						MessageFormat.format(" Exception : Error during doing {0} signature.", algorithm.getMeaning()));
			}
		}
		return signResult;
	}

	@Override
	public boolean verifySign() throws CryptoException {

		// Only cipher is checked here. The other checks happen inside createSign, and any
		// CryptoException they raise is caught below and rethrown as a generic verify error.
		boolean isValid = true;

		if (null == cipher || cipher.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "cipher" }));
		}
		try {
			byte[] byteHMAC = this.createSign();
			// A different length or any differing byte gives false rather than an exception.
			isValid = MessageDigest.isEqual(byteHMAC, cipher);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CryptoException(MessageFormat.format(" Exception : Error during doing {0} verify.", algorithm.getMeaning()));
		}
		return isValid;
	}
}

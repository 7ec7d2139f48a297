/*
 * Encrypts or decrypts bytes with SM4 through SM4Alg, in the mode named by the SM4A enum. encrypt
 * reads the inherited explicit field and decrypt reads the inherited cipher field, so the
 * constructor must be given whichever one the call will use.
 */
package cn.telvotec.common;

import java.text.MessageFormat;

/**
 * SM4 算法加密策略
 *
 */
public class SM4Strategy extends SecrecyStrategy {

	private SM4A algorithm;
	private byte[] key;

	/**
	 * 构造函数
	 * 
	 * @param algorithm            SM4算法mode枚举
	 * @param explicit            加密算法原始明文
	 * @param pCipher            加密算法结果值
	 * @param pKey            密钥
	 */
	public SM4Strategy(SM4A algorithm, byte[] explicit, byte[] pCipher, byte[] pKey) {
		super(explicit, pCipher);
		this.algorithm = algorithm;
		this.key = pKey;
	}

	@Override
	public byte[] encrypt() throws CryptoException {
		byte[] cipher = null;

		// 算法有效性检查
		if (null == algorithm) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "algorithm" }));
		} else if (null == explicit || explicit.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "explicit" }));
		} else if (null == key || key.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "key" }));
		}

		// 计算密文
		try {
			// Any failure from the lookup, init or doFinal is printed and rethrown as a
			// CryptoException naming the mode.
			SM4Alg sm4 = SM4Alg.getInstance(algorithm.getMeaning());
			// 初始化算法（1 为加密模式）
			sm4.init(1, key);
			// 加密
			cipher = sm4.doFinal(explicit);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CryptoException(MessageFormat.format(" Exception : Error during doing {0} encrypt.", algorithm.getMeaning()));
		}

		return cipher;
	}

	@Override
	public byte[] decrypt() throws CryptoException {
		// This local hides the inherited explicit field, which stays unchanged; the plaintext is
		// only returned.
		byte[] explicit = null;

		// 算法有效性检查
		if (null == algorithm) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "algorithm" }));
		} else if (null == cipher || cipher.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "cipher" }));
		} else if (null == key || key.length < 1) {
			throw new CryptoException(MessageFormat.format(" Exception :  {0} is null or empty .", new Object[] { "key" }));
		}
		// 解密
		try {
			SM4Alg sm4 = SM4Alg.getInstance(algorithm.getMeaning());
			// 初始化算法（0 为解密模式）
			sm4.init(0, key);
			// 解密
			explicit = sm4.doFinal(cipher);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CryptoException(MessageFormat.format(" Exception : Error during doing {0} decrypt.", algorithm.getMeaning()));
		}

		return explicit;
	}
}

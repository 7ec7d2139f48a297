/*
 * Static entry points that forward each call to the given strategy, so the choice of algorithm
 * lives in the strategy; its CryptoException passes through unchanged.
 */
package cn.telvotec.common;

/**
 * 加密策略类，通过该类实现不同加密算法的加、解密和签名、验签的接口
 *
 */
public class UseCryptoStrategy {

	public static byte[] createSign(SignStrategy pSignStrategy) throws CryptoException {
		return pSignStrategy.createSign();
	}

	public static boolean verifySign(SignStrategy pSignStrategy) throws CryptoException {
		return pSignStrategy.verifySign();
	}

	public static byte[] encrypt(SecrecyStrategy pSecrecyStrategy) throws CryptoException {
		return pSecrecyStrategy.encrypt();
	}

	public static byte[] decrypt(SecrecyStrategy pSecrecyStrategy) throws CryptoException {
		return pSecrecyStrategy.decrypt();
	}
}

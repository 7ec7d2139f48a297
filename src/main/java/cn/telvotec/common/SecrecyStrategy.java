/*
 * Base for cipher strategies holding plaintext and ciphertext; SM4Strategy encrypts from explicit
 * and decrypts from cipher.
 */
package cn.telvotec.common;

/**
 * 加密策略接口，提供加密方式相关的接口
 * 
 *
 */
public abstract class SecrecyStrategy {

	protected byte[] explicit;
	protected byte[] cipher;

	public SecrecyStrategy(byte[] pExplicit, byte[] pCipher) {
		this.explicit = pExplicit;
		this.cipher = pCipher;
	}

	public abstract byte[] encrypt() throws CryptoException;

	public abstract byte[] decrypt() throws CryptoException;

}

// Stand-in for the SM-crypto library's SM4 cipher (not served): hands the work to Bouncy Castle's SM4.
package cn.telvotec.common;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM4Alg {
	private final Cipher cipher;

	private SM4Alg(Cipher cipher) {
		this.cipher = cipher;
	}

	public static SM4Alg getInstance(String transformation) throws Exception {
		return new SM4Alg(Cipher.getInstance(transformation, new BouncyCastleProvider()));
	}

	/** mode 1 encrypts, 0 decrypts */
	public void init(int mode, byte[] key) throws Exception {
		cipher.init(mode == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
	}

	public byte[] doFinal(byte[] data) throws Exception {
		return cipher.doFinal(data);
	}
}

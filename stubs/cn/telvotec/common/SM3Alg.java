// Stand-in for the SM-crypto library's SM3 digest (not served): hands the work to Bouncy Castle's SM3Digest.
package cn.telvotec.common;

import org.bouncycastle.crypto.digests.SM3Digest;

public class SM3Alg {
	public static SM3Alg getInstance() {
		return new SM3Alg();
	}

	public byte[] digest(byte[] data) {
		SM3Digest digest = new SM3Digest();
		digest.update(data, 0, data.length);
		byte[] out = new byte[digest.getDigestSize()];
		digest.doFinal(out, 0);
		return out;
	}
}

/*
 * Holds a public key in fixed buffers: an 8-byte exponent, a 256-byte modulus and an 80-byte
 * publicKey.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.internal;

import java.util.Arrays;

public class KeyInfo {
	public KeyInfo() {
		algorithm = null;

		exponent = new byte[8];
		modulus = new byte[256];
		publicKey = new byte[80];

		length = 0;

		clear();
	}

	/**
	 * Reallocates any buffer whose size was changed through its public field, then zeroes it.
	 * algorithm is left unchanged.
	 */
	public void clear() {
		if (null == exponent || exponent.length != 8) {
			exponent = new byte[8];
		}
		Arrays.fill(exponent, (byte)0);

		if (null == modulus || modulus.length != 256) {
			modulus = new byte[256];
		}
		Arrays.fill(modulus, (byte)0);

		if (null == publicKey || publicKey.length != 80) {
			publicKey = new byte[80];
		}
		Arrays.fill(publicKey, (byte)0);

		length = 0;
	}

	public AsymmetricAlg algorithm;
	public byte[] exponent;
	public byte[] modulus;
	public byte[] publicKey;
	public int length;
}

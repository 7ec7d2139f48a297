package cn.telvotec.mobile.opensdk.core.stdeid.internal;

import java.util.Arrays;

public class KeyInfo {
	public KeyInfo() {
		alg = null;

		challenge = new byte[8];
		buffer = new byte[256];
		data = new byte[80];

		length = 0;

		reset();
	}

	public void reset() {
		if (null == challenge || challenge.length != 8) {
			challenge = new byte[8];
		}
		Arrays.fill(challenge, (byte)0);

		if (null == buffer || buffer.length != 256) {
			buffer = new byte[256];
		}
		Arrays.fill(buffer, (byte)0);

		if (null == data || data.length != 80) {
			data = new byte[80];
		}
		Arrays.fill(data, (byte)0);

		length = 0;
	}

	public AsymmetricAlg alg;
	public byte[] challenge;
	public byte[] buffer;
	public byte[] data;
	public int length;
}

// Stand-in for the SM-crypto library's CryptoFuncUtil (not served): hex and UTF-8 conversions.
package cn.telvotec.common;

import java.nio.charset.StandardCharsets;

public class CryptoFuncUtil {
	public static byte[] hexStringToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static byte[] getStringBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String getBytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}

// Stand-in for the SM-crypto library's Converter (not served): emptiness and Base64.
package cn.telvotec.common;

import android.util.Base64;

public class Converter {
	public static boolean isEmpty(byte[] data) {
		return data == null || data.length == 0;
	}

	public static String encodeBase64ToString(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}

/*
 * Widens each byte to the char with its unsigned value, 0 to 255, and builds a String from those
 * chars. Hex uses this for its ASCII output.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common;

public final class ByteChars {
    public static String bytesToString(byte[] bytes) {
        return new String(toChars(bytes));
    }

    public static char[] toChars(byte[] bytes) {
        char[] chars = new char[bytes.length];

        for(int i = 0; i != chars.length; ++i) {
            chars[i] = (char)(bytes[i] & 255);
        }

        return chars;
    }
}

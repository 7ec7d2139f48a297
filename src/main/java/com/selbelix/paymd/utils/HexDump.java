package com.selbelix.paymd.utils;

public class HexDump {

    /**
     * "0A1b" becomes {0x0A, 0x1B}; the string must have an even length.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}

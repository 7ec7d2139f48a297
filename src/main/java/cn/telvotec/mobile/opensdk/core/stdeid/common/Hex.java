/*
 * Hex-encodes a byte range through one shared Bouncy Castle HexEncoder. The output is collected in
 * a byte stream and turned into a String by ByteChars.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common;

import org.bouncycastle.util.encoders.HexEncoder;

import java.io.ByteArrayOutputStream;

public final class Hex {
    private static final HexEncoder encoder = new HexEncoder();

    public static String encode(byte[] bytes) {
        return encode(bytes, 0, bytes.length);
    }

    public static String encode(byte[] bytes, int start, int length) {
        byte[] encoded = encodeToBytes(bytes, start, length);
        return ByteChars.bytesToString(encoded);
    }

    public static byte[] encodeToBytes(byte[] bytes, int start, int length) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            encoder.encode(bytes, start, length, bOut);
            return bOut.toByteArray();
        } catch (Exception e) {
            // Any exception from the encoder is rethrown as the unchecked BC_EncoderException,
            // keeping the cause and its message.
            throw new BC_EncoderException("exception encoding Hex string: " + e.getMessage(), e);
        }
    }
}

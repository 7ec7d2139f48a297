/*
 * Computes the SM3 digest of the whole input in one call, using a fresh Sm3Digest each time, and
 * returns a new 32-byte array.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common.crypto;

/**
 * SM3 摘要
 */
public final class Sm3Util {
    public static byte[] hash(byte[] data) {
        Sm3Digest digest = new Sm3Digest();
        digest.reset();
        digest.update(data);
        byte[] out = new byte[32];
        digest.doFinal(out);
        return out;
    }
}

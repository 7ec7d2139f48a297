/*
 * XORs two byte arrays position by position into a newly allocated array.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common;

/**
 * 字节数组按位异或
 */
public final class BytesXor {
    /**
     * 逐字节异或，结果长度为较短者
     */
    public static byte[] xor(byte[] a, byte[] b) {
        // The result takes the shorter length, so 3-byte and 5-byte inputs give 3 bytes; the extra
        // bytes of the longer input are ignored.
        byte[] out = new byte[Math.min(a.length, b.length)];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }
}

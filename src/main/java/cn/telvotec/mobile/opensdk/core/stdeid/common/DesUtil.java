/*
 * Byte helpers for DES input. expandKey builds a 24-byte key from a 16-byte one, and pad fills
 * data out to whole blocks with a 0x80 marker followed by zeros.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class DesUtil {
    public static byte[] expandKey(byte[] rawKey) {
        byte[] expandedKey = null;
        // Only a 16-byte key is expanded, giving bytes 0–15 followed by bytes 0–7 again. A null
        // key or any other length gives null.
        if (rawKey == null || rawKey.length != 16) {
            return null;
        }
        expandedKey = new byte[24];
        Arrays.fill(expandedKey, (byte) 0);
        System.arraycopy(rawKey, 0, expandedKey, 0, 16);
        System.arraycopy(rawKey, 0, expandedKey, 16, 8);
        return expandedKey;
    }

    public static byte[] pad(byte[] in, int blockSize, boolean alwaysAddOne) {
        int inLen = in.length;
        int add = inLen % blockSize;
        // Example with blockSize 8: 13 bytes get 0x80 plus two zeros, 16 in all. 16 bytes come
        // back as the same array unless alwaysAddOne is set, which appends 0x80 and seven zeros.
        if (add != 0)
            add = blockSize - add;
        else if (!alwaysAddOne)
            return in;
        else
            add = blockSize;
        ArrayList<Byte> out = new ArrayList<Byte>();
        for (int i = 0; i < inLen; i++)
            out.add(in[i]);
        int accLen = 1;
        if (add != 0)
            out.add((byte) (1 << (8 - accLen)));
        for (int i = 0; i < add - 1; i++)
            out.add((byte) 0x00);
        return (BytesUtil.toByteArray(out));
    }
}

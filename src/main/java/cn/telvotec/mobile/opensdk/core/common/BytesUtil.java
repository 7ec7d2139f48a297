/*
 * Static conversions between raw bytes and other forms: uppercase hex strings, little- and
 * big-endian ints and shorts, ArrayList<Byte>, Base64 through android.util.Base64, and UTF-8
 * strings. The methods hold no state and do not call each other except toHex, which delegates to
 * toHexWithLength, and the Base64 encode wrapper. Null handling differs by method: the Base64
 * helpers and toByteArrayList return null on null input, while most others index into the argument
 * directly.
 */
package cn.telvotec.mobile.opensdk.core.common;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class BytesUtil {
    private static final byte[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final byte[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * byte to int unsigned
     *
     * @param b byte
     * @return value
     */
    public static int toUnsigned(byte b) {
        // Masking drops sign extension; for example, (byte) -1 gives 255.
        int ret = b & 0xff;
        return ret;
    }

    public static String toHex(byte[] data) {
        return toHexWithLength(data, data.length);
    }

    /**
     * Converts at most len bytes, and the result always has 2 * len characters. For example,
     * {0x0A, 0xFF} with len 1 gives "0A".
     */
    public static String toHexWithLength(byte[] data, int len) {
        byte[] hexData = new byte[len * 2];
        int i = 0;
        int j = 0;

        for (byte b : data) {
            if (i >= len) {
                break;
            }

            i++;

            int v = b & 0xff;
            // Writes the high nibble first. v is masked to 0..255, so both indexes stay in 0..15;
            // for example, (byte) 0xFF gives v 255 and "FF".
            hexData[j++] = HEX_DIGITS_UPPER[v >>> 4];
            hexData[j++] = HEX_DIGITS_UPPER[v & 0xf];
        }

        return new String(hexData);
    }

    /**
     * Int to ArrayList
     *
     * @param value a int value
     * @return Arraylist
     */
    public static ArrayList<Byte> toByteList(int value, int size) {
        ArrayList<Byte> byteList = new ArrayList();

        for (int i = 0; i < size; i++) {
            int mask = 0xff;
            int movedValue = value >> ((size - i - 1) * 8);
            int maskedValue = movedValue & mask;
            byteList.add((byte) maskedValue);
        }

        return byteList;
    }

    /**
     * Compares the first min(n, b1.length, b2.length) bytes. It returns true when n is 0 or less
     * or either array is empty.
     */
    public static boolean prefixEquals(byte[] b1, byte[] b2, int n) {
        int len;

        if (b1.length < b2.length) {
            len = b1.length;
        } else {
            len = b2.length;
        }

        if (n < len) {
            len = n;
        }

        boolean equals = true;
        for (int i = 0; i < len; i++) {
            if (b1[i] != b2[i]) {
                equals = false;
                break;
            }
        }

        return equals;
    }

    /**
     * Least significant byte first. For example, 0x01020304 gives {04, 03, 02, 01}. The arithmetic
     * shift does no harm, because only the low 8 bits are kept each round.
     */
    public static byte[] intToBytesLE(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            b[i] = new Integer(n & 0xff).byteValue();
            n = n >> 8;
        }
        return b;
    }

    public static byte[] toByteArray(ArrayList<Byte> al) {
        int len = al.size();
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            Byte curByte = al.get(i);
            // A null element leaves its slot at 0 instead of throwing on unboxing.
            if (null != curByte) {
                ret[i] = curByte;
            }
        }

        return ret;
    }

    /**
     * byte数组转换int
     */
    public static int bytesToIntLE(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException("parameter b is null");
        }
        int result = 0;
        for (int i = 0; i < b.length; i++) {
            result |= (b[i] & 0xff) << (i * 8);
        }
        return result;
    }

    public static byte[] hexToBytes(String s) {
        // Upper-casing makes the input case-insensitive. With an odd length the last character is
        // ignored, because the output size is s.length() / 2.
        s = s.toUpperCase(Locale.US);
        char[] chars = s.toCharArray();
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int pos = i * 2;
            // Each pair maps to index * 16 + index. For example, "1F" gives 1 * 16 + 15 = 31.
            b[i] = (byte) ("0123456789ABCDEF".indexOf(chars[pos]) * 16 + "0123456789ABCDEF"
                    .indexOf(chars[pos + 1]));
        }
        return b;
    }

    /**
     * Null gives null, but an empty array gives an empty string here, unlike
     * encodeBase64WithFlags, which returns null for empty input.
     */
    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBase64Default(byte[] s) {
        return encodeBase64WithFlags(s, Base64.NO_WRAP);
    }

    /**
     * Null or empty input gives null. NO_WRAP, used by the wrappers above, keeps the output on one
     * line.
     */
    public static String encodeBase64WithFlags(final byte[] sArr, final int flags) {
        if (sArr == null || sArr.length <= 0) {
            return null;
        } else {
            return Base64.encodeToString(sArr, flags);
        }
    }

    /**
     * Null or empty input gives null. Any decoding exception is rethrown as a RuntimeException.
     */
    public static byte[] decodeBase64(final String s) {
        if (s == null || s.length() <= 0) {
            return null;
        }

        byte[] ret = null;

        try {
            ret = Base64.decode(s, Base64.NO_WRAP);
        } catch (final Exception exception) {
            throw new RuntimeException("Illegal charset : " + "UTF-8");
        }
        return ret;
    }

    /**
     * Returns the first len bytes of ba in reverse order, so ba must hold at least len bytes. For
     * example, {1, 2, 3} with len 3 gives [3, 2, 1].
     */
    public static ArrayList<Byte> reverseToList(byte[] ba, int len) {
        ArrayList<Byte> al = new ArrayList<Byte>();
        byte[] tmpBytes = new byte[len];
        for (int i = 0; i < len; i++) {
            tmpBytes[len - 1 - i] = ba[i];
        }

        for (int i = 0; i < len; i++) {
            al.add(new Byte(tmpBytes[i]));
        }

        return al;
    }

    /**
     * An empty string returns true. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); ++i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps only the low 8 bits; for example, 0x1FF gives {(byte) 0xFF}.
     */
    public static byte[] byteOf(int value) {
        value = value & 0xFF;
        return new byte[]
                {(byte) (value)};
    }

    /**
     * Big-endian over bytes[0..1]: i = 1 adds the low byte at shift 0, then i = 0 adds the high
     * byte at shift 8. For example, {0xFF, 0x01} gives 65281, always in 0..65535.
     */
    public static int bytesToUnsignedShort(byte[] bytes) {
        int val = 0;
        for (int i = 1; i >= 0; i--) {
            int n = 0;
            n = (bytes[i] < 0) ? (bytes[i] + 256) : (bytes[i]);
            int base = (1 - i) * 8;
            val += (n << base);
        }

        return val;
    }

    /**
     * DataOutputStream.writeInt emits 4 bytes, most significant first. The result is null only if
     * the write throws.
     */
    public static byte[] intToBytesBE(int data) {
        byte[] values = null;

        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(buf);
            dos.writeInt(data);
            values = buf.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Returns null only if the UTF-8 lookup throws, since the exception is caught and printed.
     */
    public static byte[] toUtf8Bytes(String s) {
        byte[] tmp = null;

        try {
            tmp = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return tmp;
    }

    public static String fromUtf8Bytes(byte[] bytes) {

        String tmp = null;
        try {
            tmp = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * Big-endian and signed, unlike bytesToUnsignedShort. For example, {0xFF, 0x01} gives 0xFF01,
     * which is -255.
     */
    public static short bytesToShort(byte[] b) {
        return (short) ((((b[0] & 0xFF) << 8)) | ((b[1] & 0xff)));
    }

    public static ArrayList<Byte> toByteArrayList(byte[] a) {
        // Null input gives null, not an empty list.
        ArrayList<Byte> ret = null;

        if (null != a) {
            ret = new ArrayList<Byte>();

            for (int i = 0; i < a.length; i++) {
                ret.add(a[i]);
            }
        }

        return ret;
    }
}

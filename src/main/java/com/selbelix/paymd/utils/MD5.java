/*
 * Computes MD5 signatures as lowercase hex text.
 */
package com.selbelix.paymd.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * MD5 of text followed by key, encoded in charset, as 32 lowercase hex characters.
     */
    public static String sign(String text, String key, String charset) {
        try {
            // The key is appended to the text before hashing, and the charset decides the bytes
            // that get hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte non-negative, and %02x pads to two characters;
                // for example, -1 becomes "ff" and 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Checked exceptions are wrapped in an unchecked one, so sign never returns null.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hashes data with MD5.sign, keyed by the MD5.sign of pre, then encrypts that hash with RSAUtils
 * under publicKey.
 */
package com.selbelix.paymd.utils;

public class EnUtils {

    private static final String pre = "YZF";

    public static String encrypt(String data, String publicKey) {
        String md5Str = MD5.sign(data, MD5.sign(pre, "", "UTF-8"), "UTF-8");
        String rsaStr = RSAUtils.encrypt(md5Str ,publicKey);
        return rsaStr;
    }


}

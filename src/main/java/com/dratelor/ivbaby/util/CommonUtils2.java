/*
 * Holds an Application for string lookups and offers MD5 hex hashing and formatting of the current
 * time; setApplication must be called before getStringRes.
 */
package com.dratelor.ivbaby.util;

import android.app.Application;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommonUtils2 {

    private static Application application;

    public static String getStringRes(int resId) {
        return application.getString(resId);
    }

    public static String md5(final String content) {
        String rlt = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();

            // Hashing the UTF-8 bytes keeps the digest independent of the platform default
            // charset; if the encoding fails, the method returns rlt at its initial empty value.
            byte[] ba = content.getBytes("utf-8");
            messageDigest.update(ba);
            byte[] digest = messageDigest.digest();

            rlt = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return rlt;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            int tmp = b;
            // Java bytes are signed, so -1 becomes 255; values below 16 get a leading zero, which
            // gives two hex characters per byte, e.g. 10 becomes "0a" and the 16-byte MD5 digest
            // becomes 32 characters.
            if (tmp < 0) {
                tmp += 256;
            }
            if (tmp < 16) {
                result.append("0");
            }
            result.append(Integer.toHexString(tmp));
        }
        return result.toString();
    }

    public static void setApplication(Application application) {
        CommonUtils2.application = application;
    }

    public static String formatCurrentTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }
}

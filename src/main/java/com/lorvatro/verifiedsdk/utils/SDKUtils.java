/*
 * Static helpers for the SDK screens. exitSDK sends a result code to whichever ShareData callback
 * matches current_method. The other helpers compute the app's signing-certificate SHA1, a device
 * identifier, an 8-character random string, the app icon and a QR code bitmap, and store two
 * counters in private preferences. The only state they touch is ShareData and that preferences
 * file.
 */
package com.lorvatro.verifiedsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvatro.verifiedsdk.ShareData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import cn.quavevik.library.utils.AUtils;

/**
 * SDK工具：结果回传、应用签名SHA1、设备号、二维码等
 */
public class SDKUtils {

    /**
     * Name of the private SharedPreferences file that holds both counters.
     */
    private static final String PREFS = "verified_sdk";

    /**
     * 退出SDK，按当前调用的方法把结果码与信息回传给调用方
     */
    public static void exitSDK(int code, String msg) {
        // 1001 and its variants 10012 and 10014 share the verify callback, which gets null for
        // name, idCard and authId because an exit carries only a code and a message.
        switch (ShareData.current_method) {
            case 1001:
            case 10012:
            case 10014:
                // If the matching callback is null, the result is dropped.
                if (ShareData.verifyCallback != null) {
                    ShareData.verifyCallback.getVerifyResult(code, null, null, null, msg);
                }
                break;
            case 1002:
                if (ShareData.elecCardCallback != null) {
                    ShareData.elecCardCallback.getElecCardResult(code, msg);
                }
                break;
            case 1003:
                if (ShareData.identityCompareCallback != null) {
                    ShareData.identityCompareCallback.getCompareResult(code, msg);
                }
                break;
            case 1004:
                if (ShareData.loginCallback != null) {
                    ShareData.loginCallback.getLoginResult(code, msg);
                }
                break;
            // Any other value, including the default 0, is only logged.
            default:
                MLog.e("SDK", "exitSDK " + code + " " + msg);
                break;
        }
    }

    /**
     * 本应用签名证书的SHA1，形如 AB:CD:...；取不到时为空串
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSHA1() {
        Context context = AUtils.getContext();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; a package with no signatures gives an empty
            // string.
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            // The SHA-1 digest of the certificate bytes is 20 bytes long.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking gives the unsigned value 0 to 255, so each byte prints as exactly two
                // hex digits; 20 bytes give 59 characters with the colons.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            MLog.e("SDK", "getSHA1 " + e);
            return "";
        }
    }

    /**
     * 设备IMEI；无权限读取时（Android 10 起）用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIEMI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId throws SecurityException without the needed permission, and the
                // catch lets the code fall back.
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            MLog.e("SDK", "getIEMI " + e);
        }
        // A null or empty IMEI switches to ANDROID_ID.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never returns null; if both sources fail, the result is an empty string.
        return imei == null ? "" : imei;
    }

    /**
     * 注册时使用的随机密码（字母与数字，8位）
     */
    public static String getRandomMM() {
        // 36 symbols drawn 8 times give 36^8 = 2,821,109,907,456 possible strings, and nextInt(36)
        // picks each symbol with equal chance.
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static Drawable getAppIcon(Context context) {
        // loadIcon gives the system default icon when the app sets none.
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static Bitmap createQRCodeBitmap(Context context, String content, int width, int height) {
        // Uses black for the dark modules.
        return createQRCodeBitmap(context, content, width, height, Color.BLACK);
    }

    public static Bitmap createQRCodeBitmap(Context context, String content, int width, int height, int color) {
        // Null or empty content returns null before any encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone instead of ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Uses the matrix size instead of width and height, because the writer returns a
            // larger matrix when the requested size is too small for the code.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major layout: pixel (x, y) goes to index y * w + x, so with w = 200 the
                    // pixel (5, 2) is index 405.
                    pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            // ARGB_8888 keeps the caller's colour, including its alpha.
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            MLog.e("SDK", "createQRCodeBitmap " + e);
            return null;
        }
    }

    /**
     * 保存校验次数
     */
    public static void saveCheckNum(Context context, int num) {
        // apply writes to disk in the background, but later reads through the same
        // SharedPreferences object already see the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("check_num", num).apply();
    }

    /**
     * 保存活体检测次数
     */
    public static void saveLiveNum(Context context, int num) {
        // Same file as saveCheckNum but a separate key, so the two counters never overwrite each
        // other.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("live_num", num).apply();
    }
}

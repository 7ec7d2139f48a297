// Stand-in for the eSafe SDK's eSafeLib (not served): AES-128-CBC under keys derived by SHA-256 from the feature tag
// (transfer, local and jump keys) and, for typed characters, a key that lives only in this object; HMAC-SHA256 for
// calc_HMAC. The maker's verification service is not here: verify() answers unverified.
package com.symetor.crypto.tp.tool;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class eSafeLib implements ESafeInterface {
    private final Context context;
    private final String featureTag;
    private final byte[] charKey = new byte[16];
    private final SecureRandom random = new SecureRandom();

    public eSafeLib(Context context, String featureTag) {
        this.context = context;
        this.featureTag = featureTag;
        random.nextBytes(charKey);
    }

    private byte[] derivedKey(String use) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((use + ":" + featureTag).getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(byte[] key, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private String decrypt(byte[] key, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String charEncrypt(String chars) {
        return encrypt(charKey, chars);
    }

    public String charDecrypt(String[] encryptChars, int count) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < count; i++) {
            plain.append(decrypt(charKey, encryptChars[i]));
        }
        return plain.toString();
    }

    public String pwdEncrypt(String plain) {
        return tranEncrypt(plain);
    }

    @Override
    public String calc_HMAC(String srcString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(derivedKey("hmac"), "HmacSHA256"));
            byte[] sign = mac.doFinal(srcString.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : sign) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String tranEncrypt(String srcStr) {
        return encrypt(derivedKey("tran"), srcStr);
    }

    @Override
    public String tranDecrypt(String srcStr) {
        return decrypt(derivedKey("tran"), srcStr);
    }

    @Override
    public String localEncrypt(String srcStr) {
        return encrypt(derivedKey("local:" + getAndroidId()), srcStr);
    }

    @Override
    public String localDecrypt(String srcStr) {
        return decrypt(derivedKey("local:" + getAndroidId()), srcStr);
    }

    @Override
    public String jumpEncrypt(String srcStr) {
        return encrypt(derivedKey("jump"), srcStr);
    }

    @Override
    public String jumpDecrypt(String srcStr) {
        return decrypt(derivedKey("jump"), srcStr);
    }

    private String getAndroidId() {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public String getDeviceTag() throws Exception {
        return calc_HMAC(getAndroidId() + context.getPackageName());
    }

    @Override
    public boolean verify() {
        return false;
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public String getMP_CODE() {
        return featureTag;
    }

    @Override
    public String getAPP_NAME() {
        return context.getPackageName();
    }

    @Override
    public String getSYS_CODE() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }
}

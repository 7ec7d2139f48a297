/*
 * DES helpers over the JCE. encrypt and decrypt each run a single DES call and return null on
 * failure. computeMac chains these calls into a CBC-MAC over 8-byte blocks, adds a decrypt/encrypt
 * finish for 16-byte keys, and appends 4 bytes to the caller's list.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common.crypto;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import cn.telvotec.mobile.opensdk.core.common.BytesUtil;
import cn.telvotec.mobile.opensdk.core.common.Logger;

public class DesCipher {
    public static void computeMac(byte[] iv, byte[] data, byte[] keyBytes, final ArrayList<Byte> mac) {
        int dataLen = data.length;
        int keyLen = keyBytes.length;
        // Invalid parameters are logged and the method returns with mac unchanged. iv must still
        // hold at least 8 bytes.
        if (iv.length == 0 || dataLen == 0 || keyLen == 0 || keyLen % 8 != 0) {
            Logger.debug("perform - params are NOT valid!");
            return;
        }
        ArrayList<Byte> k1 = new ArrayList<Byte>();
        ArrayList<Byte> k2 = new ArrayList<Byte>();

        for (int i = 0; i < 8; i++)
            k1.add(keyBytes[i]);
        // k2 is filled for any key of 16 bytes or more, but only a key of exactly 16 bytes uses
        // it.
        if (keyLen >= 16)
            for (int i = 8; i < 16; i++)
                k2.add(keyBytes[i]);

        ArrayList<Byte> tmp = new ArrayList<Byte>();
        for (int i = 0; i < 8; i++)
            tmp.add(iv[i]);
        byte[] k1Bytes = BytesUtil.toByteArray(k1);
        // Each full 8-byte block is XORed with the running value, which starts as iv, then
        // encrypted under k1. Bytes past the last full block are not processed.
        for (int i = 0; i < data.length / 8; i++) {
            ArrayList<Byte> xor = new ArrayList<Byte>();
            for (int j = 0; j < 8; j++)
                xor.add((byte) (tmp.get(j) ^ data[(i * 8) + j]));
            tmp = BytesUtil.toByteArrayList(encrypt(k1Bytes, BytesUtil.toByteArray(xor), "DES", "/ECB/NoPadding"));
        }

        // With a 16-byte key, the chained value is decrypted under k2 and re-encrypted under k1.
        // Keys of 8 or 24 bytes keep the plain chained value.
        if (keyLen == 16) {
            byte[] k2Bytes = BytesUtil.toByteArray(k2);
            ArrayList<Byte> dec_8 = BytesUtil.toByteArrayList(decrypt(k2Bytes, BytesUtil.toByteArray(tmp), "DES", "/ECB/NoPadding"));
            ArrayList<Byte> k1_enc_d = BytesUtil.toByteArrayList(encrypt(BytesUtil.toByteArray(k1), BytesUtil.toByteArray(dec_8), "DES", "/ECB/NoPadding"));

            for (int i = 0; i < 4; i++)
                mac.add(k1_enc_d.get(i));
        } else {
            for (int i = 0; i < 4; i++)
                mac.add(tmp.get(i));
        }
    }

    /**
     * cipherText is the input to encrypt. Under /ECB/NoPadding, as computeMac uses, its length
     * must be a multiple of 8, otherwise doFinal throws and null is returned.
     */
    @SuppressLint("TrulyRandom")
    public static byte[] encrypt(byte[] key, byte[] cipherText, String algo, String mode) {
        try {
            final Cipher cipher = Cipher.getInstance(algo + mode);
            final SecretKey secretKey = new SecretKeySpec(key, algo);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] plainText = cipher.doFinal(cipherText);
            return plainText;
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        return null;
    }

    public static byte[] decrypt(byte[] key, byte[] cipherText, String algo, String mode) {
        try {
            final Cipher cipher = Cipher.getInstance(algo + mode);
            final SecretKey secretKey = new SecretKeySpec(key, algo);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] plainText = cipher.doFinal(cipherText);
            return plainText;
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        return null;
    }
}

/*
 * Encrypts byte arrays with a caller-supplied key. encryptTripleDes runs raw DESede in ECB mode
 * through a key and cipher kept in static fields. encryptWithAlgorithm builds a fresh Cipher on
 * each call from an algorithm name and a mode suffix.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherEngine {

    private static SecretKey secretKey = null;
    private static KeySpec keySpec = null;
    private static SecretKeyFactory keyFactory = null;
    private static Cipher cipher = null;
    private static byte[] keyBytes = null;

    /**
     * Rebuilds every static field from the key on each call. DESedeKeySpec needs at least 24 bytes
     * and uses the first 24, or it throws InvalidKeyException.
     */
    private static void initKey(byte[] data) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        keyBytes = data;
        keySpec = new DESedeKeySpec(keyBytes);
        keyFactory = SecretKeyFactory.getInstance("DESede");
        cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        secretKey = keyFactory.generateSecret(keySpec);
    }

    /**
     * Synchronized because initKey overwrites the shared key and cipher before they are used. With
     * NoPadding, data length must be a multiple of 8 bytes, or doFinal throws
     * IllegalBlockSizeException.
     */
    public static synchronized byte[] encryptTripleDes(byte[] data, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        initKey(key);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] cipherText = cipher.doFinal(data);
        return cipherText;
    }
    public static byte[] encryptWithAlgorithm(byte[] key, byte[] src, String algorithm, String model) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, algorithm);
            // The transformation is a plain concatenation, so a non-empty model must start with a
            // slash, e.g. "AES" + "/ECB/PKCS5Padding".
            Cipher cipher = Cipher.getInstance(algorithm+model);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure is printed and reported as null.
        return null;
    }
}

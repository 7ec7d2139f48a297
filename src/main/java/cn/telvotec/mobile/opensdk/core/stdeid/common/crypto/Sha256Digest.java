/*
 * Lazily wraps a JDK MessageDigest for "SHA256". Call init first, because until then update is
 * ignored and digest returns null. digest returns the 32-byte hash and resets the digest for the
 * next message.
 */
package cn.telvotec.mobile.opensdk.core.stdeid.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Digest {

    MessageDigest messageDigest = null;

    public void update(byte[] inLen) {
        if (messageDigest != null) {
            messageDigest.update(inLen);
        }
    }

    public boolean init() {
        boolean result = false;
        try {
            // A repeated init keeps the existing instance along with any data already fed to it.
            if (messageDigest == null) {
                messageDigest = MessageDigest.getInstance("SHA256");
            }
            result = true;
        } catch (NoSuchAlgorithmException e) {

        }
        return result;
    }


    public byte[] digest() {
        byte[] result = null;
        if (messageDigest != null) {
            result = messageDigest.digest();
        }
        return result;
    }
}

/*
 * Checks the app's MD5 signing, RSA encryption and PIN encryption by decrypting with a key pair
 * generated in the test.
 */
package com.selbelix.paymd.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class CryptoTest {

    /**
     * A 1024-bit key gives 128-byte blocks, so the ciphertext is decrypted one block at a time and
     * the pieces are joined. A length that is not a multiple of 128 makes the last doFinal throw.
     */
    private static String decrypt(String base64, KeyPair pair) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] data = Base64.getDecoder().decode(base64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 128) {
            out.write(cipher.doFinal(data, offset, 128));
        }
        return out.toString("UTF-8");
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Test
    public void md5SignIsDigestOfTextFollowedByKey() {
        // sign must hash the text with the key appended, here "ab" then "c".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.sign("ab", "c", "UTF-8"));
    }

    @Test
    public void rsaEncryptsTextLongerThanOneBlockForThePrivateKey() throws Exception {
        KeyPair pair = keyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // The text is 126 UTF-8 bytes, counting 3 bytes for each Chinese character. That is more
        // than the 117 bytes one PKCS1 block of a 1024-bit key can hold, so encrypt must split it
        // into two blocks.
        String text = "loginStatus=00&realNameStatus=00&merCustNo=M001&mobile=13800000000"
                + "&certId=110101199001011234&name=张三&time=2020030514:30:00";

        assertEquals(text, decrypt(RSAUtils.encrypt(text, publicKey), pair));
    }

    @Test
    public void enUtilsSendsSaltedMd5OfThePin() throws Exception {
        KeyPair pair = keyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        // The salt is a digest of a fixed text. The expected value below is the MD5 of the PIN
        // with that salt appended, which encrypt must produce before applying RSA.
        String salt = MD5.sign("YZF", "", "UTF-8");

        assertEquals(MD5.sign("123456" + salt, "", "UTF-8"), decrypt(EnUtils.encrypt("123456", publicKey), pair));
    }
}

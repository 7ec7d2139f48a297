/*
 * Tests MessageProtection and JsonFormat.buildKV under Robolectric with a plain Application. A
 * signature verifies only for the same text, factor and appkey. A ciphertext decrypts to the plain
 * text only under the same factor and appkey. The SM4 key derivation is checked against fixed
 * bytes.
 */
package cn.telvotec.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Message protection: HMAC-SHA1 under the SM4-derived key, SM4-ECB with PKCS5, the sorted key=value string. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageProtectionJobsTest {

    private static final String APPKEY = "00112233445566778899AABBCCDDEEFF";
    private static final String FACTOR = "0123456789ABCDEF";

    @Test
    public void signedRequestVerifiesAndAChangedOneDoesNot() {
        String factor = MessageProtection.genHexString(8);
        // Eight is asked for, and sixteen uppercase hex characters are expected: two per byte.
        assertTrue(factor.matches("[0-9A-F]{16}"));
        String kv = JsonFormat.buildKV("{\"zoo\":\"上海动物园\",\"frog\":\"青蛙\",\"namelist\":[{\"name\":\"lucy\"},{\"name\":\"jack\"}]}");
        // Keys come out sorted and joined with &. The two array entries are flattened and sorted
        // too, so they appear in the reverse of their input order.
        assertEquals("frog=青蛙&namelist=name=jack&name=lucy&zoo=上海动物园", kv);

        String sign = MessageProtection.createSignHMACSHA1(kv, factor, APPKEY);

        assertTrue(MessageProtection.verifySignHMACSHA1(sign, kv, factor, APPKEY));
        assertFalse(MessageProtection.verifySignHMACSHA1(sign, kv.replace("jack", "jane"), factor, APPKEY));
        // The wrong factor is picked so that it always differs from the random one, even if the
        // random one happens to equal FACTOR.
        assertFalse(MessageProtection.verifySignHMACSHA1(sign, kv, factor.equals(FACTOR) ? "FEDCBA9876543210" : FACTOR, APPKEY));
    }

    @Test
    public void encryptedTextComesBackOnlyUnderTheSameFactorAndAppkey() {
        String cipher = MessageProtection.encryptSM4ECBPKCS5("身份证号 110101199001011234", FACTOR, APPKEY);

        assertEquals("身份证号 110101199001011234", MessageProtection.decryptSM4ECBPKCS5(cipher, FACTOR, APPKEY));
        // The wrong key may give any result or none; only equality with the plain text is ruled
        // out.
        assertNotEquals("身份证号 110101199001011234", MessageProtection.decryptSM4ECBPKCS5(cipher, "FEDCBA9876543210", APPKEY));
    }

    @Test
    public void emptyTextIsNotSigned() {
        assertNull(MessageProtection.createSignHMACSHA1("", FACTOR, APPKEY));
    }

    @Test
    public void sm4KeyIsTheFactorAndItsComplementUnderTheAppkey() {
        // the factor rebuilt with its complement, SM4-ECB encrypted under the appkey
        byte[] factor = MessageProtection.rebuildFactor(FACTOR);
        // The eight factor bytes are followed by their bitwise complements: 0x01 becomes 0xFE and
        // 0xEF becomes 0x10.
        assertArrayEquals(Hex.decode("0123456789ABCDEFFEDCBA9876543210"), factor);
        // SM4 of 0123456789abcdeffedcba9876543210 under the key 00112233445566778899aabbccddeeff
        assertArrayEquals(Hex.decode("b3e249a7b2d9c8d8d68b7911403da170"),
                MessageProtection.buildSM4Key(FACTOR, APPKEY));
    }
}

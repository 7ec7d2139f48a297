/*
 * Pins down request signing: fields are filtered into a key-ordered query string, that string is
 * MD5-signed, and a map request must sign the same as the matching JSON.
 */
package com.selbelix.paymd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class RequestSignatureTest {

    /**
     * Holds one empty field (deviceId) and a stale sign, the two kinds of entry the signed string
     * must leave out.
     */
    private JSONObject request() throws Exception {
        JSONObject json = new JSONObject();
        json.put("txCode", "busCardDetailProcess");
        json.put("merCustNo", "M001");
        json.put("deviceId", "");
        json.put("page_count", 10);
        json.put("sign", "old");
        return json;
    }

    @Test
    public void signedStringKeepsFilledFieldsInKeyOrderWithoutSign() throws Exception {
        // Keys come out sorted whatever the insertion order, and neither deviceId nor sign
        // appears.
        assertEquals("merCustNo=M001&page_count=10&txCode=busCardDetailProcess",
                HttpUtil.paraFilter(request()));
    }

    @Test
    public void signIsMd5OfSignedStringAndFollowsEveryField() throws Exception {
        SignatureService service = new SignatureService();
        String sign = service.generateSignature(HttpUtil.paraFilter(request()));
        // The service's signature must equal MD5.sign of the filtered string with an empty key and
        // UTF-8.
        assertEquals(MD5.sign("merCustNo=M001&page_count=10&txCode=busCardDetailProcess", "", "UTF-8"), sign);

        JSONObject changed = request().put("merCustNo", "M002");
        // Changing one kept value must change the sign, so each kept field feeds the digest.
        assertNotEquals(sign, service.generateSignature(HttpUtil.paraFilter(changed)));
    }

    @Test
    public void mapRequestsAreSignedAsTheirJson() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("txCode", "busCardDetailProcess");
        map.put("merCustNo", "M001");
        map.put("deviceId", "");
        map.put("page_count", 10);
        map.put("sign", "old");
        SignatureService service = new SignatureService();
        // HashMap order is arbitrary, so a matching sign shows that map input is filtered and
        // ordered like the JSON form.
        assertEquals(service.generateSignature(HttpUtil.paraFilter(request())), service.generateSignature(map));
    }
}

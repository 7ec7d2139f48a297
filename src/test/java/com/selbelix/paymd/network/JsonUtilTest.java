/*
 * Checks that the JSON request builder and the map-based builder both produce the same request
 * envelope for a transaction code.
 */
package com.selbelix.paymd.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /**
     * The timestamp must be 14 digits starting with "20", matching a yyyyMMddHHmmss layout. The
     * journal number is such a timestamp followed by one or two extra digits.
     */
    private static void assertEnvelope(JSONObject envelope) throws Exception {
        assertEquals("autoLoginProcess", envelope.getString("txCode"));
        assertEquals("V1.0.0", envelope.getString("version"));
        assertEquals("0", envelope.getString("deviceType"));
        assertTrue(envelope.has("deviceId"));
        String timestamp = envelope.getString("timestamp");
        assertTrue(timestamp, timestamp.matches("20\\d{12}"));
        String journal = envelope.getString("reqJrnNo");
        assertTrue(journal, journal.matches("20\\d{12}\\d{1,2}"));
    }

    @Test
    public void jsonAndMapRequestsCarryTheEnvelope() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEnvelope(JsonUtil.initRequestJson("autoLoginProcess", context));
        // The map form is turned into a JSON object so the same checks can be run on it.
        assertEnvelope(new JSONObject(JsonUtil.addParams("autoLoginProcess", context)));
    }
}

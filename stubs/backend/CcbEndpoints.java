/*
 * Part of the stand-in for the app's citizencard-web server: the CCB (bank) service's parameter
 * that the home tab hands to the bank's "dsb" screen. The server encrypts the logged-in, real-named
 * user's identity under a key of its own (AES) and keeps the last one issued to each customer.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.success;

public class CcbEndpoints {

    private final CitizenCardServer server;
    private final byte[] key = new byte[16];
    /** The last parameter issued to each customer. */
    private final Map<String, String> issued = new HashMap<>();

    CcbEndpoints(CitizenCardServer server) {
        this.server = server;
        new SecureRandom().nextBytes(key);
    }

    void register() {
        server.register("CCBEncryptionProcess", this::ccbEncryption);
    }

    /**
     * CCBEncryptionProcess {NUSERID, NAME, IDTYPE, USERID}: CCBBean, success and ccbParam when the
     * customer is logged in and the name and ID number are their verified ones.
     */
    private synchronized Map<String, Object> ccbEncryption(JsonObject request) {
        Accounts.User user = server.accounts().loggedIn(field(request, "NUSERID"));
        if (user == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        if (user.realName.isEmpty() || !user.realName.equals(field(request, "NAME"))
                || !"1010".equals(field(request, "IDTYPE")) || !user.credNo.equals(field(request, "USERID"))) {
            reply.put("success", false);
            return reply;
        }
        String identity = "NUSERID=" + user.merCustNo + "&NAME=" + user.realName + "&IDTYPE=1010&USERID=" + user.credNo;
        String param;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            param = Base64.getEncoder().encodeToString(cipher.doFinal(identity.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        issued.put(user.merCustNo, param);
        reply.put("success", true);
        reply.put("ccbParam", param);
        return reply;
    }
}

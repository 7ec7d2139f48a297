/*
 * Part of the stand-in for the app's citizencard-web server: the transaction password (PIN) of
 * each user, set, checked and changed. The app sends the PIN RSA-encrypted under its own public
 * key, whose private half is not here, so this stand-in reads no PIN: it checks what it can (a
 * logged-in user, a well-formed RSA block, a password set before, a security check before
 * setting) and keeps the last block it was given.
 * A forgotten password is set again after the user proves who they are: by the real-name card
 * (MeEndpoints' four-element check), by another of their bank cards (CardEndpoints: the cards
 * listed, the card's BIN, the holder's details matched and an SMS code sent to the card's phone),
 * or by e-ID, whose verification SDK first asks its licence server (VerifyEndpoints: refused).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class TxPasswordEndpoints {

    /** The length of one RSA block under the app's 1024-bit key. */
    static final int RSA_BLOCK = 128;

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** The last encrypted PIN each user set, by customer number. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Users who passed securityCheckInfoProcess and may set a password once. */
    private final Set<String> checked = new HashSet<>();

    /** Each server's transaction passwords, so that a test can see what the server holds. */
    private static final Map<CitizenCardServer, TxPasswordEndpoints> OF = new WeakHashMap<>();

    TxPasswordEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        accounts.txPasswordSet = this::isSet;
        synchronized (OF) {
            OF.put(server, this);
        }
    }

    /** The transaction passwords this server holds. */
    public static TxPasswordEndpoints of(CitizenCardServer server) {
        synchronized (OF) {
            return OF.get(server);
        }
    }

    void register() {
        server.register("securityCheckInfoProcess", this::securityCheck);
        server.register("setupPasswordProcess", this::setup);
        server.register("verifyPasswordProcess", this::verify);
        server.register("modifyPasswordProcess", this::modify);
    }

    /** Whether this user has a transaction password set. */
    public synchronized boolean isSet(String merCustNo) {
        return passwords.containsKey(merCustNo);
    }

    /** The encrypted PIN this user last set, or null. */
    public synchronized String block(String merCustNo) {
        return passwords.get(merCustNo);
    }

    /** Gives a user a transaction password, as one set on an earlier day (an encrypted PIN block). */
    public synchronized void set(String merCustNo, String block) {
        passwords.put(merCustNo, block);
    }

    /** Whether the text is the Base64 of one RSA block. */
    static boolean wellFormed(String block) {
        try {
            return Base64.getDecoder().decode(block).length == RSA_BLOCK;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** securityCheckInfoProcess {merCustNo, type}: opens one password setting for a logged-in user. */
    private synchronized Map<String, Object> securityCheck(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        checked.add(merCustNo);
        return success();
    }

    /** setupPasswordProcess {merCustNo, newPassword, confirmPassword, ...}: sets the PIN after a security check. */
    private synchronized Map<String, Object> setup(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!checked.remove(merCustNo)) {
            return failure(REFUSED, "安全校验已失效，请重新验证");
        }
        String block = field(request, "newPassword");
        if (!wellFormed(block) || !wellFormed(field(request, "confirmPassword"))) {
            return failure(REFUSED, "交易密码格式错误");
        }
        passwords.put(merCustNo, block);
        return success();
    }

    /** verifyPasswordProcess {merCustNo, password, realName, credNo}: refused unless a password is set and the block is well formed. */
    private synchronized Map<String, Object> verify(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!passwords.containsKey(merCustNo)) {
            return failure(REFUSED, "未设置交易密码");
        }
        if (!wellFormed(field(request, "password"))) {
            return failure(REFUSED, "交易密码错误");
        }
        return success();
    }

    /** modifyPasswordProcess {merCustNo, password, newPassword, confirmPassword}: replaces a set PIN. */
    private synchronized Map<String, Object> modify(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!passwords.containsKey(merCustNo)) {
            return failure(REFUSED, "未设置交易密码");
        }
        String block = field(request, "newPassword");
        if (!wellFormed(field(request, "password")) || !wellFormed(block) || !wellFormed(field(request, "confirmPassword"))) {
            return failure(REFUSED, "交易密码错误");
        }
        passwords.put(merCustNo, block);
        return success();
    }
}

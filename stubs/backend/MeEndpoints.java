/*
 * Part of the stand-in for the app's citizencard-web server: the Me tab's endpoints (identity and
 * real-name records, bank cards bound per user, the change wallet whose balance a recharge raises
 * and a withdrawal lowers, bills made from what was done, the card bag). State per user, in memory.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class MeEndpoints {

    private final CitizenCardServer server;
    private final Accounts accounts;

    MeEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
    }

    /** The nick name the server holds for this mobile. */
    public String nickName(String mobile) {
        return accounts.byMobile(mobile).nickName;
    }
}

/*
 * Part of the stand-in for the app's citizencard-web server: the endpoints of the home tab's jobs
 * (the user's collections, the payment-assistant list, the scene messages, ...), over the
 * payments and messages Accounts keeps for each user.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.success;

public class LifeEndpoints {

    private final CitizenCardServer server;
    private final Accounts accounts;

    LifeEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("getUserCollectionInfoProcess", this::userCollectionInfo);
        server.register("payAssistantListProcess", this::payAssistantList);
        server.register("scenesMsgListProcess", this::scenesMsgList);
    }

    private Map<String, Object> sessionExpired() {
        return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
    }

    /** getUserCollectionInfoProcess {merCustNo}: UserCollectionInfoResult; the user keeps no medical, library or bus card collections here. */
    private Map<String, Object> userCollectionInfo(JsonObject request) {
        return accounts.loggedIn(field(request, "merCustNo")) == null ? sessionExpired() : success();
    }

    /** payAssistantListProcess {merCustNo, pageNo, pageSize}: PaymentMsgResult, newest first. */
    private Map<String, Object> payAssistantList(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> reply = success();
        synchronized (accounts) {
            reply.put("payAssistantList", page(user.payments, request));
        }
        return reply;
    }

    /** scenesMsgListProcess {merCustNo, pageNo, pageSize}: MessageResult, newest first. */
    private Map<String, Object> scenesMsgList(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> reply = success();
        synchronized (accounts) {
            reply.put("scenesMsgList", page(user.messages, request));
        }
        return reply;
    }

    /** Page pageNo (from 1) of pageSize records, the newest (last added) first. */
    static <T> List<T> page(List<T> records, JsonObject request) {
        int pageNo = Math.max(1, Integer.parseInt(field(request, "pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(field(request, "pageSize")));
        List<T> page = new ArrayList<>();
        for (int i = records.size() - 1 - (pageNo - 1) * pageSize; i >= 0 && page.size() < pageSize; i--) {
            page.add(records.get(i));
        }
        return page;
    }
}

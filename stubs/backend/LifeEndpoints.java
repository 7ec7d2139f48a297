/*
 * Part of the stand-in for the app's citizencard-web server: the endpoints of the home tab's jobs
 * (the user's collections, the payment-assistant list, the scene messages, ...), over the
 * payments and messages Accounts keeps for each user.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.success;

public class LifeEndpoints {

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** Supermarket (V-GO) door locks this server opens, by lock id. */
    private final Set<String> supermarketDoors = new HashSet<>();
    /** Each door opened: lockId and the customer who opened it. */
    private final List<Map<String, String>> openings = new ArrayList<>();

    LifeEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("getUserCollectionInfoProcess", this::userCollectionInfo);
        server.register("payAssistantListProcess", this::payAssistantList);
        server.register("scenesMsgListProcess", this::scenesMsgList);
        server.register("vgoOpenDoorProcess", this::vgoOpenDoor);
        server.register("getCultureCloudURLProcess", request -> pageAddress(request, "getCultureCloudURLProcess", "cultureCloudUrl", "文化云平台"));
        server.register("getWubanURLProcess", request -> pageAddress(request, "getWubanURLProcess", "wuBanUrl", "金融市场"));
    }

    /** getCultureCloudURLProcess / getWubanURLProcess {txCode}: CultureCloudBean, code "00" and the page's address, served here. */
    private Map<String, Object> pageAddress(JsonObject request, String txCode, String key, String title) {
        Map<String, Object> reply = success();
        if (!txCode.equals(field(request, "txCode"))) {
            reply.put("code", "01");
            return reply;
        }
        reply.put("code", "00");
        reply.put(key, server.publish("/citizencard-web/" + key + ".html", "text/html;charset=UTF-8",
                ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return reply;
    }

    /** Adds a V-GO supermarket door, whose QR code text is its lock id (it starts "v-go"). */
    public synchronized void addSupermarketDoor(String lockId) {
        supermarketDoors.add(lockId);
    }

    /** The doors opened so far, oldest first (lockId, merCustNo). */
    public synchronized List<Map<String, String>> openings() {
        return new ArrayList<>(openings);
    }

    /** vgoOpenDoorProcess {merCustNo, lockId, state, phone}: VgoOpenDoorBean, code "00" opened, "01" no such door. */
    private synchronized Map<String, Object> vgoOpenDoor(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> reply = success();
        String lockId = field(request, "lockId");
        if (!"open".equals(field(request, "state")) || !supermarketDoors.contains(lockId)) {
            reply.put("code", "01");
            return reply;
        }
        Map<String, String> opening = new LinkedHashMap<>();
        opening.put("lockId", lockId);
        opening.put("merCustNo", user.merCustNo);
        openings.add(opening);
        reply.put("code", "00");
        return reply;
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

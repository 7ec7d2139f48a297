/*
 * Part of the stand-in for the app's citizencard-web server: the kindergarten video service
 * (baby/). A user's children are bound when a plan for them is paid at the checkout (bizCode
 * BT0028, its extendMap naming the child): a new child waits for the kindergarten's review, and
 * each paid plan adds its days. Every purchase is listed in the records.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.success;

public class BabyEndpoints {

    /** Review states of a bound child, as BabyBindInfoActivity shows them. */
    public static final String PENDING = "00";
    public static final String APPROVED = "01";
    public static final String REJECTED = "02";
    /** The record state of a paid purchase (BabyRecordActivity's "支付成功"). */
    static final String PAID = "3";

    /** The plans BabyChargeActivity offers: days -> price in cents. */
    private static final Map<String, Long> PLANS = new HashMap<>();

    static {
        PLANS.put("30", 2000L);
        PLANS.put("60", 4000L);
        PLANS.put("90", 6000L);
        PLANS.put("180", 10000L);
        PLANS.put("365", 20000L);
    }

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** By merCustNo: the children bound, in binding order. */
    private final Map<String, List<Map<String, String>>> children = new HashMap<>();
    /** By merCustNo: the purchases, newest first. */
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    /** The baby endpoints of each running server. */
    private static final Map<CitizenCardServer, BabyEndpoints> OF_SERVER = new java.util.WeakHashMap<>();

    BabyEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("queryBabyBindInfosProcess", this::bindInfos);
        server.register("queryBabyRechargeRecordsProcess", this::rechargeRecords);
        server.marketing().onPaid("BT0028", order -> planPaid(order.getMerCustNo(), order.merOrderNo, order.extendMap, order.getTxAmt()));
        synchronized (OF_SERVER) {
            OF_SERVER.put(server, this);
        }
    }

    /** The baby endpoints of that server. */
    public static BabyEndpoints of(CitizenCardServer server) {
        synchronized (OF_SERVER) {
            return OF_SERVER.get(server);
        }
    }

    /** The kindergarten reviewed the child: APPROVED or REJECTED. */
    public synchronized void review(String merCustNo, String babyName, String status) {
        Map<String, String> child = child(merCustNo, babyName);
        if (child != null) {
            child.put("status", status);
        }
    }

    /** The user's bound child of that name (babyName, babySex, bindPhone, status, lastDays), or null. */
    public synchronized Map<String, String> child(String merCustNo, String babyName) {
        for (Map<String, String> child : children.getOrDefault(merCustNo, new ArrayList<>())) {
            if (child.get("babyName").equals(babyName)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The checkout was paid for a plan order (bizCode BT0028): the child named in it is bound
     * (pending review) if new, and gains the plan's days when the amount is the plan's price.
     */
    public synchronized void planPaid(String merCustNo, String orderNo, Map<String, String> extendMap, long amount) {
        String days = extendMap.getOrDefault("buyDays", "");
        String babyName = extendMap.getOrDefault("babyName", "");
        if (!PLANS.containsKey(days) || PLANS.get(days) != amount || babyName == null || babyName.isEmpty()) {
            return;
        }
        Map<String, String> child = child(merCustNo, babyName);
        if (child == null) {
            child = new LinkedHashMap<>();
            child.put("babyName", babyName);
            child.put("babySex", extendMap.getOrDefault("babySex", ""));
            child.put("bindPhone", extendMap.getOrDefault("bindPhone", ""));
            child.put("status", PENDING);
            child.put("lastDays", "0");
            children.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(child);
        }
        child.put("lastDays", String.valueOf(Integer.parseInt(child.get("lastDays")) + Integer.parseInt(days)));
        Map<String, String> record = new LinkedHashMap<>();
        record.put("buyDays", days);
        record.put("status", PAID);
        record.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("orderNo", orderNo);
        record.put("payAmt", MarketingEndpoints.yuan(amount));
        records.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(0, record);
    }

    /** queryBabyBindInfosProcess {merCustNo}: code "00" and the bound children. */
    private synchronized Map<String, Object> bindInfos(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        reply.put("code", "00");
        reply.put("bindList", children.getOrDefault(merCustNo, new ArrayList<>()));
        return reply;
    }

    /** queryBabyRechargeRecordsProcess {txCode, merCustNo}: code "00" and the purchases; code "01" when sent under another txCode. */
    private synchronized Map<String, Object> rechargeRecords(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        if (!"queryBabyRechargeRecordsProcess".equals(field(request, "txCode"))) {
            reply.put("code", "01");
            reply.put("msg", "交易码有误");
            return reply;
        }
        reply.put("code", "00");
        reply.put("records", records.getOrDefault(merCustNo, new ArrayList<>()));
        return reply;
    }
}

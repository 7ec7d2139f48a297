/*
 * Part of the stand-in for the app's citizencard-web server: red packets (coupons) issued by events
 * and spent once, V-coins earned by events and spent at 100 coins to ¥1, the checkout's orders
 * (createOrderProcess with the amount left to pay, then their settlement: free orders, and the
 * channels that really pay, such as the medical-insurance card of CardEndpoints) and the
 * transaction-password check the checkout passes through. The marketing replies take the app's
 * OkHttp shape: code "200" and msg; orders answer resultType "N" with txStatus.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class MarketingEndpoints {

    /** Coupon states as ComponActivity's three tabs show them. */
    public static final String UNUSED = "00";
    public static final String USED = "01";
    public static final String EXPIRED = "02";

    /** One red packet a user holds. Amounts in cents. */
    public static class Coupon {
        final String couponId;
        final String couponSerialNo;
        final long amount;
        final long minimumOrder;
        final String sceneId;
        final String scene;
        final String startDate;
        final String endDate;
        String status = UNUSED;

        Coupon(String couponId, String couponSerialNo, long amount, long minimumOrder, String sceneId, String scene,
               String startDate, String endDate) {
            this.couponId = couponId;
            this.couponSerialNo = couponSerialNo;
            this.amount = amount;
            this.minimumOrder = minimumOrder;
            this.sceneId = sceneId;
            this.scene = scene;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public String getStatus() {
            return status;
        }

        public String getCouponSerialNo() {
            return couponSerialNo;
        }

        boolean usableFor(String sceneId, long orderAmount) {
            return UNUSED.equals(status) && this.sceneId.equals(sceneId) && orderAmount >= minimumOrder;
        }
    }

    /** What an event (incidentId) rewards: red packets to claim and V-coins given at once. */
    private static class Reward {
        final String couponId;
        final long amount;
        final long minimumOrder;
        final String sceneId;
        final String scene;

        Reward(String couponId, long amount, long minimumOrder, String sceneId, String scene) {
            this.couponId = couponId;
            this.amount = amount;
            this.minimumOrder = minimumOrder;
            this.sceneId = sceneId;
            this.scene = scene;
        }
    }

    /** An order made by the checkout. Amounts in cents. */
    public static class Order {
        final String merOrderNo;
        final String merCustNo;
        final String bizCode;
        final long txAmt;
        final long actAmt;
        final Map<String, String> extendMap;
        String prodInfo = "";
        boolean paid;

        Order(String merOrderNo, String merCustNo, String bizCode, long txAmt, long actAmt, Map<String, String> extendMap) {
            this.merOrderNo = merOrderNo;
            this.merCustNo = merCustNo;
            this.bizCode = bizCode;
            this.txAmt = txAmt;
            this.actAmt = actAmt;
            this.extendMap = extendMap;
        }

        public String getBizCode() {
            return bizCode;
        }

        public long getTxAmt() {
            return txAmt;
        }

        public long getActAmt() {
            return actAmt;
        }

        public boolean isPaid() {
            return paid;
        }

        public String getMerCustNo() {
            return merCustNo;
        }
    }

    private final CitizenCardServer server;
    private final Accounts accounts;
    private final Map<String, List<Reward>> couponRewards = new HashMap<>();
    private final Map<String, Long> coinRewards = new HashMap<>();
    /** By merCustNo. */
    private final Map<String, List<Coupon>> coupons = new HashMap<>();
    private final Map<String, Long> coins = new HashMap<>();
    private final Map<String, List<Map<String, String>>> coinHistory = new HashMap<>();
    /** Events already rewarded with V-coins, as merCustNo + "/" + incidentId. */
    private final List<String> coinsGiven = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** What happens when an order of a business is paid, by bizCode. */
    private final Map<String, Consumer<Order>> onPaid = new HashMap<>();
    /** The pay channels that really pay (debit the order's amount from what the user holds), by payCompanyCode. */
    private final Map<String, Payer> payers = new HashMap<>();
    /** "1" while red packets and V-coins are switched off for payments. */
    private String marketingSwitch = "0";
    private int serials;
    /** The member cards, which Zhongbai top-ups (BT0023) go onto. */
    ZhongBaiEndpoints zhongBai;

    MarketingEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("bestCoupondAndIntegralProcess", this::bestCoupon);
        server.register("queryCoupondAndIntegralProcess", this::eventRewards);
        server.register("receiveCoupondAndIntegralProcess", this::claim);
        server.register("queryCouponStatusProcess", this::couponsByStatus);
        server.register("queryIntegralDetailListProcess", this::coinHistory);
        server.register("createOrderProcess", this::createOrder);
        server.register("depositCreateOrderProcess", this::settleOrder);
        new ZhongBaiEndpoints(server, this).register();
    }

    /** An event (incidentId) rewards this red packet (yuan, usable from minimumOrder yuan in the scene). */
    public synchronized void addCouponReward(String incidentId, String couponId, String amount, String minimumOrder,
                                            String sceneId, String scene) {
        couponRewards.computeIfAbsent(incidentId, key -> new ArrayList<>())
                .add(new Reward(couponId, cents(amount), cents(minimumOrder), sceneId, scene));
    }

    /** An event (incidentId) gives this many V-coins, once a user. */
    public synchronized void addCoinReward(String incidentId, long amount) {
        coinRewards.put(incidentId, amount);
    }

    /** Switches red packets and V-coins off ("1") or on ("0") for payments. */
    public synchronized void setMarketingSwitch(String marketingSwitch) {
        this.marketingSwitch = marketingSwitch;
    }

    /** The user has set a transaction password (an encrypted PIN block, kept by TxPasswordEndpoints). */
    public synchronized void setTxPassword(String merCustNo, String block) {
        TxPasswordEndpoints.of(server).set(merCustNo, block);
    }

    public synchronized long coins(String merCustNo) {
        return coins.getOrDefault(merCustNo, 0L);
    }

    public synchronized List<Coupon> coupons(String merCustNo) {
        return new ArrayList<>(coupons.getOrDefault(merCustNo, new ArrayList<>()));
    }

    public ZhongBaiEndpoints zhongBai() {
        return zhongBai;
    }

    public synchronized Order order(String merOrderNo) {
        return orders.get(merOrderNo);
    }

    /** The business refunds a paid order in full: the user's bills record the refund. */
    public synchronized void refund(String merOrderNo) {
        Order order = orders.get(merOrderNo);
        accounts.addPayment(order.merCustNo, ChangeEndpoints.refund(order));
    }

    /** Lets a business act when one of its orders is paid. */
    synchronized void onPaid(String bizCode, Consumer<Order> action) {
        onPaid.put(bizCode, action);
    }

    /** A channel that pays an order from what the user holds: null when paid, else why not. */
    interface Payer {
        String pay(Order order, JsonObject request);
    }

    /** Lets a channel (payCompanyCode) pay orders for real. */
    synchronized void payWith(String payCompanyCode, Payer payer) {
        payers.put(payCompanyCode, payer);
    }

    /** A red packet lapses: it moves to the expired tab and can no longer be spent. */
    public synchronized void expire(String merCustNo, String couponSerialNo) {
        for (Coupon coupon : coupons.getOrDefault(merCustNo, new ArrayList<>())) {
            if (coupon.couponSerialNo.equals(couponSerialNo) && UNUSED.equals(coupon.status)) {
                coupon.status = EXPIRED;
            }
        }
    }

    /** bestCoupondAndIntegralProcess {sceneId, orderAmt, merCustNo}: the user's red packets for the order, the best marked, and the V-coins. */
    private synchronized Map<String, Object> bestCoupon(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return refusal("请先登录");
        }
        String sceneId = field(request, "sceneId");
        long orderAmount = cents(field(request, "orderAmt"));
        Coupon best = null;
        for (Coupon coupon : coupons.getOrDefault(merCustNo, new ArrayList<>())) {
            if (coupon.usableFor(sceneId, orderAmount) && (best == null || coupon.amount > best.amount)) {
                best = coupon;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon coupon : coupons.getOrDefault(merCustNo, new ArrayList<>())) {
            if (UNUSED.equals(coupon.status) && coupon.sceneId.equals(sceneId)) {
                Map<String, Object> row = couponFields(coupon);
                row.put("isUsable", coupon.usableFor(sceneId, orderAmount) ? "00" : "01");
                row.put("isOptimal", coupon == best ? "01" : "00");
                list.add(row);
            }
        }
        Map<String, Object> reply = ok();
        reply.put("couponList", list);
        reply.put("cashAcBal", String.valueOf(coins(merCustNo)));
        reply.put("marketingSwitch", marketingSwitch);
        return reply;
    }

    /** queryCoupondAndIntegralProcess {incidentId, merCustNo}: the event's red packets to claim, and its V-coins, given on the first ask. */
    private synchronized Map<String, Object> eventRewards(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return refusal("请先登录");
        }
        String incidentId = field(request, "incidentId");
        List<Map<String, Object>> couponList = new ArrayList<>();
        for (Reward reward : couponRewards.getOrDefault(incidentId, new ArrayList<>())) {
            if (held(merCustNo, reward.couponId) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("couponId", reward.couponId);
                row.put("totalPay", yuan(reward.minimumOrder));
                row.put("subtraction", yuan(reward.amount));
                row.put("valdateTime", dates()[1]);
                row.put("scenes", reward.scene);
                row.put("sceneId", reward.sceneId);
                row.put("payment", "00");
                row.put("couponType", "1");
                row.put("effectiveStatus", "00");
                couponList.add(row);
            }
        }
        List<Map<String, Object>> integralList = new ArrayList<>();
        String given = merCustNo + "/" + incidentId;
        if (coinRewards.containsKey(incidentId) && !coinsGiven.contains(given)) {
            coinsGiven.add(given);
            long amount = coinRewards.get(incidentId);
            addCoins(merCustNo, amount, "08");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("integralId", incidentId);
            row.put("integralAmt", String.valueOf(amount));
            integralList.add(row);
        }
        Map<String, Object> reply = ok();
        reply.put("couponList", couponList);
        reply.put("integralList", integralList);
        return reply;
    }

    /** receiveCoupondAndIntegralProcess {couponId, merCustNo, incidentId}: the red packet becomes the user's, once. */
    private synchronized Map<String, Object> claim(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return refusal("请先登录");
        }
        String couponId = field(request, "couponId");
        for (Reward reward : couponRewards.getOrDefault(field(request, "incidentId"), new ArrayList<>())) {
            if (reward.couponId.equals(couponId)) {
                if (held(merCustNo, couponId) != null) {
                    return refusal("红包已领取");
                }
                String[] dates = dates();
                coupons.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(new Coupon(couponId, "CS" + (++serials),
                        reward.amount, reward.minimumOrder, reward.sceneId, reward.scene, dates[0], dates[1]));
                Map<String, Object> reply = ok();
                reply.put("couponAmt", yuan(reward.amount));
                return reply;
            }
        }
        return refusal("该活动没有此红包");
    }

    /** queryCouponStatusProcess {merCustNo}: the user's red packets, unused, used and expired. */
    private synchronized Map<String, Object> couponsByStatus(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return refusal("请先登录");
        }
        Map<String, List<Map<String, Object>>> lists = new HashMap<>();
        for (String status : new String[]{UNUSED, USED, EXPIRED}) {
            lists.put(status, new ArrayList<>());
        }
        for (Coupon coupon : coupons.getOrDefault(merCustNo, new ArrayList<>())) {
            Map<String, Object> row = couponFields(coupon);
            row.put("incCode", coupon.couponId);
            row.put("status", coupon.status);
            lists.get(coupon.status).add(row);
        }
        Map<String, Object> reply = ok();
        reply.put("noUsedList", lists.get(UNUSED));
        reply.put("usedList", lists.get(USED));
        reply.put("overDateList", lists.get(EXPIRED));
        return reply;
    }

    /** queryIntegralDetailListProcess {merCustNo}: the V-coin balance and its movements, newest first. */
    private synchronized Map<String, Object> coinHistory(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return refusal("请先登录");
        }
        List<Map<String, String>> list = new ArrayList<>(coinHistory.getOrDefault(merCustNo, new ArrayList<>()));
        java.util.Collections.reverse(list);
        Map<String, Object> reply = ok();
        reply.put("balance", String.valueOf(coins(merCustNo)));
        reply.put("integralDetailList", list);
        return reply;
    }

    /**
     * createOrderProcess {merCustNo, bizCode, txAmt, actAmt, couponSerialNo?, couponId?, integralAmount?, extendMap}:
     * spends the red packet and the V-coins and records the order with what is left to pay, which
     * must be the amount less both, never below 0.
     */
    private synchronized Map<String, Object> createOrder(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return order(failure(REFUSED, "请先登录"));
        }
        String bizCode = field(request, "bizCode");
        long txAmt = cents(field(request, "txAmt"));
        if (txAmt <= 0) {
            return order(failure(REFUSED, "订单金额不正确"));
        }
        if ("1".equals(marketingSwitch) && !(field(request, "couponSerialNo") + field(request, "integralAmount")).isEmpty()) {
            return order(failure(REFUSED, "红包和V币暂不可用"));
        }
        long left = txAmt;
        Coupon coupon = null;
        String serialNo = field(request, "couponSerialNo");
        if (!serialNo.isEmpty()) {
            for (Coupon held : coupons.getOrDefault(merCustNo, new ArrayList<>())) {
                if (held.couponSerialNo.equals(serialNo) && held.couponId.equals(field(request, "couponId"))) {
                    coupon = held;
                }
            }
            if (coupon == null || !coupon.usableFor(bizCode, txAmt)) {
                return order(failure(REFUSED, "红包不可用"));
            }
            left -= coupon.amount;
        }
        long spentCoins = field(request, "integralAmount").isEmpty() ? 0
                : new BigDecimal(field(request, "integralAmount")).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact();
        if (spentCoins < 0 || spentCoins > coins(merCustNo)) {
            return order(failure(REFUSED, "V币余额不足"));
        }
        left = Math.max(0, left - spentCoins);
        if (left != cents(field(request, "actAmt"))) {
            return order(failure(REFUSED, "实付金额不正确"));
        }
        if (coupon != null) {
            coupon.status = USED;
        }
        if (spentCoins > 0) {
            addCoins(merCustNo, -spentCoins, "07");
        }
        Map<String, String> extendMap = new HashMap<>();
        String extend = field(request, "extendMap");
        if (!extend.isEmpty() && !"null".equals(extend)) {
            com.google.gson.JsonParser.parseString(extend).getAsJsonObject().entrySet()
                    .forEach(entry -> extendMap.put(entry.getKey(), entry.getValue().getAsString()));
        }
        String merOrderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + (orders.size() + 1);
        orders.put(merOrderNo, new Order(merOrderNo, merCustNo, bizCode, txAmt, left, extendMap));
        orders.get(merOrderNo).prodInfo = field(request, "prodInfo");
        Map<String, Object> reply = success();
        reply.put("merOrderNo", merOrderNo);
        return order(reply);
    }

    /**
     * depositCreateOrderProcess {merOrderNo, merCustNo, payCompanyCode, txAmt, cardNo?, ...}: pays
     * the user's order. FREE_ORDER settles an order with nothing left to pay; a channel that pays
     * (payWith) debits the amount left from what the user holds there. Either way the order is
     * paid, its business acts (onPaid) and the payment is recorded. WeChat and Alipay get their
     * pay order for the app's clients, which answer unpaid: the order stays unpaid.
     */
    private synchronized Map<String, Object> settleOrder(JsonObject request) {
        Order order = orders.get(field(request, "merOrderNo"));
        if (order == null || !order.merCustNo.equals(field(request, "merCustNo")) || accounts.loggedIn(order.merCustNo) == null) {
            return failure(REFUSED, "订单不存在");
        }
        if (order.paid) {
            return failure(REFUSED, "订单已支付");
        }
        String company = field(request, "payCompanyCode");
        Map<String, Object> payeeOrder = new LinkedHashMap<>();
        payeeOrder.put("payInfo", "out_trade_no=" + order.merOrderNo + "&total_amount=" + yuan(order.actAmt) + "&subject=" + order.bizCode);
        if ("TENCENT".equals(company) || "ALIPAY".equals(company)) {
            if ("TENCENT".equals(company)) {
                payeeOrder.put("appid", "wx_app_id_placeholder");
                payeeOrder.put("prepayid", order.merOrderNo);
                payeeOrder.put("package", "Sign=WXPay");
                payeeOrder.put("noncestr", order.merOrderNo);
                payeeOrder.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            }
            Map<String, Object> reply = success();
            reply.put("merOrderNo", order.merOrderNo);
            reply.put("payeeOrder", new com.google.gson.Gson().toJson(payeeOrder));
            return reply;
        }
        if ("FREE_ORDER".equals(company)) {
            if (order.actAmt != 0 || cents(field(request, "txAmt")) != 0) {
                return failure(REFUSED, "订单尚需支付" + yuan(order.actAmt) + "元");
            }
        } else if (payers.containsKey(company)) {
            if (cents(field(request, "txAmt")) != order.actAmt) {
                return failure(REFUSED, "支付金额不正确");
            }
            String refused = payers.get(company).pay(order, request);
            if (refused != null) {
                return failure(REFUSED, refused);
            }
        } else {
            return failure(REFUSED, "未支付");
        }
        order.paid = true;
        if (onPaid.containsKey(order.bizCode)) {
            onPaid.get(order.bizCode).accept(order);
        }
        accounts.addPayment(order.merCustNo, ChangeEndpoints.bill(order, company));
        Map<String, Object> reply = success();
        reply.put("merOrderNo", order.merOrderNo);
        reply.put("payeeOrder", new com.google.gson.Gson().toJson(payeeOrder));
        return reply;
    }

    private Coupon held(String merCustNo, String couponId) {
        for (Coupon coupon : coupons.getOrDefault(merCustNo, new ArrayList<>())) {
            if (coupon.couponId.equals(couponId)) {
                return coupon;
            }
        }
        return null;
    }

    private void addCoins(String merCustNo, long amount, String tradeType) {
        coins.put(merCustNo, coins(merCustNo) + amount);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("tradeType", tradeType);
        row.put("amount", String.valueOf(Math.abs(amount)));
        row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        coinHistory.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(row);
    }

    private static Map<String, Object> couponFields(Coupon coupon) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("couponId", coupon.couponId);
        row.put("couponSerialNo", coupon.couponSerialNo);
        row.put("couType", "1");
        row.put("couponAmt", yuan(coupon.amount));
        row.put("totalPay", yuan(coupon.minimumOrder));
        row.put("subtraction", yuan(coupon.amount));
        row.put("sceneId", coupon.sceneId);
        row.put("scene", coupon.scene);
        row.put("startDate", coupon.startDate);
        row.put("endDate", coupon.endDate);
        return row;
    }

    /** Today and thirty days on, the validity of a red packet claimed now. */
    private static String[] dates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String start = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        return new String[]{start, format.format(calendar.getTime())};
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = success();
        reply.put("code", "200");
        reply.put("msg", "成功");
        return reply;
    }

    private static Map<String, Object> refusal(String msg) {
        Map<String, Object> reply = failure(REFUSED, msg);
        reply.put("code", "500");
        return reply;
    }

    /** Order replies carry resultType "N" when the order went through (what VConPaymentActivity checks). */
    private static Map<String, Object> order(Map<String, Object> reply) {
        if ("S".equals(reply.get("resultType"))) {
            reply.put("resultType", "N");
        }
        return reply;
    }

    static long cents(String yuan) {
        return yuan == null || yuan.isEmpty() ? 0 : new BigDecimal(yuan).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValueExact();
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).setScale(2).toPlainString();
    }
}

/*
 * Part of the stand-in for the app's citizencard-web server: the bus card (bus/). One card per
 * user, opened on request, with its balance, ride code, top-ups, rides and the refund when it is
 * closed. Top-ups come in from the checkout once their order is paid (rechargePaid), rides from
 * the bus's card reader (ride).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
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

public class BusEndpoints {

    /** trade_type of the card's trades, as bus/adapter/BusCardAdapter shows them. */
    public static final String TOP_UP = "0";
    public static final String RIDE = "1";
    public static final String REFUND = "2";

    static class Card {
        final String number;
        final String owner;
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        /** Newest first. */
        final List<Map<String, String>> trades = new ArrayList<>();

        Card(String number, String owner) {
            this.number = number;
            this.owner = owner;
        }
    }

    private final CitizenCardServer server;
    private final Accounts accounts;
    private final Map<String, Card> cards = new HashMap<>();
    /** Paid top-up orders: orderNo -> the top-up trade. */
    private final Map<String, Map<String, String>> topUps = new HashMap<>();
    /** Cards closed, in order, with their trades (the last a refund when a balance went back). */
    private final List<Card> closed = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextNumber = 37010001;
    /** The bus endpoints of each running server. */
    private static final Map<CitizenCardServer, BusEndpoints> OF_SERVER = new java.util.WeakHashMap<>();

    BusEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("busCardDetailProcess", this::detail);
        server.register("busOpenNewCardProcess", this::open);
        server.register("queryBusRechargeStatusProcess", this::rechargeStatus);
        server.register("busRefundCardProcess", this::refund);
        server.register("busCardTradeListProcess", this::tradeList);
        server.register("busCardTradeDetailProcess", this::tradeDetail);
        server.marketing().onPaid("BT0025", order -> rechargePaid(order.merCustNo, order.merOrderNo, MarketingEndpoints.yuan(order.txAmt)));
        synchronized (OF_SERVER) {
            OF_SERVER.put(server, this);
        }
    }

    /** The bus card state of that server. */
    public static BusEndpoints of(CitizenCardServer server) {
        synchronized (OF_SERVER) {
            return OF_SERVER.get(server);
        }
    }

    /** The checkout was paid for a top-up order (bizCode BT0025): the amount reaches the card. */
    public synchronized void rechargePaid(String merCustNo, String orderNo, String amount) {
        Card card = cards.get(merCustNo);
        if (card == null || topUps.containsKey(orderNo)) {
            return;
        }
        BigDecimal paid = new BigDecimal(amount).setScale(2);
        card.balance = card.balance.add(paid);
        Map<String, String> trade = trade(TOP_UP, paid, orderNo);
        trade.put("recharge_amt", paid.toPlainString());
        card.trades.add(0, trade);
        topUps.put(orderNo, trade);
    }

    /** The bus's reader took a fare from the card; false when the balance does not cover it. */
    public synchronized boolean ride(String merCustNo, String fare, String busNumber, String route) {
        Card card = cards.get(merCustNo);
        BigDecimal amount = new BigDecimal(fare).setScale(2);
        if (card == null || card.balance.compareTo(amount) < 0) {
            return false;
        }
        card.balance = card.balance.subtract(amount);
        Map<String, String> trade = trade(RIDE, amount, "R" + System.nanoTime());
        trade.put("bus_num", busNumber);
        trade.put("list_amt", amount.toPlainString());
        trade.put("route_name", route);
        card.trades.add(0, trade);
        return true;
    }

    /** The user's card balance, or null when they have no card. */
    public synchronized String balance(String merCustNo) {
        Card card = cards.get(merCustNo);
        return card == null ? null : card.balance.toPlainString();
    }

    /** The trades of the user's card, newest first (empty when they have no card). */
    public synchronized List<Map<String, String>> trades(String merCustNo) {
        Card card = cards.get(merCustNo);
        return card == null ? new ArrayList<>() : new ArrayList<>(card.trades);
    }

    /** The trades of the card closed last, newest first (a refund leads when a balance went back). */
    public synchronized List<Map<String, String>> lastClosedTrades() {
        return closed.isEmpty() ? new ArrayList<>() : new ArrayList<>(closed.get(closed.size() - 1).trades);
    }

    private Map<String, String> trade(String type, BigDecimal amount, String outTradeNumber) {
        Map<String, String> trade = new LinkedHashMap<>();
        trade.put("trade_type", type);
        trade.put("pay_amt", amount.toPlainString());
        trade.put("pay_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        trade.put("trade_num", "T" + (nextNumber++));
        trade.put("out_trade_num", outTradeNumber);
        return trade;
    }

    /** busCardDetailProcess {merCustNo}: owner, number, balance and a fresh ride code; code "01" with no card. */
    synchronized Map<String, Object> detail(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Card card = cards.get(merCustNo);
        Map<String, Object> reply = success();
        if (card == null) {
            reply.put("code", "01");
            reply.put("msg", "您还未开通公交卡");
            return reply;
        }
        byte[] code = new byte[16];
        random.nextBytes(code);
        StringBuilder hex = new StringBuilder();
        for (byte b : (card.number + ":").getBytes(StandardCharsets.ISO_8859_1)) {
            hex.append(String.format("%02x", b));
        }
        for (byte b : code) {
            hex.append(String.format("%02x", b));
        }
        reply.put("code", "00");
        reply.put("card_owner", card.owner);
        reply.put("card_num", card.number);
        reply.put("card_name", "公交卡");
        reply.put("balance", card.balance.toPlainString());
        reply.put("qrcode", hex.toString());
        return reply;
    }

    /** busOpenNewCardProcess {merCustNo}: opens the user's card, once, in the account's real name. */
    private synchronized Map<String, Object> open(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        Accounts.User user = accounts.loggedIn(merCustNo);
        if (user == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        if (user.realName.isEmpty()) {
            reply.put("code", "01");
            reply.put("msg", "开通公交卡前，请先进行实名认证");
        } else if (cards.containsKey(merCustNo)) {
            reply.put("code", "02");
            reply.put("msg", "您已开通公交卡");
        } else {
            cards.put(merCustNo, new Card(String.valueOf(nextNumber++), user.realName));
            reply.put("code", "00");
            reply.put("msg", "开卡成功");
        }
        return reply;
    }

    /** queryBusRechargeStatusProcess {orderNo}: recharge {rechargeStatus "02" done, payAmt}; txStatus "01" for an order not paid here. */
    private synchronized Map<String, Object> rechargeStatus(JsonObject request) {
        Map<String, String> trade = topUps.get(field(request, "orderNo"));
        Map<String, Object> reply = success();
        if (trade == null) {
            reply.put("txStatus", "01");
            reply.put("msg", "未查到该充值订单");
            return reply;
        }
        Map<String, String> recharge = new LinkedHashMap<>();
        recharge.put("rechargeStatus", "02");
        recharge.put("payAmt", trade.get("pay_amt"));
        reply.put("recharge", recharge);
        return reply;
    }

    /**
     * busRefundCardProcess {merCustNo, refundName, alipayNo | bankNo + bankName}: closes the card;
     * a balance left on it goes back to the account given, and without one the card stays open.
     */
    private synchronized Map<String, Object> refund(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Card card = cards.get(merCustNo);
        Map<String, Object> reply = success();
        if (card == null) {
            reply.put("code", "01");
            reply.put("msg", "您还未开通公交卡");
            return reply;
        }
        boolean toAlipay = !field(request, "alipayNo").isEmpty();
        boolean toBank = !field(request, "bankNo").isEmpty() && !field(request, "bankName").isEmpty();
        if (card.balance.signum() > 0 && !toAlipay && !toBank) {
            reply.put("code", "03");
            reply.put("msg", "卡内余额需退回，请填写退款账户");
            return reply;
        }
        if (card.balance.signum() > 0) {
            card.trades.add(0, trade(REFUND, card.balance, toAlipay ? field(request, "alipayNo") : field(request, "bankName")));
            card.balance = BigDecimal.ZERO.setScale(2);
        }
        closed.add(cards.remove(merCustNo));
        reply.put("code", "00");
        reply.put("msg", "退卡成功");
        return reply;
    }

    /** busCardTradeListProcess {merCustNo, page_num, page_count}: one page of trades, newest first, grouped by month. */
    private synchronized Map<String, Object> tradeList(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Card card = cards.get(merCustNo);
        int page;
        int count;
        try {
            page = Integer.parseInt(field(request, "page_num"));
            count = Integer.parseInt(field(request, "page_count"));
        } catch (NumberFormatException e) {
            return failure(CitizenCardServer.REFUSED, "分页参数有误");
        }
        Map<String, Object> reply = success();
        if (card == null) {
            reply.put("code", "01");
            reply.put("msg", "您还未开通公交卡");
            return reply;
        }
        List<Map<String, Object>> months = new ArrayList<>();
        int from = Math.max(0, (page - 1) * count);
        for (int i = from; i < Math.min(card.trades.size(), from + count); i++) {
            Map<String, String> trade = card.trades.get(i);
            String month = trade.get("pay_time").substring(0, 7);
            if (months.isEmpty() || !month.equals(months.get(months.size() - 1).get("month"))) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("month", month);
                group.put("trade_detail", new ArrayList<Map<String, String>>());
                months.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, String>> detail = (List<Map<String, String>>) months.get(months.size() - 1).get("trade_detail");
            detail.add(trade);
        }
        reply.put("code", "00");
        reply.put("list", months);
        return reply;
    }

    /** busCardTradeDetailProcess {trade_num, out_trade_num, trade_type, merCustNo}: that trade of the user's card. */
    private synchronized Map<String, Object> tradeDetail(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Card card = cards.get(merCustNo);
        Map<String, Object> reply = success();
        if (card != null) {
            for (Map<String, String> trade : card.trades) {
                if (trade.get("trade_num").equals(field(request, "trade_num"))
                        && trade.get("out_trade_num").equals(field(request, "out_trade_num"))) {
                    reply.putAll(trade);
                    reply.put("trade_time", trade.get("pay_time"));
                    reply.put("code", "00");
                    return reply;
                }
            }
        }
        reply.put("code", "01");
        reply.put("msg", "未查到该笔交易");
        return reply;
    }
}

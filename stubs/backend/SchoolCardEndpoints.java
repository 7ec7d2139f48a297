/*
 * Part of the stand-in for the app's citizencard-web server: school cards (schoolCard/ screens).
 * Cards per school scene and ID number with their balance, the fee items owed on them, the cards
 * each user has bound, and their top-up, fee and spending records. Orders come from the shared
 * checkout: it hands a school order (bizCode BT0029 top-up, BT0030 fees) to order(...). Replies
 * take the school beans' shape: code ("00" done), msg.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class SchoolCardEndpoints {

    public static final String TOP_UP = "BT0029";
    public static final String FEES = "BT0030";

    public static class Card {
        final String sceneNo;
        final String idCardNo;
        final String userName;
        final String schoolCardNo;
        final String accountNo;
        BigDecimal amount;
        /** Fee items: paymentName, remark, endDate, amt, paid ("00" paid, "01" owed). */
        final List<Map<String, String>> feeItems = new ArrayList<>();
        /** Top-up (tradeType 00) and fee (02) orders, newest last. */
        final List<Map<String, String>> orders = new ArrayList<>();
        /** Spending at school: payTime, weekDate, orderNo, txAmt. */
        final List<Map<String, String>> spending = new ArrayList<>();

        Card(String sceneNo, String idCardNo, String userName, String schoolCardNo, BigDecimal amount) {
            this.sceneNo = sceneNo;
            this.idCardNo = idCardNo;
            this.userName = userName;
            this.schoolCardNo = schoolCardNo;
            this.accountNo = "6" + schoolCardNo;
            this.amount = amount;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        /** The fee items still owed, by name. */
        public List<String> owed() {
            List<String> names = new ArrayList<>();
            for (Map<String, String> item : feeItems) {
                if ("01".equals(item.get("paid"))) {
                    names.add(item.get("paymentName"));
                }
            }
            return names;
        }
    }

    private final CitizenCardServer server;
    /** Cards by sceneNo/idCardNo. */
    private final Map<String, Card> cards = new LinkedHashMap<>();
    /** The card each user has bound, by personalId/sceneNo. */
    private final Map<String, Card> bound = new HashMap<>();
    /** Every school order by orderNo, with the card it is for. */
    private final Map<String, Card> orderCards = new HashMap<>();
    private long nextCard = 20170001;
    private long nextOrder = 1;

    SchoolCardEndpoints(CitizenCardServer server) {
        this.server = server;
    }

    void register() {
        own("schoolCardInfoProcess", this::cardInfo);
        own("bindSchoolCardProcess", this::bind);
        own("unbindSchoolCardProcess", this::unbind);
        own("getSchoolCardPaymentItemProcess", this::feeItems);
        own("getSchoolCardRechargeRecordStatusProcess", this::orderStatus);
        own("schoolCardRechargeRecordProcess", this::records);
        for (String bizCode : new String[]{TOP_UP, FEES}) {
            server.marketing().onPaid(bizCode, order -> order(order.merOrderNo, order.bizCode, MarketingEndpoints.yuan(order.txAmt), order.extendMap, true));
        }
    }

    /** Registers a handler that refuses requests carrying another endpoint's txCode. */
    private void own(String txCode, CitizenCardServer.Handler handler) {
        server.register(txCode, request -> txCode.equals(field(request, "txCode")) ? handler.handle(request)
                : refused("交易码错误：" + field(request, "txCode")));
    }

    /** Issues a card of a school scene to a pupil, with a starting balance. */
    public synchronized Card addCard(String sceneNo, String idCardNo, String userName, String amount) {
        Card card = new Card(sceneNo, idCardNo, userName, String.valueOf(nextCard++), new BigDecimal(amount));
        cards.put(sceneNo + "/" + idCardNo, card);
        return card;
    }

    /** Binds the card to a user (customer number), as bindSchoolCardProcess does. */
    public synchronized void bindTo(String personalId, Card card) {
        bound.put(personalId + "/" + card.sceneNo, card);
    }

    /** The card the user has bound at the school scene, or null. */
    public synchronized Card boundCard(String personalId, String sceneNo) {
        return bound.get(personalId + "/" + sceneNo);
    }

    /** Adds a fee item owed on the card. */
    public synchronized void addFeeItem(Card card, String paymentName, String amt, String endDate, String remark) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("paymentName", paymentName);
        item.put("remark", remark);
        item.put("endDate", endDate);
        item.put("amt", new BigDecimal(amt).setScale(2).toPlainString());
        item.put("paid", "01");
        card.feeItems.add(item);
    }

    /** The card is spent at school (canteen, shop): the balance goes down and a spending record is kept. */
    public synchronized void spend(Card card, String txAmt) {
        BigDecimal amount = new BigDecimal(txAmt);
        if (amount.compareTo(card.amount) > 0) {
            throw new IllegalArgumentException("余额不足");
        }
        card.amount = card.amount.subtract(amount);
        Date now = new Date();
        Map<String, String> record = new LinkedHashMap<>();
        record.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
        record.put("weekDate", new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
        record.put("orderNo", "XF" + nextOrder++);
        record.put("txAmt", amount.setScale(2).toPlainString());
        card.spending.add(record);
    }

    /**
     * A school order from the checkout (merOrderNo, bizCode BT0029 or BT0030, txAmt, and its
     * extendMap with sceneNo and idCardNo). When paid, a top-up adds to the balance and a fee
     * payment of exactly what is owed settles every item; otherwise the order waits for payment
     * ("02"). Returns the order status ("00" done, "02" unpaid, "05" amount not what is owed).
     */
    public synchronized String order(String merOrderNo, String bizCode, String txAmt, Map<String, ?> extendMap, boolean paid) {
        Card card = cards.get(extendMap.get("sceneNo") + "/" + extendMap.get("idCardNo"));
        if (card == null || !(TOP_UP.equals(bizCode) || FEES.equals(bizCode))) {
            throw new IllegalArgumentException("不是校园卡订单");
        }
        BigDecimal amount = new BigDecimal(txAmt);
        String status = paid ? "00" : "02";
        if (paid && TOP_UP.equals(bizCode)) {
            card.amount = card.amount.add(amount);
        } else if (paid) {
            if (amount.compareTo(owedSum(card)) != 0) {
                status = "05";
            } else {
                for (Map<String, String> item : card.feeItems) {
                    item.put("paid", "00");
                }
            }
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderNo", merOrderNo);
        order.put("orderStatus", status);
        order.put("tradeType", TOP_UP.equals(bizCode) ? "00" : "02");
        order.put("amount", amount.setScale(2).toPlainString());
        order.put("seqNo", "SC" + nextOrder++);
        Date now = new Date();
        order.put("createtime", String.valueOf(now.getTime()));
        order.put("weekDate", new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
        card.orders.add(order);
        orderCards.put(merOrderNo, card);
        return status;
    }

    /**
     * schoolCardInfoProcess {personalId, sceneNo, idCardNo}: the card with that ID number at the
     * school; asked with the user's own ID number (as the card screen asks), the card they have bound there.
     */
    private synchronized Map<String, Object> cardInfo(JsonObject request) {
        Card card = cards.get(field(request, "sceneNo") + "/" + field(request, "idCardNo"));
        Accounts.User user = server.accounts().byCustomer(field(request, "personalId"));
        Card bound = user == null ? null : boundCard(user.merCustNo, field(request, "sceneNo"));
        if (bound != null && user.credNo.equals(field(request, "idCardNo"))) {
            card = bound;
        }
        if (card == null) {
            return refused("未查询到校园卡信息");
        }
        Map<String, Object> reply = done();
        reply.put("userName", card.userName);
        reply.put("userIdCardNo", card.idCardNo);
        reply.put("schoolCardNo", card.schoolCardNo);
        reply.put("accountNo", card.accountNo);
        reply.put("amount", card.amount.setScale(2).toPlainString());
        return reply;
    }

    /** bindSchoolCardProcess {personalId, sceneNo, idCardNo}: binds that card to the user. */
    private synchronized Map<String, Object> bind(JsonObject request) {
        Card card = cards.get(field(request, "sceneNo") + "/" + field(request, "idCardNo"));
        if (card == null) {
            return refused("未查询到校园卡信息");
        }
        bindTo(field(request, "personalId"), card);
        return done();
    }

    /** unbindSchoolCardProcess {personalId, sceneNo}: the user's card at the school is no longer bound. */
    private synchronized Map<String, Object> unbind(JsonObject request) {
        if (bound.remove(field(request, "personalId") + "/" + field(request, "sceneNo")) == null) {
            return refused("未绑定校园卡");
        }
        return done();
    }

    /** getSchoolCardPaymentItemProcess {idCard, sceneNo}: the items owed and their sum ("0" when none). */
    private synchronized Map<String, Object> feeItems(JsonObject request) {
        Card card = cards.get(field(request, "sceneNo") + "/" + field(request, "idCard"));
        if (card == null) {
            return refused("未查询到校园卡信息");
        }
        List<Map<String, String>> owed = new ArrayList<>();
        for (Map<String, String> item : card.feeItems) {
            if ("01".equals(item.get("paid"))) {
                owed.add(item);
            }
        }
        BigDecimal sum = owedSum(card);
        Map<String, Object> reply = done();
        reply.put("list", owed);
        reply.put("amtSum", sum.signum() == 0 ? "0" : sum.setScale(2).toPlainString());
        return reply;
    }

    /** getSchoolCardRechargeRecordStatusProcess {orderNo}: that order as rechargeOrders. */
    private synchronized Map<String, Object> orderStatus(JsonObject request) {
        String orderNo = field(request, "orderNo");
        Card card = orderCards.get(orderNo);
        if (card == null) {
            return refused("订单不存在");
        }
        Map<String, Object> reply = done();
        for (Map<String, String> order : card.orders) {
            if (order.get("orderNo").equals(orderNo)) {
                reply.put("rechargeOrders", order);
            }
        }
        return reply;
    }

    /**
     * schoolCardRechargeRecordProcess {personalId, sceneNo, tradeType}: the orders of that trade
     * type ("00" top-ups, "02" fees) of the user's bound card, newest first, and its spending.
     */
    private synchronized Map<String, Object> records(JsonObject request) {
        Card card = boundCard(field(request, "personalId"), field(request, "sceneNo"));
        if (card == null) {
            return refused("未绑定校园卡");
        }
        List<Map<String, String>> orders = new ArrayList<>();
        for (Map<String, String> order : card.orders) {
            if (order.get("tradeType").equals(field(request, "tradeType"))) {
                orders.add(0, order);
            }
        }
        List<Map<String, String>> spending = new ArrayList<>(card.spending);
        Collections.reverse(spending);
        Map<String, Object> reply = done();
        reply.put("rechargeOrders", orders);
        reply.put("consumeOrders", spending);
        return reply;
    }

    private static BigDecimal owedSum(Card card) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> item : card.feeItems) {
            if ("01".equals(item.get("paid"))) {
                sum = sum.add(new BigDecimal(item.get("amt")));
            }
        }
        return sum;
    }

    private static Map<String, Object> done() {
        Map<String, Object> reply = success();
        reply.put("code", "00");
        return reply;
    }

    private static Map<String, Object> refused(String msg) {
        Map<String, Object> reply = success();
        reply.put("code", "01");
        reply.put("msg", msg);
        return reply;
    }
}

/*
 * Part of the stand-in for the app's citizencard-web server: the change wallet (零钱) of each user,
 * whose balance a recharge paid at the cashier raises and a withdrawal to a bound bank card lowers;
 * the bills made from what was done (kept with the user's payments in Accounts) and listed a month
 * a page; the cashier's pay channels and the medical-insurance card that pays orders from its own
 * balance; the paid status of an order. Amounts in cents, in memory.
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

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;
import static backend.MarketingEndpoints.cents;
import static backend.MarketingEndpoints.yuan;

public class ChangeEndpoints {

    /** The app's bizCode of a change-wallet recharge (PayOrderType.BizCode.RECHARGE). */
    public static final String RECHARGE = "A013";
    /** The capitalChannel of the bills that move the change balance. */
    public static final String BALANCE = "balance";
    /** Trade types (PayOrderType.TranType) and bill states (PayOrderType.BillStatsType). */
    static final String PAY = "01";
    static final String WITHDRAWAL = "03";
    static final String RECHARGED = "04";
    static final String PAY_SUCCESS = "00";
    static final String RECHARGE_SUCCESS = "01";
    static final String WITHDRAWAL_APPLIED = "04";

    /** A medical-insurance (social-security) card bound to a user, with its balance. */
    private static class MedicalCard {
        final String cardNo;
        long balance;

        MedicalCard(String cardNo, long balance) {
            this.cardNo = cardNo;
            this.balance = balance;
        }
    }

    private final CitizenCardServer server;
    private final Accounts accounts;
    private final Map<String, Long> balances = new HashMap<>();
    /** Bank cards bound per user (fields of bean/BankCard). */
    private final Map<String, List<Map<String, Object>>> bankCards = new HashMap<>();
    private final Map<String, MedicalCard> medicalCards = new HashMap<>();
    private static int billNumber;
    /** Each server's change wallets, so that a test can see what the server holds. */
    private static final Map<CitizenCardServer, ChangeEndpoints> OF = new java.util.WeakHashMap<>();

    ChangeEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        synchronized (OF) {
            OF.put(server, this);
        }
    }

    /** The change wallets this server holds. */
    public static ChangeEndpoints of(CitizenCardServer server) {
        synchronized (OF) {
            return OF.get(server);
        }
    }

    void register() {
        server.register("accountInfoProcess", this::accountInfo);
        server.register("tiedCardQueryProcess", this::tiedCards);
        server.register("applyWithdrawProcess", this::withdraw);
        server.register("newQueryBillProcess", this::bills);
        server.register("queryBillOrderDetailProcess", this::billDetail);
        server.register("queryScenePayChannelsProcess", this::payChannels);
        server.register("queryPayOrderInfoProcess", this::payOrderInfo);
        MarketingEndpoints marketing = server.marketing();
        marketing.payWith("SOCIAL_SECURITY_CARD", this::payByMedicalCard);
        marketing.onPaid(RECHARGE, order -> {
            synchronized (this) {
                balances.put(order.merCustNo, balance(order.merCustNo) + order.txAmt);
            }
        });
    }

    /** The user's change balance, in cents. */
    public synchronized long balance(String merCustNo) {
        return balances.getOrDefault(merCustNo, 0L);
    }

    /** The user's bills, oldest first. */
    public List<Map<String, String>> billsOf(String merCustNo) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (accounts) {
            for (Map<String, String> payment : accounts.byCustomer(merCustNo).payments) {
                if (payment.containsKey("billOrderNo")) {
                    list.add(payment);
                }
            }
        }
        return list;
    }

    /** A recharge of the change wallet made on an earlier day (yyyy-MM-dd HH:mm:ss), with its bill. */
    public synchronized void recharged(String merCustNo, String amount, String time) {
        balances.put(merCustNo, balance(merCustNo) + cents(amount));
        Map<String, String> bill = bill(merCustNo, "", RECHARGED, RECHARGE_SUCCESS, BALANCE, cents(amount), "零钱充值", time);
        accounts.addPayment(merCustNo, bill);
    }

    /** A bank card the user bound earlier; returns its bindCardId (the last four digits). */
    public synchronized String bankCard(String merCustNo, String bankName, String cardNo) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bundBankId", bankCards.getOrDefault(merCustNo, new ArrayList<>()).size() + 1);
        card.put("bankName", bankName);
        card.put("bindCardId", cardNo.substring(cardNo.length() - 4));
        card.put("logoUrl", "");
        card.put("cardNoType", "借记卡");
        card.put("realNameFlag", "N");
        card.put("cardNo", cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4));
        bankCards.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(card);
        return (String) card.get("bindCardId");
    }

    /** A medical-insurance card the user bound earlier, with this balance (yuan). */
    public synchronized void medicalCard(String merCustNo, String cardNo, String balance) {
        medicalCards.put(merCustNo, new MedicalCard(cardNo, cents(balance)));
    }

    /** The balance of the user's medical-insurance card, in cents. */
    public synchronized long medicalCardBalance(String merCustNo) {
        return medicalCards.get(merCustNo).balance;
    }

    /** accountInfoProcess {merCustNo}: AccountInfo with the change balance and the counts of cards. */
    private synchronized Map<String, Object> accountInfo(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        reply.put("mobile", user.mobile);
        reply.put("payMobile", user.mobile);
        reply.put("name", user.realName);
        reply.put("nickName", user.nickName);
        reply.put("logo", user.logo);
        reply.put("merCustNo", user.merCustNo);
        reply.put("balance", yuan(balance(user.merCustNo)));
        reply.put("bankCardQuantity", String.valueOf(bankCards.getOrDefault(user.merCustNo, new ArrayList<>()).size()));
        reply.put("cardPackageQuantity", String.valueOf(medicalCards.containsKey(user.merCustNo) ? 1 : 0));
        return reply;
    }

    /** tiedCardQueryProcess {merCustNo}: BankCardList, the user's bound cards. */
    private synchronized Map<String, Object> tiedCards(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        reply.put("cardList", bankCards.getOrDefault(user.merCustNo, new ArrayList<>()));
        return reply;
    }

    /**
     * applyWithdrawProcess {merCustNo, mobile, amount, password (encrypted PIN), bankName, cardNo,
     * bankNo (the card's bindCardId), txFee, ccy, withdrawType}: takes the amount off the change
     * balance to a bound card, and records the bill.
     */
    private synchronized Map<String, Object> withdraw(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        TxPasswordEndpoints passwords = TxPasswordEndpoints.of(server);
        if (!passwords.isSet(user.merCustNo)) {
            return failure(REFUSED, "未设置交易密码");
        }
        if (!TxPasswordEndpoints.wellFormed(field(request, "password"))) {
            return failure(REFUSED, "交易密码错误");
        }
        Map<String, Object> card = null;
        for (Map<String, Object> bound : bankCards.getOrDefault(user.merCustNo, new ArrayList<>())) {
            if (bound.get("bindCardId").equals(field(request, "bankNo"))) {
                card = bound;
            }
        }
        if (card == null) {
            return failure(REFUSED, "银行卡未绑定");
        }
        long amount;
        try {
            amount = cents(field(request, "amount"));
        } catch (RuntimeException e) {
            return failure(REFUSED, "提现金额不正确");
        }
        if (amount <= 0) {
            return failure(REFUSED, "提现金额不正确");
        }
        if (amount > balance(user.merCustNo)) {
            return failure(REFUSED, "零钱余额不足");
        }
        balances.put(user.merCustNo, balance(user.merCustNo) - amount);
        Map<String, String> bill = bill(user.merCustNo, "", WITHDRAWAL, WITHDRAWAL_APPLIED, BALANCE, amount, "零钱提现", now());
        bill.put("withdrawBank", (String) card.get("bankName"));
        bill.put("transObj", card.get("bankName") + " 尾号" + card.get("bindCardId"));
        accounts.addPayment(user.merCustNo, bill);
        Map<String, Object> reply = success();
        reply.put("mobile", user.mobile);
        reply.put("applyNo", bill.get("billOrderNo"));
        return reply;
    }

    /**
     * newQueryBillProcess {merCustNo, creatDate? (yyyy-MM), tradeType?, capitalChannel?, scenesCode?}:
     * one month of the user's bills (the month asked, else the latest with bills), newest first,
     * with its totals in and out and nextDate, the next earlier month with bills ("" when none).
     */
    private Map<String, Object> bills(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String tradeType = field(request, "tradeType");
        String channel = field(request, "capitalChannel");
        List<Map<String, String>> chosen = new ArrayList<>();
        synchronized (accounts) {
            for (Map<String, String> payment : user.payments) {
                if (payment.containsKey("billOrderNo") && (tradeType.isEmpty() || "00".equals(tradeType) || tradeType.equals(payment.get("tradeType")))
                        && (channel.isEmpty() || channel.equals(payment.get("capitalChannel")))) {
                    chosen.add(0, payment);
                }
            }
        }
        chosen.sort((a, b) -> b.get("creatDate").compareTo(a.get("creatDate")));
        String month = field(request, "creatDate");
        if (month.isEmpty() && !chosen.isEmpty()) {
            month = chosen.get(0).get("creatDate").substring(0, 7);
        }
        List<Map<String, String>> monthList = new ArrayList<>();
        String nextDate = "";
        long in = 0;
        long out = 0;
        for (Map<String, String> bill : chosen) {
            String billMonth = bill.get("creatDate").substring(0, 7);
            if (billMonth.equals(month)) {
                monthList.add(bill);
                if (RECHARGED.equals(bill.get("tradeType")) || "02".equals(bill.get("tradeType"))) {
                    in += cents(bill.get("txAmt"));
                } else {
                    out += cents(bill.get("txAmt"));
                }
            } else if (billMonth.compareTo(month) < 0 && nextDate.isEmpty()) {
                nextDate = billMonth;
            }
        }
        List<Map<String, Object>> billList = new ArrayList<>();
        if (!month.isEmpty()) {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("billDate", month);
            page.put("inCollect", yuan(in));
            page.put("outCollect", yuan(out));
            page.put("nextDate", nextDate);
            page.put("monthList", monthList);
            billList.add(page);
        }
        Map<String, Object> reply = success();
        reply.put("billList", billList);
        return reply;
    }

    /** queryBillOrderDetailProcess {billOrderNo | merOrderNo, tradeType?}: BillDescResult of one of the user's bills. */
    private Map<String, Object> billDetail(JsonObject request) {
        String billOrderNo = field(request, "billOrderNo");
        String merOrderNo = field(request, "merOrderNo");
        synchronized (accounts) {
            for (long customer = 100001; accounts.byCustomer("8000" + customer) != null; customer++) {
                Accounts.User user = accounts.byCustomer("8000" + customer);
                for (Map<String, String> bill : user.payments) {
                    if ((!billOrderNo.isEmpty() && billOrderNo.equals(bill.get("billOrderNo")))
                            || (billOrderNo.isEmpty() && !merOrderNo.isEmpty() && merOrderNo.equals(bill.get("merOrderNo")))) {
                        if (user.sessionId.isEmpty()) {
                            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
                        }
                        Map<String, Object> reply = success();
                        reply.putAll(bill);
                        return reply;
                    }
                }
            }
        }
        return failure(REFUSED, "账单不存在");
    }

    /**
     * queryScenePayChannelsProcess {bizCode, merCustNo, sceneCode?}: PayChannelResult. WeChat (6)
     * and Alipay (7), and the medical-insurance card (4, with its balance) or, with none bound,
     * the prompt to bind one (8).
     */
    private synchronized Map<String, Object> payChannels(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> channels = new ArrayList<>();
        MedicalCard card = medicalCards.get(user.merCustNo);
        if (card != null) {
            Map<String, Object> medical = channel("4", "医保卡", "socialsecurity001");
            medical.put("payObjCardNo", card.cardNo);
            medical.put("bindCardId", card.cardNo.substring(card.cardNo.length() - 4));
            medical.put("overage", yuan(card.balance));
            channels.add(medical);
        } else {
            channels.add(channel("8", "医保卡", ""));
        }
        channels.add(channel("6", "微信", "tencent001"));
        channels.add(channel("7", "支付宝", "alipay001"));
        Map<String, Object> reply = success();
        reply.put("payObjList", channels);
        return reply;
    }

    private static Map<String, Object> channel(String payObjNo, String name, String payChannelNo) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("payObjName", name);
        channel.put("cardName", name);
        channel.put("payObjNo", payObjNo);
        channel.put("payObjCardNo", "");
        channel.put("bindCardId", "");
        channel.put("logoUrl", "");
        channel.put("payObjcardNoType", "");
        channel.put("overage", "");
        channel.put("payChannelNo", payChannelNo);
        return channel;
    }

    /** queryPayOrderInfoProcess {merOrderNo}: PayResult, payStatus "00" once the order is paid, else "01" (unpaid). */
    private Map<String, Object> payOrderInfo(JsonObject request) {
        MarketingEndpoints.Order order = server.marketing().order(field(request, "merOrderNo"));
        if (order == null) {
            return failure(REFUSED, "订单不存在");
        }
        Map<String, Object> reply = success();
        reply.put("merOrderNo", order.merOrderNo);
        reply.put("merCustNo", order.merCustNo);
        reply.put("bizCode", order.bizCode);
        reply.put("txAmt", yuan(order.actAmt));
        reply.put("payStatus", order.isPaid() ? "00" : "01");
        return reply;
    }

    /** Pays an order from the user's medical-insurance card (the card number the cashier sends): null when paid, else why not. */
    private synchronized String payByMedicalCard(MarketingEndpoints.Order order, JsonObject request) {
        MedicalCard card = medicalCards.get(order.merCustNo);
        if (card == null || !card.cardNo.equals(field(request, "cardNo"))) {
            return "医保卡未绑定";
        }
        if (card.balance < order.actAmt) {
            return "医保卡余额不足";
        }
        card.balance -= order.actAmt;
        return null;
    }

    /** The bill of a paid order (what Accounts keeps as the user's payment). */
    static Map<String, String> bill(MarketingEndpoints.Order order, String payCompanyCode) {
        boolean recharge = RECHARGE.equals(order.bizCode);
        return bill(order.merCustNo, order.merOrderNo, recharge ? RECHARGED : PAY, recharge ? RECHARGE_SUCCESS : PAY_SUCCESS,
                recharge ? BALANCE : payCompanyCode, order.actAmt, order.prodInfo, now());
    }

    /** A bill with the fields of bean/MonthListBean, BillDescResult and LatestPaymentMsg. */
    private static Map<String, String> bill(String merCustNo, String merOrderNo, String tradeType, String status, String channel,
                                            long amount, String productInfo, String time) {
        Map<String, String> bill = new LinkedHashMap<>();
        String billOrderNo;
        synchronized (ChangeEndpoints.class) {
            billOrderNo = "BL" + time.replaceAll("\\D", "") + (++billNumber);
        }
        bill.put("billOrderNo", billOrderNo);
        bill.put("merOrderNo", merOrderNo);
        bill.put("merCustNo", merCustNo);
        bill.put("tradeType", tradeType);
        bill.put("status", status);
        bill.put("capitalChannel", channel);
        bill.put("txAmt", yuan(amount));
        bill.put("actAmt", yuan(amount));
        bill.put("payAmt", yuan(amount));
        bill.put("productInfo", productInfo);
        bill.put("goodsName", productInfo);
        bill.put("merName", "");
        bill.put("creatDate", time);
        bill.put("billDate", time.substring(0, 10));
        bill.put("txTime", time);
        bill.put("payTime", time);
        String millis;
        try {
            millis = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        bill.put("paidTime", millis);
        bill.put("operateTime", millis);
        bill.put("state", status);
        // the pay assistant's operate states: 0 pay, 1 refund, 2 recharge, 3 withdrawal
        bill.put("operateState", String.valueOf(java.util.Arrays.asList(PAY, "02", RECHARGED, WITHDRAWAL).indexOf(tradeType)));
        bill.put("transOrderNo", billOrderNo);
        bill.put("transObj", productInfo);
        bill.put("withdrawBank", "");
        bill.put("fee", "0.00");
        return bill;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

/*
 * Part of the stand-in for the app's citizencard-web server: the change wallet (零钱) of each user,
 * whose balance a recharge paid at the cashier raises and a withdrawal to a bank card bound in
 * CardEndpoints lowers; the payments recorded for what was done (kept in Accounts; CardEndpoints
 * lists them as bills); the cashier's pay channels, among them the card bag's medical-insurance
 * card; the paid status of an order. Amounts in cents, in memory.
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
    /** The pay assistant's operate states and the bill states (PayOrderType.BillStatsType) they end in. */
    static final String PAY = "0";
    static final String REFUNDED = "1";
    static final String RECHARGED = "2";
    static final String WITHDRAWAL = "3";
    static final String PAY_SUCCESS = "00";
    static final String REFUND_SUCCESS = "03";
    static final String RECHARGE_SUCCESS = "01";
    static final String WITHDRAWAL_APPLIED = "04";

    private final CitizenCardServer server;
    private final Accounts accounts;
    private final Map<String, Long> balances = new HashMap<>();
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
        server.register("applyWithdrawProcess", this::withdraw);
        server.register("queryScenePayChannelsProcess", this::payChannels);
        server.register("queryPayOrderInfoProcess", this::payOrderInfo);
        MarketingEndpoints marketing = server.marketing();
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

    /** The user's payments (the bills are made from them), oldest first. */
    public List<Map<String, String>> billsOf(String merCustNo) {
        synchronized (accounts) {
            return new ArrayList<>(accounts.byCustomer(merCustNo).payments);
        }
    }

    /** A recharge of the change wallet made on an earlier day (yyyy-MM-dd HH:mm:ss), with its bill. */
    public synchronized void recharged(String merCustNo, String amount, String time) {
        balances.put(merCustNo, balance(merCustNo) + cents(amount));
        Map<String, String> bill = bill("", RECHARGED, RECHARGE_SUCCESS, BALANCE, cents(amount), "零钱充值", "", time);
        accounts.addPayment(merCustNo, bill);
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
        reply.put("bankCardQuantity", String.valueOf(CardEndpoints.of(server).cardsOf(user.merCustNo).size()));
        reply.put("cardPackageQuantity", String.valueOf(CardEndpoints.of(server).medicalCardOf(user.merCustNo) != null ? 1 : 0));
        return reply;
    }

    /**
     * applyWithdrawProcess {merCustNo, mobile, amount, password (encrypted PIN), bankName, cardNo,
     * bankNo (the card's bindCardId), txFee, ccy, withdrawType}: takes the amount off the change
     * balance to a card bound in CardEndpoints, and records the payment.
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
        for (Map<String, Object> bound : CardEndpoints.of(server).cardsOf(user.merCustNo)) {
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
        Map<String, String> bill = bill("", WITHDRAWAL, WITHDRAWAL_APPLIED, BALANCE, amount, "零钱提现", "BALANCE", now());
        bill.put("withdrawBank", (String) card.get("bankName"));
        bill.put("transObj", card.get("bankName") + " 尾号" + card.get("bindCardId"));
        accounts.addPayment(user.merCustNo, bill);
        Map<String, Object> reply = success();
        reply.put("mobile", user.mobile);
        reply.put("applyNo", bill.get("transOrderNo"));
        return reply;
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
        CardEndpoints.MedicalCard card = CardEndpoints.of(server).medicalCardOf(user.merCustNo);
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

    /** The payment of a paid order (what Accounts keeps; CardEndpoints makes its bill). */
    static Map<String, String> bill(MarketingEndpoints.Order order, String payCompanyCode) {
        boolean recharge = RECHARGE.equals(order.bizCode);
        Map<String, String> bill = bill(order.merOrderNo, recharge ? RECHARGED : PAY, recharge ? RECHARGE_SUCCESS : PAY_SUCCESS,
                recharge ? BALANCE : payCompanyCode, order.actAmt, order.prodInfo, payCompanyCode, now());
        bill.put("bizCode", order.bizCode);
        return bill;
    }

    /** The refund of a paid order in full, under the order's merOrderNo. */
    static Map<String, String> refund(MarketingEndpoints.Order order) {
        Map<String, String> bill = bill(order.merOrderNo, REFUNDED, REFUND_SUCCESS, "", order.actAmt, order.prodInfo, "", now());
        bill.put("bizCode", order.bizCode);
        return bill;
    }

    /** A payment with the fields of bean/LatestPaymentMsg, its capitalChannel and payMode (the pay channel). */
    private static Map<String, String> bill(String merOrderNo, String operateState, String state, String channel,
                                            long amount, String productInfo, String payMode, String time) {
        Map<String, String> bill = new LinkedHashMap<>();
        String billOrderNo;
        synchronized (ChangeEndpoints.class) {
            billOrderNo = "BL" + time.replaceAll("\\D", "") + (++billNumber);
        }
        String millis;
        try {
            millis = String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        bill.put("merOrderNo", merOrderNo);
        bill.put("transOrderNo", billOrderNo);
        bill.put("transObj", productInfo);
        bill.put("fee", yuan(amount));
        bill.put("goodsName", productInfo);
        bill.put("state", state);
        bill.put("operateState", operateState);
        bill.put("operateTime", millis);
        bill.put("paidTime", millis);
        bill.put("withdrawBank", "");
        bill.put("payMode", payMode);
        bill.put("capitalChannel", channel);
        return bill;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

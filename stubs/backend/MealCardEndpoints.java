/*
 * Part of the stand-in for the app's citizencard-web server: the canteen's meal cards (智慧餐卡).
 * Cards are issued to a person (by ID number) with a state (00 申办, 30 未启用, 40 正常, 70 挂失,
 * 80 录卡挂失), a balance and records; a user binds the card issued to them, sees its balance and
 * a pay code that changes on each ask, reports it lost or unbinds it; any card can be recharged
 * through the shared checkout, whose paid order (MarketingEndpoints.onPaid) raises the balance.
 * Replies take the meal-card shape: resultType "S" with code ("00" done, "0200" the card was
 * returned, "07" bound elsewhere, others refused) and msg. Amounts are kept in cents.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class MealCardEndpoints {

    public static final String APPLIED = "00";
    public static final String NOT_STARTED = "30";
    public static final String NORMAL = "40";
    public static final String LOST = "70";
    public static final String LOST_AT_ISSUE = "80";

    /** One meal card. */
    public static class Card {
        final String mealcardNo;
        final String accountId;
        final String employeeCode;
        final String name;
        final String credNo;
        String state;
        long balance;
        /** The customer who bound it, or null. */
        String boundTo;
        /** Returned at the canteen office: it no longer pays and is unbound on the next ask. */
        boolean returned;
        String payCode = "";
        /** Records, oldest first: type (00 充值, 01 消费, 02 补助), cents, time. */
        final List<Object[]> records = new ArrayList<>();

        Card(String mealcardNo, String accountId, String employeeCode, String name, String credNo, String state, long balance) {
            this.mealcardNo = mealcardNo;
            this.accountId = accountId;
            this.employeeCode = employeeCode;
            this.name = name;
            this.credNo = credNo;
            this.state = state;
            this.balance = balance;
        }

        public long getBalance() {
            return balance;
        }

        public String getState() {
            return state;
        }

        public String getBoundTo() {
            return boundTo;
        }

        public String getEmployeeCode() {
            return employeeCode;
        }

        /** The pay code shown last. */
        public String getPayCode() {
            return payCode;
        }
    }

    private final CitizenCardServer server;
    private final Accounts accounts;
    private final MarketingEndpoints marketing;
    private final List<Card> cards = new ArrayList<>();
    /** Recharge orders whose amount reached the card. */
    private final Set<String> credited = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    /** Each server's meal cards, so that a test can see what the server holds. */
    private static final Map<CitizenCardServer, MealCardEndpoints> OF = new java.util.WeakHashMap<>();

    MealCardEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        this.marketing = server.marketing();
        synchronized (OF) {
            OF.put(server, this);
        }
    }

    /** The meal cards this server holds. */
    public static MealCardEndpoints of(CitizenCardServer server) {
        synchronized (OF) {
            return OF.get(server);
        }
    }

    void register() {
        server.register("queryBindStatusProcess", this::bindStatus);
        server.register("nativeQueryBindStatusProcess", this::bindStatus);
        server.register("mealCardPaymentCodeProcess", this::cardInfo);
        server.register("mealCardBindProcess", this::bind);
        server.register("mealCardUnBindProcess", this::unbind);
        server.register("reportLossCardProcess", this::reportLoss);
        server.register("getMealCardRecordProcess", this::records);
        server.register("queryMealCardResultProcess", this::rechargeResult);
        marketing.onPaid("BT0022", order -> {
            Card card = byAccount(order.extendMap.get("accountId"));
            if (card != null && !card.returned && NORMAL.equals(card.state)) {
                card.balance += order.txAmt;
                card.records.add(new Object[]{"00", order.txAmt, new Date()});
                credited.add(order.merOrderNo);
            }
        });
    }

    /** The canteen issues a card to the person with this ID number (balance in yuan). */
    public synchronized Card issue(String credNo, String name, String employeeCode, String state, String balance) {
        int n = cards.size() + 1;
        Card card = new Card("MC" + (880000 + n), "AC" + (550000 + n), employeeCode, name, credNo, state, MarketingEndpoints.cents(balance));
        cards.add(card);
        return card;
    }

    /** The card was bound in the app on an earlier day by this customer. */
    public synchronized void bound(String employeeCode, String merCustNo) {
        byEmployeeCode(employeeCode).boundTo = merCustNo;
    }

    /** The holder returns the card at the canteen office. */
    public synchronized void returnCard(String employeeCode) {
        byEmployeeCode(employeeCode).returned = true;
    }

    /** A record made at the canteen on a day (type 01 消费 lowers the balance, 02 补助 raises it; amount in yuan). */
    public synchronized void addRecord(String employeeCode, String type, String amount, Date time) {
        Card card = byEmployeeCode(employeeCode);
        long cents = MarketingEndpoints.cents(amount);
        card.balance += "01".equals(type) ? -cents : cents;
        card.records.add(new Object[]{type, cents, time});
    }

    /**
     * The canteen's till takes a meal with the pay code the app showed: the balance falls, a record
     * is made and the holder gets a payment message (category 8), as the home tab reads it.
     */
    public synchronized boolean payAtCanteen(String payCode, String amount) {
        long cents = MarketingEndpoints.cents(amount);
        for (Card card : cards) {
            if (!payCode.isEmpty() && payCode.equals(card.payCode) && NORMAL.equals(card.state) && cents <= card.balance) {
                card.payCode = "";
                card.balance -= cents;
                card.records.add(new Object[]{"01", cents, new Date()});
                Map<String, String> message = new LinkedHashMap<>();
                message.put("id", String.valueOf(System.nanoTime()));
                message.put("merCustNo", card.boundTo);
                message.put("category", "8");
                message.put("sceneMode", "餐卡消费");
                message.put("busStatus", "00");
                message.put("busFee", MarketingEndpoints.yuan(cents));
                message.put("busLocation1", "食堂");
                message.put("busLocation2", "");
                message.put("busDate", String.valueOf(System.currentTimeMillis()));
                message.put("createDate", String.valueOf(System.currentTimeMillis()));
                accounts.addMessage(card.boundTo, message);
                return true;
            }
        }
        return false;
    }

    public synchronized Card byEmployeeCode(String employeeCode) {
        for (Card card : cards) {
            if (card.employeeCode.equals(employeeCode)) {
                return card;
            }
        }
        return null;
    }

    private Card byAccount(String accountId) {
        for (Card card : cards) {
            if (card.accountId.equals(accountId)) {
                return card;
            }
        }
        return null;
    }

    private Card boundTo(String merCustNo) {
        for (Card card : cards) {
            if (merCustNo.equals(card.boundTo)) {
                return card;
            }
        }
        return null;
    }

    private Card issuedTo(Accounts.User user) {
        for (Card card : cards) {
            if (!user.credNo.isEmpty() && card.credNo.equalsIgnoreCase(user.credNo) && !card.returned) {
                return card;
            }
        }
        return null;
    }

    /** queryBindStatusProcess {merCustNo}: the bound card (bindStatus 00), else the state of the card issued to the user. */
    private synchronized Map<String, Object> bindStatus(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return expired();
        }
        Card bound = boundTo(user.merCustNo);
        if (bound != null) {
            Map<String, Object> reply = reply("00", "已绑定");
            reply.put("bindStatus", "00");
            reply.put("mealcardNo", bound.mealcardNo);
            reply.put("accountId", bound.accountId);
            return reply;
        }
        Card issued = issuedTo(user);
        if (issued == null) {
            return reply("01", "未查询到您的餐卡信息");
        }
        Map<String, Object> reply = reply("00", "未绑定");
        reply.put("bindStatus", "01");
        reply.put("existStatus", issued.state);
        return reply;
    }

    /**
     * mealCardPaymentCodeProcess {cardNumber, cardType, merCustNo}: cardType 001 asks for the
     * user's bound card (cardNumber is the customer number) with a new pay code when it is in
     * use; 002 looks up any card by its number (工号) for a recharge.
     */
    private synchronized Map<String, Object> cardInfo(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return expired();
        }
        boolean own = "001".equals(field(request, "cardType"));
        Card card = own ? boundTo(user.merCustNo) : byEmployeeCode(field(request, "cardNumber"));
        if (card == null || (!own && card.returned)) {
            return reply("01", own ? "未绑定餐卡" : "卡号不存在");
        }
        if (card.returned) {
            return reply("0200", "餐卡已退卡");
        }
        Map<String, Object> reply = reply("00", "成功");
        reply.put("cardState", card.state);
        reply.put("memberBalance", String.valueOf(card.balance));
        reply.put("name", card.name);
        reply.put("employeeCode", card.employeeCode);
        reply.put("accountId", card.accountId);
        if (own && NORMAL.equals(card.state)) {
            StringBuilder code = new StringBuilder("28");
            for (int i = 0; i < 16; i++) {
                code.append(random.nextInt(10));
            }
            card.payCode = code.toString();
            reply.put("payCode", card.payCode);
        }
        return reply;
    }

    /** mealCardBindProcess {merCustNo}: binds the card issued to the user, in use or lost; 07 when another user holds it. */
    private synchronized Map<String, Object> bind(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return expired();
        }
        Card card = issuedTo(user);
        if (card == null) {
            return reply("01", "未查询到您的餐卡信息");
        }
        if (card.boundTo != null && !card.boundTo.equals(user.merCustNo)) {
            return reply("07", "餐卡已在其他渠道绑定");
        }
        if (!NORMAL.equals(card.state) && !LOST.equals(card.state)) {
            return reply("01", "餐卡状态异常");
        }
        card.boundTo = user.merCustNo;
        return reply("00", "绑定成功");
    }

    /** mealCardUnBindProcess {merCustNo}: the user's card is unbound; a returned card is then gone. */
    private synchronized Map<String, Object> unbind(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return expired();
        }
        Card card = boundTo(user.merCustNo);
        if (card == null) {
            return reply("01", "未绑定餐卡");
        }
        card.boundTo = null;
        if (card.returned) {
            cards.remove(card);
        }
        return reply("00", "解绑成功");
    }

    /** reportLossCardProcess {accountId, merCustNo}: the user's card in use is reported lost. */
    private synchronized Map<String, Object> reportLoss(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return expired();
        }
        Card card = byAccount(field(request, "accountId"));
        if (card == null || !user.merCustNo.equals(card.boundTo)) {
            return reply("01", "未绑定餐卡");
        }
        if (!NORMAL.equals(card.state)) {
            return reply("01", "餐卡状态异常");
        }
        card.state = LOST;
        Map<String, Object> reply = reply("00", "挂失成功");
        reply.put("memberBalance", String.valueOf(card.balance));
        return reply;
    }

    /** getMealCardRecordProcess {merCustNo, accountId, page, pageSize}: the bound card's records, newest first, a page at a time. */
    private synchronized Map<String, Object> records(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return expired();
        }
        Card card = byAccount(field(request, "accountId"));
        if (card == null || !user.merCustNo.equals(card.boundTo)) {
            return reply("01", "未绑定餐卡");
        }
        int page = Integer.parseInt(field(request, "page"));
        int pageSize = Integer.parseInt(field(request, "pageSize"));
        if (page < 1 || pageSize < 1) {
            return reply("01", "分页参数错误");
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat week = new SimpleDateFormat("EEEE", Locale.CHINA);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = card.records.size() - 1 - (page - 1) * pageSize; i >= 0 && list.size() < pageSize; i--) {
            Object[] record = card.records.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", record[0]);
            row.put("payAmt", MarketingEndpoints.yuan((Long) record[1]));
            row.put("time", time.format((Date) record[2]));
            row.put("dayOfWeek", week.format((Date) record[2]));
            list.add(row);
        }
        Map<String, Object> reply = reply("00", "成功");
        reply.put("recordlist", list);
        return reply;
    }

    /**
     * queryMealCardResultProcess {merOrderNo, merCustNo}: the recharge's status: 02 credited to the
     * card, 03 paid but refused by the card (to be refunded), 01 not paid yet.
     */
    private synchronized Map<String, Object> rechargeResult(JsonObject request) {
        MarketingEndpoints.Order order = marketing.order(field(request, "merOrderNo"));
        if (order == null || !order.merCustNo.equals(field(request, "merCustNo")) || !"BT0022".equals(order.bizCode)) {
            return reply("01", "订单不存在");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("rechargeStatus", credited.contains(order.merOrderNo) ? "02" : order.paid ? "03" : "01");
        record.put("payFee", MarketingEndpoints.yuan(order.txAmt));
        Map<String, Object> reply = reply("00", "成功");
        reply.put("sceneMealcardPaymentRecord", record);
        return reply;
    }

    private static Map<String, Object> reply(String code, String msg) {
        Map<String, Object> reply = success();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> expired() {
        Map<String, Object> reply = failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        reply.put("code", "01");
        return reply;
    }
}

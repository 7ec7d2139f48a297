/*
 * Part of the stand-in for the app's citizencard-web server: bank cards bound per user (card BIN,
 * bind with an SMS code, list, unbind; the change wallet withdraws to them), the card bag with its
 * medical-insurance (social-security) card, whose balance pays orders at the cashier, and the bills
 * by month made from the payments Accounts records for each user (every area's), with their
 * details. Card numbers arrive RSA-encrypted under the app's public key, whose private half is not
 * here: the stand-in checks that they are well-formed blocks and keeps them, so it cannot tell a
 * card's bank from its digits; its card-BIN service reports the issuing bank it is given, or a
 * bound card's own bank for the number the card list shows. The first card a user has is the
 * real-name card (realNameFlag "00"); the same card check with an SMS code also serves setting or
 * resetting a forgotten transaction password (TxPasswordEndpoints).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;
import static backend.MarketingEndpoints.cents;
import static backend.MarketingEndpoints.yuan;

public class CardEndpoints {

    /** The bill scene of the medical card screen, and the businesses paid in it (prescription, registration, outpatient top-up). */
    static final String MEDICAL_SCENE = "S001";
    static final java.util.Set<String> MEDICAL_BUSINESSES = new java.util.HashSet<>(java.util.Arrays.asList("BT0007", "BT0008", "BT0024"));

    /** SMS business types of the bank-card bind and the medical-card bind. */
    static final String BIND_CARD_SMS = "6";
    static final String MEDICAL_CARD_SMS = "10";
    public static final String DEBIT_CARD = "DEBIT_CARD";
    public static final String CREDIT_CARD = "CREDIT_CARD";

    /** A bind started by bindCardWithSmsProcess, waiting for its SMS code. */
    private static class PendingBind {
        final String merCustNo;
        final Map<String, Object> card;
        final String cardPhone;
        final String realName;
        final String credNo;

        PendingBind(String merCustNo, Map<String, Object> card, String cardPhone, String realName, String credNo) {
            this.merCustNo = merCustNo;
            this.card = card;
            this.cardPhone = cardPhone;
            this.realName = realName;
            this.credNo = credNo;
        }
    }

    /** A medical-insurance (social-security) card bound to a user, with its balance in cents. */
    static class MedicalCard {
        final String cardNo;
        long balance;

        MedicalCard(String cardNo, long balance) {
            this.cardNo = cardNo;
            this.balance = balance;
        }
    }

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** Bound bank cards (fields of bean/BankCard) by merCustNo, in the order bound. */
    private final Map<String, List<Map<String, Object>>> bankCards = new HashMap<>();
    private final Map<String, PendingBind> pendingBinds = new HashMap<>();
    /** Medical cards by merCustNo; pending ones by tracNo (merCustNo, encrypted number, phone). */
    private final Map<String, MedicalCard> medicalCards = new HashMap<>();
    private final Map<String, String[]> pendingMedicalCards = new HashMap<>();
    private String issuingBank = "发卡银行";
    private String issuedCardType = DEBIT_CARD;
    private int serials;
    /** Each server's card endpoints, so that a test can see what the server holds. */
    private static final Map<CitizenCardServer, CardEndpoints> OF = new java.util.WeakHashMap<>();

    CardEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        synchronized (OF) {
            OF.put(server, this);
        }
    }

    /** The card endpoints of this server. */
    public static CardEndpoints of(CitizenCardServer server) {
        synchronized (OF) {
            return OF.get(server);
        }
    }

    void register() {
        server.register("bankingCardInfoProcess", this::cardBin);
        server.register("bindCardWithSmsProcess", this::bindWithSms);
        server.register("bindCardCheckSmsProcess", this::bindCheckSms);
        server.register("tiedCardQueryProcess", this::boundCards);
        server.register("unbundCardInfoProcess", this::unbind);
        server.register("findAllAccountCardsInfoProcess", this::cardBag);
        server.register("bindSocialSecurityCardWithSmsProcess", this::bindMedicalCardWithSms);
        server.register("bindSocialSecurityCardCheckSmsProcess", this::bindMedicalCardCheckSms);
        server.register("unbundSocialSecurityCardInfoProcess", this::unbindMedicalCard);
        server.register("newQueryBillProcess", this::bills);
        server.register("queryBillOrderDetailProcess", this::billDetail);
        server.marketing().payWith("SOCIAL_SECURITY_CARD", this::payByMedicalCard);
    }

    /**
     * The bank and card type (DEBIT_CARD or CREDIT_CARD) the card-BIN service reports for the cards
     * entered from now on: it cannot read their encrypted digits.
     */
    public synchronized void issuingBank(String bankName, String cardNoType) {
        issuingBank = bankName;
        issuedCardType = cardNoType;
    }

    /** The names of the banks of the cards this mobile's user has bound. */
    public synchronized List<String> bankCards(String mobile) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> card : bankCards.getOrDefault(accounts.byMobile(mobile).merCustNo, new ArrayList<>())) {
            names.add((String) card.get("bankName"));
        }
        return names;
    }

    /** A bank card the user bound earlier (its digits given plain); returns its bindCardId, the last four digits. */
    public synchronized String bankCard(String merCustNo, String bankName, String cardNo) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankName", bankName);
        card.put("logoUrl", "");
        card.put("cardNoType", "DEBIT_CARD");
        card.put("realNameFlag", cardsOf(merCustNo).isEmpty() ? "00" : "N");
        card.put("cardNo", cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4));
        card.put("bundBankId", ++serials);
        card.put("bindCardId", cardNo.substring(cardNo.length() - 4));
        bankCards.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(card);
        return (String) card.get("bindCardId");
    }

    /** The user's bound bank cards (fields of bean/BankCard). */
    synchronized List<Map<String, Object>> cardsOf(String merCustNo) {
        return new ArrayList<>(bankCards.getOrDefault(merCustNo, new ArrayList<>()));
    }

    /** A medical-insurance card the user bound earlier, with this balance (yuan). */
    public synchronized void medicalCard(String merCustNo, String cardNo, String balance) {
        medicalCards.put(merCustNo, new MedicalCard(cardNo, cents(balance)));
    }

    /** The balance of the user's medical-insurance card, in cents. */
    public synchronized long medicalCardBalance(String merCustNo) {
        return medicalCards.get(merCustNo).balance;
    }

    /** The user's medical-insurance card, null when none is bound. */
    synchronized MedicalCard medicalCardOf(String merCustNo) {
        return medicalCards.get(merCustNo);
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

    /** Whether this mobile's user has a medical-insurance card bound. */
    public synchronized boolean hasMedicalCard(String mobile) {
        return medicalCards.containsKey(accounts.byMobile(mobile).merCustNo);
    }

    /**
     * bankingCardInfoProcess {cardNo (encrypted, or as a bound card is listed)}: the card's bank and
     * type (CardBinInfo, flat "cardBinInfo.*" keys).
     */
    private synchronized Map<String, Object> cardBin(JsonObject request) {
        String bankName = issuingBank;
        String cardNoType = CREDIT_CARD.equals(issuedCardType) ? "信用卡" : "储蓄卡";
        Map<String, Object> bound = null;
        for (List<Map<String, Object>> cards : bankCards.values()) {
            for (Map<String, Object> card : cards) {
                if (card.get("cardNo").equals(field(request, "cardNo"))) {
                    bound = card;
                }
            }
        }
        if (bound != null) {
            bankName = (String) bound.get("bankName");
            cardNoType = CREDIT_CARD.equals(bound.get("cardNoType")) ? "信用卡" : "储蓄卡";
        } else if (!MeEndpoints.isCipher(field(request, "cardNo"))) {
            return failure(REFUSED, "银行卡号不正确");
        }
        Map<String, Object> reply = success();
        // the card-BIN service names the card kind; the app turns the name into its code
        reply.put("cardBinInfo.cardNoType", cardNoType);
        reply.put("cardBinInfo.cardName", bankName + ("信用卡".equals(cardNoType) ? "信用卡" : "借记卡"));
        reply.put("cardBinInfo.bankName", bankName);
        reply.put("cardBinInfo.bankNum", String.valueOf(Math.abs(bankName.hashCode()) % 10000));
        reply.put("cardBinInfo.logoUrl", "");
        reply.put("cardBinInfo.isPass", "00");
        return reply;
    }

    /**
     * bindCardWithSmsProcess {merCustNo, cardNo, realName, credType, credNo, cardPhone, bankName,
     * cardNoType, banknum, cvn2?, validDate?, transactionType, bankSource}: checks the holder (a
     * verified user's own name and ID number) and, for a credit card, the expiry (MMYY) and CVN2,
     * then sends an SMS code to the card's phone. realNameFlag "00" when the user is not verified
     * yet (the bind then verifies them). Transaction types 02 and 03 (setting or resetting a
     * forgotten transaction password) bind nothing and need a verified user: the code (busType 4
     * or 3) is checked by validSmsCodeProcess.
     */
    private synchronized Map<String, Object> bindWithSms(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String realName = field(request, "realName");
        String credNo = field(request, "credNo").toUpperCase();
        String cardPhone = field(request, "cardPhone");
        String transactionType = field(request, "transactionType");
        boolean password = "02".equals(transactionType) || "03".equals(transactionType);
        if (!MeEndpoints.isCipher(field(request, "cardNo"))) {
            return failure(REFUSED, "银行卡号不正确");
        }
        if (realName.isEmpty() || !MeEndpoints.isIdNumber(credNo) || password && user.realName.isEmpty()
                || !user.realName.isEmpty() && (!user.realName.equals(realName) || !user.credNo.equals(credNo))) {
            return failure(REFUSED, "持卡人信息与实名信息不一致");
        }
        if (user.realName.isEmpty() && server.me().holder(credNo) != null) {
            return failure(REFUSED, "该身份证已在其它账号进行过实名认证");
        }
        if (!Accounts.isMobile(cardPhone)) {
            return failure(REFUSED, "银行预留手机号不正确");
        }
        if (CREDIT_CARD.equals(field(request, "cardNoType"))
                && (!field(request, "validDate").matches("(0[1-9]|1[0-2])\\d\\d") || !field(request, "cvn2").matches("\\d{3}"))) {
            return failure(REFUSED, "请输入正确的信用卡有效期和CVN2");
        }
        String tracNo = "B" + (++serials);
        if (password) {
            accounts.sendSmsCode(cardPhone, "03".equals(transactionType) ? "3" : "4");
        } else {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("bankName", field(request, "bankName"));
            card.put("logoUrl", field(request, "logoUrl"));
            card.put("cardNoType", CREDIT_CARD.equals(field(request, "cardNoType")) ? CREDIT_CARD : "DEBIT_CARD");
            card.put("cardNo", field(request, "cardNo"));
            pendingBinds.put(tracNo, new PendingBind(user.merCustNo, card, cardPhone, realName, credNo));
            accounts.sendSmsCode(cardPhone, BIND_CARD_SMS);
        }
        Map<String, Object> reply = success();
        reply.put("tracNo", tracNo);
        reply.put("smsType", "");
        reply.put("realNameFlag", user.realName.isEmpty() ? "00" : "01");
        return reply;
    }

    /** bindCardCheckSmsProcess {merCustNo, tracNo, realNameFlag, smsCode, smsType}: binds the card of that request. */
    private synchronized Map<String, Object> bindCheckSms(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        PendingBind bind = pendingBinds.get(field(request, "tracNo"));
        if (bind == null || !bind.merCustNo.equals(user.merCustNo)) {
            return failure(REFUSED, "绑卡申请不存在，请重新获取验证码");
        }
        String refused = accounts.useSmsCode(bind.cardPhone, BIND_CARD_SMS, field(request, "smsCode"));
        if (refused != null) {
            return failure(REFUSED, refused);
        }
        pendingBinds.remove(field(request, "tracNo"));
        if (user.realName.isEmpty()) {
            user.realName(bind.realName, bind.credNo);
        }
        List<Map<String, Object>> cards = bankCards.computeIfAbsent(user.merCustNo, key -> new ArrayList<>());
        bind.card.put("realNameFlag", cards.isEmpty() ? "00" : "N");
        bind.card.put("bundBankId", ++serials);
        // the digits are not readable here: the binding's own number stands where the card's last four would
        bind.card.put("bindCardId", String.format("%04d", serials));
        cards.add(bind.card);
        return success();
    }

    /** tiedCardQueryProcess {merCustNo}: the user's bound cards (BankCardList.cardList). */
    private synchronized Map<String, Object> boundCards(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        reply.put("cardList", cardsOf(user.merCustNo));
        return reply;
    }

    /** unbundCardInfoProcess {merCustNo, cardNo}: removes that bound card. */
    private synchronized Map<String, Object> unbind(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> cards = bankCards.getOrDefault(user.merCustNo, new ArrayList<>());
        for (Map<String, Object> card : cards) {
            if (card.get("cardNo").equals(field(request, "cardNo"))) {
                cards.remove(card);
                return success();
            }
        }
        return failure(REFUSED, "该银行卡未绑定");
    }

    /** An OkHttp-shaped answer: resultType "S" and responseDto {code, msg, ...}. */
    private static Map<String, Object> dto(String code, String msg, Map<String, Object> fields) {
        Map<String, Object> dto = new LinkedHashMap<>(fields);
        dto.put("code", code);
        dto.put("msg", msg);
        Map<String, Object> reply = success();
        reply.put("responseDto", dto);
        return reply;
    }

    /**
     * findAllAccountCardsInfoProcess {merCustNo}: code "00" with the card bag: socialSecurityCard
     * {cardNo, cardAmt, displayCardNo} or "", busCard {balance, card_name, card_owner, card_num}
     * (BusEndpoints' card) or "", mealCard ("": no meal-card stand-in holds one).
     */
    private synchronized Map<String, Object> cardBag(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        reply.put("code", "00");
        Object medical = "";
        if (medicalCards.containsKey(user.merCustNo)) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("cardNo", medicalCards.get(user.merCustNo).cardNo);
            card.put("cardAmt", yuan(medicalCards.get(user.merCustNo).balance));
            // the encrypted digits are not readable here: the number shows masked whole
            card.put("displayCardNo", "**** **** ****");
            medical = card;
        }
        reply.put("socialSecurityCard", medical);
        reply.put("mealCard", "");
        Object bus = "";
        JsonObject ask = new JsonObject();
        ask.addProperty("merCustNo", user.merCustNo);
        Map<String, Object> busCard = BusEndpoints.of(server).detail(ask);
        if ("00".equals(busCard.get("code"))) {
            Map<String, Object> card = new LinkedHashMap<>();
            for (String key : new String[]{"balance", "card_name", "card_owner", "card_num"}) {
                card.put(key, busCard.get(key));
            }
            bus = card;
        }
        reply.put("busCard", bus);
        return reply;
    }

    /**
     * bindSocialSecurityCardWithSmsProcess {merCustNo, tracCode, cardNo (encrypted), cardPhone,
     * userName}: the holder must be the verified user; sends an SMS code to the phone.
     */
    private synchronized Map<String, Object> bindMedicalCardWithSms(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> none = new HashMap<>();
        if (medicalCards.containsKey(user.merCustNo)) {
            return dto("01", "您已绑定医保卡", none);
        }
        if (user.realName.isEmpty() || !user.realName.equals(field(request, "userName"))) {
            return dto("01", "姓名与实名信息不一致", none);
        }
        if (!MeEndpoints.isCipher(field(request, "cardNo"))) {
            return dto("01", "社保卡号不正确", none);
        }
        if (!Accounts.isMobile(field(request, "cardPhone"))) {
            return dto("01", "手机号格式不正确", none);
        }
        String tracNo = "M" + (++serials);
        pendingMedicalCards.put(tracNo, new String[]{user.merCustNo, field(request, "cardNo"), field(request, "cardPhone")});
        accounts.sendSmsCode(field(request, "cardPhone"), MEDICAL_CARD_SMS);
        Map<String, Object> fields = new HashMap<>();
        fields.put("tracNo", tracNo);
        return dto("00", "验证码已发送", fields);
    }

    /** bindSocialSecurityCardCheckSmsProcess {merCustNo, tracCode, tracNo, cardPhone, smsCode}: binds the card. */
    private synchronized Map<String, Object> bindMedicalCardCheckSms(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String[] pending = pendingMedicalCards.get(field(request, "tracNo"));
        if (pending == null || !pending[0].equals(user.merCustNo)) {
            return dto("01", "绑卡申请不存在", new HashMap<>());
        }
        String refused = accounts.useSmsCode(pending[2], MEDICAL_CARD_SMS, field(request, "smsCode"));
        if (refused != null) {
            return dto("01", refused, new HashMap<>());
        }
        pendingMedicalCards.remove(field(request, "tracNo"));
        medicalCards.put(user.merCustNo, new MedicalCard(pending[1], 0));
        return dto("00", "绑定成功", new HashMap<>());
    }

    /** unbundSocialSecurityCardInfoProcess {merCustNo, tracCode, cardNo}: unbinds the user's medical card. */
    private synchronized Map<String, Object> unbindMedicalCard(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!medicalCards.containsKey(user.merCustNo) || !field(request, "cardNo").equals(medicalCards.get(user.merCustNo).cardNo)) {
            return dto("01", "该医保卡未绑定", new HashMap<>());
        }
        medicalCards.remove(user.merCustNo);
        return dto("00", "解绑成功", new HashMap<>());
    }

    /** The bill (fields of bean/MonthListBean) of a payment Accounts recorded (bean/LatestPaymentMsg fields). */
    private static Map<String, Object> bill(String merCustNo, Map<String, String> payment) {
        Date time = new Date(Long.parseLong(payment.get("operateTime")));
        // operateState 0 consume, 1 refund, 2 recharge, 3 withdraw, as the app's payment centre reads it
        String operateState = payment.getOrDefault("operateState", "0");
        String tradeType = new String[]{"01", "02", "04", "03"}["0123".indexOf(operateState)];
        String status = new String[]{"00", "03", "01", "04"}["0123".indexOf(operateState)];
        String orderNo = payment.getOrDefault("transOrderNo", payment.get("merOrderNo"));
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("billDate", new SimpleDateFormat("yyyy-MM").format(time));
        bill.put("creatDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time));
        bill.put("tradeType", tradeType);
        bill.put("txAmt", new BigDecimal(payment.get("fee")).setScale(2).toPlainString());
        bill.put("merCustNo", merCustNo);
        bill.put("billOrderNo", orderNo);
        bill.put("merName", payment.getOrDefault("transObj", ""));
        bill.put("status", status);
        bill.put("productInfo", payment.getOrDefault("goodsName", ""));
        bill.put("merOrderNo", payment.getOrDefault("merOrderNo", orderNo));
        bill.put("fundsRefun", payment.getOrDefault("payMode", ""));
        bill.put("txFee", 0);
        bill.put("bizCode", payment.getOrDefault("bizCode", ""));
        return bill;
    }

    /** The user's bills (newest first) whose capitalChannel and tradeType ("" or "00" for all) match. */
    private List<Map<String, Object>> bills(Accounts.User user, String capitalChannel, String tradeType) {
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, String> payment : user.payments) {
            Map<String, Object> bill = bill(user.merCustNo, payment);
            if ((capitalChannel.isEmpty() || capitalChannel.equals(payment.get("capitalChannel")))
                    && (tradeType.isEmpty() || "00".equals(tradeType) || tradeType.equals(bill.get("tradeType")))) {
                bills.add(bill);
            }
        }
        bills.sort((a, b) -> ((String) b.get("creatDate")).compareTo((String) a.get("creatDate")));
        return bills;
    }

    /**
     * newQueryBillProcess {merCustNo, creatDate? (yyyy-MM or "all"), tradeType?, capitalChannel?, scenesCode?,
     * pageStart?, pageEnd?}: with "all", every bill (of the scene) with their total payAmt; with pageStart,
     * those rows (see rows); else one page,
     * a month: the month asked for, or with none the latest month with bills; its bills, what went
     * out (payments, withdrawals) and came in (refunds, recharges), and nextDate, the next earlier
     * month with bills ("" when none).
     */
    private synchronized Map<String, Object> bills(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> bills = bills(user, field(request, "capitalChannel"), field(request, "tradeType"));
        if (MEDICAL_SCENE.equals(field(request, "scenesCode"))) {
            bills.removeIf(bill -> !MEDICAL_BUSINESSES.contains(bill.get("bizCode")));
            // the medical card's bills give under fundsRefun what was refunded of their order, and nothing when none was
            List<Map<String, Object>> refunds = bills(user, "", "02");
            for (Map<String, Object> bill : bills) {
                BigDecimal refunded = BigDecimal.ZERO.setScale(2);
                for (Map<String, Object> refund : refunds) {
                    if (refund.get("merOrderNo").equals(bill.get("merOrderNo"))) {
                        refunded = refunded.add(new BigDecimal((String) refund.get("txAmt")));
                    }
                }
                bill.put("fundsRefun", refunded.signum() == 0 ? "" : refunded.toPlainString());
            }
        }
        if ("all".equals(field(request, "creatDate"))) {
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (Map<String, Object> bill : bills) {
                total = total.add(new BigDecimal((String) bill.get("txAmt")));
            }
            Map<String, Object> reply = rows(bills, 1, bills.size());
            reply.put("payAmt", total.toPlainString());
            return reply;
        }
        if (!field(request, "pageStart").isEmpty()) {
            return rows(bills, Integer.parseInt(field(request, "pageStart")), Integer.parseInt(field(request, "pageEnd")));
        }
        TreeSet<String> months = new TreeSet<>();
        for (Map<String, Object> bill : bills) {
            months.add((String) bill.get("billDate"));
        }
        String month = field(request, "creatDate");
        if (month.isEmpty()) {
            month = months.isEmpty() ? new SimpleDateFormat("yyyy-MM").format(new Date()) : months.last();
        }
        List<Map<String, Object>> monthList = new ArrayList<>();
        BigDecimal out = BigDecimal.ZERO.setScale(2);
        BigDecimal in = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> bill : bills) {
            if (month.equals(bill.get("billDate"))) {
                monthList.add(bill);
                BigDecimal amount = new BigDecimal((String) bill.get("txAmt"));
                if ("01".equals(bill.get("tradeType")) || "03".equals(bill.get("tradeType"))) {
                    out = out.add(amount);
                } else {
                    in = in.add(amount);
                }
            }
        }
        String next = months.lower(month);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("billDate", month);
        page.put("outCollect", out.toPlainString());
        page.put("inCollect", in.toPlainString());
        page.put("nextDate", next == null ? "" : next);
        page.put("monthList", monthList);
        List<Map<String, Object>> billList = new ArrayList<>();
        billList.add(page);
        Map<String, Object> reply = success();
        reply.put("errorCode", "0000");
        reply.put("billList", billList);
        return reply;
    }

    /**
     * A page by rows (pageStart to pageEnd, from 1) rather than by month, as the change details ask:
     * the rows grouped by their months, newest first.
     */
    private static Map<String, Object> rows(List<Map<String, Object>> bills, int pageStart, int pageEnd) {
        List<Map<String, Object>> billList = new ArrayList<>();
        for (Map<String, Object> bill : bills.subList(Math.min(bills.size(), pageStart - 1), Math.min(bills.size(), pageEnd))) {
            if (billList.isEmpty() || !bill.get("billDate").equals(billList.get(billList.size() - 1).get("billDate"))) {
                Map<String, Object> month = new LinkedHashMap<>();
                month.put("billDate", bill.get("billDate"));
                month.put("nextDate", "");
                month.put("monthList", new ArrayList<Map<String, Object>>());
                billList.add(month);
            }
            ((List<Map<String, Object>>) billList.get(billList.size() - 1).get("monthList")).add(bill);
        }
        Map<String, Object> reply = success();
        reply.put("errorCode", "0000");
        reply.put("billList", billList);
        return reply;
    }

    /**
     * queryBillOrderDetailProcess {billOrderNo?, merOrderNo?, tradeType?}: that bill's detail
     * (BillDescResult), found by its bill number or its order's; refused once its user is logged out.
     */
    private synchronized Map<String, Object> billDetail(JsonObject request) {
        String orderNo = field(request, "billOrderNo").isEmpty() ? field(request, "merOrderNo") : field(request, "billOrderNo");
        for (long customer = 100001; accounts.byCustomer("8000" + customer) != null; customer++) {
            Accounts.User user = accounts.byCustomer("8000" + customer);
            for (Map<String, String> payment : user.payments) {
                Map<String, Object> bill = bill(user.merCustNo, payment);
                if (!orderNo.isEmpty() && (orderNo.equals(bill.get("billOrderNo")) || orderNo.equals(bill.get("merOrderNo")))) {
                    if (user.sessionId.isEmpty()) {
                        return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
                    }
                    Map<String, Object> reply = success();
                    reply.put("errorCode", "0000");
                    reply.putAll(bill);
                    reply.put("actAmt", bill.get("txAmt"));
                    reply.put("payAmt", bill.get("txAmt"));
                    reply.put("payTime", bill.get("creatDate"));
                    reply.put("txTime", bill.get("creatDate"));
                    reply.put("payType", payment.getOrDefault("payMode", ""));
                    return reply;
                }
            }
        }
        return failure(REFUSED, "账单不存在");
    }
}

/*
 * Part of the stand-in for the app's citizencard-web server: the transaction password (PIN) of
 * each user, set, checked and changed. The app sends the PIN RSA-encrypted under its own public
 * key, whose private half is not here, so this stand-in reads no PIN: it checks what it can (a
 * logged-in user, a well-formed RSA block, a password set before, a security check before
 * setting) and keeps the last block it was given.
 * A forgotten password is set again after the user proves who they are: by the real-name card
 * (MeEndpoints' four-element check), by another of their bank cards (the cards listed, the card's
 * BIN, the holder's details matched and an SMS code sent to the card's phone), or by e-ID, whose
 * verification SDK first asks its licence server: that answer here is always a refusal.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class TxPasswordEndpoints {

    /** The length of one RSA block under the app's 1024-bit key. */
    static final int RSA_BLOCK = 128;

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** The last encrypted PIN each user set, by customer number. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Users who passed securityCheckInfoProcess and may set a password once. */
    private final Set<String> checked = new HashSet<>();

    /** The bank cards each user bound (full numbers), by customer number; the real-name card first. */
    private final Map<String, List<String[]>> bankCards = new HashMap<>();
    /** Card BINs the stand-in knows: first six digits -> bank name, bank number. */
    private static final Map<String, String[]> BINS = new HashMap<>();

    static {
        BINS.put("622202", new String[]{"中国工商银行", "0102"});
        BINS.put("621700", new String[]{"中国建设银行", "0105"});
        BINS.put("622848", new String[]{"中国农业银行", "0103"});
        BINS.put("621661", new String[]{"中国银行", "0104"});
    }

    /** Each server's transaction passwords, so that a test can see what the server holds. */
    private static final Map<CitizenCardServer, TxPasswordEndpoints> OF = new WeakHashMap<>();

    TxPasswordEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        accounts.txPasswordSet = this::isSet;
        synchronized (OF) {
            OF.put(server, this);
        }
    }

    /** The transaction passwords this server holds. */
    public static TxPasswordEndpoints of(CitizenCardServer server) {
        synchronized (OF) {
            return OF.get(server);
        }
    }

    void register() {
        server.register("securityCheckInfoProcess", this::securityCheck);
        server.register("setupPasswordProcess", this::setup);
        server.register("verifyPasswordProcess", this::verify);
        server.register("modifyPasswordProcess", this::modify);
        server.register("tiedCardQueryProcess", this::boundCards);
        server.register("bankingCardInfoProcess", this::cardBin);
        server.register("bindCardWithSmsProcess", this::checkCardHolder);
        server.route("/splc/androidSdk/appUserAuth/checkAuthNomalWithSHA", exchange -> {
            // the verification SDK's licence check: this app holds no licence here, so it is refused
            byte[] body = "{\"RESULT\":\"false\",\"MSG\":\"应用未授权\",\"useToken\":false}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** The user bound this bank card on an earlier day; the first one bound is the real-name card. */
    public synchronized void addBankCard(String merCustNo, String cardNo) {
        bankCards.computeIfAbsent(merCustNo, key -> new ArrayList<>()).add(new String[]{cardNo});
    }

    /** Whether this user has a transaction password set. */
    public synchronized boolean isSet(String merCustNo) {
        return passwords.containsKey(merCustNo);
    }

    /** The encrypted PIN this user last set, or null. */
    public synchronized String block(String merCustNo) {
        return passwords.get(merCustNo);
    }

    /** Gives a user a transaction password, as one set on an earlier day (an encrypted PIN block). */
    public synchronized void set(String merCustNo, String block) {
        passwords.put(merCustNo, block);
    }

    /** Whether the text is the Base64 of one RSA block. */
    static boolean wellFormed(String block) {
        try {
            return Base64.getDecoder().decode(block).length == RSA_BLOCK;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** securityCheckInfoProcess {merCustNo, type}: opens one password setting for a logged-in user. */
    private synchronized Map<String, Object> securityCheck(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        checked.add(merCustNo);
        return success();
    }

    /** setupPasswordProcess {merCustNo, newPassword, confirmPassword, ...}: sets the PIN after a security check. */
    private synchronized Map<String, Object> setup(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!checked.remove(merCustNo)) {
            return failure(REFUSED, "安全校验已失效，请重新验证");
        }
        String block = field(request, "newPassword");
        if (!wellFormed(block) || !wellFormed(field(request, "confirmPassword"))) {
            return failure(REFUSED, "交易密码格式错误");
        }
        passwords.put(merCustNo, block);
        return success();
    }

    /** verifyPasswordProcess {merCustNo, password, realName, credNo}: refused unless a password is set and the block is well formed. */
    private synchronized Map<String, Object> verify(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!passwords.containsKey(merCustNo)) {
            return failure(REFUSED, "未设置交易密码");
        }
        if (!wellFormed(field(request, "password"))) {
            return failure(REFUSED, "交易密码错误");
        }
        return success();
    }

    /** modifyPasswordProcess {merCustNo, password, newPassword, confirmPassword}: replaces a set PIN. */
    private synchronized Map<String, Object> modify(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!passwords.containsKey(merCustNo)) {
            return failure(REFUSED, "未设置交易密码");
        }
        String block = field(request, "newPassword");
        if (!wellFormed(field(request, "password")) || !wellFormed(block) || !wellFormed(field(request, "confirmPassword"))) {
            return failure(REFUSED, "交易密码错误");
        }
        passwords.put(merCustNo, block);
        return success();
    }

    /** tiedCardQueryProcess {merCustNo}: the user's bank cards, numbers masked, the first marked the real-name card ("00"). */
    private synchronized Map<String, Object> boundCards(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.loggedIn(merCustNo) == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<String[]> cards = bankCards.getOrDefault(merCustNo, new ArrayList<>());
        for (int i = 0; i < cards.size(); i++) {
            String cardNo = cards.get(i)[0];
            String[] bank = BINS.get(cardNo.substring(0, 6));
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("bundBankId", i + 1);
            card.put("bankName", bank == null ? "" : bank[0]);
            card.put("bindCardId", cardNo.substring(cardNo.length() - 4));
            card.put("logoUrl", "");
            card.put("cardNoType", "借记卡");
            card.put("realNameFlag", i == 0 ? "00" : "01");
            card.put("cardNo", cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4));
            list.add(card);
        }
        Map<String, Object> reply = success();
        reply.put("cardList", list);
        return reply;
    }

    /** bankingCardInfoProcess {cardNo}: the bank of a card number by its first six digits. */
    private Map<String, Object> cardBin(JsonObject request) {
        String cardNo = field(request, "cardNo");
        String[] bank = cardNo.length() < 6 ? null : BINS.get(cardNo.substring(0, 6));
        if (bank == null) {
            return failure(REFUSED, "暂不支持该银行卡");
        }
        Map<String, Object> reply = success();
        reply.put("cardNoType", "借记卡");
        reply.put("cardName", bank[0] + "借记卡");
        reply.put("bankName", bank[0]);
        reply.put("bankNum", bank[1]);
        reply.put("cardPrefixNum", cardNo.substring(0, 6));
        reply.put("logoUrl", "");
        reply.put("isPass", "00");
        return reply;
    }

    /**
     * bindCardWithSmsProcess {merCustNo, cardNo (encrypted), realName, credNo, cardPhone,
     * transactionType}: for setting (02) or resetting a forgotten (03) password, the holder's name
     * and ID number must be the user's verified ones; an SMS code then goes to the card's phone
     * (busType 4 or 3), checked by validSmsCodeProcess.
     */
    private synchronized Map<String, Object> checkCardHolder(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String transactionType = field(request, "transactionType");
        if (!"02".equals(transactionType) && !"03".equals(transactionType)) {
            return failure(REFUSED, "不支持的交易类型");
        }
        if (!wellFormed(field(request, "cardNo"))) {
            return failure(REFUSED, "银行卡号不正确");
        }
        if (user.realName.isEmpty() || !user.realName.equals(field(request, "realName"))
                || !user.credNo.equalsIgnoreCase(field(request, "credNo"))) {
            return failure(REFUSED, "持卡人信息与实名信息不一致");
        }
        if (!Accounts.isMobile(field(request, "cardPhone"))) {
            return failure(REFUSED, "手机号格式不正确");
        }
        accounts.sendSmsCode(field(request, "cardPhone"), "03".equals(transactionType) ? "3" : "4");
        Map<String, Object> reply = success();
        reply.put("smsType", "00");
        reply.put("tracNo", String.valueOf(System.nanoTime()));
        reply.put("realNameFlag", "01");
        return reply;
    }
}

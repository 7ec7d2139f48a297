/*
 * Part of the stand-in for the app's citizencard-web server: the Zhongbai member card, applied for
 * online (after the SMS code of busType "6"), activated, topped up through the checkout (BT0023),
 * credited by exchange codes (after the SMS code of busType "7"), with its balance, points, pay
 * code and records. Replies carry code "00" when done, else msg.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class ZhongBaiEndpoints {

    /** One member card. Amounts in cents. */
    public static class Card {
        final String memberNo;
        final String merCustNo;
        final String idCard;
        boolean active;
        long balance;
        long jialejiaPoints;
        long gudePoints;
        long zhongbaiPoints;
        String payCode = "";
        /** Records: date (yyyy-MM-dd HH:mm:ss), place, recharge and consume in cents. */
        final List<String[]> records = new ArrayList<>();

        Card(String memberNo, String merCustNo, String idCard, boolean active) {
            this.memberNo = memberNo;
            this.merCustNo = merCustNo;
            this.idCard = idCard;
            this.active = active;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public long getBalance() {
            return balance;
        }

        public boolean isActive() {
            return active;
        }
    }

    private final CitizenCardServer server;
    private final MarketingEndpoints marketing;
    private final Accounts accounts;
    private final Map<String, Card> cards = new LinkedHashMap<>();
    /** Exchange codes not yet redeemed, with their value in cents. */
    private final Map<String, Long> exchangeCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    ZhongBaiEndpoints(CitizenCardServer server, MarketingEndpoints marketing) {
        this.server = server;
        this.marketing = marketing;
        this.accounts = server.accounts();
        marketing.zhongBai = this;
        accounts.zhongBaiCard = this::putCardFields;
    }

    void register() {
        server.register("applyCardOnlineProcess", this::apply);
        server.register("activitiedZbCardProcess", this::activate);
        server.register("getVipInfoProcess", this::info);
        server.register("getPayCodeProcess", this::payCode);
        server.register("getRecordProcess", this::records);
        server.register("exchangeProcess", this::exchange);
        marketing.onPaid("BT0023", order -> {
            Card card = cardOf(order.merCustNo);
            if (card != null) {
                card.balance += order.txAmt;
                card.records.add(new String[]{now(), "在线充值", String.valueOf(order.txAmt), "0"});
            }
        });
    }

    /** A card the store issued to this person, not yet activated in the app. */
    public synchronized Card issueCard(String merCustNo, String idCard) {
        Card card = new Card("ZB" + (100000 + cards.size() + 1), merCustNo, idCard, false);
        cards.put(card.memberNo, card);
        return card;
    }

    /** A purchase or credit on the card at a store (amount in yuan, negative for a purchase), on a date. */
    public synchronized void addRecord(String memberNo, String date, String place, String amount) {
        long cents = MarketingEndpoints.cents(amount);
        Card card = cards.get(memberNo);
        card.balance += cents;
        card.records.add(new String[]{date, place, String.valueOf(Math.max(0, cents)), String.valueOf(Math.max(0, -cents))});
    }

    public synchronized void addPoints(String memberNo, long jialejia, long gude, long zhongbai) {
        Card card = cards.get(memberNo);
        card.jialejiaPoints += jialejia;
        card.gudePoints += gude;
        card.zhongbaiPoints += zhongbai;
    }

    /** An exchange code worth this many yuan, redeemable once. */
    public synchronized void addExchangeCode(String code, String amount) {
        exchangeCodes.put(code, MarketingEndpoints.cents(amount));
    }

    public synchronized Card cardOf(String merCustNo) {
        for (Card card : cards.values()) {
            if (card.merCustNo.equals(merCustNo)) {
                return card;
            }
        }
        return null;
    }

    /** The user's card number and state as the user's fields carry them: isActivitied "" none, "2" issued, "3" active. */
    synchronized void putCardFields(String merCustNo, Map<String, Object> reply) {
        Card card = cardOf(merCustNo);
        reply.put("vipZbCard", card == null ? "" : card.memberNo);
        reply.put("isActivitied", card == null ? "" : card.active ? "3" : "2");
    }

    /** applyCardOnlineProcess {xm, sfzh, dz, sjh, merCustNo}, after the SMS code was checked: a new active card. */
    private synchronized Map<String, Object> apply(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        Accounts.User user = accounts.loggedIn(merCustNo);
        if (user == null || !user.getMobile().equals(field(request, "sjh"))) {
            return refusal("请先登录");
        }
        if (field(request, "xm").isEmpty() || field(request, "sfzh").isEmpty()) {
            return refusal("请先实名认证");
        }
        if (cardOf(merCustNo) != null) {
            return refusal("您已办理中百会员卡");
        }
        if (!accounts.useVerifiedSmsCode(user.getMobile(), "6")) {
            return refusal("请先校验短信验证码");
        }
        Card card = new Card("ZB" + (100000 + cards.size() + 1), merCustNo, field(request, "sfzh"), true);
        cards.put(card.memberNo, card);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("memberNo", card.memberNo);
        Map<String, Object> reply = done();
        reply.put("member", member);
        return reply;
    }

    /** activitiedZbCardProcess {merCustNo, idCard}: activates the card issued to this person. */
    private synchronized Map<String, Object> activate(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        Card card = cardOf(merCustNo);
        if (accounts.loggedIn(merCustNo) == null || card == null) {
            return refusal("未找到您的会员卡");
        }
        if (!card.idCard.equalsIgnoreCase(field(request, "idCard"))) {
            return refusal("身份证号与会员卡不符");
        }
        if (card.active) {
            return refusal("会员卡已激活");
        }
        card.active = true;
        return done();
    }

    /** getVipInfoProcess {vipId}: balance (yuan) and the points at Jialejia, Gude and Zhongbai. */
    private synchronized Map<String, Object> info(JsonObject request) {
        Card card = activeCard(field(request, "vipId"));
        if (card == null) {
            return refusal("会员卡不存在或未激活");
        }
        Map<String, Object> reply = done();
        reply.put("count", MarketingEndpoints.yuan(card.balance));
        reply.put("jljIntegrate", String.valueOf(card.jialejiaPoints));
        reply.put("gdIntegrate", String.valueOf(card.gudePoints));
        reply.put("dsIntegrate", String.valueOf(card.zhongbaiPoints));
        return reply;
    }

    /** getPayCodeProcess {vipId}: a new 18-digit pay code, replacing the last one. */
    private synchronized Map<String, Object> payCode(JsonObject request) {
        Card card = activeCard(field(request, "vipId"));
        if (card == null) {
            return refusal("会员卡不存在或未激活");
        }
        StringBuilder code = new StringBuilder("62");
        while (code.length() < 18) {
            code.append(random.nextInt(10));
        }
        card.payCode = code.toString();
        Map<String, Object> reply = done();
        reply.put("payCode", card.payCode);
        return reply;
    }

    /**
     * getRecordProcess {vipId, beginDate, endDate}: the records from beginDate (yyyy-M-d, "" for all) on, newest
     * first; a day past the month's end runs on into the next month. A row carries rechargeCount only for a credit.
     */
    private synchronized Map<String, Object> records(JsonObject request) {
        Card card = activeCard(field(request, "vipId"));
        if (card == null) {
            return refusal("会员卡不存在或未激活");
        }
        String begin = field(request, "beginDate");
        Date from = null;
        if (!begin.isEmpty()) {
            try {
                from = new SimpleDateFormat("yyyy-M-d").parse(begin);
            } catch (java.text.ParseException e) {
                return refusal("日期格式不正确");
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] record : card.records) {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record[0]);
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            if (from == null || !date.before(from)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("timestamp", record[0]);
                row.put("place", record[1]);
                row.put("rechargeCount", "0".equals(record[2]) ? "" : MarketingEndpoints.yuan(Long.parseLong(record[2])));
                row.put("consumeCount", MarketingEndpoints.yuan(Long.parseLong(record[3])));
                list.add(0, row);
            }
        }
        Map<String, Object> reply = done();
        reply.put("recordlist", list);
        return reply;
    }

    /** exchangeProcess {code, idCard, merCustNo}, after the SMS code was checked: the code's value goes onto the card, once. */
    private synchronized Map<String, Object> exchange(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        Accounts.User user = accounts.loggedIn(merCustNo);
        Card card = cardOf(merCustNo);
        if (user == null || card == null || !card.active) {
            return refusal("未找到您的会员卡");
        }
        if (!accounts.useVerifiedSmsCode(user.getMobile(), "7")) {
            return refusal("请先校验短信验证码");
        }
        Long value = exchangeCodes.remove(field(request, "code"));
        if (value == null) {
            return refusal("兑换码无效或已使用");
        }
        card.balance += value;
        card.records.add(new String[]{now(), "兑换码兑换", String.valueOf(value), "0"});
        return done();
    }

    private Card activeCard(String memberNo) {
        Card card = cards.get(memberNo);
        return card != null && card.active && accounts.loggedIn(card.merCustNo) != null ? card : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> done() {
        Map<String, Object> reply = success();
        reply.put("code", "00");
        reply.put("msg", "成功");
        return reply;
    }

    private static Map<String, Object> refusal(String msg) {
        Map<String, Object> reply = failure(REFUSED, msg);
        reply.put("code", "01");
        return reply;
    }
}

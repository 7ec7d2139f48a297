/*
 * Part of the stand-in for the app's citizencard-web server: convenience payments (便民缴费). It
 * keeps the utility organisations per city and payment type ("10" electricity, "20" water, "30"
 * gas), the household accounts they know with the amount owed, each user's saved accounts, the
 * phone credit packs, the data packs per operator, the video-membership packs per site, and the
 * payment records the history lists. These replies take the app's OkHttp shape: code or status
 * ("00" done), msg, and the lists the screens read.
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

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class ConvenienceEndpoints {

    /** Record types of the history by payment type, and the payment types of the other businesses. */
    private static final Map<String, String> RECORD_TYPES = new HashMap<>();

    static {
        RECORD_TYPES.put("10", "01");
        RECORD_TYPES.put("20", "02");
        RECORD_TYPES.put("30", "03");
    }

    private static final String[] VIDEO_SITES = {"爱奇艺", "腾讯视频", "PPTV", "优酷"};

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** Organisations: city + "/" + payment type -> orgId -> name. */
    private final Map<String, Map<String, String>> organisations = new LinkedHashMap<>();
    private final Map<String, String> organisationTypes = new HashMap<>();
    private final Map<String, String> organisationNames = new HashMap<>();
    /** Household accounts by orgId + "/" + householdNo. */
    private final Map<String, Household> households = new HashMap<>();
    /** Saved accounts (orgId + "/" + householdNo) by merCustNo, in the order saved. */
    private final Map<String, List<String>> saved = new HashMap<>();
    /** Payment records, newest last. */
    private final List<Map<String, String>> records = new ArrayList<>();
    private long orderNumber = 1;
    /** This part of each server, so that CitizenCardServer needs only the line that makes it. */
    private static final Map<CitizenCardServer, ConvenienceEndpoints> PARTS = new java.util.WeakHashMap<>();

    private static class Household {
        String orgId;
        String householdNo;
        String householdName;
        String householdAddr;
        BigDecimal owed;
        BigDecimal balance = BigDecimal.ZERO;
        String billCycle;
    }

    ConvenienceEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        synchronized (PARTS) {
            PARTS.put(server, this);
        }
    }

    /** The convenience-payment part of a server. */
    public static ConvenienceEndpoints of(CitizenCardServer server) {
        synchronized (PARTS) {
            return PARTS.get(server);
        }
    }

    void register() {
        server.register("queryLifeRechargeProjectProcess", this::savedAccounts);
        server.register("updateLifeRechargeStatusProcess", this::removeSaved);
        server.register("queryLifeRechargeUnitsProcess", this::organisations);
        server.register("queryLifeRechargeBillsProcess", this::bills);
        server.register("getVideoMonthCardV2Process", this::videoMonthCards);
        server.register("getVideoFeeProcess", this::videoPacks);
        server.register("phoneInfoProcess", this::phoneInfo);
        server.register("rechargeMoneyProcess", this::creditPacks);
        server.register("getMobileFlowListProcess", this::dataPacks);
        server.register("getRechargeItemV3Process", this::history);
        server.register("rechargeInfoProcess", this::recordDetail);
        for (String bizCode : new String[]{"BT0017", "BT0018", "BT0019", "BT0004", "BT0021", "BT0020"}) {
            server.marketing().onPaid(bizCode, order -> paid(order.merOrderNo, order.merCustNo, order.bizCode,
                    MarketingEndpoints.yuan(order.txAmt), order.extendMap));
        }
        addOrganisation("潍坊", "20", "W0101", "潍坊市自来水公司");
        addOrganisation("潍坊", "10", "E0101", "国网潍坊供电公司");
        addOrganisation("潍坊", "30", "G0101", "潍坊港华燃气有限公司");
        addOrganisation("济南", "20", "W0201", "济南水务集团");
    }

    /** Adds a utility organisation of a city for a payment type ("10" electricity, "20" water, "30" gas). */
    public synchronized void addOrganisation(String city, String paymentType, String orgId, String orgName) {
        organisations.computeIfAbsent(city + "/" + paymentType, key -> new LinkedHashMap<>()).put(orgId, orgName);
        organisationTypes.put(orgId, paymentType);
        organisationNames.put(orgId, orgName);
    }

    /** Adds a household account an organisation knows, with the amount it owes for the cycle. */
    public synchronized void addHousehold(String orgId, String householdNo, String householdName, String householdAddr, String owed) {
        Household household = new Household();
        household.orgId = orgId;
        household.householdNo = householdNo;
        household.householdName = householdName;
        household.householdAddr = householdAddr;
        household.owed = new BigDecimal(owed);
        household.billCycle = new SimpleDateFormat("yyyyMM").format(new Date());
        households.put(orgId + "/" + householdNo, household);
    }

    /** What the household still owes, e.g. "0.00". */
    public synchronized String owed(String orgId, String householdNo) {
        return households.get(orgId + "/" + householdNo).owed.setScale(2).toPlainString();
    }

    /**
     * A payment the checkout took for a convenience business (bizCode BT0017/18/19 utility bill,
     * BT0004 phone credit, BT0021 data, BT0020 video membership) with the order's extendMap:
     * pays the bill (and saves the account for the user) or books the top-up, and records it.
     * Returns the order number.
     */
    public synchronized String paid(String merCustNo, String bizCode, String txAmt, Map<String, String> extendMap) {
        return paid("CP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", orderNumber++),
                merCustNo, bizCode, txAmt, extendMap);
    }

    /** The same, for an order the checkout made and the user paid (MarketingEndpoints.onPaid). */
    private synchronized String paid(String merOrderNo, String merCustNo, String bizCode, String txAmt, Map<String, String> extendMap) {
        BigDecimal amount = new BigDecimal(txAmt);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("merCustNo", merCustNo);
        record.put("merOrderNo", merOrderNo);
        record.put("payMoney", amount.setScale(2).toPlainString());
        record.put("createTime", String.valueOf(System.currentTimeMillis()));
        if ("BT0004".equals(bizCode) || "BT0021".equals(bizCode) || "BT0020".equals(bizCode)) {
            String mobile = extendMap.get("mobileNo");
            record.put("mobile", mobile);
            record.put("operator", operator(mobile));
            if ("BT0004".equals(bizCode)) {
                record.put("type", "04");
                record.put("paymentType", "40");
            } else if ("BT0021".equals(bizCode)) {
                record.put("type", "05");
                record.put("paymentType", "50");
                record.put("mobileFlowFee", dataPack(mobile, extendMap.get("feeId")));
            } else {
                record.put("type", "06");
                record.put("paymentType", "60");
                record.put("goodsName", videoPack(extendMap.get("videoListId")));
            }
        } else {
            String key = extendMap.get("orgId") + "/" + extendMap.get("householdNo");
            Household household = households.get(key);
            if (household == null) {
                throw new IllegalArgumentException("户号不存在：" + key);
            }
            BigDecimal paidOff = amount.min(household.owed);
            household.owed = household.owed.subtract(paidOff);
            household.balance = household.balance.add(amount.subtract(paidOff));
            String paymentType = organisationTypes.get(household.orgId);
            record.put("type", RECORD_TYPES.get(paymentType));
            record.put("paymentType", paymentType);
            record.put("orgId", household.orgId);
            record.put("householdNo", household.householdNo);
            List<String> list = saved.computeIfAbsent(merCustNo, customer -> new ArrayList<>());
            if (!list.contains(key)) {
                list.add(key);
            }
        }
        records.add(record);
        return merOrderNo;
    }

    /** Dates a record into an earlier month (as if it were paid then), for the month filter. */
    public synchronized void dateRecord(String merOrderNo, Date when) {
        for (Map<String, String> record : records) {
            if (record.get("merOrderNo").equals(merOrderNo)) {
                record.put("createTime", String.valueOf(when.getTime()));
            }
        }
    }

    /** queryLifeRechargeProjectProcess {merCustNo}: the user's saved accounts. */
    private synchronized Map<String, Object> savedAccounts(JsonObject request) {
        String merCustNo = field(request, "merCustNo");
        if (accounts.byCustomer(merCustNo) == null) {
            return refused("用户不存在");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String key : saved.getOrDefault(merCustNo, new ArrayList<>())) {
            Household household = households.get(key);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("paymentType", organisationTypes.get(household.orgId));
            row.put("householdNo", household.householdNo);
            row.put("householdName", household.householdName);
            row.put("orgId", household.orgId);
            row.put("unitName", organisationNames.get(household.orgId));
            list.add(row);
        }
        Map<String, Object> reply = done();
        reply.put("lifeRechargeList", list);
        return reply;
    }

    /** updateLifeRechargeStatusProcess {merCustNo, householdNo}: takes the account off the user's saved list. */
    private synchronized Map<String, Object> removeSaved(JsonObject request) {
        List<String> list = saved.getOrDefault(field(request, "merCustNo"), new ArrayList<>());
        String householdNo = field(request, "householdNo");
        for (String key : list) {
            if (households.get(key).householdNo.equals(householdNo)) {
                list.remove(key);
                return done();
            }
        }
        return refused("未找到该缴费户号");
    }

    /** queryLifeRechargeUnitsProcess {paymentType, city}: the organisations of the city for the type. */
    private synchronized Map<String, Object> organisations(JsonObject request) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> found = organisations.get(field(request, "city") + "/" + field(request, "paymentType"));
        if (found != null) {
            for (Map.Entry<String, String> organisation : found.entrySet()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("orgId", organisation.getKey());
                row.put("orgName", organisation.getValue());
                list.add(row);
            }
        }
        Map<String, Object> reply = done();
        reply.put("orgList", list);
        return reply;
    }

    /** queryLifeRechargeBillsProcess {orgId, householdNo}: the account's bill, or "01" when the organisation doesn't know it. */
    private synchronized Map<String, Object> bills(JsonObject request) {
        Household household = households.get(field(request, "orgId") + "/" + field(request, "householdNo"));
        if (household == null) {
            return refused("缴费户号不存在");
        }
        Map<String, String> bill = new LinkedHashMap<>();
        bill.put("householdName", household.householdName);
        bill.put("householdAddr", household.householdAddr);
        bill.put("payAmt", household.owed.setScale(2).toPlainString());
        bill.put("balance", household.balance.setScale(2).toPlainString());
        bill.put("billCycle", household.billCycle);
        bill.put("contractNo", household.orgId + household.householdNo);
        List<Map<String, String>> list = new ArrayList<>();
        list.add(bill);
        Map<String, Object> reply = done();
        reply.put("lifeRechargeBillList", list);
        return reply;
    }

    /** Video packs: seqNo = site id + months; 1, 3, 12 months; the 3-month pack of PPTV is sold out ("01"). */
    private static List<Map<String, String>> videoPackList(String videoSiteId) {
        int site = Integer.parseInt(videoSiteId);
        List<Map<String, String>> list = new ArrayList<>();
        int[] months = {1, 3, 12};
        int[] prices = {15 + site * 2, 45 + site * 5, 148 + site * 10};
        for (int i = 0; i < months.length; i++) {
            Map<String, String> pack = new LinkedHashMap<>();
            pack.put("monthCount", String.valueOf(months[i]));
            pack.put("relFee", String.valueOf(prices[i]));
            pack.put("seqNo", videoSiteId + "-" + months[i]);
            pack.put("title", VIDEO_SITES[site] + "VIP会员" + months[i] + "个月");
            pack.put("hasGoods", site == 2 && months[i] == 3 ? "01" : "02");
            list.add(pack);
        }
        return list;
    }

    private static String videoPack(String seqNo) {
        for (Map<String, String> pack : videoPackList(seqNo.substring(0, 2))) {
            if (pack.get("seqNo").equals(seqNo)) {
                return pack.get("title");
            }
        }
        throw new IllegalArgumentException("没有该视频会员：" + seqNo);
    }

    /** getVideoMonthCardV2Process: each site's one-month price. */
    private synchronized Map<String, Object> videoMonthCards(JsonObject request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int site = 0; site < VIDEO_SITES.length; site++) {
            String videoSiteId = String.format("%02d", site);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("videoSiteId", videoSiteId);
            row.put("relFeeString", videoPackList(videoSiteId).get(0).get("relFee"));
            list.add(row);
        }
        Map<String, Object> reply = done();
        reply.put("resultList", list);
        return reply;
    }

    /** getVideoFeeProcess {videoSiteId}: the site's packs; an unknown site has none. */
    private synchronized Map<String, Object> videoPacks(JsonObject request) {
        String videoSiteId = field(request, "videoSiteId");
        Map<String, Object> reply = done();
        reply.put("list", videoSiteId.matches("0[0-3]") ? videoPackList(videoSiteId) : new ArrayList<>());
        return reply;
    }

    /** The operator of a mainland mobile number by its first three digits, or null. */
    static String operator(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return null;
        }
        String prefix = mobile.substring(0, 3);
        if ("134 135 136 137 138 139 147 150 151 152 157 158 159 172 178 182 183 184 187 188 198".contains(prefix)) {
            return "移动";
        }
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) {
            return "联通";
        }
        if ("133 149 153 173 177 180 181 189 199".contains(prefix)) {
            return "电信";
        }
        return null;
    }

    /** phoneInfoProcess {phoneNo}: status "00" with the province and operator, "01" for a number no operator has. */
    private synchronized Map<String, Object> phoneInfo(JsonObject request) {
        String operator = operator(field(request, "phoneNo"));
        Map<String, Object> reply = success();
        if (operator == null) {
            reply.put("status", "01");
            reply.put("msg", "号码有误");
            return reply;
        }
        reply.put("status", "00");
        reply.put("province", "山东");
        reply.put("operator", operator);
        return reply;
    }

    /** rechargeMoneyProcess: the credit packs (resultType "N" is what the screen reads as a list). */
    private synchronized Map<String, Object> creditPacks(JsonObject request) {
        List<Map<String, Object>> list = new ArrayList<>();
        int[] fees = {10, 20, 30, 50, 100, 200};
        for (int fee : fees) {
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("id", "C" + fee);
            pack.put("targetFee", fee);
            pack.put("relFee", new BigDecimal(fee).multiply(new BigDecimal("0.998")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            pack.put("hasGoods", fee == 200 ? "01" : "00");
            list.add(pack);
        }
        Map<String, Object> reply = success();
        reply.put("resultType", "N");
        reply.put("feeLists", list);
        return reply;
    }

    /** Data packs of an operator: id = operator initial + size. */
    private static List<Map<String, String>> dataPackList(String operator) {
        String[] sizes = {"100M", "500M", "1G"};
        int[] prices = {"移动".equals(operator) ? 10 : 9, 30, 50};
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < sizes.length; i++) {
            Map<String, String> pack = new LinkedHashMap<>();
            pack.put("id", operator + sizes[i]);
            pack.put("mobileflowFee", sizes[i]);
            pack.put("relFee", String.valueOf(prices[i]));
            pack.put("hasGoods", "01");
            list.add(pack);
        }
        return list;
    }

    private static String dataPack(String mobile, String feeId) {
        for (Map<String, String> pack : dataPackList(operator(mobile))) {
            if (pack.get("id").equals(feeId)) {
                return pack.get("mobileflowFee");
            }
        }
        throw new IllegalArgumentException("没有该流量包：" + feeId);
    }

    /** getMobileFlowListProcess {phoneNo}: the operator's data packs, or status "01" for a number no operator has. */
    private synchronized Map<String, Object> dataPacks(JsonObject request) {
        String operator = operator(field(request, "phoneNo"));
        Map<String, Object> reply = success();
        if (operator == null) {
            reply.put("status", "01");
            reply.put("msg", "号码有误");
            return reply;
        }
        reply.put("status", "00");
        reply.put("feeLists", dataPackList(operator));
        return reply;
    }

    /** getRechargeItemV3Process {userId, time ("yyyy-MM" or "" for all), pageSize, pageNo}: the user's records, newest first. */
    private synchronized Map<String, Object> history(JsonObject request) {
        String merCustNo = field(request, "userId");
        String month = field(request, "time");
        int pageSize = Integer.parseInt(field(request, "pageSize"));
        int pageNo = Integer.parseInt(field(request, "pageNo"));
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Map<String, String> record = records.get(i);
            Date created = new Date(Long.parseLong(record.get("createTime")));
            if (record.get("merCustNo").equals(merCustNo)
                    && (month.isEmpty() || month.equals(new SimpleDateFormat("yyyy-MM").format(created)))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("createMonth", new SimpleDateFormat("MM月dd日").format(created));
                row.put("createWeek", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(created));
                row.put("createYear", new SimpleDateFormat("yyyy").format(created));
                row.put("rechargeType", record.get("paymentType"));
                row.put("payMoney", record.get("payMoney"));
                row.put("mobile", record.getOrDefault("mobile", ""));
                row.put("status", "1");
                row.put("merOrderNo", record.get("merOrderNo"));
                row.put("type", record.get("type"));
                found.add(row);
            }
        }
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        Map<String, Object> reply = done();
        reply.put("rspList", found.subList(from, Math.min(found.size(), from + pageSize)));
        return reply;
    }

    /** rechargeInfoProcess {type, merOrderNo}: a record's detail in the fields of its type. */
    private synchronized Map<String, Object> recordDetail(JsonObject request) {
        Map<String, String> record = null;
        for (Map<String, String> each : records) {
            if (each.get("merOrderNo").equals(field(request, "merOrderNo")) && each.get("type").equals(field(request, "type"))) {
                record = each;
            }
        }
        if (record == null) {
            return refused("未找到该订单");
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("paymentType", record.get("paymentType"));
        String type = record.get("type");
        if ("04".equals(type) || "05".equals(type)) {
            result.put("rechargeStatus", "04".equals(type) ? "1" : "01");
            result.put("phoneNum", record.get("mobile"));
            result.put("operator", record.get("operator"));
            result.put("payFee", record.get("payMoney"));
            result.put("createTime", record.get("createTime"));
            if ("05".equals(type)) {
                result.put("mobileFlowFee", record.get("mobileFlowFee"));
            }
        } else if ("06".equals(type)) {
            result.put("rechargeStatus", "01");
            result.put("goodsName", record.get("goodsName"));
            result.put("account", record.get("mobile"));
            result.put("createTime", record.get("createTime"));
        } else {
            Household household = households.get(record.get("orgId") + "/" + record.get("householdNo"));
            result.put("rechargeState", "01");
            result.put("unitName", organisationNames.get(household.orgId));
            result.put("householdName", household.householdName);
            result.put("householdNo", household.householdNo);
            result.put("payAmt", record.get("payMoney"));
            result.put("householdAddr", household.householdAddr);
            result.put("createtime", record.get("createTime"));
        }
        Map<String, Object> reply = done();
        reply.put("type", type);
        reply.put("result", result);
        return reply;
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

/*
 * Part of the stand-in for the app's citizencard-web server: the endpoints of the home tab's jobs
 * (the user's collections, the payment-assistant list, the scene messages, ...), over the
 * payments and messages Accounts keeps for each user.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.success;

public class LifeEndpoints {

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** Supermarket (V-GO) door locks this server opens, by lock id. */
    private final Set<String> supermarketDoors = new HashSet<>();
    /** Each door opened: lockId and the customer who opened it. */
    private final List<Map<String, String>> openings = new ArrayList<>();
    /** Government building doors, by door id: the ID numbers of the people let in. */
    private final Map<String, Set<String>> governmentDoors = new HashMap<>();
    /** Housing-fund accounts by ID number (the GjjDetailBean fields, SPNAME ...; zhztCode "01" closed). */
    private final Map<String, Map<String, String>> housingFunds = new HashMap<>();
    /** Scenic tickets issued for paid orders, by merOrderNo (goodsId, number, scenicId, merCustNo, txAmt). */
    private final Map<String, Map<String, String>> tickets = new LinkedHashMap<>();
    /** Doctors taking registrations, by doctorId: their name, hospital code and hospital name. */
    private final Map<String, String[]> doctors = new HashMap<>();
    /** Registrations made by paid BT0008 orders, by merOrderNo: the order's extendMap with the doctor's and hospital's names. */
    private final Map<String, Map<String, String>> registrations = new HashMap<>();
    /** Prescriptions written at the hospitals, by their numbers: amount in yuan and the window that gives out the medicine. */
    private final Map<String, String[]> prescriptions = new HashMap<>();
    /** Prescriptions paid by BT0007 orders, by merOrderNo: merCustNo, prescriptionNos, prescriptionsAmount, takeMedicineWindowNum. */
    private final Map<String, Map<String, String>> paidPrescriptions = new HashMap<>();
    /** Hospital outpatient cards, by hosCode + "/" + hosCardNo: their balance in cents. */
    private final Map<String, Long> outpatientCards = new HashMap<>();
    /** Outpatient top-ups paid by BT0024 orders, by merOrderNo: txAmt (yuan) and rechargeStatus ("00" credited, "01" no such card). */
    private final Map<String, Map<String, String>> outpatientTopUps = new HashMap<>();

    LifeEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
        server.marketing().onPaid(SCENIC_TICKETS, this::issueTickets);
        server.marketing().onPaid(REGISTRATION_FEE, this::registration);
        server.marketing().onPaid(PRESCRIPTION_FEE, this::payPrescription);
        server.marketing().onPaid(OUTPATIENT_TOP_UP, this::topUpOutpatientCard);
    }

    /** The checkout's business code of scenic-area tickets (GardenActivity). */
    public static final String SCENIC_TICKETS = "BT0026";
    /** The checkout's business code of a hospital registration fee (HealthCareActivity). */
    public static final String REGISTRATION_FEE = "BT0008";
    /** The checkout's business code of a prescription (consultation) payment. */
    public static final String PRESCRIPTION_FEE = "BT0007";
    /** The checkout's business code of an outpatient card top-up. */
    public static final String OUTPATIENT_TOP_UP = "BT0024";

    void register() {
        server.register("getUserCollectionInfoProcess", this::userCollectionInfo);
        server.register("payAssistantListProcess", this::payAssistantList);
        server.register("scenesMsgListProcess", this::scenesMsgList);
        server.register("vgoOpenDoorProcess", this::vgoOpenDoor);
        server.register("getCultureCloudURLProcess", request -> pageAddress(request, "getCultureCloudURLProcess", "cultureCloudUrl", "文化云平台"));
        server.register("getWubanURLProcess", request -> pageAddress(request, "getWubanURLProcess", "wuBanUrl", "金融市场"));
        server.register("govOpenDoorProcess", this::governmentOpenDoor);
        server.register("queryGjjProcess", this::housingFund);
        server.register("queryScenicRechargeResultProcess", this::scenicResult);
        server.register("findAllBindSocialSecurityInfoProcess", this::medicalCard);
        server.register("queryMedicalOrderStatusProcess", this::medicalOrderStatus);
        server.register("registrationProcess", this::registrationResult);
        server.register("preScriptionPaymentProcess", this::prescriptionPayment);
        server.register("queryOutpatientResultProcess", this::outpatientTopUpResult);
    }

    /** Adds a government building door that lets in the holders of these ID numbers. */
    public synchronized void addGovernmentDoor(String doorId, String... credNos) {
        governmentDoors.put(doorId, new HashSet<>(java.util.Arrays.asList(credNos)));
    }

    /** govOpenDoorProcess {doorid, cardinfo (the ID number)}: DoorLockBean, code "00" opened, "01" not let in. */
    private synchronized Map<String, Object> governmentOpenDoor(JsonObject request) {
        Map<String, Object> reply = success();
        String doorId = field(request, "doorid");
        String credNo = field(request, "cardinfo");
        if (credNo.isEmpty() || !governmentDoors.getOrDefault(doorId, new HashSet<>()).contains(credNo)) {
            reply.put("code", "01");
            reply.put("msg", "无权开启此门");
            return reply;
        }
        Map<String, String> opening = new LinkedHashMap<>();
        opening.put("lockId", doorId);
        opening.put("credNo", credNo);
        openings.add(opening);
        reply.put("code", "00");
        return reply;
    }

    /** Opens (or replaces) the housing-fund account of this ID number; closed accounts answer "01". */
    public synchronized void addHousingFund(String credNo, Map<String, String> account, boolean closed) {
        Map<String, String> fields = new LinkedHashMap<>(account);
        fields.put("SPIDNO", credNo);
        fields.put("zhztCode", closed ? "01" : "00");
        fields.put("ZHZT", closed ? "封存" : "正常");
        housingFunds.put(credNo, fields);
    }

    /**
     * queryGjjProcess {txCode, merCustNo}: GjjResultBean for the customer's ID number, txStatus
     * "00" with accountInfo, "01" the account is closed, "02" none found.
     */
    private synchronized Map<String, Object> housingFund(JsonObject request) {
        if (!"queryGjjProcess".equals(field(request, "txCode"))) {
            return failure(CitizenCardServer.UNKNOWN_TX, "交易码错误");
        }
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, String> account = housingFunds.get(user.credNo);
        Map<String, Object> reply = success();
        if (user.credNo.isEmpty() || account == null) {
            reply.put("txStatus", "02");
            reply.put("msg", "未查询到公积金信息");
        } else if ("01".equals(account.get("zhztCode"))) {
            reply.put("txStatus", "01");
            reply.put("msg", "公积金账户已注销");
        } else {
            reply.put("accountInfo", account);
        }
        return reply;
    }

    /** A paid BT0026 order: its tickets are issued. */
    private synchronized void issueTickets(MarketingEndpoints.Order order) {
        Map<String, String> ticket = new LinkedHashMap<>(order.extendMap);
        ticket.put("merCustNo", order.merCustNo);
        ticket.put("txAmt", String.valueOf(order.txAmt));
        tickets.put(order.merOrderNo, ticket);
    }

    /** The tickets issued for this order, or null when it was never paid. */
    public synchronized Map<String, String> tickets(String merOrderNo) {
        return tickets.get(merOrderNo);
    }

    /** queryScenicRechargeResultProcess {orderNo}: GardenTicketResult, txStatus "00" when the order's tickets were issued. */
    private synchronized Map<String, Object> scenicResult(JsonObject request) {
        if (!tickets.containsKey(field(request, "orderNo"))) {
            return failure(CitizenCardServer.REFUSED, "订单未支付");
        }
        return success();
    }

    /**
     * findAllBindSocialSecurityInfoProcess {merCustNo, tracCode}: responseDto code "00" with the
     * medical card CardEndpoints holds for the customer (cardNo, displayCardNo masked, cardAmt in
     * yuan), "01" when none is bound.
     */
    private synchronized Map<String, Object> medicalCard(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> responseDto = new LinkedHashMap<>();
        CardEndpoints.MedicalCard card = CardEndpoints.of(server).medicalCardOf(user.merCustNo);
        if (card == null) {
            responseDto.put("code", "01");
        } else {
            Map<String, String> cardInfo = new LinkedHashMap<>();
            cardInfo.put("cardNo", card.cardNo);
            cardInfo.put("displayCardNo", card.cardNo.substring(0, 4) + "****" + card.cardNo.substring(card.cardNo.length() - 4));
            cardInfo.put("cardAmt", MarketingEndpoints.yuan(card.balance));
            responseDto.put("code", "00");
            responseDto.put("cardInfo", cardInfo);
        }
        Map<String, Object> reply = success();
        reply.put("responseDto", responseDto);
        return reply;
    }

    /** getCultureCloudURLProcess / getWubanURLProcess {txCode}: CultureCloudBean, code "00" and the page's address, served here. */
    private Map<String, Object> pageAddress(JsonObject request, String txCode, String key, String title) {
        Map<String, Object> reply = success();
        if (!txCode.equals(field(request, "txCode"))) {
            reply.put("code", "01");
            return reply;
        }
        reply.put("code", "00");
        reply.put(key, server.publish("/citizencard-web/" + key + ".html", "text/html;charset=UTF-8",
                ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return reply;
    }

    /** Adds a V-GO supermarket door, whose QR code text is its lock id (it starts "v-go"). */
    public synchronized void addSupermarketDoor(String lockId) {
        supermarketDoors.add(lockId);
    }

    /** The doors opened so far, oldest first (lockId, merCustNo). */
    public synchronized List<Map<String, String>> openings() {
        return new ArrayList<>(openings);
    }

    /** vgoOpenDoorProcess {merCustNo, lockId, state, phone}: VgoOpenDoorBean, code "00" opened, "01" no such door. */
    private synchronized Map<String, Object> vgoOpenDoor(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> reply = success();
        String lockId = field(request, "lockId");
        if (!"open".equals(field(request, "state")) || !supermarketDoors.contains(lockId)) {
            reply.put("code", "01");
            return reply;
        }
        Map<String, String> opening = new LinkedHashMap<>();
        opening.put("lockId", lockId);
        opening.put("merCustNo", user.merCustNo);
        openings.add(opening);
        reply.put("code", "00");
        return reply;
    }

    private Map<String, Object> sessionExpired() {
        return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
    }

    /** getUserCollectionInfoProcess {merCustNo}: UserCollectionInfoResult; the user keeps no medical, library or bus card collections here. */
    private Map<String, Object> userCollectionInfo(JsonObject request) {
        return accounts.loggedIn(field(request, "merCustNo")) == null ? sessionExpired() : success();
    }

    /** payAssistantListProcess {merCustNo, pageNo, pageSize}: PaymentMsgResult, newest first. */
    private Map<String, Object> payAssistantList(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> reply = success();
        synchronized (accounts) {
            reply.put("payAssistantList", page(user.payments, request));
        }
        return reply;
    }

    /** scenesMsgListProcess {merCustNo, pageNo, pageSize}: MessageResult, newest first. */
    private Map<String, Object> scenesMsgList(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return sessionExpired();
        }
        Map<String, Object> reply = success();
        synchronized (accounts) {
            reply.put("scenesMsgList", page(user.messages, request));
        }
        return reply;
    }

    /** Page pageNo (from 1) of pageSize records, the newest (last added) first. */
    static <T> List<T> page(List<T> records, JsonObject request) {
        int pageNo = Math.max(1, Integer.parseInt(field(request, "pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(field(request, "pageSize")));
        List<T> page = new ArrayList<>();
        for (int i = records.size() - 1 - (pageNo - 1) * pageSize; i >= 0 && page.size() < pageSize; i--) {
            page.add(records.get(i));
        }
        return page;
    }

    /** Adds a doctor of a hospital who takes registrations. */
    public synchronized void addDoctor(String doctorId, String doctorName, String hosCode, String hosName) {
        doctors.put(doctorId, new String[]{doctorName, hosCode, hosName});
    }

    /** A paid registration fee: the registration is made with the doctor it names, if that doctor is at that hospital. */
    private synchronized void registration(MarketingEndpoints.Order order) {
        String[] doctor = doctors.get(order.extendMap.get("doctorId"));
        if (doctor != null && doctor[1].equals(order.extendMap.get("hosCode"))) {
            Map<String, String> registration = new LinkedHashMap<>(order.extendMap);
            registration.put("merCustNo", order.merCustNo);
            registration.put("doctorname", doctor[0]);
            registration.put("hosName", doctor[2]);
            registrations.put(order.merOrderNo, registration);
        }
    }

    /** The registration a paid order made, or null. */
    public synchronized Map<String, String> registration(String merOrderNo) {
        return registrations.get(merOrderNo);
    }

    /**
     * queryMedicalOrderStatusProcess {merOrderNo}: medicalStatus "00" with the prescription when the
     * order paid one; registrationStatus "00" with the registration's fee, time, doctor and hospital
     * when the paid order made one; "01" when it did not.
     */
    private synchronized Map<String, Object> medicalOrderStatus(JsonObject request) {
        Map<String, Object> reply = success();
        Map<String, String> prescription = paidPrescriptions.get(field(request, "merOrderNo"));
        reply.put("medicalStatus", prescription == null ? "01" : "00");
        if (prescription != null) {
            reply.putAll(prescription);
            reply.remove("merCustNo");
        }
        Map<String, String> registration = registrations.get(field(request, "merOrderNo"));
        reply.put("registrationStatus", registration == null ? "01" : "00");
        if (registration != null) {
            reply.put("registerTotalFee", registration.get("registerTotalFee"));
            reply.put("treatmentTime", registration.get("time"));
            reply.put("doctorname", registration.get("doctorname"));
            reply.put("hosName", registration.get("hosName"));
        }
        return reply;
    }

    /** registrationProcess {merOrderNo, merCustNo}: the customer's registration made by that order, or a refusal. */
    private synchronized Map<String, Object> registrationResult(JsonObject request) {
        Map<String, String> registration = registrations.get(field(request, "merOrderNo"));
        if (accounts.loggedIn(field(request, "merCustNo")) == null) {
            return sessionExpired();
        }
        if (registration == null || !registration.get("merCustNo").equals(field(request, "merCustNo"))) {
            return failure(CitizenCardServer.REFUSED, "挂号订单不存在");
        }
        Map<String, Object> reply = success();
        reply.put("registerTotalFee", registration.get("registerTotalFee"));
        reply.put("treatmentTime", registration.get("time"));
        reply.put("doctorname", registration.get("doctorname"));
        reply.put("hosName", registration.get("hosName"));
        return reply;
    }

    /** A prescription written at a hospital, to be paid in the app (amount in yuan). */
    public synchronized void addPrescription(String prescriptionNos, String amount, String takeMedicineWindowNum) {
        prescriptions.put(prescriptionNos, new String[]{amount, takeMedicineWindowNum});
    }

    /** A paid prescription fee: the prescription it names is paid when the order's amount is the prescription's. */
    private synchronized void payPrescription(MarketingEndpoints.Order order) {
        String[] prescription = prescriptions.get(order.extendMap.get("prescriptionNos"));
        if (prescription != null && MarketingEndpoints.cents(prescription[0]) == order.txAmt) {
            Map<String, String> paid = new LinkedHashMap<>();
            paid.put("merCustNo", order.merCustNo);
            paid.put("prescriptionNos", order.extendMap.get("prescriptionNos"));
            paid.put("prescriptionsAmount", prescription[0]);
            paid.put("takeMedicineWindowNum", prescription[1]);
            paidPrescriptions.put(order.merOrderNo, paid);
            prescriptions.remove(order.extendMap.get("prescriptionNos"));
        }
    }

    /** preScriptionPaymentProcess {merOrderNo, merCustNo}: the customer's prescription that order paid, or a refusal. */
    private synchronized Map<String, Object> prescriptionPayment(JsonObject request) {
        if (accounts.loggedIn(field(request, "merCustNo")) == null) {
            return sessionExpired();
        }
        Map<String, String> paid = paidPrescriptions.get(field(request, "merOrderNo"));
        if (paid == null || !paid.get("merCustNo").equals(field(request, "merCustNo"))) {
            return failure(CitizenCardServer.REFUSED, "缴费订单不存在");
        }
        Map<String, Object> reply = success();
        reply.putAll(paid);
        reply.remove("merCustNo");
        return reply;
    }

    /** A hospital's outpatient card, with no money on it. */
    public synchronized void addOutpatientCard(String hosCode, String hosCardNo) {
        outpatientCards.put(hosCode + "/" + hosCardNo, 0L);
    }

    /** The outpatient card's balance in cents. */
    public synchronized long outpatientBalance(String hosCode, String hosCardNo) {
        return outpatientCards.get(hosCode + "/" + hosCardNo);
    }

    /** A paid outpatient top-up: the card it names is credited with the order's amount. */
    private synchronized void topUpOutpatientCard(MarketingEndpoints.Order order) {
        String card = order.extendMap.get("hosCode") + "/" + order.extendMap.get("hosCardNo");
        Map<String, String> topUp = new LinkedHashMap<>();
        topUp.put("txAmt", MarketingEndpoints.yuan(order.txAmt));
        topUp.put("rechargeStatus", outpatientCards.containsKey(card) ? "00" : "01");
        if (outpatientCards.containsKey(card)) {
            outpatientCards.put(card, outpatientCards.get(card) + order.txAmt);
        }
        outpatientTopUps.put(order.merOrderNo, topUp);
    }

    /** queryOutpatientResultProcess {merOrderNo}: code "00" with the top-up (sceneMealcardPaymentRecord), "01" when the order paid none. */
    private synchronized Map<String, Object> outpatientTopUpResult(JsonObject request) {
        Map<String, Object> reply = success();
        Map<String, String> topUp = outpatientTopUps.get(field(request, "merOrderNo"));
        reply.put("code", topUp == null ? "01" : "00");
        reply.put("sceneMealcardPaymentRecord", topUp == null ? java.util.Collections.singletonMap("msg", "充值订单不存在") : topUp);
        return reply;
    }
}

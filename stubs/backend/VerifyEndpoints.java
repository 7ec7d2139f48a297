/*
 * Part of the stand-in for the app's servers: the identity-verification service under /splc/ that
 * the verification SDK (com.lorvatro.verifiedsdk) calls, reached through the one server setting,
 * and the citizencard-web step tTrealAuthentificationProcess that takes its result. It keeps a
 * register of names by ID number, the service's accounts by phone (SMS codes, log-in and sign-up),
 * the verified persons (name, ID number, personal verify code, eID code, devices by IMEI), the
 * authorisations given to apps (each with an authId and short tokens) and the QR contents issued
 * per authId. The app check (checkAuthNomal*) and the face licence (faceLiveAuthCode/queryCode) are
 * licence checks: they always refuse. Replies take the SDK DTOs' shape: RESULT ("true" done), MSG.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.readAll;

public class VerifyEndpoints {

    static final String AUTH = "/splc/androidSdk/appUserAuth/";
    static final String REGISTRATION = "/splc/mobile/userRegistration/";

    /** A person whose real identity the service has verified. */
    public static class Person {
        final String name;
        final String idNumber;
        String yhid;
        /** The personal verify code (signing password); null until set. */
        String verifyCode;
        /** The eID code the Wallet gave at eID verification; null without one. */
        String appEidCode;
        boolean eidCertified;
        boolean otherProvince;
        final Set<String> imeis = new LinkedHashSet<>();

        Person(String name, String idNumber) {
            this.name = name;
            this.idNumber = idNumber;
        }

        public String verifyCode() {
            return verifyCode;
        }

        public String appEidCode() {
            return appEidCode;
        }

        public Set<String> imeis() {
            return imeis;
        }
    }

    /** An app's authorisation to know a person. */
    static class Authorisation {
        final String authId;
        final String appName;
        final String userId;
        final Person person;
        final List<String> codes = new ArrayList<>();

        Authorisation(String authId, String appName, String userId, Person person) {
            this.authId = authId;
            this.appName = appName;
            this.userId = userId;
            this.person = person;
        }
    }

    private static final Pattern VERIFY_CODE = Pattern.compile("\\w{6,18}");

    private final CitizenCardServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** Names by ID number, of this province's register. */
    private final Map<String, String> register = new HashMap<>();
    /** The service's accounts: yhid by phone. */
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, Person> persons = new LinkedHashMap<>();
    private final Map<String, Authorisation> authorisations = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private long next = 1;

    VerifyEndpoints(CitizenCardServer server) {
        this.server = server;
    }

    void register() {
        refuse(AUTH + "checkAuthNomal");
        refuse(AUTH + "checkAuthNomalWithSHA");
        server.route("/splc/faceLiveAuthCode/queryCode", exchange -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("result", "false");
            reply.put("code", "");
            send(exchange, reply);
        });
        route(AUTH + "checkUserInfoExist", this::checkUserInfoExist);
        route(AUTH + "checkNameByID", this::checkNameById);
        route(REGISTRATION + "outVerificationCode", this::sendCode);
        route(AUTH + "validNumLogin", this::logIn);
        route(REGISTRATION + "userRegistrationDo", this::signUp);
        route(AUTH + "isInitialBySfzh", this::hasVerifyCode);
        route(AUTH + "setPwdBySfzh", this::setVerifyCode);
        route(AUTH + "checkLoginBySfzhAndPwd", this::checkVerifyCode);
        route(AUTH + "checkExistBySfzhAndImei", this::knowsImei);
        route(AUTH + "insertImei", this::addImei);
        route(AUTH + "confirmAuth", this::confirmAuth);
        route(AUTH + "confirmAuthByHw", this::confirmAuthByEid);
        route(AUTH + "getShortToken", this::shortToken);
        route(AUTH + "getUserInfoByAuthid", this::userInfo);
        route("/splc/androidSdk/userAuthentication/getMyCode", this::myCode);
        server.route("/splc/eid/getappeidcode", exchange -> {
            JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            Map<String, Object> reply;
            synchronized (this) {
                reply = appEidCode(field(request, "xm"), field(request, "sfzh"));
            }
            send(exchange, reply);
        });
        server.register("tTrealAuthentificationProcess", this::takeRealName);
    }

    /** Enters a person in the province's register of names by ID number. */
    public synchronized void citizen(String name, String idNumber) {
        register.put(idNumber, name);
    }

    /** A service account for a phone (as signed up before); its yhid. */
    public synchronized String account(String phone) {
        return accounts.computeIfAbsent(phone, p -> "YH" + next++);
    }

    /** A person verified before, with the service account of that phone and a verify code. */
    public synchronized Person verified(String name, String idNumber, String phone, String verifyCode) {
        Person person = new Person(name, idNumber);
        person.yhid = account(phone);
        person.verifyCode = verifyCode;
        person.otherProvince = !register.containsKey(idNumber);
        persons.put(idNumber, person);
        return person;
    }

    /** Marks a verified person's eID as checked, with the code the Wallet gave. */
    public synchronized void eid(String idNumber, String appEidCode) {
        persons.get(idNumber).eidCertified = true;
        persons.get(idNumber).appEidCode = appEidCode;
    }

    public synchronized Person person(String idNumber) {
        return persons.get(idNumber);
    }

    /** Gives an app an authorisation for a verified person, as confirmAuth does; its authId. */
    public synchronized String authorise(String appName, String userId, String idNumber) {
        return authorise(persons.get(idNumber), appName, userId).authId;
    }

    /** Whether this service gave an app that authId. */
    synchronized boolean issued(String authId) {
        return authorisations.containsKey(authId);
    }

    /** The QR contents issued for an authId, oldest first. */
    public synchronized List<String> codes(String authId) {
        return new ArrayList<>(authorisations.get(authId).codes);
    }

    /** The SMS code last sent to this phone, as a person reads it. */
    public synchronized String smsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    private interface FormHandler {
        Map<String, Object> handle(Map<String, String> form);
    }

    private void route(String path, FormHandler handler) {
        server.route(path, exchange -> {
            Map<String, String> form = PassportEndpoints.form(exchange);
            Map<String, Object> reply;
            synchronized (this) {
                reply = handler.handle(form);
            }
            send(exchange, reply);
        });
    }

    private void refuse(String path) {
        server.route(path, exchange -> send(exchange, result(false, "应用未授权，请联系服务商")));
    }

    /** checkUserInfoExist {xm, sfzh, sjh}: whether the phone and the identity are known. */
    private Map<String, Object> checkUserInfoExist(Map<String, String> form) {
        Person person = persons.get(form.get("sfzh"));
        if (person != null && !person.name.equals(form.get("xm"))) {
            return result(false, "姓名与身份证号不匹配");
        }
        Map<String, Object> reply = result(true, "");
        reply.put("isSjhExist", String.valueOf(accounts.containsKey(form.get("sjh"))));
        reply.put("isRealInfoExist", String.valueOf(person != null));
        reply.put("isHwCertification", person != null && person.eidCertified ? "1" : "0");
        reply.put("isOtherProvice", (person != null ? person.otherProvince : !register.containsKey(form.get("sfzh"))) ? "1" : "0");
        return reply;
    }

    /** checkNameByID {xm, sfzh}: the name against the register; an ID number outside it is not found. */
    private Map<String, Object> checkNameById(Map<String, String> form) {
        String name = register.get(form.get("sfzh"));
        if (name == null) {
            Map<String, Object> reply = result(false, "未查询到该身份证号的户籍信息");
            reply.put("isExist", "false");
            return reply;
        }
        boolean same = name.equals(form.get("xm"));
        Map<String, Object> reply = result(true, same ? "" : "姓名与身份证号不一致");
        reply.put("isTrue", String.valueOf(same));
        reply.put("isExist", "true");
        return reply;
    }

    /** outVerificationCode {sjh, ...}: sends a new six-digit code to the phone. */
    private Map<String, Object> sendCode(Map<String, String> form) {
        String phone = form.getOrDefault("sjh", "");
        if (!Accounts.isMobile(phone)) {
            return result(false, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsCodes.put(phone, code);
        return result(true, "验证码已发送");
    }

    /** Uses up the phone's SMS code: null when right, else the message. */
    private String useSmsCode(Map<String, String> form) {
        String code = smsCodes.get(form.get("sjh"));
        if (code == null) {
            return "请先获取短信验证码";
        }
        if (!code.equals(form.get("vcode"))) {
            return "短信验证码错误";
        }
        smsCodes.remove(form.get("sjh"));
        return null;
    }

    /** validNumLogin {sjh, vcode, imei}: logs a known phone in with its SMS code. */
    private Map<String, Object> logIn(Map<String, String> form) {
        String refused = useSmsCode(form);
        if (refused == null && !accounts.containsKey(form.get("sjh"))) {
            refused = "该手机号未注册";
        }
        if (refused != null) {
            return result(false, refused);
        }
        Map<String, Object> reply = result(true, "");
        reply.put("YHID", accounts.get(form.get("sjh")));
        return reply;
    }

    /** userRegistrationDo {sjh, vcode, mm, imei, ...}: signs a new phone up with its SMS code. */
    private Map<String, Object> signUp(Map<String, String> form) {
        String refused = useSmsCode(form);
        if (refused == null && accounts.containsKey(form.get("sjh"))) {
            refused = "该手机号已注册";
        }
        if (refused != null) {
            return result(false, refused);
        }
        Map<String, Object> reply = result(true, "");
        reply.put("YHID", account(form.get("sjh")));
        reply.put("yhm", form.get("sjh"));
        return reply;
    }

    /** isInitialBySfzh {sfzh}: whether the person has set a verify code. */
    private Map<String, Object> hasVerifyCode(Map<String, String> form) {
        Person person = persons.get(form.get("sfzh"));
        if (person == null) {
            return result(false, "未查询到认证信息");
        }
        Map<String, Object> reply = result(true, "");
        reply.put("isInitial", person.verifyCode != null);
        return reply;
    }

    /** setPwdBySfzh {sfzh, yhid, password}: sets (or resets) the person's verify code. */
    private Map<String, Object> setVerifyCode(Map<String, String> form) {
        Person person = persons.get(form.get("sfzh"));
        if (person == null || !person.yhid.equals(form.get("yhid"))) {
            return result(false, "未查询到认证信息");
        }
        if (!VERIFY_CODE.matcher(form.getOrDefault("password", "")).matches()) {
            return result(false, "验签码为6-18位字母、数字或下划线");
        }
        person.verifyCode = form.get("password");
        return result(true, "");
    }

    /** checkLoginBySfzhAndPwd {sfzh, password}: the verify code checked; the person's yhid. */
    private Map<String, Object> checkVerifyCode(Map<String, String> form) {
        Person person = persons.get(form.get("sfzh"));
        if (person == null || person.verifyCode == null || !person.verifyCode.equals(form.get("password"))) {
            return result(false, "验签码错误");
        }
        Map<String, Object> reply = result(true, "");
        reply.put("yhid", person.yhid);
        return reply;
    }

    /** checkExistBySfzhAndImei {sfzh, imei}: whether this device is known for the person. */
    private Map<String, Object> knowsImei(Map<String, String> form) {
        Person person = persons.get(form.get("sfzh"));
        if (person == null) {
            return result(false, "未查询到认证信息");
        }
        Map<String, Object> reply = result(true, "");
        reply.put("isImeiExist", String.valueOf(person.imeis.contains(form.get("imei"))));
        return reply;
    }

    /** insertImei {sfzh, imei}: records the device for the person. */
    private Map<String, Object> addImei(Map<String, String> form) {
        Person person = persons.get(form.get("sfzh"));
        if (person == null || form.getOrDefault("imei", "").isEmpty()) {
            return result(false, "保存设备信息失败");
        }
        person.imeis.add(form.get("imei"));
        return result(true, "");
    }

    /** confirmAuth {yhid, userid, appName}: the app is authorised for the person of that account. */
    private Map<String, Object> confirmAuth(Map<String, String> form) {
        Person person = null;
        for (Person candidate : persons.values()) {
            if (candidate.yhid.equals(form.get("yhid"))) {
                person = candidate;
            }
        }
        if (person == null || person.verifyCode == null) {
            return result(false, "用户未完成实名认证");
        }
        return authorised(authorise(person, form.get("appName"), form.get("userid")));
    }

    /**
     * confirmAuthByHw {appName, yhid, userid, xm, sfzh, isOtherProvice, appeidcode, initPassWord}:
     * the account's holder verified by eID becomes a verified person with that verify code, and the
     * app is authorised for them.
     */
    private Map<String, Object> confirmAuthByEid(Map<String, String> form) {
        String idNumber = form.getOrDefault("sfzh", "");
        Person person = persons.get(idNumber);
        if (!accounts.containsValue(form.get("yhid"))) {
            return result(false, "用户不存在");
        }
        if (person != null && !person.yhid.equals(form.get("yhid"))) {
            return result(false, "该身份证号已由其他账号认证");
        }
        if (register.containsKey(idNumber) && !register.get(idNumber).equals(form.get("xm"))) {
            return result(false, "姓名与身份证号不一致");
        }
        if (form.getOrDefault("appeidcode", "").isEmpty()) {
            return result(false, "eID验证失败");
        }
        if (!VERIFY_CODE.matcher(form.getOrDefault("initPassWord", "")).matches()) {
            return result(false, "验签码为6-18位字母、数字或下划线");
        }
        if (person == null) {
            person = new Person(form.get("xm"), idNumber);
            person.yhid = form.get("yhid");
            person.otherProvince = !register.containsKey(idNumber);
            persons.put(idNumber, person);
        }
        person.verifyCode = form.get("initPassWord");
        person.appEidCode = form.get("appeidcode");
        person.eidCertified = true;
        return authorised(authorise(person, form.get("appName"), form.get("userid")));
    }

    private Authorisation authorise(Person person, String appName, String userId) {
        for (Authorisation authorisation : authorisations.values()) {
            if (authorisation.person == person && authorisation.appName.equals(appName) && authorisation.userId.equals(userId)) {
                return authorisation;
            }
        }
        Authorisation authorisation = new Authorisation(UUID.randomUUID().toString().replace("-", ""), appName, userId, person);
        authorisations.put(authorisation.authId, authorisation);
        return authorisation;
    }

    private Map<String, Object> authorised(Authorisation authorisation) {
        Map<String, Object> reply = result(true, "授权成功");
        reply.put("XM", authorisation.person.name);
        reply.put("SFZH", authorisation.person.idNumber);
        reply.put("AUTHID", authorisation.authId);
        return reply;
    }

    /** getShortToken {authid}: a short token standing for the authId. */
    private Map<String, Object> shortToken(Map<String, String> form) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!authorisations.containsKey(form.get("authid"))) {
            reply.put("result", "false");
            reply.put("msg", "授权信息无效");
            return reply;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, form.get("authid"));
        reply.put("result", "true");
        reply.put("token", token);
        return reply;
    }

    /** The authorisation an authid (lx "0") or short token (lx "1") stands for; null when none. */
    private Authorisation authorisation(Map<String, String> form) {
        String authId = "1".equals(form.get("lx")) ? tokens.get(form.get("authid")) : form.get("authid");
        return authId == null ? null : authorisations.get(authId);
    }

    /** getUserInfoByAuthid {authid, lx}: the authorised person. */
    private Map<String, Object> userInfo(Map<String, String> form) {
        Authorisation authorisation = authorisation(form);
        if (authorisation == null) {
            return result(false, "授权信息无效");
        }
        Person person = authorisation.person;
        Map<String, Object> reply = result(true, "");
        reply.put("XM", person.name);
        reply.put("SFZH", person.idNumber);
        reply.put("ISHWCERTIFICATION", person.eidCertified ? "1" : "0");
        reply.put("ISOTHERPROVICE", person.otherProvince ? "1" : "0");
        return reply;
    }

    /** getMyCode {authid, lx}: a new QR content for the authorised person. */
    private Map<String, Object> myCode(Map<String, String> form) {
        Authorisation authorisation = authorisation(form);
        if (authorisation == null) {
            return result(false, "授权信息无效");
        }
        String code = authorisation.authId.substring(0, 8) + UUID.randomUUID().toString().replace("-", "");
        authorisation.codes.add(code);
        Map<String, Object> reply = result(true, "");
        reply.put("uuidCode", code);
        return reply;
    }

    /** getappeidcode {xm, sfzh}: the eID code on record ("0000000"; empty when none). */
    private Map<String, Object> appEidCode(String name, String idNumber) {
        Person person = persons.get(idNumber);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (person == null || !person.name.equals(name)) {
            reply.put("result", "0002002");
            reply.put("errorMsg", "未查询到认证信息");
            return reply;
        }
        reply.put("result", "0000000");
        reply.put("appeidcode", person.appEidCode == null ? "" : person.appEidCode);
        return reply;
    }

    /**
     * tTrealAuthentificationProcess {merCustNo, realName, credType, credNo, authId, authType, userId}
     * (citizencard-web): the user becomes real-named when the verification service authorised this
     * app for that user and person under the authId.
     */
    private Map<String, Object> takeRealName(JsonObject request) {
        Accounts.User user = server.accounts().byCustomer(field(request, "merCustNo"));
        Authorisation authorisation = authorisations.get(field(request, "authId"));
        if (user == null) {
            return CitizenCardServer.failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (authorisation == null || !authorisation.userId.equals(user.getMerCustNo())
                || !authorisation.person.idNumber.equals(field(request, "credNo"))
                || !authorisation.person.name.equals(field(request, "realName"))) {
            return CitizenCardServer.failure(CitizenCardServer.REFUSED, "实名认证信息无效");
        }
        thirdPartyVerified(user, authorisation.authId);
        Map<String, Object> reply = CitizenCardServer.success();
        reply.put("errorCode", "0000");
        reply.put("isActivitied", "N");
        return reply;
    }

    /** The app's user is real-named through the verification service under this authId. */
    public synchronized void thirdPartyVerified(Accounts.User user, String authId) {
        Authorisation authorisation = authorisations.get(authId);
        user.realName(authorisation.person.name, authorisation.person.idNumber);
        user.authId = authId;
    }

    private static Map<String, Object> result(boolean done, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RESULT", String.valueOf(done));
        reply.put("MSG", message);
        return reply;
    }

    private void send(com.sun.net.httpserver.HttpExchange exchange, Map<String, Object> reply) throws IOException {
        CitizenCardServer.send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}

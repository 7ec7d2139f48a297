/*
 * Part of the stand-in for the app's citizencard-web server: logging in with a weiV account and
 * binding a phone to a third-party account (thirdPartyType "00" WeChat, "01" weiV), and the first
 * login password of a user made by binding (who has none). These replies
 * take the app's OkHttp shape: resultType ("E" = error, with errorMsg), then flag or code ("00"
 * done), msg, and the user as "LoginRespDto" with every User field.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

public class ThirdPartyEndpoints {

    /** The SMS business type LoginThirdSendSmsActivity sends and checks before binding. */
    private static final String BIND_PHONE_SMS = "12";

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** weiV accounts: password by phone, id by phone. */
    private final Map<String, String> weiVPasswords = new HashMap<>();
    private final Map<String, String> weiVIds = new HashMap<>();
    /** The third-party id waiting to be bound to a phone whose user is bound elsewhere, by phone + type. */
    private final Map<String, String> pendingBinds = new HashMap<>();

    ThirdPartyEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("loginByVvProcess", this::loginByWeiV);
        server.register("registerByThirdPartyProcess", this::bindPhone);
        server.register("unbundProcess", this::rebind);
        server.register("updatePasswordThirdProcess", this::firstPassword);
    }

    /** The key the app signs login passwords with (MeModelImpl). */
    public static final String PASSWORD_KEY = "MIGfMA0GCSqYRTj8SYKKJGGGD8XUPAPNnHQQyPHyhKCpqrvMtNGtbpHOn3gLaaujfudW7s7Etf4JJTccqjtShx5zjlrzWzY7/fSZSI1X3e+CNPZOL0THZg70lI61+310rCkbVzZaevgdi7PckP0PN28Hn5r2xyBv/rTjmw613UJp2LTkFrq0/ADADqIkwT6iyGCDizTSdANCxrygElMFTYJW";

    /** Adds a weiV account (kept by the weiV service, not this server) and returns its id. */
    public synchronized String addWeiVAccount(String phone, String password) {
        String id = "vv" + (weiVIds.size() + 1);
        weiVPasswords.put(phone, password);
        weiVIds.put(phone, id);
        return id;
    }

    /** loginByVvProcess {userPhone, userPwd, ...}: flag "1" with status "01" and the user, or "00" and the id to bind. */
    private synchronized Map<String, Object> loginByWeiV(JsonObject request) {
        String phone = field(request, "userPhone");
        Map<String, Object> reply = success();
        if (!weiVPasswords.containsKey(phone) || !weiVPasswords.get(phone).equals(field(request, "userPwd"))) {
            reply.put("flag", "0");
            reply.put("msg", "潍V账号或密码错误");
            return reply;
        }
        String id = weiVIds.get(phone);
        reply.put("flag", "1");
        Accounts.User user = accounts.bound("01", id);
        if (user == null) {
            reply.put("status", "00");
            reply.put("id", id);
        } else {
            reply.put("status", "01");
            reply.put("LoginRespDto", loggedIn(user));
        }
        return reply;
    }

    /**
     * registerByThirdPartyProcess {userPhone, thirdPartyType, id, ...}, after the phone's SMS code
     * was checked: binds the account to the phone's user (registering one if none), or answers
     * bindStatus "00" when that user is bound to another account of the type.
     */
    private synchronized Map<String, Object> bindPhone(JsonObject request) {
        String phone = field(request, "userPhone");
        String type = field(request, "thirdPartyType");
        String id = field(request, "id");
        if (id.isEmpty() || ("01".equals(type) && !weiVIds.containsValue(id)) || !("00".equals(type) || "01".equals(type))) {
            return error("第三方账号不存在");
        }
        if (!Accounts.isMobile(phone) || !accounts.useVerifiedSmsCode(phone, BIND_PHONE_SMS)) {
            return refused("请先获取并校验短信验证码");
        }
        Map<String, Object> reply = success();
        reply.put("code", "00");
        Accounts.User user = accounts.byMobile(phone);
        if (user != null && user.thirdParty.containsKey(type) && !user.thirdParty.get(type).equals(id)) {
            pendingBinds.put(phone + "/" + type, id);
            reply.put("bindStatus", "00");
            reply.put("msg", "该手机号已绑定其他账号");
            return reply;
        }
        reply.put("bindStatus", "01");
        reply.put("registerStatus", user == null ? "00" : "01");
        if (user == null) {
            user = accounts.add(phone, "");
        }
        bind(user, type, id);
        reply.put("LoginRespDto", loggedIn(user));
        return reply;
    }

    /** unbundProcess {userPhone, identifyType}: moves the phone's user from its account of that type to the one waiting. */
    private synchronized Map<String, Object> rebind(JsonObject request) {
        String phone = field(request, "userPhone");
        String type = field(request, "identifyType");
        String id = pendingBinds.remove(phone + "/" + type);
        Accounts.User user = accounts.byMobile(phone);
        if (id == null || user == null) {
            return refused("没有待绑定的账号");
        }
        bind(user, type, id);
        Map<String, Object> reply = success();
        reply.put("code", "00");
        reply.put("LoginRespDto", loggedIn(user));
        return reply;
    }

    /**
     * updatePasswordThirdProcess {merCustNo, password}: the login password of a logged-in user who
     * has none. It arrives plain and is kept as the app's logins send it, signed as MeModelImpl does.
     */
    private synchronized Map<String, Object> firstPassword(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return CitizenCardServer.failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (!user.password.isEmpty()) {
            return error("已设置登录密码");
        }
        if (field(request, "password").isEmpty()) {
            return error("请设置登录密码");
        }
        user.password = com.selbelix.paymd.utils.MD5.sign(field(request, "password"), PASSWORD_KEY, "utf-8");
        return success();
    }

    private void bind(Accounts.User user, String type, String id) {
        Accounts.User earlier = accounts.bound(type, id);
        if (earlier != null) {
            earlier.thirdParty.remove(type);
        }
        user.thirdParty.put(type, id);
    }

    private Map<String, Object> loggedIn(Accounts.User user) {
        accounts.startSession(user);
        return accounts.userFields(user);
    }

    private static Map<String, Object> refused(String msg) {
        Map<String, Object> reply = success();
        reply.put("code", "01");
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> error(String errorMsg) {
        return CitizenCardServer.failure(CitizenCardServer.REFUSED, errorMsg);
    }
}

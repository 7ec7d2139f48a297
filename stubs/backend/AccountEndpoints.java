/*
 * Part of the stand-in for the app's citizencard-web server: the account endpoints (log in with
 * image code after repeated wrong passwords, register, SMS codes, forgotten and changed login
 * password, user info and mobile change, log out). Passwords arrive as the app's MD5 signature
 * and are compared with the one stored at registration.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import static backend.CitizenCardServer.REFUSED;
import static backend.CitizenCardServer.SESSION_EXPIRED;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.success;

class AccountEndpoints {

    /** SMS business types (the app's constant/BusType codes) whose mobile must or must not be registered. */
    private static final String REGISTER = "0";
    private static final String FORGET_LOGIN_PASSWORD = "1";
    private static final String ALTER_PHONE_NO = "5";

    private final CitizenCardServer server;
    private final Accounts accounts;

    AccountEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("loginProcess", this::login);
        server.register("createMobImgCodeProcess", this::createImageCode);
        server.register("sendSmsActionProcess", this::sendSmsCode);
        server.register("validSmsCodeProcess", this::verifySmsCode);
        server.register("registerProcess", this::registerUser);
        server.register("resetLoginPasswordProcess", this::resetLoginPassword);
        server.register("verifyLoginPasswordProcess", this::verifyLoginPassword);
        server.register("modifyUserInfoProcess", this::modifyUserInfo);
        server.register("loginOutProcess", this::logout);
    }

    /** loginProcess {mobile, password, imgCode?, appVersion, osVersion}: User with a new session. */
    private Map<String, Object> login(JsonObject request) {
        Accounts.User user = accounts.byMobile(field(request, "mobile"));
        if (user == null) {
            return failure(REFUSED, "该手机号尚未注册");
        }
        Map<String, Object> refused = checkPassword(user, request, "password", "手机号或密码错误");
        if (refused != null) {
            return refused;
        }
        accounts.startSession(user);
        Map<String, Object> reply = success();
        reply.putAll(accounts.userFields(user));
        return reply;
    }

    /**
     * Checks a password (and, after repeated errors, the image code): null when right, else the
     * refusal, with isNeedImgCode "00" once an image code is needed.
     */
    private Map<String, Object> checkPassword(Accounts.User user, JsonObject request, String passwordField, String wrongMessage) {
        if (Accounts.needsImageCode(user) && !accounts.useImageCode(user.mobile, field(request, "imgCode"))) {
            Map<String, Object> reply = failure(REFUSED, "图形验证码错误");
            reply.put("isNeedImgCode", "00");
            return reply;
        }
        if (user.password.isEmpty() || !user.password.equals(field(request, passwordField))) {
            user.errorCount++;
            Map<String, Object> reply = failure(REFUSED, wrongMessage);
            reply.put("errorCount", String.valueOf(user.errorCount));
            reply.put("isNeedImgCode", Accounts.needsImageCode(user) ? "00" : "01");
            return reply;
        }
        user.errorCount = 0;
        return null;
    }

    /** createMobImgCodeProcess {mobile}: ImageCodeResult, a new code as a Base64 PNG. */
    private Map<String, Object> createImageCode(JsonObject request) {
        if (!"createMobImgCodeProcess".equals(field(request, "txCode"))) {
            return failure(REFUSED, "交易码不符");
        }
        String mobile = field(request, "mobile");
        if (!Accounts.isMobile(mobile)) {
            return failure(REFUSED, "手机号格式不正确");
        }
        Map<String, Object> reply = success();
        reply.put("imgCode", Base64.getEncoder().encodeToString(Pictures.code(accounts.newImageCode(mobile))));
        return reply;
    }

    /** sendSmsActionProcess {mobile, busType, bindCardId?, bankName?}: sends a new code. */
    private Map<String, Object> sendSmsCode(JsonObject request) {
        String mobile = field(request, "mobile");
        String busType = field(request, "busType");
        if (!Accounts.isMobile(mobile)) {
            return failure(REFUSED, "手机号格式不正确");
        }
        boolean registered = accounts.byMobile(mobile) != null;
        if (registered && (REGISTER.equals(busType) || ALTER_PHONE_NO.equals(busType))) {
            return failure(REFUSED, "该手机号已注册");
        }
        if (!registered && FORGET_LOGIN_PASSWORD.equals(busType)) {
            return failure(REFUSED, "该手机号尚未注册");
        }
        accounts.sendSmsCode(mobile, busType);
        return success();
    }

    /** validSmsCodeProcess {mobile, busType, smsCode}: checks the code sent, once. */
    private Map<String, Object> verifySmsCode(JsonObject request) {
        String refused = accounts.verifySmsCode(field(request, "mobile"), field(request, "busType"), field(request, "smsCode"));
        return refused == null ? success() : failure(REFUSED, refused);
    }

    /** registerProcess {mobile, smsCode, password}: a new user with that login password. */
    private Map<String, Object> registerUser(JsonObject request) {
        String mobile = field(request, "mobile");
        if (accounts.byMobile(mobile) != null) {
            return failure(REFUSED, "该手机号已注册");
        }
        if (field(request, "password").isEmpty()) {
            return failure(REFUSED, "请设置登录密码");
        }
        String refused = accounts.useSmsCode(mobile, REGISTER, field(request, "smsCode"));
        if (refused != null) {
            return failure(REFUSED, refused);
        }
        accounts.add(mobile, field(request, "password"));
        return success();
    }

    /** resetLoginPasswordProcess {mobile, smsCode, password, confirmPassword}: a new login password. */
    private Map<String, Object> resetLoginPassword(JsonObject request) {
        Accounts.User user = accounts.byMobile(field(request, "mobile"));
        if (user == null) {
            return failure(REFUSED, "该手机号尚未注册");
        }
        String password = field(request, "password");
        if (password.isEmpty() || !password.equals(field(request, "confirmPassword"))) {
            return failure(REFUSED, "两次输入的密码不一致");
        }
        String refused = accounts.useSmsCode(user.mobile, FORGET_LOGIN_PASSWORD, field(request, "smsCode"));
        if (refused != null) {
            return failure(REFUSED, refused);
        }
        user.password = password;
        user.errorCount = 0;
        accounts.endSession(user);
        return success();
    }

    /** verifyLoginPasswordProcess {merCustNo, mobile, imgCode?, password}: VerifyLoginPasswordResult. */
    private Map<String, Object> verifyLoginPassword(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> refused = checkPassword(user, request, "password", "登录密码错误");
        if (refused != null) {
            return refused;
        }
        Map<String, Object> reply = success();
        reply.put("isNeedImgCode", "01");
        return reply;
    }

    /**
     * modifyUserInfoProcess {merCustNo, flag, nickName?, logo?, oldPassword?, newPassword?,
     * confirmPassword?, password?, newMobile?, newSmsCode?}: flag "1" changes the mobile (to a new
     * one that got an SMS code); otherwise the nick name, picture and login password given.
     */
    private Map<String, Object> modifyUserInfo(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String password = field(request, "password");
        if (!password.isEmpty() && !password.equals(user.password)) {
            return failure(REFUSED, "登录密码错误");
        }
        if ("1".equals(field(request, "flag"))) {
            String newMobile = field(request, "newMobile");
            if (!Accounts.isMobile(newMobile)) {
                return failure(REFUSED, "手机号格式不正确");
            }
            if (accounts.byMobile(newMobile) != null) {
                return failure(REFUSED, "该手机号已注册");
            }
            String refused = accounts.useSmsCode(newMobile, ALTER_PHONE_NO, field(request, "newSmsCode"));
            if (refused != null) {
                return failure(REFUSED, refused);
            }
            user.mobile = newMobile;
            return success();
        }
        String oldPassword = field(request, "oldPassword");
        String newPassword = field(request, "newPassword");
        if (!oldPassword.isEmpty() || !newPassword.isEmpty()) {
            if (!oldPassword.equals(user.password)) {
                return failure(REFUSED, "原登录密码错误");
            }
            if (newPassword.isEmpty() || !newPassword.equals(field(request, "confirmPassword"))) {
                return failure(REFUSED, "两次输入的密码不一致");
            }
            user.password = newPassword;
        }
        if (!field(request, "nickName").isEmpty()) {
            user.nickName = field(request, "nickName");
        }
        if (!field(request, "logo").isEmpty()) {
            user.logo = field(request, "logo");
            byte[] picture = server.me().files().file(user.logo);
            user.logoUrl = picture == null ? "" : server.publish(user.logo, "image/jpeg", picture);
        }
        return success();
    }

    /** loginOutProcess {merCustNo, sessionId}: ends that session. */
    private Map<String, Object> logout(JsonObject request) {
        Accounts.User user = accounts.session(field(request, "merCustNo"), field(request, "sessionId"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        accounts.endSession(user);
        return success();
    }
}

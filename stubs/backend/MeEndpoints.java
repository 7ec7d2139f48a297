/*
 * Part of the stand-in for the app's citizencard-web server: the Me tab's endpoints (identity and
 * real-name records, bank cards bound per user, the change wallet whose balance a recharge raises
 * and a withdrawal lowers, bills made from what was done, the card bag). State per user, in memory.
 * Card numbers arrive RSA-encrypted under the app's public keys, whose private halves are not
 * here: the stand-in checks that they are well-formed blocks and keeps them.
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

public class MeEndpoints {

    /** SMS business type of the four-element real-name check (the app's BusType.REAL_NAME_AUTHEN). */
    private static final String REAL_NAME_SMS = "2";

    private final CitizenCardServer server;
    private final Accounts accounts;
    private FileServer files;

    MeEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("queryRealNameAuthStatusProcess", this::queryRealNameStatus);
        server.register("realNameAuthenticationVProcess", this::checkFourElements);
        server.register("realAuthentificationProcess", this::authenticate);
        server.register("verifyAuthenticationProcess", this::verifyAuthentication);
        server.register("getFileServerInfoProcess", this::fileServerInfo);
    }

    /** The file server avatars are uploaded to (started on first use). */
    public synchronized FileServer files() {
        if (files == null) {
            try {
                files = new FileServer("paymd", java.util.UUID.randomUUID().toString().replace("-", ""));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return files;
    }

    /**
     * getFileServerInfoProcess {fileClass}: where files of that class go: this machine's file
     * server (FTP), its login and the folder.
     */
    private Map<String, Object> fileServerInfo(JsonObject request) {
        String fileClass = field(request, "fileClass");
        if (!fileClass.matches("[A-Za-z0-9_]+")) {
            return failure(REFUSED, "文件类别不正确");
        }
        FileServer files = files();
        Map<String, Object> reply = success();
        reply.put("serverIp", "127.0.0.1");
        reply.put("serverPort", String.valueOf(files.port()));
        reply.put("serverUserName", files.userName);
        reply.put("serverPwd", files.password);
        reply.put("filePath", "/" + fileClass);
        reply.put("fileClass", fileClass);
        return reply;
    }

    /** The nick name the server holds for this mobile. */
    public String nickName(String mobile) {
        return accounts.byMobile(mobile).nickName;
    }

    /** The avatar (logo) path the server holds for this mobile. */
    public String logo(String mobile) {
        return accounts.byMobile(mobile).logo;
    }

    /** The verified real name of this mobile's user ("" until verified). */
    public String realName(String mobile) {
        return accounts.byMobile(mobile).realName;
    }

    /** Records this mobile's user as verified with this name and ID number, as a finished real-name check does. */
    public void verified(String mobile, String realName, String credNo) {
        Accounts.User user = accounts.byMobile(mobile);
        user.realName = realName;
        user.credNo = credNo;
    }

    /** The user who verified this ID number, or null. */
    Accounts.User holder(String credNo) {
        for (String mobile : mobiles()) {
            Accounts.User user = accounts.byMobile(mobile);
            if (!credNo.isEmpty() && credNo.equalsIgnoreCase(user.credNo)) {
                return user;
            }
        }
        return null;
    }

    private Iterable<String> mobiles() {
        java.util.List<String> mobiles = new java.util.ArrayList<>();
        for (long customer = 100001; accounts.byCustomer("8000" + customer) != null; customer++) {
            mobiles.add(accounts.byCustomer("8000" + customer).mobile);
        }
        return mobiles;
    }

    /**
     * queryRealNameAuthStatusProcess {merCustNo, credNo?, realName?, type?}: RealNameResult.
     * verifyFlag "00" when the ID number given (or, with none, this user) is verified already,
     * with payMobile the mobile of that account; isSettedPassword as the account holds it.
     */
    private Map<String, Object> queryRealNameStatus(JsonObject request) {
        if (request.has("merNo")) {
            return server.passport().realNameStatus(request);
        }
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String credNo = field(request, "credNo");
        Accounts.User holder = credNo.isEmpty() ? (user.realName.isEmpty() ? null : user) : holder(credNo);
        Map<String, Object> reply = success();
        reply.put("verifyFlag", holder == null ? "01" : "00");
        reply.put("isSettedPassword", accounts.userFields(user).get("isSettedPassword"));
        reply.put("realName", holder == null ? "" : holder.realName);
        reply.put("credNo", holder == null ? "" : holder.credNo);
        reply.put("payMobile", holder == null ? "" : holder.mobile);
        reply.put("authId", "");
        return reply;
    }

    /**
     * realNameAuthenticationVProcess {merCustNo, realName, credNo, phone, cardNo (encrypted), type,
     * credType}: checks the four elements ("0" a new real name: the ID number is verified on no
     * account; "1" a re-check: they are this user's) and sends an SMS code to the phone. Replies in
     * the "N" shape: code "00", or another code with msg.
     */
    private Map<String, Object> checkFourElements(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String realName = field(request, "realName");
        String credNo = field(request, "credNo").toUpperCase();
        String phone = field(request, "phone");
        String refused = null;
        if (realName.isEmpty() || !isIdNumber(credNo)) {
            refused = "姓名或身份证号不正确";
        } else if (!Accounts.isMobile(phone)) {
            refused = "手机号格式不正确";
        } else if (!isCipher(field(request, "cardNo"))) {
            refused = "银行卡号不正确";
        } else if ("1".equals(field(request, "type"))) {
            if (!realName.equals(user.realName) || !credNo.equals(user.credNo)) {
                refused = "实名信息不一致";
            }
        } else if (holder(credNo) != null) {
            refused = "该身份证已在其它账号进行过实名认证";
        }
        Map<String, Object> reply = success();
        reply.put("resultType", "N");
        if (refused != null) {
            reply.put("code", "01");
            reply.put("msg", refused);
            return reply;
        }
        if ("1".equals(field(request, "type"))) {
            // a re-check comes before setting (busType 4) or resetting (3) the transaction password; the request doesn't say which: one code serves each
            accounts.sendSmsCode(phone, "4", accounts.sendSmsCode(phone, "3"));
        } else {
            accounts.sendSmsCode(phone, REAL_NAME_SMS);
        }
        reply.put("code", "00");
        return reply;
    }

    /**
     * realAuthentificationProcess {merCustNo, realName, credType, credNo, payMobile, cardNo,
     * smsCode}: after the SMS code was checked, records the user as verified.
     */
    private Map<String, Object> authenticate(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        String credNo = field(request, "credNo").toUpperCase();
        if (!user.realName.isEmpty()) {
            return failure(REFUSED, "您已实名认证");
        }
        if (field(request, "realName").isEmpty() || !isIdNumber(credNo) || holder(credNo) != null) {
            return failure(REFUSED, "姓名或身份证号不正确");
        }
        if (!accounts.useVerifiedSmsCode(field(request, "payMobile"), REAL_NAME_SMS)) {
            return failure(REFUSED, "短信验证码错误");
        }
        user.realName = field(request, "realName");
        user.credNo = credNo;
        Map<String, Object> reply = success();
        reply.put("isActivitied", "00");
        return reply;
    }

    /**
     * verifyAuthenticationProcess {merCustNo, realName, credNo, payMobile, cardNo, smsCode,
     * busType}: after the SMS code was checked, the details must be this user's verified ones.
     */
    private Map<String, Object> verifyAuthentication(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if (user.realName.isEmpty() || !user.realName.equals(field(request, "realName"))
                || !user.credNo.equalsIgnoreCase(field(request, "credNo"))) {
            return failure(REFUSED, "实名信息不一致");
        }
        if (!accounts.useVerifiedSmsCode(field(request, "payMobile"), field(request, "busType"))) {
            return failure(REFUSED, "短信验证码错误");
        }
        return success();
    }

    /** An 18-digit resident ID number whose last character is the check code of the first 17. */
    static boolean isIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** A well-formed block of RSA-1024 cipher text, Base64 (what the app's RSAUtils.encrypt gives). */
    static boolean isCipher(String value) {
        try {
            return !value.isEmpty() && Base64.getDecoder().decode(value).length % 128 == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * Part of the stand-in for the app's citizencard-web server: the users it knows, kept in memory,
 * with their login password signatures, sessions, SMS and image codes, third-party bindings, and
 * the latest payments and messages the home screen shows.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Accounts {

    /** Wrong passwords after which a login also needs an image code. */
    public static final int ERRORS_BEFORE_IMAGE_CODE = 3;
    static final long SMS_CODE_LIFETIME_MILLIS = 5 * 60 * 1000;

    public static class User {
        final String merCustNo;
        String mobile;
        /** The MD5 signature of the login password the app sends; "" when none is set. */
        String password;
        String nickName = "";
        String logo = "";
        /** Where the avatar at that path is served, once uploaded ("" until then). */
        String logoUrl = "";
        String sessionId = "";
        String tokenId = "";
        /** The verified real name and ID number (MeEndpoints); "" until verified. */
        String realName = "";
        String credNo = "";
        /** The authId the verification service gave the app for this user (VerifyEndpoints); "" until then. */
        String authId = "";
        int errorCount;
        /** Third-party account id by type ("00" WeChat, "01" weiV). */
        final Map<String, String> thirdParty = new HashMap<>();
        final List<Map<String, String>> payments = new ArrayList<>();
        final List<Map<String, String>> messages = new ArrayList<>();

        User(String merCustNo, String mobile, String password) {
            this.merCustNo = merCustNo;
            this.mobile = mobile;
            this.password = password;
        }

        public String getMerCustNo() {
            return merCustNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSessionId() {
            return sessionId;
        }

        /** Records the user's real name and ID number, as real-name verification does. */
        public void realName(String name, String credNo) {
            this.realName = name;
            this.credNo = credNo;
        }
    }

    private static class SmsCode {
        final String code;
        final long issued = System.currentTimeMillis();
        boolean verified;

        SmsCode(String code) {
            this.code = code;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextCustomer = 100001;
    /** Whether a customer has a transaction password (TxPasswordEndpoints keeps them). */
    java.util.function.Predicate<String> txPasswordSet = merCustNo -> false;
    /** Puts the user's Zhongbai card number and state (vipZbCard, isActivitied) into the user's fields; set by ZhongBaiEndpoints. */
    java.util.function.BiConsumer<String, Map<String, Object>> zhongBaiCard = (merCustNo, fields) -> { };

    public static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** Adds a user; the password is the app's MD5 signature of it ("" for none). */
    public synchronized User add(String mobile, String passwordSignature) {
        User user = new User("8000" + nextCustomer++, mobile, passwordSignature);
        users.put(user.merCustNo, user);
        return user;
    }

    public synchronized User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User byCustomer(String merCustNo) {
        return users.get(merCustNo);
    }

    /** The user bound to this third-party account, or null. */
    synchronized User bound(String type, String id) {
        for (User user : users.values()) {
            if (id.equals(user.thirdParty.get(type))) {
                return user;
            }
        }
        return null;
    }

    /** Starts a new session for the user, ending any earlier one. */
    synchronized void startSession(User user) {
        user.sessionId = UUID.randomUUID().toString().replace("-", "");
        user.tokenId = UUID.randomUUID().toString().replace("-", "");
    }

    /** The user with this customer number whose live session this is, or null. */
    synchronized User session(String merCustNo, String sessionId) {
        User user = users.get(merCustNo);
        return user != null && !user.sessionId.isEmpty() && user.sessionId.equals(sessionId) ? user : null;
    }

    /** The user with this customer number if a session of theirs is live, or null. */
    synchronized User loggedIn(String merCustNo) {
        User user = users.get(merCustNo);
        return user != null && !user.sessionId.isEmpty() ? user : null;
    }

    synchronized void endSession(User user) {
        user.sessionId = "";
        user.tokenId = "";
    }

    /** Ends the session of the user with this mobile, as when it times out on the server. */
    public synchronized void expireSession(String mobile) {
        User user = byMobile(mobile);
        if (user != null) {
            endSession(user);
        }
    }

    /** Issues a new six-digit SMS code for this mobile and business type (replacing the last). */
    synchronized String sendSmsCode(String mobile, String busType) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + busType, new SmsCode(code));
        lastSmsCodes.put(mobile, code);
        return code;
    }

    /** Issues this same code for another business type too (one SMS that serves either step). */
    synchronized void sendSmsCode(String mobile, String busType, String code) {
        smsCodes.put(mobile + "/" + busType, new SmsCode(code));
        lastSmsCodes.put(mobile, code);
    }

    /** The SMS code last sent to this mobile, as a person would read it on the phone; or null. */
    public synchronized String smsCode(String mobile) {
        return lastSmsCodes.get(mobile);
    }

    /** Checks a code once: null when right, else the message to show. */
    synchronized String verifySmsCode(String mobile, String busType, String code) {
        SmsCode sms = liveSmsCode(mobile, busType);
        if (sms == null || !sms.code.equals(code)) {
            return "短信验证码错误";
        }
        if (sms.verified) {
            return "短信验证码已使用，请重新获取";
        }
        sms.verified = true;
        return null;
    }

    /** Uses up a code for the step it was sent for: null when right, else the message to show. */
    synchronized String useSmsCode(String mobile, String busType, String code) {
        SmsCode sms = liveSmsCode(mobile, busType);
        if (sms == null || !sms.code.equals(code)) {
            return "短信验证码错误";
        }
        smsCodes.remove(mobile + "/" + busType);
        return null;
    }

    /** Uses up a code that an earlier validSmsCodeProcess checked: whether there was one. */
    synchronized boolean useVerifiedSmsCode(String mobile, String busType) {
        SmsCode sms = liveSmsCode(mobile, busType);
        if (sms == null || !sms.verified) {
            return false;
        }
        smsCodes.remove(mobile + "/" + busType);
        return true;
    }

    private SmsCode liveSmsCode(String mobile, String busType) {
        SmsCode sms = smsCodes.get(mobile + "/" + busType);
        if (sms != null && System.currentTimeMillis() - sms.issued > SMS_CODE_LIFETIME_MILLIS) {
            smsCodes.remove(mobile + "/" + busType);
            return null;
        }
        return sms;
    }

    /** Issues a new four-digit image code for this mobile. */
    synchronized String newImageCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        imageCodes.put(mobile, code);
        return code;
    }

    /** The image code last issued for this mobile (what its picture shows), or null. */
    public synchronized String imageCode(String mobile) {
        return imageCodes.get(mobile);
    }

    /** Uses up the image code of this mobile: whether the one given was right. */
    synchronized boolean useImageCode(String mobile, String code) {
        String issued = imageCodes.remove(mobile);
        return issued != null && issued.equals(code);
    }

    /** Records a payment of the user (fields of bean/LatestPaymentMsg); the home screen shows the latest. */
    public synchronized void addPayment(String merCustNo, Map<String, String> payment) {
        users.get(merCustNo).payments.add(payment);
    }

    /** Records a message of the user (fields of bean/LatestSceneMsg); the home screen shows the latest. */
    public synchronized void addMessage(String merCustNo, Map<String, String> message) {
        users.get(merCustNo).messages.add(message);
    }

    /** Every field of the app's bean/User for this user, none left null (UserUtils reads all). */
    synchronized Map<String, Object> userFields(User user) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("sessionId", user.sessionId);
        fields.put("merCustNo", user.merCustNo);
        fields.put("mobile", user.mobile);
        fields.put("payMobile", "");
        fields.put("name", user.realName);
        fields.put("nickName", user.nickName);
        fields.put("logo", user.logoUrl.isEmpty() ? user.logo : user.logoUrl);
        fields.put("pushMessageId", "");
        fields.put("pushMessagePassword", "");
        fields.put("status", "00");
        fields.put("errorCount", String.valueOf(user.errorCount));
        fields.put("isSettedPassword", txPasswordSet.test(user.merCustNo) ? "00" : "01");
        fields.put("credNo", user.credNo);
        fields.put("isVerifyTrueName", user.realName.isEmpty() ? "01" : "00");
        fields.put("cardNo", "");
        fields.put("isNeedImgCode", needsImageCode(user) ? "00" : "01");
        fields.put("tokenId", user.tokenId);
        fields.put("bindCardId", "");
        fields.put("bankName", "");
        fields.put("pushTag", "");
        fields.put("pushAlias", user.merCustNo);
        fields.put("pushRegistrationId", "");
        fields.put("cardPhone", "");
        fields.put("isActivitied", "");
        fields.put("isThirdAuth", user.authId.isEmpty() ? "01" : "00");
        fields.put("vipZbCard", "");
        fields.put("havePassword", user.password.isEmpty() ? "01" : "00");
        fields.put("authId", user.authId);
        zhongBaiCard.accept(user.merCustNo, fields);
        return fields;
    }

    static boolean needsImageCode(User user) {
        return user.errorCount >= ERRORS_BEFORE_IMAGE_CODE;
    }
}

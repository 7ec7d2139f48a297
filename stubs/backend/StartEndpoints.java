/*
 * Part of the stand-in for the app's citizencard-web server: the endpoints the app's start path
 * calls (auto login, update check, home ads, the latest payment and message), and the server's
 * own settings for them (its newest app version, its ads).
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.failure;
import static backend.CitizenCardServer.success;

public class StartEndpoints {

    private final CitizenCardServer server;
    private final Accounts accounts;
    /** Ads (url = picture, linkUrl = page) by ad position. */
    private final Map<String, List<Map<String, String>>> ads = new HashMap<>();

    private String newestVersionName = "1.9.2";
    private int newestVersionCode = 25;
    /** How the newest version is had: "01" its package from this server, "02" the app store. */
    private String marketCode = "01";
    private boolean forceUpdate;
    private String updateDescription = "";

    StartEndpoints(CitizenCardServer server) {
        this.server = server;
        this.accounts = server.accounts();
    }

    void register() {
        server.register("autoLoginProcess", this::autoLogin);
        server.register("appVersionUpgradeProcess", this::checkUpdate);
        server.register("queryAdProcess", this::queryAd);
        server.register("getLatestPayAndMessageInfoProcess", this::latestPayAndMessage);
        addAd("1", "市民卡 一卡通城", 0x2E7CD6);
        addAd("1", "扫码乘车 便捷出行", 0x2EA85A);
    }

    /** The newest version of the app "cloudpay" this server offers (it starts at the app's own, 1.9.2 / 25), and its market code. */
    public synchronized void setNewestVersion(String versionName, int versionCode, String marketCode, boolean force, String description) {
        newestVersionName = versionName;
        newestVersionCode = versionCode;
        this.marketCode = marketCode;
        forceUpdate = force;
        updateDescription = description;
    }

    /** Adds an ad at a position ("1" is the home banner): a plain banner picture and a page, both served here. */
    public synchronized void addAd(String adPosition, String title, int rgb) {
        List<Map<String, String>> list = ads.computeIfAbsent(adPosition, position -> new ArrayList<>());
        String path = "/citizencard-web/ad/" + adPosition + "-" + (list.size() + 1);
        Map<String, String> ad = new LinkedHashMap<>();
        ad.put("url", server.publish(path + ".png", "image/png", Pictures.banner(rgb)));
        ad.put("linkUrl", server.publish(path + ".html", "text/html;charset=UTF-8",
                ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        list.add(ad);
    }

    /** autoLoginProcess {merCustNo, sessionId}: the user again while that session is live. */
    private Map<String, Object> autoLogin(JsonObject request) {
        Accounts.User user = accounts.session(field(request, "merCustNo"), field(request, "sessionId"));
        if (user == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        reply.putAll(accounts.userFields(user));
        return reply;
    }

    /** appVersionUpgradeProcess {version (name), name, terminalType}: UpdateResult. */
    private synchronized Map<String, Object> checkUpdate(JsonObject request) {
        if (!"cloudpay".equals(field(request, "name")) || !"1".equals(field(request, "terminalType"))) {
            return failure(CitizenCardServer.REFUSED, "未找到该应用");
        }
        boolean newer = compareVersions(newestVersionName, field(request, "version")) > 0;
        Map<String, Object> reply = success();
        reply.put("newVersion", newestVersionName);
        reply.put("newVersionCode", String.valueOf(newestVersionCode));
        reply.put("versionDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        if (newer) {
            reply.put("description", "V" + newestVersionName + "\\n" + updateDescription);
            reply.put("isForce", forceUpdate ? "1" : "0");
            reply.put("marketCode", marketCode);
            reply.put("marketName", "");
            reply.put("updateUrl", server.publish("/citizencard-web/download/cloudpay.apk",
                    "application/vnd.android.package-archive", appPackage(newestVersionName, newestVersionCode)));
        } else {
            reply.put("description", "当前已是最新版本");
            reply.put("isForce", "");
        }
        return reply;
    }

    /**
     * The package file of that version, as big as the app's (about 4 MB): a zip holding the
     * version's name and code. It is no installable package; the device decides what it is.
     */
    static byte[] appPackage(String versionName, int versionCode) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(("cloudpay " + versionName + " " + versionCode).getBytes(StandardCharsets.UTF_8));
            java.util.zip.ZipEntry filler = new java.util.zip.ZipEntry("classes.dex");
            filler.setMethod(java.util.zip.ZipEntry.STORED);
            byte[] content = new byte[4 * 1024 * 1024];
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(content);
            filler.setSize(content.length);
            filler.setCrc(crc.getValue());
            zip.putNextEntry(filler);
            zip.write(content);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** queryAdProcess {adPosition}: AdResult with the ads of that position. */
    private synchronized Map<String, Object> queryAd(JsonObject request) {
        Map<String, Object> reply = success();
        reply.put("list", new ArrayList<>(ads.getOrDefault(field(request, "adPosition"), new ArrayList<>())));
        return reply;
    }

    /** getLatestPayAndMessageInfoProcess {merCustNo}: PayAndMessageResult, the user's latest of each. */
    private Map<String, Object> latestPayAndMessage(JsonObject request) {
        Accounts.User user = accounts.loggedIn(field(request, "merCustNo"));
        if (user == null) {
            return failure(CitizenCardServer.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> reply = success();
        synchronized (accounts) {
            if (!user.payments.isEmpty()) {
                reply.put("payAssistantLastMsg", user.payments.get(user.payments.size() - 1));
            }
            if (!user.messages.isEmpty()) {
                reply.put("sceneLatestMsg", user.messages.get(user.messages.size() - 1));
            }
        }
        return reply;
    }

    /** Compares dotted version names by their numbers ("1.10" > "1.9"); parts that are not numbers count as 0. */
    static int compareVersions(String left, String right) {
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(number(a, i), number(b, i));
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Part of the stand-in for the app's servers: the exit-entry (passport) pre-application service
 * under /splc/passportnew/ (vjing/ screens), reached through the one server setting, and the
 * citizencard-web real-name query that gives the authId the verification service issued for the
 * user (VerifyEndpoints). It issues business codes to such an authId, checks ID photos and returns them at the standard size, stores attachments and
 * serves them back, and saves applications, listing each with its QR content. Replies take the
 * vjing beans' shape: RESULT ("true" done), MSG.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.readAll;
import static backend.CitizenCardServer.send;

public class PassportEndpoints {

    static final String PATH = "/splc/passportnew/";
    /** The size of an exit-entry ID photo, in pixels. */
    static final int PHOTO_WIDTH = 354;
    static final int PHOTO_HEIGHT = 472;

    /** One pre-application: its business code, the authId it was issued to, and the forms saved. */
    public static class Application {
        final String businessCode;
        final String authId;
        final Date created = new Date();
        /** The eight form fields as saved (JSON texts), empty until submitted. */
        final Map<String, String> forms = new LinkedHashMap<>();
        final List<String> attachments = new ArrayList<>();

        Application(String businessCode, String authId) {
            this.businessCode = businessCode;
            this.authId = authId;
        }

        public boolean submitted() {
            return !forms.isEmpty();
        }

        /** A saved form as JSON ("baseInfo", "icmWriteInfoHK", ...). */
        public JsonObject form(String name) {
            return JsonParser.parseString(forms.get(name)).getAsJsonObject();
        }

        public List<String> attachments() {
            return attachments;
        }
    }

    private static final String[] FORMS = {"baseInfo", "postInfoHZJson", "icmWriteInfoHK", "icmWriteInfoMC", "postInfoHM",
            "icmWriteInfoTW", "postInfoTW"};

    private final CitizenCardServer server;
    private final Gson gson = new Gson();
    private final Map<String, Application> applications = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long next = 1;

    PassportEndpoints(CitizenCardServer server) {
        this.server = server;
    }

    void register() {
        route("getNewBusinessCodeForSdk", this::newBusinessCode);
        route("optimizePhoto", this::optimizePhoto);
        route("uploadFile", this::uploadFile);
        route("saveIcmApplyInfo", this::save);
        route("getApplyHistoryForSdk", this::history);
        server.route(PATH + "downloadFile", exchange -> {
            byte[] file = files.get(form(exchange).get("fileid"));
            send(exchange, file == null ? 404 : 200, file == null ? "text/plain" : "image/jpeg",
                    file == null ? "no such file".getBytes(StandardCharsets.UTF_8) : file);
        });
    }

    private interface FormHandler {
        Map<String, Object> handle(Map<String, String> form);
    }

    private void route(String name, FormHandler handler) {
        server.route(PATH + name, exchange -> {
            Map<String, Object> reply;
            synchronized (this) {
                reply = handler.handle(form(exchange));
            }
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    public synchronized Application application(String businessCode) {
        return applications.get(businessCode);
    }

    /** Issues a business code to a user's authId, as getNewBusinessCodeForSdk does. */
    public synchronized String issueBusinessCode(String merCustNo) {
        Map<String, String> form = new HashMap<>();
        form.put("authid", server.accounts().byCustomer(merCustNo).authId);
        return (String) newBusinessCode(form).get("businessCode");
    }

    /** Saves an application (fields as saveIcmApplyInfo takes them); the reply's RESULT and MSG. */
    public synchronized Map<String, Object> saveApplication(Map<String, String> form) {
        return save(form);
    }

    /**
     * queryRealNameAuthStatusProcess {merCustNo, merNo (the ID number), name}: errorCode "0000" and
     * the user's authId when the user is real-named with that ID number and name through the
     * verification service (the VJing form's request; MeEndpoints answers the others).
     */
    synchronized Map<String, Object> realNameStatus(JsonObject request) {
        Accounts.User user = server.accounts().byCustomer(field(request, "merCustNo"));
        if (user == null || user.authId.isEmpty() || !user.credNo.equals(field(request, "merNo"))
                || !user.realName.equals(field(request, "name"))) {
            return CitizenCardServer.failure(CitizenCardServer.REFUSED, "未实名认证");
        }
        Map<String, Object> reply = CitizenCardServer.success();
        reply.put("errorCode", "0000");
        reply.put("authId", user.authId);
        return reply;
    }

    /** getNewBusinessCodeForSdk {authid}: a new business code for an application of that person. */
    private Map<String, Object> newBusinessCode(Map<String, String> form) {
        String authId = form.getOrDefault("authid", "");
        if (!server.verify().issued(authId)) {
            return result(false, "身份认证无效");
        }
        String businessCode = String.format("YSL%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), next++);
        applications.put(businessCode, new Application(businessCode, authId));
        Map<String, Object> reply = result(true, "");
        reply.put("businessCode", businessCode);
        return reply;
    }

    /** optimizePhoto {businessCode, imageBase64}: the photo at the standard size, or why it can't be used. */
    private Map<String, Object> optimizePhoto(Map<String, String> form) {
        if (open(form.get("businessCode")) == null) {
            return result(false, "业务码无效");
        }
        BufferedImage photo;
        try {
            photo = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("imageBase64", ""))));
        } catch (IOException | IllegalArgumentException e) {
            photo = null;
        }
        if (photo == null) {
            return result(false, "照片无法识别，请重新拍摄");
        }
        if (photo.getHeight() < photo.getWidth()) {
            return result(false, "请竖向拍摄证件照");
        }
        BufferedImage standard = new BufferedImage(PHOTO_WIDTH, PHOTO_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = standard.createGraphics();
        graphics.drawImage(photo, 0, 0, PHOTO_WIDTH, PHOTO_HEIGHT, null);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(standard, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> reply = result(true, "");
        reply.put("image", Base64.getEncoder().encodeToString(out.toByteArray()));
        return reply;
    }

    /** uploadFile multipart {businessCode, fileStream}: keeps the attachment, answers its fileid. */
    private Map<String, Object> uploadFile(Map<String, String> form) {
        Application application = open(form.get("businessCode"));
        String file = form.get("fileStream");
        if (application == null) {
            return result(false, "业务码无效");
        }
        if (file == null || file.isEmpty()) {
            return result(false, "没有收到文件");
        }
        String fileid = "F" + next++;
        files.put(fileid, file.getBytes(StandardCharsets.ISO_8859_1));
        application.attachments.add(fileid);
        Map<String, Object> reply = result(true, "");
        reply.put("fileid", fileid);
        return reply;
    }

    /** saveIcmApplyInfo {businessCode, baseInfo, ...}: saves the application once; it needs a name, an ID number and a document. */
    private Map<String, Object> save(Map<String, String> form) {
        Application application = open(form.get("businessCode"));
        if (application == null) {
            return result(false, "业务码无效或已提交");
        }
        JsonObject baseInfo = JsonParser.parseString(form.getOrDefault("baseInfo", "{}")).getAsJsonObject();
        if (field(baseInfo, "chFullName").isEmpty() || field(baseInfo, "idCard").isEmpty()) {
            return result(false, "请填写申请人信息");
        }
        if (!"1".equals(field(baseInfo, "hasPpc")) && !"1".equals(field(baseInfo, "hasScc")) && !"1".equals(field(baseInfo, "hasDlc"))) {
            return result(false, "请选择申请的证件");
        }
        for (String name : FORMS) {
            application.forms.put(name, form.getOrDefault(name, "{}"));
        }
        Map<String, Object> reply = result(true, "");
        reply.put("businessCode", application.businessCode);
        return reply;
    }

    /** getApplyHistoryForSdk {authid}: that person's submitted applications, newest first, with their QR content. */
    private Map<String, Object> history(Map<String, String> form) {
        String authId = form.getOrDefault("authid", "");
        if (!server.verify().issued(authId)) {
            return result(false, "身份认证无效");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Application application : applications.values()) {
            if (application.authId.equals(authId) && application.submitted()) {
                JsonObject baseInfo = application.form("baseInfo");
                Map<String, String> row = new LinkedHashMap<>();
                row.put("businesscode", application.businessCode);
                row.put("name", field(baseInfo, "chFullName"));
                row.put("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(application.created));
                row.put("hasForeign", field(baseInfo, "hasPpc"));
                row.put("hasHK", field(baseInfo, "hasScc"));
                row.put("hasTW", field(baseInfo, "hasDlc"));
                row.put("ewm", application.businessCode + "|" + field(baseInfo, "idCard"));
                list.add(0, row);
            }
        }
        Map<String, Object> reply = result(true, "");
        reply.put("list", list);
        return reply;
    }

    /** The application of this business code while it is not yet submitted, or null. */
    private Application open(String businessCode) {
        Application application = businessCode == null ? null : applications.get(businessCode);
        return application == null || application.submitted() ? null : application;
    }

    private static Map<String, Object> result(boolean done, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RESULT", String.valueOf(done));
        reply.put("MSG", msg);
        return reply;
    }

    /**
     * The request's fields: form-urlencoded, or multipart/form-data (a file part's bytes kept as
     * ISO-8859-1 text).
     */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                int nameStart = part.indexOf("name=\"");
                if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                    continue;
                }
                String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
                String value = part.substring(headersEnd + 4, part.length() - 2);
                boolean isFile = part.substring(0, headersEnd).contains("filename=");
                fields.put(name, isFile ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return fields;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return fields;
    }

}

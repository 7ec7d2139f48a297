/*
 * Stand-in for the app's citizencard-web server (the "<txCode>.api" backend that network/Api and
 * utils/OkHttpUtil post to). A plain JDK HTTP server on 127.0.0.1 with its state in memory: it
 * answers POST <any path>/<txCode>.api with JSON in the shapes of the app's bean/ classes, and
 * GET for the pictures and pages its replies point at.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class CitizenCardServer {

    /**
     * One endpoint: reads the request's fields and returns the reply's fields. The server adds
     * the journal number and response time to every reply.
     */
    public interface Handler {
        Map<String, Object> handle(JsonObject request);
    }

    /** One of the codes the app treats as an expired session (it then opens LoginActivity); the others are its own refusals. */
    public static final String SESSION_EXPIRED = "161011";
    public static final String BAD_SIGN = "160002";
    public static final String UNKNOWN_TX = "160003";
    public static final String REFUSED = "160004";

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** GET answers by path, for the pictures and pages that replies point at. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private final AtomicLong journal = new AtomicLong(1);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;

    private final Accounts accounts = new Accounts();
    private final StartEndpoints start;
    private final ThirdPartyEndpoints thirdParty;
    private final MeEndpoints me;
    private final MarketingEndpoints marketing;
    private final SchoolCardEndpoints schoolCards;
    /** Handlers of whole paths that are not <txCode>.api (the passport service's). */
    private final Map<String, com.sun.net.httpserver.HttpHandler> routes = new ConcurrentHashMap<>();
    private final PassportEndpoints passport;
    private final LifeEndpoints life;
    private final VerifyEndpoints verify;

    public CitizenCardServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "citizencard-web stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        start = new StartEndpoints(this);
        start.register();
        new AccountEndpoints(this).register();
        thirdParty = new ThirdPartyEndpoints(this);
        thirdParty.register();
        me = new MeEndpoints(this);
        me.register();
        new TxPasswordEndpoints(this).register();
        marketing = new MarketingEndpoints(this);
        marketing.register();
        life = new LifeEndpoints(this);
        life.register();
        new ConvenienceEndpoints(this).register();
        (schoolCards = new SchoolCardEndpoints(this)).register();
        (passport = new PassportEndpoints(this)).register();
        new BusEndpoints(this).register();
        new CardEndpoints(this).register();
        new ChangeEndpoints(this).register();
        new BabyEndpoints(this).register();
        (verify = new VerifyEndpoints(this)).register();
        new BabyVideoEndpoints(this);
        new CcbEndpoints(this).register();
        new MealCardEndpoints(this).register();
    }

    /** Starts a server on 127.0.0.1 and the given port (0 = any free port). */
    public static CitizenCardServer start(int port) throws IOException {
        CitizenCardServer server = new CitizenCardServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to give the app as its server setting, e.g. http://127.0.0.1:18081 */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Accounts accounts() {
        return accounts;
    }

    /** The start-path endpoints, with the server's newest-version and ad settings. */
    public StartEndpoints startPath() {
        return start;
    }

    public ThirdPartyEndpoints thirdParty() {
        return thirdParty;
    }

    public MeEndpoints me() {
        return me;
    }

    /** Red packets, V-coins, the checkout's orders and (through it) the Zhongbai member cards. */
    public MarketingEndpoints marketing() {
        return marketing;
    }

    public SchoolCardEndpoints schoolCards() {
        return schoolCards;
    }

    public PassportEndpoints passport() {
        return passport;
    }

    /** The identity-verification service the verification SDK calls (/splc/...). */
    public VerifyEndpoints verify() {
        return verify;
    }

    /** Has the handler answer every request to this path. */
    public void route(String path, com.sun.net.httpserver.HttpHandler handler) {
        routes.put(path, handler);
    }

    /** The home tab's endpoints, with their doors. */
    public LifeEndpoints life() {
        return life;
    }

    /** Adds (or replaces) the endpoint answering <txCode>.api */
    public void register(String txCode, Handler handler) {
        handlers.put(txCode, handler);
    }

    /** Serves bytes for GET path (from the server root), returning the full address. */
    public String publish(String path, String contentType, byte[] content) {
        files.put(path, content);
        fileTypes.put(path, contentType);
        return address() + path;
    }

    /**
     * A reply that went through: txStatus "00" (what bean/Result checks) and resultType "S" (what
     * the OkHttp callers check before anything else).
     */
    public static Map<String, Object> success() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("txStatus", "00");
        reply.put("resultType", "S");
        return reply;
    }

    /** A refusal in both shapes: txStatus "01", resultType "E", errorCode, errorMsg (and msg). */
    public static Map<String, Object> failure(String errorCode, String errorMsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("txStatus", "01");
        reply.put("resultType", "E");
        reply.put("errorCode", errorCode);
        reply.put("errorMsg", errorMsg);
        reply.put("msg", errorMsg);
        return reply;
    }

    /** A request field as text; "" when absent or null. */
    public static String field(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
                send(exchange, 200, fileTypes.get(path), files.get(path));
                return;
            }
            if (routes.containsKey(path)) {
                routes.get(path).handle(exchange);
                return;
            }
            int slash = path.lastIndexOf('/');
            if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith(".api")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String txCode = path.substring(slash + 1, path.length() - ".api".length());
            JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            Map<String, Object> reply = answer(txCode, request);
            reply.put("reqJournalNo", field(request, "reqJrnNo"));
            reply.put("journalNo", String.valueOf(journal.getAndIncrement()));
            Date now = new Date();
            reply.put("respDate", new SimpleDateFormat("yyyyMMdd").format(now));
            reply.put("respTime", new SimpleDateFormat("HHmmss").format(now));
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(String txCode, JsonObject request) {
        Handler handler = handlers.get(txCode);
        if (handler == null) {
            return failure(UNKNOWN_TX, "不支持的交易：" + txCode);
        }
        if (!signature(request).equals(field(request, "sign"))) {
            return failure(BAD_SIGN, "签名错误");
        }
        synchronized (this) {
            return handler.handle(request);
        }
    }

    /**
     * The app's request signature (utils/SignatureService over utils/HttpUtil.paraFilter): the MD5,
     * lowercase hex of UTF-8, of "key=value" pairs joined by "&", keys ascending, leaving out
     * "sign" and empty values. Nested objects count as their JSON text, in org.json's form.
     */
    static String signature(JsonObject request) {
        List<String> keys = new ArrayList<>();
        for (String key : request.keySet()) {
            if (!"sign".equals(key) && field(request, key).length() > 0) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            JsonElement value = request.get(key);
            content.append(key).append('=')
                    .append(value.isJsonPrimitive() ? value.getAsString() : value.toString().replace("/", "\\/"));
        }
        return md5(content.toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole of a request body. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Answers the exchange with that status, type and body. */
    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in on the port given (default 0, any free one) and prints its address. */
    public static void main(String[] args) throws IOException {
        CitizenCardServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.address());
    }
}

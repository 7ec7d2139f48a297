/*
 * Part of the stand-in for the app's servers: the baby-cam video SDK's server, whose "vPaiLogic"
 * short-connect messages the SDK's request layer POSTs as JSON to /ivbaby/vPaiLogic (reached through
 * the one server setting). 9001 is the appkey check, a licence check: it always refuses (HTTP 403),
 * as no key is issued here. 9003 lists the babies of a parent's phone with their classes, 9005 the
 * camera areas of a class, 9007 the class area's weekday viewing slots with the server's time. The
 * kindergarten's roster (babies, classes, cameras, slots) is entered through the public methods.
 * Replies take the shapes of the SDK's beans (BabyInfoList, ClassAreaList, VideoTimeRuleList); "ret"
 * is the server's return value (0 done).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.CitizenCardServer.field;
import static backend.CitizenCardServer.readAll;
import static backend.CitizenCardServer.send;

public class BabyVideoEndpoints {

    static final String PATH = "/ivbaby/vPaiLogic";
    /** The server's return value for a class it doesn't know. */
    static final int UNKNOWN_CLASS = 103;

    private static final Map<CitizenCardServer, BabyVideoEndpoints> OF_SERVER = new java.util.WeakHashMap<>();

    private final Gson gson = new Gson();
    /** Babies (BabyInfoBean's fields, with "kinfo") by the parent's phone. */
    private final Map<String, List<Map<String, Object>>> babies = new HashMap<>();
    /** Camera areas (ClassAreaBean's fields, with "cchs") by class id. */
    private final Map<Integer, List<Map<String, Object>>> areas = new HashMap<>();
    /** Viewing slots "HH:mm-HH:mm" by class id and area, then weekday (1 Monday to 7 Sunday). */
    private final Map<String, Map<Integer, List<String>>> slots = new HashMap<>();

    BabyVideoEndpoints(CitizenCardServer server) {
        server.route(PATH, this::exchange);
        synchronized (OF_SERVER) {
            OF_SERVER.put(server, this);
        }
    }

    /** The video server of that server. */
    public static BabyVideoEndpoints of(CitizenCardServer server) {
        synchronized (OF_SERVER) {
            return OF_SERVER.get(server);
        }
    }

    /** Adds a baby to a parent's phone; classes are added with {@link #joinClass}. */
    public synchronized void baby(String phone, String uuid, String name, String sex, String birthday) {
        Map<String, Object> baby = new LinkedHashMap<>();
        baby.put("bbuuid", uuid);
        baby.put("bbname", name);
        baby.put("bb_sex", sex);
        baby.put("bb_bday", birthday);
        baby.put("kinfo", new ArrayList<Map<String, Object>>());
        babies.computeIfAbsent(phone, key -> new ArrayList<>()).add(baby);
    }

    /** Puts the baby in a class whose video service runs from start to end (yyyy-MM-dd). */
    @SuppressWarnings("unchecked")
    public synchronized void joinClass(String uuid, int kid, String kname, int cid, String cname, String start, String end) {
        for (List<Map<String, Object>> list : babies.values()) {
            for (Map<String, Object> baby : list) {
                if (uuid.equals(baby.get("bbuuid"))) {
                    Map<String, Object> kind = new LinkedHashMap<>();
                    kind.put("kid", kid);
                    kind.put("kname", kname);
                    kind.put("cid", cid);
                    kind.put("cname", cname);
                    kind.put("bb_edate", end);
                    kind.put("video_start_time", start);
                    kind.put("video_end_time", end);
                    ((List<Map<String, Object>>) baby.get("kinfo")).add(kind);
                }
            }
        }
    }

    /** Adds a camera to an area of a class; an empty stream address is a camera without video. */
    @SuppressWarnings("unchecked")
    public synchronized void camera(int cid, int karea, String areaName, String dguid, int dcn, String dcname, String dcsu) {
        List<Map<String, Object>> list = areas.computeIfAbsent(cid, key -> new ArrayList<>());
        Map<String, Object> area = null;
        for (Map<String, Object> each : list) {
            if (each.get("karea").equals(karea)) {
                area = each;
            }
        }
        if (area == null) {
            area = new LinkedHashMap<>();
            area.put("karea", karea);
            area.put("kaname", areaName);
            area.put("cchs", new ArrayList<Map<String, Object>>());
            list.add(area);
        }
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("dguid", dguid);
        channel.put("dcn", dcn);
        channel.put("dcname", dcname);
        channel.put("dcsu", dcsu);
        ((List<Map<String, Object>>) area.get("cchs")).add(channel);
    }

    /** Lets the class area be watched on that weekday (1 Monday to 7 Sunday) during "HH:mm-HH:mm". */
    public synchronized void slot(int cid, int karea, int weekday, String slot) {
        slots.computeIfAbsent(cid + "_" + karea, key -> new HashMap<>())
                .computeIfAbsent(weekday, key -> new ArrayList<>()).add(slot);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        Map<String, Object> reply = answer(request);
        if (reply == null) {
            send(exchange, 403, "text/plain", "appkey refused".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to a message; null refuses it. */
    private synchronized Map<String, Object> answer(JsonObject request) {
        String mt = field(request, "mt");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("mt", Integer.valueOf(mt.isEmpty() ? "0" : mt));
        reply.put("ret", 0);
        switch (mt) {
            case "9003":
                reply.put("bilist", babies.getOrDefault(field(request, "phone"), new ArrayList<>()));
                return reply;
            case "9005": {
                int cid = request.get("cid").getAsInt();
                if (!areas.containsKey(cid)) {
                    reply.put("ret", UNKNOWN_CLASS);
                    return reply;
                }
                reply.put("stype", request.get("stype").getAsInt());
                reply.put("kalist", areas.get(cid));
                return reply;
            }
            case "9007":
                return timeRules(request.get("cid").getAsInt(), request.get("karea").getAsInt(), reply);
            default:
                // 9001, the appkey check: no key is issued here, so every app is refused.
                return null;
        }
    }

    private Map<String, Object> timeRules(int cid, int karea, Map<String, Object> reply) {
        Calendar now = Calendar.getInstance();
        int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        List<Map<String, Object>> vrules = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> day : slots.getOrDefault(cid + "_" + karea, new HashMap<>()).entrySet()) {
            List<Map<String, String>> rules = new ArrayList<>();
            for (String slot : day.getValue()) {
                Map<String, String> rule = new LinkedHashMap<>();
                rule.put("start_time", slot.substring(0, slot.indexOf('-')));
                rule.put("end_time", slot.substring(slot.indexOf('-') + 1));
                rules.add(rule);
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("weekday", day.getKey());
            rule.put("wkdayrule", rules);
            vrules.add(rule);
        }
        reply.put("curtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        reply.put("weekday", weekday);
        reply.put("vrules", vrules);
        return reply;
    }
}

// Stand-in for the app's own server (which cannot be had): answers its HTTP API on 127.0.0.1 from the JSON files in stubs/server/data.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * URL layout: http://127.0.0.1:PORT/ + service + path, with the services cash-app, cash-statistics,
 * loan-app, loan-statistics and cash-marketing. Every reply is the envelope
 * {"result":{"status":1|0,"errorcode":n,"msg":...},"data":...}. Every API call is kept in memory
 * (GET /__records[?path=prefix] or records()); POST /__reset forgets calls and state. Web pages
 * under /clearApp/ and /bookkeeping_service/ are plain HTML naming what was asked; /img/NAME.png
 * is a coloured dot. Data files are read from -Dstub.server.data or stubs/server/data found from
 * the working directory up; "{base}" in them becomes this server's base URL.
 */
public class Server {
    static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final int requestedPort;
    private final Path dataDir;
    private static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final long startMillis = System.currentTimeMillis();
    private HttpServer http;
    private ExecutorService executor;

    // Everything the app sent, and the state built from it.
    private final List<JsonObject> records = new ArrayList<>();
    private boolean newbieSkipped;
    private int cleanBonusChecks;
    private int benefitCalls;
    private long doubleStartMillis;
    private String wechatCode;
    private final Map<String, Integer> activations = new HashMap<>();
    private final Map<String, Integer> adClicks = new HashMap<>();

    public Server(int port) {
        this.requestedPort = port;
        this.dataDir = findDataDir();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("server stand-in listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    public synchronized Server start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        publishDownloadAds();
        return this;
    }

    /**
     * The ad SDK stand-ins serve app-download ads for the code ids in stub.ad.download; the entries of
     * ads.json marked with the SDK's interaction type 4 (download) are named there, unless it is set.
     */
    private void publishDownloadAds() {
        if (System.getProperty("stub.ad.download") != null) {
            return;
        }
        List<String> codeIds = new ArrayList<>();
        for (Map.Entry<String, JsonElement> space : data("ads").getAsJsonObject("spaces").entrySet()) {
            for (JsonElement e : space.getValue().getAsJsonObject().getAsJsonArray("ads")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.has("interactionType") && entry.get("interactionType").getAsInt() == 4) {
                    codeIds.add(entry.get("codeId").getAsString());
                }
            }
        }
        System.setProperty("stub.ad.download", String.join(",", codeIds));
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The API calls received so far, oldest first. */
    public List<JsonObject> records() {
        return records(null);
    }

    /** The API calls whose path (e.g. "/cash-statistics/log") starts with pathPrefix. */
    public synchronized List<JsonObject> records(String pathPrefix) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records) {
            if (pathPrefix == null || r.get("path").getAsString().startsWith(pathPrefix)) {
                list.add(r.deepCopy());
            }
        }
        return list;
    }

    public synchronized void reset() {
        records.clear();
        newbieSkipped = false;
        cleanBonusChecks = 0;
        benefitCalls = 0;
        doubleStartMillis = 0;
        wechatCode = null;
        activations.clear();
        adClicks.clear();
    }

    // ---- HTTP plumbing ----

    /** One request: service ("cash-app"...), path after it, query, JSON body, phead header. */
    static class Req {
        String method;
        String service;
        String path;
        Map<String, List<String>> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        JsonElement phead = JsonNull.INSTANCE;

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String fullPath = ex.getRequestURI().getPath();
            Req req = new Req();
            req.method = ex.getRequestMethod();
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            String text = readAll(ex.getRequestBody());
            JsonElement bodyJson = parse(text);
            if (bodyJson.isJsonObject()) {
                req.body = bodyJson.getAsJsonObject();
            }
            String phead = ex.getRequestHeaders().getFirst("phead");
            if (phead != null) {
                JsonElement p = parse(phead);
                req.phead = p.isJsonNull() ? new JsonPrimitive(phead) : p;
            }
            if (fullPath.equals("/__records")) {
                JsonObject out = new JsonObject();
                JsonArray list = new JsonArray();
                records(req.param("path")).forEach(list::add);
                out.add("records", list);
                send(ex, 200, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (fullPath.equals("/__reset")) {
                reset();
                send(ex, 200, "application/json", gson.toJson(ok(JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (fullPath.startsWith("/img/")) {
                send(ex, 200, "image/png", dot(fullPath.substring(5)));
                return;
            }
            if (fullPath.startsWith("/clearApp/") || fullPath.startsWith("/bookkeeping_service/")) {
                send(ex, 200, "text/html; charset=utf-8", page(fullPath, req).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int slash = fullPath.indexOf('/', 1);
            req.service = slash < 0 ? fullPath.substring(1) : fullPath.substring(1, slash);
            req.path = slash < 0 ? "/" : fullPath.substring(slash);
            JsonObject reply;
            synchronized (this) {
                keep(fullPath, req, bodyJson.isJsonNull() && !text.isEmpty() ? new JsonPrimitive(text) : bodyJson);
                reply = route(req);
            }
            int status = reply.has("notFound") ? 404 : 200;
            reply.remove("notFound");
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void keep(String fullPath, Req req, JsonElement body) {
        JsonObject r = new JsonObject();
        r.addProperty("seq", records.size() + 1);
        r.addProperty("time", System.currentTimeMillis());
        r.addProperty("method", req.method);
        r.addProperty("path", fullPath);
        r.add("query", gson.toJsonTree(req.query));
        r.add("phead", req.phead);
        r.add("body", body);
        records.add(r);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, List<String>> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static JsonElement parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    static JsonObject ok(JsonElement data) {
        return envelope(1, 0, "ok", data);
    }

    static JsonObject fail(int errorcode, String msg) {
        return envelope(0, errorcode, msg, JsonNull.INSTANCE);
    }

    private static JsonObject envelope(int status, int errorcode, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("errorcode", errorcode);
        result.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    // ---- data files ----

    private static Path findDataDir() {
        String configured = System.getProperty("stub.server.data");
        if (configured != null) {
            return Paths.get(configured);
        }
        Path dir = Paths.get("").toAbsolutePath();
        for (int i = 0; dir != null && i < 4; i++, dir = dir.getParent()) {
            for (String candidate : new String[]{"stubs/server/data", "server/data", "data"}) {
                if (Files.isRegularFile(dir.resolve(candidate).resolve("tabs.json"))) {
                    return dir.resolve(candidate);
                }
            }
        }
        return Paths.get("stubs/server/data");
    }

    /** A data file, read afresh so it can be edited while the server runs. */
    private JsonObject data(String name) {
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve(name + ".json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data file " + dataDir.resolve(name + ".json") + " cannot be read", e);
        }
    }

    // ---- routing ----

    private JsonObject route(Req req) {
        String p = req.path;
        switch (req.service) {
            case "cash-statistics":
            case "loan-statistics":
                // /log and /stat records: kept above, nothing to answer.
                return ok(JsonNull.INSTANCE);
            case "cash-marketing":
                return p.equals("/pangle/callback/self-built") ? ok(JsonNull.INSTANCE) : notFound(req);
            case "loan-app":
                return p.equals("/icon/tabs") ? exportation("tab") : notFound(req);
            case "cash-app":
                break;
            default:
                return notFound(req);
        }
        JsonObject config = data("config");
        switch (p) {
            case "/newbie-bonus/skip":
                newbieSkipped = true;
                return ok(obj("skipped", true));
            case "/newbie-bonus": {
                JsonObject nb = config.getAsJsonObject("newbieBonus");
                JsonObject d = obj("open", !newbieSkipped, "isNative", nb.get("isNative"), "version", nb.get("version"),
                        "amount", nb.get("amount"), "context", nb.get("context"));
                d.add("newUrl", launch("launch_vc_dialog_webview", obj("htmlUrl", nb.get("htmlUrl"), "withHead", true)));
                return ok(d);
            }
            case "/clean/newbie-bonus/check": {
                // Open once per run, until the newbie bonus is skipped.
                boolean open = !newbieSkipped && cleanBonusChecks++ == 0;
                String url = config.get("cleanNewbieBonusUrl").getAsString();
                JsonObject d = obj("open", open);
                d.add("newUrl", launch("launch_vc_dialog_webview", obj("title", "新人红包", "htmlUrl", url)));
                return ok(d);
            }
            case "/config/url":
                return ok(config.getAsJsonObject("urls"));
            case "/config/taobao/action":
                return ok(obj("open", false, "taobao", ""));
            case "/switch/is-channel-blocked":
                return ok(obj("isBlocked", contains(config.getAsJsonArray("blockedChannels"), phead(req, "channel"))));
            case "/switch/is-screen-lock-open":
                return ok(obj("open", config.get("screenLockOpen")));
            case "/user/login/switch":
                return ok(obj("needLogin", config.get("needLogin"), "hasBind", wechatCode != null));
            case "/user/activate":
            case "/user/activate/every":
                return activate(req, p.equals("/user/activate"));
            case "/user/wechat/binding": {
                String code = str(req.body, "code");
                if (code == null || code.isEmpty()) {
                    return fail(400, "code missing");
                }
                wechatCode = code;
                return ok(wechatUser(code));
            }
            case "/user/wechat":
                return ok(wechatCode == null ? obj("hasBind", false) : wechatUser(wechatCode));
            case "/notice/permanent":
                return exportation("permanent_notification");
            case "/push/statistics":
                return ok(JsonNull.INSTANCE);
            case "/ad/active":
                return adSpace("320", null);
            case "/double-privilege/info":
                return doublePrivilege(req, config.getAsJsonObject("doublePrivilege"));
            case "/task/next-task":
                return nextTask(req, config.getAsJsonObject("tasks"));
            case "/benefits-center/first":
                return ok(obj("firstEntry", benefitCalls++ == 0, "hasDouble", config.getAsJsonObject("firstBenefit").get("hasDouble")));
            case "/version/abtest-init":
                return ok(obj("fieldNames", config.get("abtestFieldNames")));
            case "/version/check-update":
                return checkUpdate(req, config.getAsJsonObject("version"));
            case "/ad/get-appMCode":
                return appMCode();
            case "/bonus":
            case "/bonus/check":
            case "/config/tongwan-add":
            case "/bonus/callback":
                // These carry RSA text under "data" and expect an answer only the private key
                // could make; the stand-in has none (the call is kept in the records).
                return fail(501, "stand-in server holds no private key: no encrypted reply");
            case "/weather/today/alarm":
            case "/weather/today/yh":
            case "/weather/future/15":
            case "/task/weather-home":
                return weather(p, req.param("adCode"), config);
            case "/weather/today/city":
                return citiesWeather(req.query.get("cityCode"));
            case "/calendar/tab":
            case "/calendar/new-tab":
                return calendar(req, p.equals("/calendar/new-tab"), config);
            case "/calendar/simple-constellation":
                return constellation(req.param("code"), req.param("sign"));
            case "/calendar/simple-report":
                return simpleReport(req.param("code"), config);
            default:
                break;
        }
        if (p.startsWith("/config/user-definition/")) {
            String channel = p.substring("/config/user-definition/".length());
            return ok(obj("data", contains(config.getAsJsonArray("userDefinitionChannels"), channel)));
        }
        if (p.startsWith("/exportations/")) {
            return exportation(p.substring("/exportations/".length()));
        }
        if (p.startsWith("/ad/get/own/")) {
            String code = p.substring("/ad/get/own/".length()).trim();
            JsonObject own = config.getAsJsonObject("ownAds");
            return own.has(code) ? ok(obj("code", code, "items", own.get(code))) : fail(404, "unknown own ad code: " + code);
        }
        if (p.startsWith("/ad/get/")) {
            return adSpace(p.substring("/ad/get/".length()).trim(), req.param("spaceRequestId"));
        }
        if (p.startsWith("/ad/click/")) {
            return adClick(p.substring("/ad/click/".length()).split("/"));
        }
        return notFound(req);
    }

    private JsonObject notFound(Req req) {
        JsonObject reply = fail(404, "no such endpoint: /" + req.service + req.path);
        reply.addProperty("notFound", true);
        return reply;
    }

    // ---- users, switches, tasks ----

    private JsonObject activate(Req req, boolean full) {
        String device = deviceId(req);
        int count = activations.merge(device, 1, Integer::sum);
        boolean isNew = count == 1;
        JsonObject d = obj("accessToken", "stand-in-" + UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)),
                "deviceGlobalNewUser", isNew, "deviceProductGroupNewUser", isNew, "deviceProductNewUser", isNew,
                "productGroup", 1, "channel_agent", 0, "channel_group", 0, "channel_secondary_group", 0,
                "activateCount", count);
        if (full) {
            String channel = phead(req, "channel");
            merge(d, obj("channel_activity", channel == null ? "" : channel, "before_channel", 0, "ad_id", 0,
                    "plan_id", "", "campaign_id", "", "creative_id", "", "channel_platform", "", "plan_stage", "",
                    "strategy_id", ""));
        }
        return ok(d);
    }

    /** The WeChat user the stand-in gives a sign-in code: its id and nickname derive from the code. */
    private JsonObject wechatUser(String code) {
        int id = Math.abs(code.hashCode() % 10000);
        return obj("hasBind", true, "userId", String.valueOf(10000 + id), "nickname", "微信用户" + id,
                "avatarUrl", baseUrl() + "img/wechat-head.png");
    }

    private String deviceId(Req req) {
        for (String key : new String[]{"deviceId", "device_id", "androidId", "android_id", "imei", "oaid", "cdid"}) {
            String v = phead(req, key);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "unknown-device";
    }

    private static String phead(Req req, String key) {
        return req.phead.isJsonObject() ? str(req.phead.getAsJsonObject(), key) : null;
    }

    private JsonObject doublePrivilege(Req req, JsonObject cfg) {
        long now = System.currentTimeMillis();
        long duration = cfg.get("durationSeconds").getAsLong() * 1000;
        boolean running = doubleStartMillis > 0 && now < doubleStartMillis + duration;
        if (!running && req.body.has("start") && req.body.get("start").getAsBoolean()) {
            doubleStartMillis = now;
            running = true;
        }
        long remaining = running ? (doubleStartMillis + duration - now) / 1000 : 0;
        return ok(obj("show", !running, "doubleIng", running, "expireTime", remaining,
                "countTime", cfg.get("countTime"), "doubleCountTime", duration / 1000));
    }

    private JsonObject nextTask(Req req, JsonObject groups) {
        String group = req.param("groupCode");
        String code = req.param("taskCode");
        if (group == null || !groups.has(group)) {
            return fail(404, "unknown groupCode: " + group);
        }
        JsonArray tasks = groups.getAsJsonArray(group);
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getAsJsonObject().get("taskCode").getAsString().equals(code)) {
                if (i + 1 == tasks.size()) {
                    return ok(obj("nextTask", JsonNull.INSTANCE));
                }
                JsonObject next = tasks.get(i + 1).getAsJsonObject().deepCopy();
                if (!next.has("clickUrl")) {
                    next.add("clickUrl", launch("launch_game_webView", obj("title", next.get("taskName"),
                            "htmlUrl", baseUrl() + "clearApp/fortune?code=" + next.get("taskCode").getAsString(),
                            "withHead", true, "showToolbar", true)));
                }
                return ok(obj("nextTask", next));
            }
        }
        return fail(404, "unknown taskCode: " + code);
    }

    private JsonObject checkUpdate(Req req, JsonObject latest) {
        String sent = req.param("versionCode");
        if (sent == null) {
            sent = str(req.body, "versionCode");
        }
        if (sent == null) {
            sent = phead(req, "versionCode");
        }
        if (sent == null) {
            return fail(400, "versionCode missing");
        }
        int current;
        try {
            current = Integer.parseInt(sent.trim());
        } catch (NumberFormatException e) {
            return fail(400, "bad versionCode: " + sent);
        }
        boolean needUpdate = current < latest.get("versionCode").getAsInt();
        JsonObject d = latest.deepCopy();
        d.addProperty("needUpdate", needUpdate);
        d.addProperty("forceUpdate", needUpdate && latest.get("force").getAsBoolean());
        d.addProperty("description", latest.get("content").getAsString());
        d.addProperty("downloadUrl", baseUrl() + "clearApp/download?versionCode=" + latest.get("versionCode"));
        return ok(d);
    }

    // ---- exportations and tabs ----

    private JsonObject exportation(String code) {
        JsonArray source;
        JsonObject defaults = null;
        if (code.equals("tab")) {
            JsonObject tabs = data("tabs");
            source = tabs.getAsJsonArray("items");
            defaults = tabs.getAsJsonObject("launchParamsDefaults");
        } else {
            JsonObject all = data("exportations");
            if (!all.has(code)) {
                return fail(404, "unknown exportation code: " + code);
            }
            source = all.getAsJsonArray(code);
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < source.size(); i++) {
            JsonObject in = source.get(i).getAsJsonObject().deepCopy();
            String name = code + "-" + (i + 1);
            JsonObject item = obj("title", in.remove("title"), "sort", i + 1, "openType", 4, "extra", "");
            JsonObject badge = (JsonObject) in.remove("badge");
            if (defaults != null) {
                // A tab entry: every key except title and badge is a launch parameter.
                if (!in.has("code")) {
                    in.add("code", in.get("tab"));
                }
                JsonObject params = defaults.deepCopy();
                merge(params, in);
                params.add("title", item.get("title"));
                item.add("action", launch("launch_main_tab", params));
                name = "tab-" + params.get("code").getAsString().toLowerCase();
            } else {
                item.add("action", in.get("action"));
            }
            if (badge == null) {
                badge = obj("state", 0, "text", "", "location", 3);
            }
            badge.addProperty("timestamp", startMillis);
            item.add("badge", badge);
            item.addProperty("before_click_img_url", baseUrl() + "img/" + name + ".png");
            item.addProperty("after_click_img_url", baseUrl() + "img/" + name + "-on.png");
            items.add(item);
        }
        return ok(obj("code", code, "items", items));
    }

    // ---- ads ----

    private JsonObject adSpace(String spaceId, String spaceRequestId) {
        JsonObject ads = data("ads");
        JsonObject space = ads.getAsJsonObject("spaces").getAsJsonObject(spaceId);
        if (space == null) {
            return fail(404, "unknown spaceId: " + spaceId);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : space.getAsJsonArray("ads")) {
            list.add(adEntry(ads, spaceId, space, e.getAsJsonObject()));
        }
        String requestId = spaceRequestId == null || spaceRequestId.isEmpty()
                ? UUID.randomUUID().toString() : spaceRequestId;
        return ok(obj("spaceRequestId", requestId, "spaceId", Integer.parseInt(spaceId), "adInfo", list));
    }

    private static JsonObject adEntry(JsonObject ads, String spaceId, JsonObject space, JsonObject entry) {
        JsonObject ad = ads.getAsJsonObject("defaults").deepCopy();
        merge(ad, entry);
        ad.addProperty("spaceId", Integer.parseInt(spaceId));
        ad.add("adSpaceName", space.get("name"));
        return ad;
    }

    private JsonObject appMCode() {
        JsonObject ads = data("ads");
        JsonArray list = new JsonArray();
        for (JsonElement e : ads.getAsJsonArray("appMCode")) {
            JsonObject pick = e.getAsJsonObject();
            String spaceId = pick.get("space").getAsString();
            JsonObject space = ads.getAsJsonObject("spaces").getAsJsonObject(spaceId);
            JsonObject ad = adEntry(ads, spaceId, space,
                    space.getAsJsonArray("ads").get(pick.get("index").getAsInt()).getAsJsonObject());
            ad.add("widthRatio", pick.get("widthRatio"));
            list.add(ad);
        }
        return ok(obj("adInfo", list));
    }

    private JsonObject adClick(String[] parts) {
        if (parts.length < 2) {
            return fail(400, "expected /ad/click/{spaceId}/{adId}");
        }
        JsonObject space = data("ads").getAsJsonObject("spaces").getAsJsonObject(parts[0].trim());
        if (space == null) {
            return fail(404, "unknown spaceId: " + parts[0]);
        }
        for (JsonElement e : space.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("adId").getAsString().equals(parts[1]) || ad.get("codeId").getAsString().equals(parts[1])) {
                int clicks = adClicks.merge(parts[0] + "/" + parts[1], 1, Integer::sum);
                return ok(obj("spaceId", Integer.parseInt(parts[0].trim()), "adId", parts[1], "clicks", clicks));
            }
        }
        return fail(404, "no ad " + parts[1] + " in space " + parts[0]);
    }

    // ---- weather ----

    /** One city's day, offset days from today: codes, temperatures and wind, from the date. */
    private static class Day {
        LocalDate date;
        String dayCode;
        String nightCode;
        int hi;
        int lo;
        JsonArray wind;

        /** The day's weather code from 06:00 to 18:00, the night's otherwise. */
        String codeAt(int hour) {
            return hour >= 6 && hour < 18 ? dayCode : nightCode;
        }
    }

    private static Day day(JsonObject weather, String adCode, JsonObject city, int offset) {
        Day d = new Day();
        d.date = LocalDate.now().plusDays(offset);
        long n = d.date.toEpochDay();
        JsonArray cycle = city.getAsJsonArray("cycle");
        d.dayCode = cycle.get((int) (n % cycle.size())).getAsString();
        d.nightCode = cycle.get((int) ((n + 3) % cycle.size())).getAsString();
        d.hi = city.get("hi").getAsInt() + (int) (n * 5 % 7) - 3;
        d.lo = Math.min(city.get("lo").getAsInt() + (int) (n * 3 % 5) - 2, d.hi - 3);
        JsonArray winds = weather.getAsJsonArray("winds");
        d.wind = winds.get((int) ((n + Math.abs(adCode.hashCode())) % winds.size())).getAsJsonArray();
        return d;
    }

    /** Lowest at 03:00, highest at 15:00. */
    private static int temperatureAt(Day d, int hour) {
        return (int) Math.round(d.lo + (d.hi - d.lo) * (1 - Math.cos(2 * Math.PI * (hour - 3) / 24.0)) / 2);
    }

    /**
     * The city's entry in weather.json or, where it has none, one derived from an adcode of China's
     * (six digits, the first two a province's): its region's climate (the first digit), shifted by
     * the code. Null for any other code.
     */
    private static JsonObject city(JsonObject weather, String adCode) {
        if (adCode != null && weather.getAsJsonObject("cities").has(adCode)) {
            return weather.getAsJsonObject("cities").getAsJsonObject(adCode);
        }
        if (adCode == null || !adCode.matches("(1[1-5]|2[1-3]|3[1-7]|4[1-6]|5[0-4]|6[1-5]|71|8[12])\\d{4}")) {
            return null;
        }
        JsonObject city = weather.getAsJsonObject("regions").getAsJsonObject(adCode.substring(0, 1)).deepCopy();
        int shift = Integer.parseInt(adCode) / 100;
        city.addProperty("hi", city.get("hi").getAsInt() + shift % 5 - 2);
        city.addProperty("lo", city.get("lo").getAsInt() + shift % 5 - 2);
        JsonArray cycle = new JsonArray();
        for (int i = 0; i < 7; i++) {
            cycle.add(city.getAsJsonArray("cycle").get((i + shift) % 7));
        }
        city.add("cycle", cycle);
        return city;
    }

    private JsonObject weather(String path, String adCode, JsonObject config) {
        JsonObject weather = data("weather");
        JsonObject city = city(weather, adCode);
        if (city == null) {
            return fail(404, "unknown adCode: " + adCode);
        }
        switch (path) {
            case "/weather/today/alarm":
                return ok(obj("alarmList", alarms(city)));
            case "/weather/today/yh":
                return ok(obj("yhBeanList", indexes(weather, adCode)));
            case "/weather/future/15": {
                JsonObject codes = weather.getAsJsonObject("codes");
                JsonArray days = new JsonArray();
                for (int i = 0; i < 15; i++) {
                    Day d = day(weather, adCode, city, i);
                    days.add(obj("daytime", d.date.format(DateTimeFormatter.BASIC_ISO_DATE), "areaid", adCode,
                            "areaCode", adCode, "area", city.get("city"),
                            "day_weather", codes.get(d.dayCode), "night_weather", codes.get(d.nightCode),
                            "day_weather_code", d.dayCode, "night_weather_code", d.nightCode,
                            "day_air_temperature", String.valueOf(d.hi), "night_air_temperature", String.valueOf(d.lo),
                            "day_wind_direction", d.wind.get(0), "night_wind_direction", d.wind.get(0),
                            "day_wind_power", d.wind.get(1), "night_wind_power", d.wind.get(1),
                            "day_weather_pic", baseUrl() + "img/weather-" + d.dayCode + ".png",
                            "night_weather_pic", baseUrl() + "img/weather-" + d.nightCode + ".png"));
                }
                return ok(obj("futureWeatherDayInfos", days));
            }
            default: {
                JsonArray layouts = new JsonArray();
                JsonObject bonusItems = config.getAsJsonObject("bonusItems");
                for (JsonElement e : config.getAsJsonArray("weatherLayouts")) {
                    JsonObject layout = e.getAsJsonObject().deepCopy();
                    if (layout.has("bonusItem")) {
                        layout.add("bonusItem", bonusItems.get(layout.get("bonusItem").getAsString()));
                    }
                    layouts.add(layout);
                }
                JsonArray index = indexes(weather, adCode);
                JsonArray firstThree = new JsonArray();
                for (int i = 0; i < 3 && i < index.size(); i++) {
                    firstThree.add(index.get(i));
                }
                return ok(obj("bannerTop", 311, "bannerBottom", 312, "adCode", adCode,
                        "todayWeather", todayWeather(weather, adCode, city, 0), "twentyFourHours", hours(weather, adCode, city),
                        "indexList", firstThree, "simpleUser", config.get("user"), "layouts", layouts));
            }
        }
    }

    private JsonObject todayWeather(JsonObject weather, String adCode, JsonObject city, int offset) {
        Day d = day(weather, adCode, city, offset);
        int hour = LocalDateTime.now().getHour();
        String code = d.codeAt(hour);
        JsonArray alarms = alarms(city);
        JsonObject first = alarms.size() > 0 ? alarms.get(0).getAsJsonObject() : null;
        return obj("currentTemperature", String.valueOf(temperatureAt(d, hour)),
                "minTemperature", String.valueOf(d.lo), "maxTemperature", String.valueOf(d.hi),
                "windDirection", d.wind.get(0).getAsString() + " " + d.wind.get(1).getAsString(),
                "humidity", String.valueOf(city.get("humidity").getAsInt() + (int) (d.date.toEpochDay() % 7) - 3),
                "weather", weather.getAsJsonObject("codes").get(code), "weatherCode", code,
                "tips", weather.getAsJsonObject("tips").get(code),
                "airQuality", city.get("air").getAsInt() + (int) (d.date.toEpochDay() % 11) - 5,
                "alarm", first == null ? JsonNull.INSTANCE : first.get("signalType"),
                "alarmCode", first == null ? JsonNull.INSTANCE : first.get("signalLevel"));
    }

    private static JsonArray hours(JsonObject weather, String adCode, JsonObject city) {
        JsonArray list = new JsonArray();
        int now = LocalDateTime.now().getHour();
        String sunrise = city.get("sunrise").getAsString();
        String sunset = city.get("sunset").getAsString();
        for (int i = 0; i < 24; i++) {
            int hour = (now + i) % 24;
            Day d = day(weather, adCode, city, (now + i) / 24);
            String code = d.codeAt(hour);
            list.add(obj("time", i == 0 ? "现在" : String.format("%02d:00", hour), "weatherCode", code,
                    "temperature", temperatureAt(d, hour) + "°", "isCurrentTime", i == 0));
            for (String[] sun : new String[][]{{sunrise, "日出"}, {sunset, "日落"}}) {
                if (Integer.parseInt(sun[0].substring(0, 2)) == hour) {
                    list.add(obj("time", sun[0], "weatherCode", code, "temperature", sun[1], "isCurrentTime", false));
                }
            }
        }
        return list;
    }

    private static JsonArray alarms(JsonObject city) {
        JsonArray list = new JsonArray();
        String issued = LocalDate.now() + " 08:00";
        for (JsonElement e : city.getAsJsonArray("alarms")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("issueTime", issued);
            a.add("province", city.get("province"));
            a.add("city", city.get("city"));
            list.add(a);
        }
        return list;
    }

    /** Life indexes; which wording each gets depends on the city and the day. */
    private static JsonArray indexes(JsonObject weather, String adCode) {
        JsonArray list = new JsonArray();
        long n = LocalDate.now().toEpochDay();
        int order = 1;
        for (Map.Entry<String, JsonElement> e : weather.getAsJsonObject("indexes").entrySet()) {
            JsonArray options = e.getValue().getAsJsonArray();
            JsonArray pick = options.get((int) ((n + Math.abs((adCode + e.getKey()).hashCode())) % options.size())).getAsJsonArray();
            list.add(obj("order", order++, "key", e.getKey(), "yhBean", obj("title", pick.get(0), "desc", pick.get(1))));
        }
        return list;
    }

    private JsonObject citiesWeather(List<String> codes) {
        if (codes == null || codes.isEmpty()) {
            return fail(400, "cityCode missing");
        }
        JsonObject weather = data("weather");
        JsonObject map = new JsonObject();
        int hour = LocalDateTime.now().getHour();
        for (String code : codes) {
            // An unknown city gets empty values, which leave its row without weather.
            JsonObject city = city(weather, code);
            Day d = city == null ? null : day(weather, code, city, 0);
            map.add(code, obj("weather_code", d == null ? "" : d.codeAt(hour),
                    "temperature", d == null ? "" : String.valueOf(temperatureAt(d, hour))));
        }
        return ok(obj("cityWeather", map));
    }

    // ---- calendar and constellations ----

    private static Map<Integer, Object[]> lunarYears(JsonObject calendar) {
        Map<Integer, Object[]> years = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : calendar.getAsJsonObject("lunarYears").entrySet()) {
            JsonArray v = e.getValue().getAsJsonArray();
            years.put(Integer.parseInt(e.getKey()), new Object[]{v.get(0).getAsString(), v.get(1).getAsInt()});
        }
        return years;
    }

    private static LocalDate parseDate(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("[^0-9]", "");
        try {
            return digits.length() == 8 ? LocalDate.parse(digits, DateTimeFormatter.BASIC_ISO_DATE) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** n distinct entries of the list, chosen by the seed. */
    private static JsonArray pick(JsonArray from, int n, Random random) {
        List<JsonElement> copy = new ArrayList<>();
        from.forEach(copy::add);
        Collections.shuffle(copy, random);
        JsonArray out = new JsonArray();
        for (int i = 0; i < n && i < copy.size(); i++) {
            out.add(copy.get(i));
        }
        return out;
    }

    private JsonObject calendar(Req req, boolean newTab, JsonObject config) {
        JsonObject calendar = data("calendar");
        LocalDate date = parseDate(req.param("date"));
        if (date == null) {
            return fail(400, "bad date: " + req.param("date"));
        }
        Almanac a;
        try {
            a = Almanac.of(date, lunarYears(calendar));
        } catch (IllegalArgumentException e) {
            return fail(404, e.getMessage());
        }
        Random random = new Random(date.toEpochDay() * 7919);
        JsonArray chosen = pick(calendar.getAsJsonArray("activities"), 9, random);
        JsonArray suitable = new JsonArray();
        JsonArray avoid = new JsonArray();
        for (int i = 0; i < chosen.size(); i++) {
            (i < 5 ? suitable : avoid).add(chosen.get(i));
        }
        JsonArray years = gson.toJsonTree(a.years()).getAsJsonArray();
        String weekday = WEEKDAYS[date.getDayOfWeek().getValue() - 1];
        if (newTab) {
            JsonArray suitableData = new JsonArray();
            JsonArray avoidData = new JsonArray();
            for (int i = 0; i < 3; i++) {
                suitableData.add(obj("title", suitable.get(i), "data", ""));
                avoidData.add(obj("title", avoid.get(i), "data", ""));
            }
            String adCode = req.param("adCode");
            JsonObject weather = data("weather");
            JsonObject city = city(weather, adCode);
            // The day's weather from the 15-day forecast; an unknown city or a day outside it leaves it out.
            long offset = date.toEpochDay() - LocalDate.now().toEpochDay();
            JsonElement today = city != null && offset >= 0 && offset < 15
                    ? todayWeather(weather, adCode, city, (int) offset) : JsonNull.INSTANCE;
            return ok(obj("simpleUser", config.get("user"), "date", date.toString(), "lunar", a.lunarText(),
                    "years", years, "suitable", suitable, "avoid", avoid, "suitableData", suitableData,
                    "avoidData", avoidData, "luck", pick(calendar.getAsJsonArray("luck"), 4, random),
                    "danger", pick(calendar.getAsJsonArray("danger"), 4, random), "todayWeather", today,
                    "zodiac", a.zodiac(), "weekday", weekday));
        }
        JsonArray hourNames = calendar.getAsJsonArray("hours");
        JsonArray timeAreas = new JsonArray();
        for (JsonElement h : hourNames) {
            timeAreas.add(obj("title", h.getAsString() + "时", "data", random.nextInt(3) == 0 ? "凶" : "吉"));
        }
        JsonArray dataAreas = new JsonArray();
        for (JsonElement e : calendar.getAsJsonArray("dataAreas")) {
            JsonObject area = e.getAsJsonObject();
            dataAreas.add(obj("title", area.get("title"), "data", areaValue(area, a, calendar, random)));
        }
        int hour = LocalDateTime.now().getHour();
        return ok(obj("currentTime", hourNames.get(((hour + 1) / 2) % 12).getAsString() + "时", "date", date.toString(),
                "dateDesc", "农历" + a.lunarText() + " " + weekday, "years", years, "suitable", suitable, "avoid", avoid,
                "timeAreas", timeAreas, "dataAreas", dataAreas, "spaceId", 295, "simpleUser", config.get("user"),
                "zodiac", a.zodiac()));
    }

    private static String areaValue(JsonObject area, Almanac a, JsonObject calendar, Random random) {
        String computed = area.has("computed") ? area.get("computed").getAsString() : "";
        switch (computed) {
            case "chong": {
                int branch = a.dayCycle % 12;
                String[] sha = {"南", "东", "北", "西"};
                return "冲" + Almanac.ANIMALS.charAt((branch + 6) % 12) + " 煞" + sha[branch % 4];
            }
            case "nayin":
                return calendar.getAsJsonArray("nayin").get(a.dayCycle / 2).getAsString();
            case "moon": {
                int d = a.lunarDay;
                return d == 1 ? "朔月" : d <= 6 ? "蛾眉月" : d <= 8 ? "上弦月" : d <= 14 ? "盈凸月"
                        : d <= 16 ? "望月" : d <= 22 ? "亏凸月" : d <= 24 ? "下弦月" : "残月";
            }
            default: {
                JsonArray options = area.getAsJsonArray("options");
                return options.get(random.nextInt(options.size())).getAsString();
            }
        }
    }

    private JsonObject constellation(String code, String signName) {
        LocalDate today = LocalDate.now();
        long period;
        if ("DAY_CONSTELLATION".equals(code)) {
            period = today.toEpochDay();
        } else if ("WEEK_CONSTELLATION".equals(code)) {
            period = today.toEpochDay() / 7;
        } else if ("MONTH_CONSTELLATION".equals(code)) {
            period = today.getYear() * 12L + today.getMonthValue();
        } else if ("YEAR_CONSTELLATION".equals(code)) {
            period = today.getYear();
        } else {
            return fail(404, "unknown code: " + code);
        }
        JsonObject calendar = data("calendar");
        JsonArray signs = calendar.getAsJsonArray("signs");
        JsonObject sign = null;
        String md = today.toString().substring(5);
        for (JsonElement e : signs) {
            JsonObject s = e.getAsJsonObject();
            if (signName != null ? s.get("name").getAsString().equals(signName)
                    : s.get("from").getAsString().compareTo(md) <= 0
                    && (sign == null || s.get("from").getAsString().compareTo(sign.get("from").getAsString()) > 0)) {
                sign = s;
            }
        }
        if (sign == null && signName != null) {
            return fail(404, "unknown sign: " + signName);
        }
        if (sign == null) {
            sign = signs.get(0).getAsJsonObject(); // before 01-20: the sign that began on 12-22
        }
        Random random = new Random(period * 131 + code.hashCode() * 17L + sign.get("name").getAsString().hashCode());
        int total = 60 + random.nextInt(40);
        JsonArray descs = calendar.getAsJsonArray("scoreDescs");
        JsonArray colors = calendar.getAsJsonArray("colors");
        return ok(obj("constellation", sign.get("name"), "constellationDesc", sign.get("desc"),
                "constellationAttributes", sign.get("attr"), "totalScore", total, "totalBeyond", 40 + random.nextInt(60),
                "loveScore", 60 + random.nextInt(40), "workScore", 60 + random.nextInt(40),
                "wealthScore", 60 + random.nextInt(40), "scoreDesc", descs.get(random.nextInt(descs.size())),
                "fortune", 1 + (total - 60) / 8, "match", sign.get("match"),
                "luckyNumber", String.valueOf(1 + random.nextInt(9)), "luckyColor", colors.get(random.nextInt(colors.size()))));
    }

    private JsonObject simpleReport(String code, JsonObject config) {
        if (!"DAY_CONSTELLATION".equals(code)) {
            return fail(404, "unknown code: " + code);
        }
        LocalDate today = LocalDate.now();
        Req req = new Req();
        req.query.put("date", Collections.singletonList(today.toString()));
        JsonObject day = calendar(req, false, config);
        if (day.getAsJsonObject("result").get("status").getAsInt() != 1) {
            return day;
        }
        JsonObject d = day.getAsJsonObject("data");
        JsonObject stars = constellation(code, null).getAsJsonObject("data");
        String lunar = d.get("dateDesc").getAsString();
        return ok(obj("lunarCalendar", lunar.substring(0, lunar.indexOf(' ')), "currentDate", today.toString(),
                "dateDesc", WEEKDAYS[today.getDayOfWeek().getValue() - 1], "years", d.get("years"),
                "totalScore", stars.get("totalScore"), "totalBeyond", stars.get("totalBeyond"),
                "suitable", d.get("suitable"), "avoid", d.get("avoid")));
    }

    // ---- pages and pictures ----

    private static String page(String path, Req req) {
        String name = req.param("funname") != null ? req.param("funname") : path.substring(path.lastIndexOf('/') + 1);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(name) + "</title></head><body>"
                + "<h3>" + escape(name) + "</h3><p>Stand-in page for " + escape(path) + "</p><ul>");
        for (Map.Entry<String, List<String>> e : req.query.entrySet()) {
            html.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(String.join(", ", e.getValue()))).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 96 px dot whose colour comes from the name. */
    private static byte[] dot(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, name.endsWith("-on.png") ? 0.8f : 0.45f, 0.9f));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- small JSON helpers ----

    /** An object from alternating keys and values (String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject launch(String action, JsonObject params) {
        return obj("launch", action, "launchParams", params);
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean contains(JsonArray list, String value) {
        return value != null && list.contains(new JsonPrimitive(value));
    }
}

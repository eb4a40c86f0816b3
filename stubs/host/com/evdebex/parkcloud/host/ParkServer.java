// Stand-in for the app's parking server (the backend behind Api.APP_DOMAIN): a loopback HTTP server that answers
// every POST path of mvp/model/api/service/*Service and the OkGo image upload, from in-memory state seeded by seed.json.
package com.evdebex.parkcloud.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class ParkServer {

    /** Seed file: system property parkcloud.seed, else seed.json next to this class on the class path, else the source tree. */
    static final String SEED_FILE = "stubs/host/com/evdebex/parkcloud/host/seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** A path's work: returns the data of a SUCCESS answer, or throws Fail. */
    interface Route { Object run(Req r) throws Fail; }

    static class Fail extends Exception {
        final String status; final Object data;
        Fail(String status, String msg, Object data) { super(msg); this.status = status; this.data = data; }
    }

    static Fail error(String msg) { return new Fail("ERROR", msg, null); }

    /** One request: its form and query fields, and the user its token names (for paths that take one). */
    static class Req {
        final Map<String, String> p; User u;
        Req(Map<String, String> p) { this.p = p; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return !s(k).isEmpty(); }
        int i(String k, int def) { try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; } }
        double d(String k, double def) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; } }
        String need(String k, String msg) throws Fail { if (!has(k)) throw error(msg); return s(k); }
    }

    /** A user and everything the server keeps for them. */
    static class User {
        int id; JsonObject info;
        final List<JsonObject> plates = new ArrayList<>(), coupons = new ArrayList<>(), peasLog = new ArrayList<>(),
                moneyLog = new ArrayList<>(), msgs = new ArrayList<>(), houses = new ArrayList<>(), fees = new ArrayList<>(),
                doorLog = new ArrayList<>(), payments = new ArrayList<>(), invits = new ArrayList<>();
        final Set<Integer> favParks = new LinkedHashSet<>(), favMerchants = new LinkedHashSet<>(), hiddenRecords = new LinkedHashSet<>(),
                claimedTasks = new LinkedHashSet<>();
        final Map<Integer, Long> cardEnd = new HashMap<>();
        String phone() { return info.get("phone").getAsString(); }
        int peas() { return info.get("peas").getAsInt(); }
        String plateStr() {
            StringBuilder s = new StringBuilder();
            for (JsonObject p : plates) s.append(s.length() > 0 ? "," : "").append(str(p, "plateCode"));
            return s.toString();
        }
    }

    private HttpServer http;
    private String url;
    /** A path whose next POST is answered 500, as by a server that is down; see failNext. */
    private String failing;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Set<String> tokenFree = new LinkedHashSet<>();
    /** What Home, Nearby and Life read on opening: a guest (empty token) browses them, an unknown token is refused. */
    private final Set<String> guest = new LinkedHashSet<>(Arrays.asList("/parking/app/index/info", "/parking/app/message/getNoReadInfo",
            "/parking/app/coupon/config/getList", "/parking/app/merchant/getCategory", "/parking/app/merchant/getList", "/parking/app/park/getList"));
    private final SecureRandom random = new SecureRandom();
    private JsonObject seed;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /** WeChat sign-ins waiting for a phone to bind: the userId answered to the app → the WeChat account. */
    private final Map<Integer, String> pendingWx = new HashMap<>();
    private final Map<Integer, JsonObject> parks = new LinkedHashMap<>(), merchants = new LinkedHashMap<>(), configs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> channels = new LinkedHashMap<>(), spaces = new LinkedHashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    // ---------------------------------------------------------------- life cycle

    /** Starts a server on a free loopback port. */
    public static ParkServer start() { return start(0); }

    public static ParkServer start(int port) {
        try {
            ParkServer s = new ParkServer(loadSeed());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
            s.seedState();
            s.log("listening on " + s.url);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("ParkServer could not start", e);
        }
    }

    public String url() { return url; }
    public void stop() { http.stop(0); }

    /** The last SMS code sent to this phone (any type). */
    public synchronized String lastSmsCode(String phone) { return lastSms.get(phone); }

    public synchronized String lastSmsCode(String phone, String type) { return sms.get(phone + "|" + type); }

    /** For tests and the start runner: a token for this phone, as a login with a right SMS code gives. */
    public synchronized String login(String phone) {
        return str(signIn(phone, "", null), "token");
    }

    public static void main(String[] args) throws InterruptedException {
        ParkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Run the app with -Dparkcloud.domain=" + s.url() + "  (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    private void log(String line) { System.out.println("[ParkServer] " + line); }

    private static JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("parkcloud.seed");
        InputStream in = prop != null ? new FileInputStream(prop) : ParkServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(new File(System.getProperty("basedir", "."), SEED_FILE));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private ParkServer(JsonObject seed) { this.seed = seed; routes(); }

    private void seedState() {
        seed = JsonParser.parseString(seed.toString().replace("{host}", url)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("parks")) {
            JsonObject p = e.getAsJsonObject(); parks.put(p.get("id").getAsInt(), p);
            for (JsonElement c : p.getAsJsonArray("channels")) { c.getAsJsonObject().addProperty("paid", p.get("id").getAsInt()); channels.put(c.getAsJsonObject().get("cid").getAsInt(), c.getAsJsonObject()); }
            for (JsonElement c : p.getAsJsonArray("spaces")) { c.getAsJsonObject().addProperty("paid", p.get("id").getAsInt()); spaces.put(c.getAsJsonObject().get("ppid").getAsInt(), c.getAsJsonObject()); }
        }
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject(); merchants.put(m.get("id").getAsInt(), m);
            for (JsonElement c : m.getAsJsonArray("coupons")) {
                JsonObject cc = c.getAsJsonObject();
                cc.addProperty("mid", m.get("id").getAsInt()); cc.addProperty("mname", m.get("name").getAsString());
                configs.put(cc.get("id").getAsInt(), cc);
            }
        }
        long now = clock();
        for (JsonElement e : seed.getAsJsonArray("entries")) entry(e.getAsJsonObject(), now);
    }

    /** For tests: one more parking record, in the shape of a seed.json "entries" item. */
    public synchronized void entry(String json) { entry(JsonParser.parseString(json).getAsJsonObject(), clock()); }

    /** For tests: one more merchant category, in the shape of a seed.json "categories" item. */
    public synchronized void category(String json) { seed.getAsJsonArray("categories").add(JsonParser.parseString(json)); }

    /** For tests: the next POST to this path fails with a server error. */
    public synchronized void failNext(String path) { failing = path; }

    private void entry(JsonObject en, long now) {
        JsonObject r = new JsonObject();
        r.addProperty("id", newId());
        r.addProperty("plateCode", en.get("plateCode").getAsString());
        r.addProperty("paid", en.get("paid").getAsInt());
        r.addProperty("cid", en.get("cid").getAsInt());
        r.addProperty("in", now - en.get("minutesAgo").getAsLong() * 60000L);
        r.addProperty("out", en.has("outMinutesAgo") ? now - en.get("outMinutesAgo").getAsLong() * 60000L : 0L);
        r.addProperty("isPay", en.has("paidMoney") ? 1 : 0);
        r.addProperty("payMoney", en.has("paidMoney") ? en.get("paidMoney").getAsDouble() : 0.0);
        r.addProperty("payType", en.has("payType") ? en.get("payType").getAsInt() : 0);
        r.addProperty("payTime", en.has("paidMoney") ? r.get("out").getAsLong() : 0L);
        records.add(r);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) { serveGet(ex, path); return; }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String answer;
            synchronized (this) {
                if (path.equals(failing)) { failing = null; throw new IllegalStateException("failNext " + path); }
                if (type.startsWith("multipart/")) answer = upload(path, type, body);
                else answer = answer(path, fields(ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8)));
            }
            send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> p) {
        Route route = routes.get(path);
        JsonObject env = new JsonObject();
        if (route == null) {
            env.addProperty("status", "ERROR"); env.addProperty("msg", "no such path: " + path);
            log("POST " + path + " -> 404");
            return env.toString();
        }
        Req r = new Req(p);
        try {
            if (!tokenFree.contains(path)) {
                r.u = tokens.get(r.s("token"));
                if (r.u == null && !(guest.contains(path) && r.s("token").isEmpty())) throw new Fail("NOT_LOGIN", "请先登录", null);
            }
            Object data = route.run(r);
            env.addProperty("status", "SUCCESS"); env.addProperty("msg", "操作成功");
            env.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("status", f.status); env.addProperty("msg", f.getMessage());
            if (f.data != null) env.add("data", GSON.toJsonTree(f.data));
        }
        log("POST " + path + " " + p.keySet() + " -> " + env.get("status").getAsString());
        return GSON.toJson(env);
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/img/") || path.startsWith("/upload/")) {
            byte[] b = files.get(path);
            send(ex, 200, "image/png", b != null ? b : PNG);
        } else {
            String html = "<html><head><meta charset='utf-8'></head><body><h3>" + (path.startsWith("/cashier")
                    ? "收银台：订单未支付" : "停车服务") + "</h3></body></html>";
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The OkGo multipart upload (Api.upload): keeps the file's bytes and answers its address under data.tengxun. */
    private String upload(String path, String type, byte[] body) {
        JsonObject env = new JsonObject();
        if (!path.equals("/zhenyexuan/wx/upload/tengxun/image")) {
            env.addProperty("status", "ERROR"); env.addProperty("msg", "no such path: " + path); return env.toString();
        }
        byte[] boundary = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0), fileBytes = -1, end = -1;
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"imageFile\"")) { fileBytes = headEnd + 4; end = next - 2; break; }
            start = next;
        }
        if (fileBytes < 0) { env.addProperty("status", "ERROR"); env.addProperty("msg", "没有图片"); return env.toString(); }
        String name = "/upload/" + UUID.randomUUID() + ".png";
        byte[] b = new byte[Math.max(0, end - fileBytes)];
        System.arraycopy(body, fileBytes, b, 0, b.length);
        files.put(name, b);
        JsonObject data = new JsonObject(); data.addProperty("tengxun", url + name);
        env.addProperty("status", "SUCCESS"); env.addProperty("msg", "上传成功"); env.add("data", data);
        log("upload " + b.length + " bytes -> " + name);
        return env.toString();
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> fields(String query, String form) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String part : new String[]{query, form}) {
            if (part == null || part.isEmpty()) continue;
            for (String kv : part.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
                try { m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")); } catch (IOException ignored) { }
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static JsonObject copy(JsonObject j) { return j.deepCopy(); }

    static String str(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : ""; }

    static int num(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsInt() : 0; }

    static double dbl(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsDouble() : 0; }

    static double money(double v) { return Math.round(v * 100) / 100.0; }

    static String time(long millis) { return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    static String now() { return time(clock()); }

    /** The host's real clock (new Date(), not System.currentTimeMillis(), which Robolectric bends inside its sandbox). */
    static long clock() { return new Date().getTime(); }

    static String span(long minutes) {
        long d = minutes / 1440, h = minutes % 1440 / 60, m = minutes % 60;
        return (d > 0 ? d + "天" : "") + (d > 0 || h > 0 ? h + "小时" : "") + m + "分钟";
    }

    /** Page of a list by page (1-based) and sizes (or limit); a blank page answers the whole list. */
    static <T> List<T> page(List<T> all, Req r) {
        int page = r.i("page", 0), size = r.has("sizes") ? r.i("sizes", 10) : r.i("limit", 10);
        if (page <= 0 || size <= 0) return all;
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> filter(Iterable<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        return out;
    }

    /** Metres between two points; -1 when the caller gave no position. */
    static int distance(Req r, double lat, double lon) {
        double la = r.d("latitude", Double.NaN), lo = r.d("longitude", Double.NaN);
        if (Double.isNaN(la) || Double.isNaN(lo)) return -1;
        double dLat = Math.toRadians(lat - la), dLon = Math.toRadians(lon - lo);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private int newId() { return ++nextId; }

    private String orderNo(int id) { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id; }

    private void on(String path, boolean token, Route r) { routes.put(path, r); if (!token) tokenFree.add(path); }

    // ---------------------------------------------------------------- users, codes

    private String newCode(String phone, String type) throws Fail {
        if (!phone.matches("1\\d{10}")) throw error("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "|" + type, code); lastSms.put(phone, code);
        log("SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    private void checkCode(String phone, String type, String code, boolean use) throws Fail {
        String want = sms.get(phone + "|" + type);
        if (want == null || !want.equals(code)) throw error("验证码错误");
        if (use) sms.remove(phone + "|" + type);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone().equals(phone)) return u;
        return null;
    }

    private User newUser(String phone, String invitCode) {
        User u = new User(); u.id = newId();
        u.info = copy(seed.getAsJsonObject("newUser"));
        u.info.addProperty("id", u.id); u.info.addProperty("phone", phone);
        u.info.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        u.info.addProperty("realName", ""); u.info.addProperty("headImageUrl", "");
        u.info.addProperty("payPassword", ""); u.info.addProperty("createTime", now());
        u.info.addProperty("invitCode", "P" + u.id); u.info.addProperty("type", "0"); u.info.addProperty("status", 0);
        u.info.addProperty("couponMoney", 0.0); u.info.addProperty("rechargeMoney", 0.0); u.info.addProperty("monthCardMoney", 0.0);
        users.put(u.id, u);
        if (u.peas() > 0) peasLog(u, u.peas(), "新用户赠送停车豆");
        for (JsonElement e : seed.getAsJsonArray("walletLog")) { JsonObject b = copy(e.getAsJsonObject()); b.addProperty("orderNo", orderNo(newId())); b.addProperty("createTime", now()); u.moneyLog.add(0, b); }
        for (JsonElement e : seed.getAsJsonArray("welcomeMessages")) message(u, 2, copy(e.getAsJsonObject()));
        JsonObject prop = seed.getAsJsonObject("property");
        for (JsonElement e : prop.getAsJsonArray("houses")) {
            JsonObject h = copy(e.getAsJsonObject()); u.houses.add(h);
            u.doorLog.add(o("did", num(h, "id"), "dName", str(h, "doorName"), "objectTitle", "账户开户", "type", 0, "category", 0,
                    "money", dbl(h, "money"), "createTime", now(), "remark", "期初余额"));
        }
        for (JsonElement e : prop.getAsJsonArray("fees")) { JsonObject f = copy(e.getAsJsonObject()); f.addProperty("status", 0); u.fees.add(f); }
        for (User inviter : users.values())
            if (!invitCode.isEmpty() && invitCode.equals(str(inviter.info, "invitCode")))
                inviter.invits.add(o("phone", phone.substring(0, 3) + "****" + phone.substring(7), "nickName", str(u.info, "nickName"), "headImageUrl", ""));
        log("new user " + u.id + " " + phone);
        return u;
    }

    /** A login by phone (its code already checked): the user of this phone, made on first login, now also of this WeChat account if one is given. */
    private JsonObject signIn(String phone, String invitCode, String wxOpenId) {
        User u = userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) u = newUser(phone, invitCode);
        if (wxOpenId != null) u.info.addProperty("wxOpenId", wxOpenId);
        return login(u, isNew);
    }

    private JsonObject login(User u, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        int peas = isNew ? u.peas() : 0;
        return o("token", token, "userId", u.id, "peas", peas, "content", peas > 0 ? "新用户注册赠送" + peas + "停车豆" : "", "bind", 1);
    }

    private void peasLog(User u, int peas, String remark) {
        u.peasLog.add(0, o("id", newId(), "category", peas >= 0 ? "0" : "1", "peas", String.valueOf(Math.abs(peas)),
                "remark", remark, "createTime", now()));
    }

    private JsonObject message(User u, int kind, JsonObject m) {
        m.addProperty("id", newId()); m.addProperty("kind", kind); m.addProperty("isRead", 0);
        if (!m.has("createTime")) m.addProperty("createTime", now());
        u.msgs.add(0, m);
        return m;
    }

    private JsonObject userInfo(User u) {
        JsonObject i = copy(u.info);
        i.addProperty("payPassword", str(u.info, "payPassword").isEmpty() ? "" : "******");
        i.addProperty("plateStr", u.plateStr());
        i.addProperty("carPlate", u.plates.isEmpty() ? "" : str(u.plates.get(0), "plateCode"));
        i.addProperty("invitUserNum", u.invits.size());
        int unread = 0;
        for (JsonObject m : u.msgs) if (num(m, "isRead") == 0) unread++;
        i.addProperty("noReadMessage", unread);
        i.addProperty("readedMessage", u.msgs.size() - unread);
        return i;
    }

    // ---------------------------------------------------------------- parks and records

    /**
     * Fee in yuan for minutes parked, by the park's countType as the app shows it: 0 free time, then the first period,
     * then each further period, capped per day; 1 free time, then oneMoney for the entry (owed() caps a day's entries);
     * 2 free.
     */
    static double fee(JsonObject park, long minutes) {
        JsonObject mi = park.getAsJsonObject("moneyInfo");
        if (num(park, "countType") == 2 || minutes <= num(mi, "freeTime") || (dbl(mi, "oneMoney") == 0 && dbl(mi, "twoMoney") == 0)) return 0;
        if (num(park, "countType") == 1) return dbl(mi, "oneMoney");
        double max = dbl(mi, "dayMaxMoney");
        long days = minutes / 1440, rest = minutes % 1440;
        double day = dayFee(mi, 1440), part = dayFee(mi, rest);
        if (max > 0) { day = Math.min(day, max); part = Math.min(part, max); }
        return money(days * day + part);
    }

    static double dayFee(JsonObject mi, long minutes) {
        if (minutes <= 0) return 0;
        double f = dbl(mi, "oneMoney");
        long beyond = minutes - num(mi, "oneMin"), step = Math.max(1, num(mi, "twoMin"));
        if (beyond > 0) f += Math.ceil(beyond / (double) step) * dbl(mi, "twoMoney");
        return f;
    }

    private JsonObject parkRow(Req r, JsonObject p) {
        JsonObject row = copy(p);
        row.remove("channels"); row.remove("spaces");
        row.addProperty("distance", Math.max(0, distance(r, dbl(p, "latitude"), dbl(p, "longitude"))));
        row.addProperty("isCollect", r.u != null && r.u.favParks.contains(num(p, "id")) ? 1 : 0);
        row.addProperty("showMoney", dbl(p.getAsJsonObject("moneyInfo"), "oneMoney"));
        row.addProperty("showTime", num(p.getAsJsonObject("moneyInfo"), "oneMin"));
        row.addProperty("plateInfo", 0);
        return row;
    }

    private List<JsonObject> myRecords(User u) {
        Set<String> mine = new LinkedHashSet<>();
        for (JsonObject p : u.plates) mine.add(str(p, "plateCode"));
        List<JsonObject> out = filter(records, x -> mine.contains(str(x, "plateCode")) && !u.hiddenRecords.contains(num(x, "id")));
        out.sort(Comparator.comparingLong((JsonObject x) -> x.get("in").getAsLong()).reversed());
        return out;
    }

    private JsonObject record(User u, String coid) throws Fail {
        for (JsonObject x : myRecords(u)) if (String.valueOf(num(x, "id")).equals(coid)) return x;
        throw error("停车记录不存在");
    }

    /**
     * What is still owed on a record: nothing once paid, else the park's fee for the minutes parked so far; at a
     * per-entry park, no more than what the day's limit leaves after this car's paid entries of that day.
     */
    private double owed(JsonObject x) {
        if (num(x, "isPay") == 1) return 0;
        JsonObject park = parks.get(num(x, "paid"));
        long in = x.get("in").getAsLong(), end = x.get("out").getAsLong() > 0 ? x.get("out").getAsLong() : clock();
        double f = fee(park, (end - in) / 60000L), left = dbl(park.getAsJsonObject("moneyInfo"), "dayMaxMoney");
        if (num(park, "countType") != 1 || left <= 0) return f;
        for (JsonObject y : records)
            if (num(y, "isPay") == 1 && num(y, "paid") == num(x, "paid") && str(y, "plateCode").equals(str(x, "plateCode"))
                    && time(y.get("in").getAsLong()).substring(0, 10).equals(time(in).substring(0, 10))) left -= dbl(y, "payMoney");
        return money(Math.max(0, Math.min(f, left)));
    }

    /** A record in the shape of StopInfoBean / NowcarListBean / HistorycarListBean. */
    private JsonObject stopInfo(JsonObject x) {
        JsonObject park = parks.get(num(x, "paid")), ch = channels.get(num(x, "cid"));
        long in = x.get("in").getAsLong(), out = x.get("out").getAsLong(), nowMs = clock();
        int paid = num(x, "isPay");
        double pay = paid == 1 ? dbl(x, "payMoney") : owed(x);
        long left = paid == 1 && out == 0 ? Math.max(0, 15 - (nowMs - x.get("payTime").getAsLong()) / 60000L) : 0;
        JsonObject payInfo = o("payMoney", pay, "payType", num(x, "payType"), "couponMoney", 0, "fee", 0, "totalMoney", pay, "feeMoney", 0);
        return o("id", num(x, "id"), "carPlate", str(x, "plateCode"), "paName", str(park, "name"), "chName", ch == null ? "" : str(ch, "cName"),
                "paid", num(x, "paid"), "userType", 0, "isInNei", 0, "inTime", time(in), "inChannel", ch == null ? "" : str(ch, "cName"),
                "inInTime", "", "inInChannel", "", "outTime", time(out), "outChannel", out > 0 && ch != null ? str(ch, "cName") : "",
                "outOutTime", "", "outOutChannel", "", "waitTime", span(((out > 0 ? out : nowMs) - in) / 60000L),
                "residueTime", left + "分钟", "status", out > 0 ? 1 : 0, "outStatus", out > 0 ? 1 : 0, "isError", 0, "isPay", paid,
                "payMoney", pay, "totalMoney", pay, "couponMoney", 0, "discountMoney", 0, "feeMoney", 0, "payInfo", payInfo);
    }

    private JsonObject stopDetail(JsonObject x) {
        JsonObject info = stopInfo(x), park = parkRow(new Req(new HashMap<>()), parks.get(num(x, "paid")));
        return o("paName", str(info, "paName"), "chName", str(info, "chName"), "stopInfo", info, "parkInfo", park,
                "totalMoney", dbl(info, "payMoney"), "couponMoney", 0, "discountMoney", 0, "feeMoney", 0);
    }

    private void parkMessage(User u, JsonObject x, String title) {
        JsonObject i = stopInfo(x), park = parks.get(num(x, "paid"));
        JsonArray img = park.getAsJsonArray("imageUrl");
        message(u, 0, o("title", title, "coid", String.valueOf(num(x, "id")), "paName", str(i, "paName"),
                "parkImage", img.size() > 0 ? img.get(0).getAsString() : "", "inTime", str(i, "inTime"), "inChName", str(i, "inChannel"),
                "outTime", str(i, "outTime"), "outChName", str(i, "outChannel"), "status", num(i, "status"), "isPay", num(i, "isPay"),
                "money", dbl(i, "payMoney"), "carPlate", str(i, "carPlate"), "payType", num(x, "payType"), "content", title));
    }

    // ---------------------------------------------------------------- merchants and coupons

    private JsonObject merchant(String id) throws Fail {
        try { JsonObject m = merchants.get(Integer.parseInt(id)); if (m != null) return m; } catch (NumberFormatException ignored) { }
        throw error("商家不存在");
    }

    private JsonObject merchantRow(Req r, JsonObject m) {
        JsonObject row = copy(m);
        row.remove("evaluates");
        row.addProperty("distance", Math.max(0, distance(r, dbl(m, "latitude"), dbl(m, "longitude"))));
        row.addProperty("isCollect", r.u != null && r.u.favMerchants.contains(num(m, "id")) ? 1 : 0);
        row.addProperty("evaluateNum", m.getAsJsonArray("evaluates").size());
        row.addProperty("couponNum", m.getAsJsonArray("coupons").size());
        row.add("pushArr", new JsonArray());
        StringBuilder cs = new StringBuilder();
        for (JsonElement c : m.getAsJsonArray("coupons")) cs.append(cs.length() > 0 ? "；" : "").append(couponText(c.getAsJsonObject()));
        row.addProperty("couponStr", cs.toString());
        JsonArray coupons = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("coupons")) coupons.add(config(r.u, c.getAsJsonObject()));
        row.add("coupons", coupons);
        return row;
    }

    static String couponText(JsonObject c) {
        switch (num(c, "type")) {
            case 1: return (num(c, "standardMoney") > 0 ? "满" + num(c, "standardMoney") : "") + "减" + str(c, "reduceMoney");
            case 0: return str(c, "rate") + "折";
            default: return str(c, "entityName");
        }
    }

    /** A coupon config as CouponConfigsBean, with whether this user holds one. */
    private JsonObject config(User u, JsonObject c) {
        JsonObject j = copy(c);
        for (String k : new String[]{"rate", "reduceMoney", "entityName", "remark"}) if (!j.has(k)) j.addProperty(k, k.equals("entityName") || k.equals("remark") ? "" : "0");
        boolean got = false;
        if (u != null) for (JsonObject uc : u.coupons) if (num(uc, "ccid") == num(c, "id")) got = true;
        j.addProperty("isReceive", got ? 1 : 0);
        j.addProperty("ccid", num(c, "id"));
        return j;
    }

    /** A received coupon as CouponConfigsBean / PaySuccessBean.CouponsBean: id is the user's coupon, ccid its config. */
    private JsonObject userCoupon(JsonObject uc) {
        JsonObject j = config(null, configs.get(num(uc, "ccid")));
        j.addProperty("id", num(uc, "id")); j.addProperty("ccid", num(uc, "ccid"));
        j.addProperty("status", num(uc, "status")); j.addProperty("isReceive", 1);
        return j;
    }

    private JsonObject findCoupon(User u, String id, boolean unusedOnly) {
        for (JsonObject uc : u.coupons) if (String.valueOf(num(uc, "id")).equals(id) && (!unusedOnly || num(uc, "status") == 0)) return uc;
        for (JsonObject uc : u.coupons) if (String.valueOf(num(uc, "ccid")).equals(id) && (!unusedOnly || num(uc, "status") == 0)) return uc;
        return null;
    }

    /** The bill of a merchant payment: coupon first, then the merchant's discount for app users. */
    private JsonObject bill(Req r) throws Fail {
        JsonObject m = merchant(r.s("merchantId"));
        double amount = r.d("money", -1);
        if (amount <= 0) throw error("请输入消费金额");
        JsonObject uc = r.has("cuid") ? findCoupon(r.u, r.s("cuid"), true) : null;
        double couponMoney = 0;
        if (uc != null) {
            JsonObject c = configs.get(num(uc, "ccid"));
            if (num(c, "mid") == num(m, "id") && amount >= num(c, "standardMoney")) {
                if (num(c, "type") == 1) couponMoney = Math.min(amount, dbl(c, "reduceMoney"));
                else if (num(c, "type") == 0) couponMoney = money(amount * (1 - dbl(c, "rate") / 10));
            } else uc = null;
        }
        double after = amount - couponMoney, rate = dbl(m, "userRate") <= 0 ? 100 : dbl(m, "userRate");
        double pay = money(after * rate / 100), rateMoney = money(after - pay);
        JsonArray coupons = new JsonArray();
        for (JsonObject c : r.u.coupons) {
            JsonObject cfg = configs.get(num(c, "ccid"));
            if (num(c, "status") != 0 || num(cfg, "mid") != num(m, "id")) continue;
            JsonObject j = userCoupon(c);
            j.addProperty("isCanUse", num(cfg, "type") != 2 && amount >= num(cfg, "standardMoney") ? 0 : 1);
            j.addProperty("nowUse", uc != null && num(uc, "id") == num(c, "id") ? 1 : 0);
            coupons.add(j);
        }
        int peas = (int) pay, vipAdd = (int) (peas * dbl(vip(num(r.u.info, "vip")), "profit") / 100);
        return o("merchantId", num(m, "id"), "mName", str(m, "name"), "money", amount, "couponMoney", couponMoney, "cuid", uc == null ? "" : String.valueOf(num(uc, "id")),
                "userRate", rate / 10, "userRateMoney", rateMoney, "payMoney", pay, "vipAdd", vipAdd, "exp", (int) pay, "peas", peas + vipAdd, "coupons", coupons, "payType", "123");
    }

    /** A VIP level of seed.json's vips: profit is its bonus on the parking beans of a merchant payment, in percent. */
    private JsonObject vip(int level) {
        for (JsonElement e : seed.getAsJsonArray("vips")) if (num(e.getAsJsonObject(), "vip") == level) return e.getAsJsonObject();
        return new JsonObject();
    }

    // ---------------------------------------------------------------- orders

    private JsonObject newOrder(User u, String kind, double amount, JsonObject extra) {
        int id = newId();
        JsonObject ord = extra == null ? new JsonObject() : extra;
        ord.addProperty("id", id); ord.addProperty("orderId", String.valueOf(id)); ord.addProperty("orderNo", orderNo(id));
        ord.addProperty("kind", kind); ord.addProperty("userId", u.id); ord.addProperty("money", money(amount));
        ord.addProperty("isPay", 0); ord.addProperty("createTime", now()); ord.addProperty("payTime", "");
        orders.put(id, ord);
        log("order " + id + " " + kind + " ¥" + money(amount));
        return ord;
    }

    /** A new order as the app reads it on creation. */
    static JsonObject created(JsonObject ord) {
        return o("id", num(ord, "id"), "orderId", str(ord, "orderId"), "payMoney", dbl(ord, "money"));
    }

    private JsonObject order(Req r) throws Fail {
        JsonObject ord = null;
        try { ord = orders.get(Integer.parseInt(r.s("orderId"))); } catch (NumberFormatException ignored) { }
        if (ord == null || num(ord, "userId") != r.u.id) throw error("订单不存在");
        return ord;
    }

    /** Order kind → the type code PaySuccess reads: 0 recharge, 1 monthly card, 2 parking fee, 3 merchant, 4 property. */
    static int kindCode(String kind) {
        switch (kind) { case "recharge": return 0; case "month": return 1; case "park": return 2; case "merchant": return 3; default: return 4; }
    }

    static String payTypes(String kind) {
        return kind.equals("park") || kind.equals("month") ? "0123" : "123";
    }

    /**
     * A paid order takes effect: the record paid, the card extended, the bill settled, and the parking beans it earns
     * credited. payType is the code of the record's payType: 1 parking beans, 2 Alipay, 3 WeChat.
     */
    private void complete(User u, JsonObject ord, int payType) {
        long nowMs = clock();
        ord.addProperty("isPay", 1); ord.addProperty("payType", payType); ord.addProperty("payTime", now());
        if (num(ord, "peas") > 0) {
            u.info.addProperty("peas", u.peas() + num(ord, "peas"));
            peasLog(u, num(ord, "peas"), "支付赠送-" + str(ord, "mName"));
        }
        switch (str(ord, "kind")) {
            case "park": {
                for (JsonObject x : records) if (num(x, "id") == num(ord, "coid")) {
                    x.addProperty("isPay", 1); x.addProperty("payMoney", dbl(ord, "money"));
                    x.addProperty("payType", payType); x.addProperty("payTime", nowMs);
                    parkMessage(u, x, "缴费成功");
                }
                break;
            }
            case "month": {
                int ppid = num(ord, "ppid"), months = num(ord, "months");
                long start = Math.max(nowMs, u.cardEnd.getOrDefault(ppid, 0L));
                long end = start + months * 30L * 86400000L;
                u.cardEnd.put(ppid, end);
                JsonObject sp = spaces.get(ppid), park = parks.get(num(sp, "paid"));
                u.payments.add(0, o("id", newId(), "paid", num(sp, "paid"), "money", dbl(ord, "money"), "payType", 0, "onlinePayType", payType,
                        "startTime", time(start), "endTime", time(end), "number", months, "paName", str(park, "name"), "ppName", str(sp, "ppName"),
                        "carType", num(sp, "type"), "carPlates", u.plateStr(), "type", 1, "createTime", now(), "isDel", false));
                break;
            }
            case "merchant": {
                if (ord.has("cuid") && !str(ord, "cuid").isEmpty()) { JsonObject uc = findCoupon(u, str(ord, "cuid"), true); if (uc != null) uc.addProperty("status", 1); }
                ord.addProperty("status", 2);
                message(u, 1, o("title", "消费成功", "objectName", str(ord, "mName"), "orderNo", str(ord, "orderNo"), "money", dbl(ord, "money"), "type", 1));
                break;
            }
            default:
        }
    }

    // ---------------------------------------------------------------- the paths

    private void routes() {
        // ---- codes, login
        Route sendSms = r -> { newCode(r.need("phone", "请输入手机号"), r.s("type")); return null; };
        on("/parking/pay/common/sendMessageCode", false, sendSms);
        on("/parking/common/sendMessageCode", false, sendSms);
        on("/parking/pay/common/checkCode", false, r -> { checkCode(r.s("phone"), r.s("type"), r.s("codes"), false); return null; });
        on("/parking/app/user/sendCode", true, r -> { newCode(r.u.phone(), r.s("type")); return null; });
        on("/parking/app/login/do", false, r -> {
            String phone = r.need("phone", "请输入手机号");
            checkCode(phone, "3", r.s("code"), true);
            return signIn(phone, r.s("invitCode"), null);
        });
        on("/parking/app/login/wx/login", false, r -> {
            String openId = "wx-" + r.need("codes", "微信授权失败");
            for (User u : users.values()) if (openId.equals(str(u.info, "wxOpenId"))) return login(u, false);
            int pending = newId();
            pendingWx.put(pending, openId);
            return o("token", "", "userId", pending, "peas", 0, "content", "", "bind", 0);
        });
        on("/parking/app/login/wx/bind", false, r -> {
            String phone = r.need("phone", "请输入手机号"), openId = pendingWx.get(r.i("userId", -1));
            if (openId == null) throw error("微信授权已失效，请重新登录");
            checkCode(phone, "3", r.s("code"), true);
            pendingWx.remove(r.i("userId", -1));
            return signIn(phone, r.s("invitCode"), openId);
        });
        on("/parking/app/login/getRegisterLog", false, r -> o("content", seed.get("registerLog").getAsString()));
        on("/parking/app/problems/getCopyWritingList", true, r -> {
            JsonObject cw = seed.getAsJsonObject("copyWriting");
            if (!cw.has(r.s("type"))) throw error("暂无内容");
            return o("type", r.s("type"), "content", cw.get(r.s("type")).getAsString());
        });

        // ---- user
        Route info = r -> userInfo(r.u);
        on("/parking/app/user/getInfo", true, info);
        on("/parking/app/consumer/getInfo", true, info);
        on("/parking/app/user/setInfo", true, r -> {
            for (String k : new String[]{"nickName", "realName", "headImageUrl"}) if (r.has(k)) r.u.info.addProperty(k, r.s(k));
            for (String k : new String[]{"gender", "age"}) if (r.has(k)) r.u.info.addProperty(k, r.i(k, 0));
            return userInfo(r.u);
        });
        on("/parking/app/user/messageSet", true, r -> {
            for (String k : new String[]{"isOpenMessage", "isGetSystemMessage", "isGetAllMessage"}) if (r.has(k)) r.u.info.addProperty(k, r.i(k, 0));
            return null;
        });
        on("/parking/app/user/updateFreeMoney", true, r -> {
            if (r.has("money")) { if (r.i("money", -1) < 0) throw error("请输入正确的金额"); r.u.info.addProperty("freePasswordMoney", r.i("money", 0)); }
            if (r.has("isOpen")) r.u.info.addProperty("isOpenNoPassword", r.i("isOpen", 0));
            return null;
        });
        on("/parking/app/user/updatePayPassword", true, r -> {
            String psw = r.s("newPayPassword");
            if (!psw.matches("\\d{6}")) throw error("支付密码为6位数字");
            checkCode(r.u.phone(), "2", r.s("code"), true);
            r.u.info.addProperty("payPassword", psw);
            return null;
        });
        on("/parking/app/user/updatePhone", true, r -> {
            String phone = r.need("newPhone", "请输入新手机号");
            if (userByPhone(phone) != null) throw error("该手机号已被使用");
            checkCode(r.u.phone(), "4", r.s("oldCode"), false);
            checkCode(phone, "4", r.s("newCode"), true);
            sms.remove(r.u.phone() + "|4");
            r.u.info.addProperty("phone", phone);
            tokens.values().removeIf(x -> x == r.u);
            return null;
        });
        on("/parking/app/user/push", true, r -> { r.u.info.addProperty("pushTag", r.s("tag")); return null; });
        on("/parking/app/consumer/getVipList", true, r -> seed.getAsJsonArray("vips"));
        on("/parking/app/user/getMyInvit", true, r -> {
            JsonObject inv = seed.getAsJsonObject("invite");
            JsonArray tasks = new JsonArray();
            for (JsonElement e : inv.getAsJsonArray("tasks")) {
                JsonObject t = copy(e.getAsJsonObject());
                t.addProperty("status", r.u.claimedTasks.contains(num(t, "id")) ? 2 : r.u.invits.size() >= num(t, "num") ? 1 : 0);
                tasks.add(t);
            }
            return o("invitCode", str(r.u.info, "invitCode"), "shareUrl", str(inv, "shareUrl") + "?invitCode=" + str(r.u.info, "invitCode"),
                    "shareQr", str(inv, "shareQr"), "invitNum", r.u.invits.size(), "task", tasks, "invits", r.u.invits);
        });
        on("/parking/app/user/getInvitReward", true, r -> {
            for (JsonElement e : seed.getAsJsonObject("invite").getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!String.valueOf(num(t, "id")).equals(r.s("id"))) continue;
                if (r.u.claimedTasks.contains(num(t, "id"))) throw error("奖励已领取");
                if (r.u.invits.size() < num(t, "num")) throw error("邀请人数未达到");
                r.u.claimedTasks.add(num(t, "id"));
                r.u.info.addProperty("peas", r.u.peas() + num(t, "peas"));
                peasLog(r.u, num(t, "peas"), "邀请奖励");
                return null;
            }
            throw error("任务不存在");
        });
        on("/parking/app/opinion/release", true, r -> { r.need("content", "请输入反馈内容"); return null; });

        // ---- plates
        on("/parking/app/plateUser/getList", true, r -> r.u.plates);
        on("/parking/app/plateUser/save", true, r -> {
            String code = plateCode(r);
            for (JsonObject p : r.u.plates) if (str(p, "plateCode").equals(code)) throw error("该车牌已绑定");
            for (User other : users.values()) for (JsonObject p : other.plates)
                if (other != r.u && str(p, "plateCode").equals(code)) throw error("该车牌已被其他用户绑定");
            r.u.plates.add(o("id", newId(), "plateCode", code, "createTime", now()));
            for (JsonObject x : records) if (str(x, "plateCode").equals(code) && x.get("out").getAsLong() == 0) parkMessage(r.u, x, "车辆入场");
            return null;
        });
        on("/parking/app/plateUser/update", true, r -> {
            JsonObject plate = plate(r);
            String code = plateCode(r);
            for (JsonObject p : r.u.plates) if (p != plate && str(p, "plateCode").equals(code)) throw error("该车牌已绑定");
            plate.addProperty("plateCode", code);
            return null;
        });
        on("/parking/app/plateUser/del", true, r -> { r.u.plates.remove(plate(r)); return null; });

        // ---- parks
        on("/parking/app/park/getList", true, r -> {
            String kw = r.s("keyword");
            double within = r.d("distance", 0);
            if (within > 0 && within < 100) within *= 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : parks.values()) {
                if (!kw.isEmpty() && !str(p, "name").contains(kw) && !str(p, "address").contains(kw)) continue;
                JsonObject row = parkRow(r, p);
                if (within > 0 && num(row, "distance") > within) continue;
                rows.add(row);
            }
            if ("2".equals(r.s("sort"))) rows.sort(Comparator.comparingDouble((JsonObject x) -> dbl(x, "showMoney")).thenComparingInt(x -> num(x, "distance")));
            else rows.sort(Comparator.comparingInt(x -> num(x, "distance")));
            return page(rows, r);
        });
        on("/parking/app/park/getById", true, r -> parkDetail(r, park(r.s("paid"))));
        on("/parking/app/park/getChannelList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : park(r.s("paid")).getAsJsonArray("channels")) {
                JsonObject c = copy(e.getAsJsonObject());
                c.addProperty("distance", Math.max(0, distance(r, dbl(c, "latitude"), dbl(c, "longitude"))));
                rows.add(c);
            }
            rows.sort(Comparator.comparingInt(x -> num(x, "distance")));
            return rows;
        });
        on("/parking/app/park/getMoneyInfoByChid", true, r -> {
            JsonObject c = channels.get(r.i("chid", -1));
            if (c == null) throw error("入口不存在");
            return parkDetail(r, parks.get(num(c, "paid")));
        });
        on("/parking/app/collection/saveOrDel", true, r -> {
            int id = r.i("paid", -1);
            if (!parks.containsKey(id)) throw error("车场不存在");
            if ("1".equals(r.s("op"))) r.u.favParks.remove(id); else r.u.favParks.add(id);
            return null;
        });
        on("/parking/app/collection/getList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            if ("1".equals(r.s("type"))) for (int id : r.u.favMerchants) rows.add(merchantRow(r, merchants.get(id)));
            else for (int id : r.u.favParks) rows.add(parkRow(r, parks.get(id)));
            rows.sort(Comparator.comparingInt(x -> num(x, "distance")));
            return page(rows, r);
        });

        // ---- parking records and fees
        on("/parking/app/stopCar/getNowCar", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : myRecords(r.u)) if (x.get("out").getAsLong() == 0) rows.add(stopInfo(x));
            return page(rows, r);
        });
        on("/parking/app/stopCar/getHistoryCar", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : myRecords(r.u)) if (x.get("out").getAsLong() > 0) { JsonObject i = stopInfo(x); i.addProperty("isDel", false); rows.add(i); }
            return page(rows, r);
        });
        on("/parking/app/stopCar/getStopInfo", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : myRecords(r.u)) {
                JsonObject i = stopInfo(x);
                if (!r.has("statuss") || String.valueOf(num(i, "status")).equals(r.s("statuss"))) rows.add(i);
            }
            return page(rows, r);
        });
        on("/parking/app/stopCar/getById", true, r -> stopDetail(record(r.u, r.s("coid"))));
        on("/parking/app/stopCar/delCot", true, r -> {
            JsonObject x = record(r.u, r.s("coid"));
            if (x.get("out").getAsLong() == 0) throw error("车辆尚未离场，不能删除");
            r.u.hiddenRecords.add(num(x, "id"));
            return null;
        });
        on("/parking/app/stopCar/payInfo", true, r -> {
            JsonObject x = record(r.u, r.s("coid")), i = stopInfo(x);
            double pay = dbl(i, "payMoney");
            return o("peas", r.u.peas(), "stopInfo", i, "couponMoney", 0, "discountMoney", 0, "feeMoney", 0, "totalMoney", pay, "fee", 0,
                    "payPassword", str(r.u.info, "payPassword").isEmpty() ? 0 : 1, "balanceMoney", r.u.peas() / 100.0, "payMoney", pay);
        });
        on("/parking/app/stopCar/createOrder", true, r -> {
            JsonObject x = record(r.u, r.s("coid"));
            if (num(x, "isPay") == 1) throw error("该停车记录已缴费");
            double owed = owed(x);
            if (owed <= 0) throw error("免费时长内，无需缴费");
            JsonObject park = parks.get(num(x, "paid"));
            JsonObject ord = newOrder(r.u, "park", owed, o("coid", num(x, "id"), "mName", str(park, "name"), "peas", num(park, "peasReward")));
            JsonObject d = created(ord);
            d.addProperty("payType", payTypes("park"));
            return d;
        });
        on("/parking/app/discern/look", true, r -> {
            JsonObject qr = seed.getAsJsonObject("qrCodes").getAsJsonObject(r.s("encryptionStr"));
            if (qr == null) throw error("无法识别的二维码");
            return o("type", num(qr, "type"), "objectId", String.valueOf(num(qr, "type") == 0 ? num(qr, "channel") : num(qr, "merchant")));
        });
        on("/parking/app/discern/getByChid", true, r -> {
            JsonObject c = channels.get(r.i("chid", -1));
            if (c == null) throw error("出口不存在");
            for (JsonObject x : myRecords(r.u))
                if (num(x, "paid") == num(c, "paid") && x.get("out").getAsLong() == 0) {
                    JsonObject d = stopDetail(x); d.addProperty("chName", str(c, "cName")); return d;
                }
            throw new Fail("ERROR", "未识别到您的车辆", o("paName", str(parks.get(num(c, "paid")), "name"), "chName", str(c, "cName")));
        });

        // ---- monthly cards
        on("/parking/app/park/getParkPlate", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : parks.values()) {
                if (p.getAsJsonArray("spaces").size() == 0 || (r.has("paid") && !String.valueOf(num(p, "id")).equals(r.s("paid")))) continue;
                JsonArray list = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("spaces")) {
                    JsonObject sp = e.getAsJsonObject();
                    long end = r.u.cardEnd.getOrDefault(num(sp, "ppid"), 0L);
                    list.add(o("ppid", num(sp, "ppid"), "ppName", str(sp, "ppName"), "type", num(sp, "type"), "isDiscount", 0,
                            "startTime", "", "endTime", time(end), "status", end == 0 ? 0 : end > clock() ? 1 : 2));
                }
                rows.add(o("paid", num(p, "id"), "paName", str(p, "name"), "address", str(p, "address"), "latitude", dbl(p, "latitude"),
                        "longitude", dbl(p, "longitude"), "puid", r.u.id, "puName", str(r.u.info, "nickName"), "puPhone", r.u.phone(),
                        "ppNum", list.size(), "ppList", list));
            }
            return page(rows, r);
        });
        on("/parking/app/month/getMonthInfo", true, r -> {
            JsonObject sp = space(r);
            long end = r.u.cardEnd.getOrDefault(num(sp, "ppid"), 0L);
            return o("isGoon", end > clock() ? 1 : 0, "endTime", time(end), "fee", "0",
                    "parkPlate", o("paName", str(parks.get(num(sp, "paid")), "name"), "type", num(sp, "type"), "name", str(sp, "ppName")),
                    "card", o("month", num(sp, "month"), "season", num(sp, "season"), "halfYear", num(sp, "halfYear"), "year", num(sp, "year")));
        });
        on("/parking/app/month/createOrder", true, r -> {
            JsonObject sp = space(r);
            int type = r.i("type", -1), months;
            double price;
            switch (type) {
                case 1: months = 1; price = num(sp, "month"); break;
                case 2: months = 3; price = num(sp, "season"); break;
                case 3: months = 6; price = num(sp, "halfYear"); break;
                case 4: months = 12; price = num(sp, "year"); break;
                case 0: months = r.i("number", 0); price = months * num(sp, "month"); break;
                default: throw error("请选择续费类型");
            }
            if (months <= 0) throw error("请输入续费月数");
            JsonObject ord = newOrder(r.u, "month", price, o("ppid", num(sp, "ppid"), "months", months,
                    "mName", str(parks.get(num(sp, "paid")), "name"), "peas", num(parks.get(num(sp, "paid")), "peasReward")));
            return created(ord);
        });
        on("/parking/app/park/getPayment", true, r -> page(filter(r.u.payments, x -> !r.has("paid") || String.valueOf(num(x, "paid")).equals(r.s("paid"))), r));
        on("/parking/app/park/delPayment", true, r -> {
            if (!r.u.payments.removeIf(x -> String.valueOf(num(x, "id")).equals(r.s("pmid")))) throw error("记录不存在");
            return null;
        });

        // ---- paying
        on("/parking/app/orders/getPayType", true, r -> {
            String kind = "0".equals(r.s("type")) ? "recharge" : "1".equals(r.s("type")) ? "month" : "park";
            return o("payType", payTypes(kind), "objectId", r.s("objectId"));
        });
        on("/parking/pay/common/getPayType", true, r -> {
            JsonObject ord = order(r), d = created(ord);
            d.addProperty("payType", payTypes(str(ord, "kind")));
            return d;
        });
        on("/parking/app/yue/pay", true, r -> {
            JsonObject ord = order(r);
            if (num(ord, "isPay") == 1) throw error("订单已支付");
            String kind = str(ord, "kind");
            if (!payTypes(kind).contains("0")) throw error("该订单不支持停车豆支付");
            if (r.has("password") && !r.s("password").equals(str(r.u.info, "payPassword"))) throw new Fail("NOT_PASSWORD_ERROR", "支付密码错误", null);
            int need = (int) Math.round(dbl(ord, "money") * 100);
            if (r.u.peas() < need) throw error("停车豆余额不足");
            r.u.info.addProperty("peas", r.u.peas() - need);
            peasLog(r.u, -need, (kind.equals("park") ? "停车缴费-" : "月卡续费-") + str(ord, "mName"));
            complete(r.u, ord, 1);
            log("balance payment of order " + num(ord, "id") + ": -" + need + " peas, left " + r.u.peas());
            return null;
        });
        on("/parking/pay/wx/app/createOrder", true, r -> {
            JsonObject ord = unpaid(r);
            // appid, partnerid and sign are empty strings here and prepayid is made from the order
            // number, whereas WeChat Pay issues a real prepay id and the request carries a real
            // app id, merchant id and signature.
            JsonObject wx = o("appid", "", "partnerid", "", "prepayid", "wx" + str(ord, "orderNo"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(clock() / 1000), "sign", "");
            wx.addProperty("package", "Sign=WXPay");
            return wx;
        });
        on("/parking/pay/alipay/app/createOrder", true, r -> {
            JsonObject ord = unpaid(r);
            // The order string has no sign or sign_type field and an empty app_id here, whereas an
            // Alipay app-pay order string carries the merchant's app id and is signed.
            return "app_id=&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + str(ord, "orderNo") + "&total_amount=" + dbl(ord, "money")
                    + "&subject=" + str(ord, "kind");
        });
        on("/parking/pay/agricultural/app/createOrder", true, r -> {
            JsonObject ord = unpaid(r);
            return o("payUrl", url + "/cashier?orderNo=" + str(ord, "orderNo"), "charset", "UTF-8", "orderType", "01", "orderNumber", str(ord, "orderNo"),
                    "orderCurrency", "01", "signature", "", "subject", str(ord, "kind"), "channel", "APP", "mobileType", "android",
                    "orderSendTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "orderAmt", String.valueOf(dbl(ord, "money")),
                    "version", "1.0", "payAmt", String.valueOf(dbl(ord, "money")), "backEndUrl", "", "orderDetailList", "", "frontEndUrl", "",
                    "merId", "", "mobileWay", "", "signMethod", "", "isPay", 0);
        });
        on("/parking/pay/common/getPayResult", true, r -> {
            JsonObject ord = order(r);
            String kind = str(ord, "kind");
            int carStatus = 0;
            if (kind.equals("park")) for (JsonObject x : records) if (num(x, "id") == num(ord, "coid")) carStatus = x.get("out").getAsLong() > 0 ? 1 : 0;
            JsonArray coupons = new JsonArray();
            if (num(ord, "isPay") == 1)
                for (JsonObject c : configs.values()) if (num(c, "resideNum") > 0 && num(config(r.u, c), "isReceive") == 0) { coupons.add(config(r.u, c)); break; }
            return o("isPay", num(ord, "isPay"), "payMoney", dbl(ord, "money"), "peas", String.valueOf(num(ord, "isPay") == 1 ? num(ord, "peas") : 0), "type", kindCode(kind), "carStatus", carStatus,
                    "orderId", str(ord, "orderId"), "orderNo", str(ord, "orderNo"), "coupons", coupons);
        });

        // ---- parking beans and wallet
        // category as the app sends and reads it (CarMoneyFragment, CarMoneyAdapter): 0 income, 1 spend, -1 all.
        on("/parking/app/balanceDetailed/getList", true, r -> {
            if (!r.p.containsKey("category")) return page(r.u.moneyLog, r);
            String c = r.s("category");
            return page(filter(r.u.peasLog, x -> !(c.equals("0") || c.equals("1")) || str(x, "category").equals(c)), r);
        });
        on("/parking/app/recharge/createOrder", true, r -> {
            double m = r.d("money", -1);
            if (m <= 0) throw error("请输入充值金额");
            JsonObject ord = newOrder(r.u, "recharge", m, o("mName", "停车豆充值"));
            return created(ord);
        });
        on("/parking/app/recharge/getList", true, r -> page(filter(orders.values(), x -> num(x, "userId") == r.u.id && str(x, "kind").equals("recharge")), r));

        // ---- home, articles, system
        on("/parking/app/index/info", true, r -> {
            JsonObject nearest = null;
            for (JsonObject p : parks.values()) { JsonObject row = parkRow(r, p); if (nearest == null || num(row, "distance") < num(nearest, "distance")) nearest = row; }
            boolean inPark = false;
            if (r.u != null) for (JsonObject x : myRecords(r.u)) if (x.get("out").getAsLong() == 0) inPark = true;
            JsonObject d = live(r);
            d.add("parkAddress", nearest); d.addProperty("isHasStopCar", inPark ? 1 : 0);
            d.add("notices", seed.get("notices"));
            return d;
        });
        on("/parking/app/index/live/info", false, this::live);
        on("/parking/app/banner/getList", false, r -> page(list(seed.getAsJsonArray("banners")), r));
        on("/parking/app/advert/getList", false, r -> page(list(seed.getAsJsonArray("adverts")), r));
        on("/parking/app/advert/startup", false, r -> seed.getAsJsonArray("startup"));
        on("/parking/app/problems/getWriteList", true, r -> page(search(seed.getAsJsonArray("articles"), r.s("keyword")), r));
        on("/parking/app/problems/getQuestionList", true, r -> page(search(seed.getAsJsonArray("questions"), r.s("keyword")), r));
        Route about = r -> o("sysHot", str(seed.getAsJsonObject("system"), "sysHot"), "content", str(seed.getAsJsonObject("system"), "aboutMe"));
        on("/parking/app/system/info", true, about);
        on("/parking/pay/common/getAboutMe", true, about);
        on("/parking/pay/common/getAppVersion", false, r -> seed.get("version"));

        // ---- merchants
        on("/parking/app/merchant/getCategory", true, r -> seed.getAsJsonArray("categories"));
        on("/parking/pay/common/getArea", false, r -> seed.getAsJsonArray("areas"));
        on("/parking/app/key/world/getList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            int i = 0;
            for (JsonElement e : seed.getAsJsonArray("hotWords")) rows.add(o("id", String.valueOf(++i), "name", e.getAsString(), "type", r.s("type")));
            return rows;
        });
        on("/parking/app/merchant/getList", true, r -> {
            String kw = r.s("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : merchants.values()) {
                String cat = "";
                for (JsonElement c : seed.getAsJsonArray("categories")) if (num(c.getAsJsonObject(), "id") == num(m, "categoryId")) cat = str(c.getAsJsonObject(), "name");
                if (!kw.isEmpty() && !str(m, "name").contains(kw) && !str(m, "address").contains(kw) && !cat.contains(kw) && !str(m, "introduction").contains(kw)) continue;
                if (r.has("area") && !str(m, "area").equals(r.s("area"))) continue;
                if (r.has("categoryId") && !String.valueOf(num(m, "categoryId")).equals(r.s("categoryId"))) continue;
                rows.add(merchantRow(r, m));
            }
            String sort = r.s("sortType");
            if (sort.equals("0")) rows.sort(Comparator.comparingInt(x -> num(x, "distance")));
            else if (sort.equals("1")) rows.sort(Comparator.comparingDouble((JsonObject x) -> dbl(x, "score")).reversed());
            else if (sort.equals("2")) rows.sort(Comparator.comparingInt((JsonObject x) -> num(x, "sales")).reversed());
            else rows.sort(Comparator.comparingInt((JsonObject x) -> num(x, "recommend")).reversed().thenComparingInt(x -> num(x, "distance")));
            return page(rows, r);
        });
        on("/parking/app/merchant/getById", true, r -> {
            JsonObject m = merchant(r.s("id")), row = merchantRow(r, m);
            JsonArray ev = m.getAsJsonArray("evaluates");
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(3, ev.size()); i++) first.add(ev.get(i));
            JsonObject d = copy(row);
            d.add("merchant", row); d.add("evaluates", first);
            return d;
        });
        on("/parking/app/merchant/collect", true, r -> {
            int id = num(merchant(r.s("mid")), "id");
            if ("1".equals(r.s("op"))) r.u.favMerchants.remove(id); else r.u.favMerchants.add(id);
            return null;
        });
        on("/parking/app/evaluate/getList", true, r -> {
            JsonObject m = merchant(r.s("mid"));
            return page(filter(list(m.getAsJsonArray("evaluates")), x -> !r.has("isReply") || String.valueOf(num(x, "isReply")).equals(r.s("isReply"))), r);
        });
        on("/parking/app/evaluate/release", true, r -> {
            JsonObject ord = order(r);
            if (!str(ord, "kind").equals("merchant") || num(ord, "status") != 2) throw error("该订单不能评价");
            if (r.s("content").length() < 1) throw error("请输入评价内容");
            JsonObject m = merchants.get(num(ord, "merchantId"));
            JsonArray before = m.getAsJsonArray("evaluates"), evs = new JsonArray();
            m.add("evaluates", evs);
            evs.add(o("nickName", str(r.u.info, "nickName"), "headImageUrl", str(r.u.info, "headImageUrl"),
                    "starNum", r.d("starNum", 5), "content", r.s("content"), "imageUrl", r.s("imageUrl"), "createTime", now(),
                    "isReply", 0, "reply", "", "vip", num(r.u.info, "vip")));
            for (JsonElement e : before) evs.add(e);
            ord.addProperty("status", 1);
            return null;
        });
        on("/parking/app/report/release", true, r -> { merchant(r.s("mid")); r.need("content", "请输入举报内容"); return null; });
        on("/parking/app/discern/getByMerchantId", true, r -> {
            JsonObject row = merchantRow(r, merchant(r.s("merchantId")));
            List<JsonObject> mine = new ArrayList<>();
            JsonObject chosen = r.has("ccid") ? findCoupon(r.u, r.s("ccid"), true) : null;
            for (JsonObject uc : r.u.coupons)
                if (num(uc, "status") == 0 && num(configs.get(num(uc, "ccid")), "mid") == num(row, "id") && num(configs.get(num(uc, "ccid")), "type") != 2)
                    mine.add(uc == chosen ? 0 : mine.size(), userCoupon(uc));
            row.add("coupons", GSON.toJsonTree(mine));
            row.addProperty("userRate", dbl(row, "userRate") / 10);
            return row;
        });
        on("/parking/app/discern/countMoney", true, this::bill);
        on("/parking/app/discern/createOrder", true, r -> {
            JsonObject b = bill(r);
            JsonObject m = merchants.get(num(b, "merchantId"));
            JsonObject ord = newOrder(r.u, "merchant", dbl(b, "payMoney"), o("merchantId", num(m, "id"), "mName", str(m, "name"),
                    "logo", str(m, "logoUrl"), "cuid", str(b, "cuid"), "status", 0, "peas", num(b, "peas")));
            b.addProperty("id", num(ord, "id")); b.addProperty("orderId", str(ord, "orderId"));
            return b;
        });
        on("/parking/app/orders/getList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ord : orders.values()) {
                if (num(ord, "userId") != r.u.id || !str(ord, "kind").equals("merchant") || num(ord, "status") == 0) continue;
                if (r.has("statuss") && !r.s("statuss").equals("0") && !String.valueOf(num(ord, "status")).equals(r.s("statuss"))) continue;
                rows.add(o("orderId", str(ord, "orderId"), "mid", String.valueOf(num(ord, "merchantId")), "mName", str(ord, "mName"),
                        "logo", str(ord, "logo"), "payMoney", dbl(ord, "money"), "payTime", str(ord, "payTime"), "status", num(ord, "status")));
            }
            Collections.reverse(rows);
            return page(rows, r);
        });

        // ---- coupons
        on("/parking/app/coupon/config/getList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : configs.values())
                if ((!r.has("mid") || String.valueOf(num(c, "mid")).equals(r.s("mid"))) && (!r.has("type") || String.valueOf(num(c, "type")).equals(r.s("type"))))
                    rows.add(config(r.u, c));
            return page(rows, r);
        });
        on("/parking/app/coupon/config/getById", true, r -> {
            JsonObject uc = findCoupon(r.u, r.s("id"), false);
            if (uc != null && !configs.containsKey(r.i("id", -1))) return userCoupon(uc);
            JsonObject c = configs.get(r.i("id", -1));
            if (c == null) throw error("优惠券不存在");
            return config(r.u, c);
        });
        on("/parking/app/coupon/receive", true, r -> {
            JsonObject c = configs.get(r.i("ccid", -1));
            if (c == null) throw error("优惠券不存在");
            if (num(config(r.u, c), "isReceive") == 1) throw error("您已领取过该优惠券");
            if (num(c, "resideNum") <= 0) throw error("优惠券已领完");
            c.addProperty("resideNum", num(c, "resideNum") - 1);
            r.u.coupons.add(o("id", newId(), "ccid", num(c, "id"), "status", 0, "receiveTime", now()));
            return config(r.u, c);
        });
        on("/parking/app/coupon/use", true, r -> {
            JsonObject uc = findCoupon(r.u, r.s("cid"), true);
            if (uc == null) throw error("没有可使用的优惠券");
            JsonObject c = configs.get(num(uc, "ccid")), m = merchants.get(num(c, "mid"));
            if (num(c, "type") != 2) throw error("该优惠券请在买单时使用");
            uc.addProperty("status", 1);
            JsonObject ord = newOrder(r.u, "merchant", 0, o("merchantId", num(m, "id"), "mName", str(m, "name"), "logo", str(m, "logoUrl"), "status", 0));
            complete(r.u, ord, 0);
            return userCoupon(uc);
        });
        on("/parking/app/coupon/getList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject uc : r.u.coupons) if (!r.has("statuss") || String.valueOf(num(uc, "status")).equals(r.s("statuss"))) rows.add(userCoupon(uc));
            return rows;
        });

        // ---- messages
        on("/parking/app/message/getNoReadInfo", true, r -> {
            int[] n = new int[3];
            if (r.u != null) for (JsonObject m : r.u.msgs) if (num(m, "isRead") == 0) n[num(m, "kind")]++;
            return o("isHas", n[0] + n[1] + n[2] > 0 ? 1 : 0, "stop", n[0] > 0 ? 1 : 0, "consume", n[1] > 0 ? 1 : 0, "message", n[2] > 0 ? 1 : 0);
        });
        on("/parking/app/stopInfo/getList", true, r -> page(messages(r, 0), r));
        on("/parking/app/consumeInfo/getList", true, r -> page(messages(r, 1), r));
        on("/parking/app/message/getList", true, r -> page(messages(r, 2), r));
        on("/parking/app/stopInfo/getById", true, r -> readOne(r.u, 0, r.s("id")));
        on("/parking/app/consumeInfo/getById", true, r -> readOne(r.u, 1, r.s("id")));
        on("/parking/app/message/read", true, r -> readOne(r.u, r.i("type", -1), r.s("mid")));
        on("/parking/app/message/readAll", true, r -> {
            for (JsonObject m : r.u.msgs) if (!r.has("type") || num(m, "kind") == r.i("type", -1)) m.addProperty("isRead", 1);
            return null;
        });

        // ---- property
        on("/parking/app/property/fee/info", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : r.u.houses) {
                JsonObject j = copy(h);
                j.addProperty("payNumber", filter(r.u.fees, f -> num(f, "houseId") == num(h, "id") && num(f, "status") == 0).size());
                rows.add(j);
            }
            return rows;
        });
        on("/parking/app/property/fee/getList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : r.u.fees) {
                if (r.has("statuss") && !String.valueOf(num(f, "status")).equals(r.s("statuss"))) continue;
                if (r.has("keyword") && !str(f, "title").contains(r.s("keyword"))) continue;
                JsonObject h = house(r.u, num(f, "houseId"));
                rows.add(o("id", num(f, "id"), "title", str(f, "title"), "village", str(h, "villageName"), "name", str(h, "buildName") + str(h, "doorName"),
                        "money", feeTotal(f), "overMoney", num(f, "overMoney"), "status", num(f, "status"), "detailedList", f.get("items")));
            }
            return rows;
        });
        on("/parking/app/property/fee/createOrder", true, r -> {
            List<JsonObject> chosen = new ArrayList<>();
            double sum = 0;
            for (String id : r.s("ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject f = null;
                for (JsonObject x : r.u.fees) if (String.valueOf(num(x, "id")).equals(id.trim())) f = x;
                if (f == null || num(f, "status") != 0) throw error("账单不存在或已缴纳");
                chosen.add(f); sum += feeTotal(f);
            }
            if (chosen.isEmpty()) throw error("请选择要缴纳的账单");
            JsonArray items = new JsonArray();
            for (JsonObject f : chosen) for (JsonElement e : f.getAsJsonArray("items")) items.add(e);
            JsonObject ord = newOrder(r.u, "property", sum, o("items", items, "mName", seed.getAsJsonObject("property").get("village").getAsString()));
            return created(ord);
        });
        on("/parking/app/property/fee/getRecordList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ord : orders.values())
                if (num(ord, "userId") == r.u.id && str(ord, "kind").equals("property")) rows.add(0, propertyRecord(ord));
            return page(rows, r);
        });
        on("/parking/app/property/fee/getById", true, r -> propertyRecord(order(r)));
        on("/parking/app/property/fee/getRechargeInfo", true, r -> {
            JsonObject h = house(r.u, r.i("did", -1));
            return o("id", num(h, "id"), "villageName", str(h, "villageName"), "buildName", str(h, "buildName") + str(h, "doorName"), "money", dbl(h, "money"));
        });
        on("/parking/app/property/fee/rechargeCreateOrder", true, r -> {
            JsonObject h = house(r.u, r.i("did", -1));
            double m = r.d("money", -1);
            if (m <= 0) throw error("请输入充值金额");
            JsonObject ord = newOrder(r.u, "door", m, o("mName", str(h, "doorName")));
            return created(ord);
        });
        on("/parking/app/property/fee/getDoorsMoneyLog", true, r -> {
            int did = num(house(r.u, r.i("did", -1)), "id");
            return filter(r.u.doorLog, x -> num(x, "did") == did);
        });
    }

    private String plateCode(Req r) throws Fail {
        String code = r.s("plateCode").toUpperCase();
        if (code.length() < 7 || code.length() > 8) throw error("请输入正确的车牌号");
        return code;
    }

    private JsonObject plate(Req r) throws Fail {
        for (JsonObject p : r.u.plates) if (String.valueOf(num(p, "id")).equals(r.s("puid"))) return p;
        throw error("车辆不存在");
    }

    private JsonObject park(String id) throws Fail {
        try { JsonObject p = parks.get(Integer.parseInt(id)); if (p != null) return p; } catch (NumberFormatException ignored) { }
        throw error("车场不存在");
    }

    /** A park as ParkDetailBean: its row with the fee fields the app reads filled in. */
    private JsonObject parkDetail(Req r, JsonObject p) {
        JsonObject d = parkRow(r, p);
        JsonObject mi = d.getAsJsonObject("moneyInfo");
        for (String k : new String[]{"oneInMin", "oneOutMin", "twoInMin", "twoOutMin"}) if (!mi.has(k)) mi.addProperty(k, 0);
        for (String k : new String[]{"inMaxMoney", "oneInMoney", "twoInMoney", "oneOutMoney", "twoOutMoney", "outMaxMoney"}) if (!mi.has(k)) mi.addProperty(k, 0.0);
        if (!mi.has("timeStart")) { mi.addProperty("timeStart", str(p, "businessStartTime")); mi.addProperty("timeEnd", str(p, "businessEndTime")); }
        return d;
    }

    private JsonObject space(Req r) throws Fail {
        JsonObject sp = spaces.get(r.i("ppid", -1));
        if (sp == null) throw error("车位不存在");
        return sp;
    }

    private JsonObject unpaid(Req r) throws Fail {
        JsonObject ord = order(r);
        if (num(ord, "isPay") == 1) throw error("订单已支付");
        return ord;
    }

    private JsonObject live(Req r) {
        JsonArray ms = new JsonArray();
        for (JsonObject m : merchants.values())
            ms.add(o("id", num(m, "id"), "name", str(m, "name"), "address", str(m, "address"), "logoUrl", str(m, "logoUrl"),
                    "couponNum", m.getAsJsonArray("coupons").size()));
        return o("banners", seed.getAsJsonArray("banners"), "merchants", ms, "notices", new JsonArray(), "isHas", 0);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> search(JsonArray a, String kw) {
        return filter(list(a), x -> kw.isEmpty() || str(x, "title").contains(kw) || str(x, "content").contains(kw));
    }

    private List<JsonObject> messages(Req r, int kind) {
        return filter(r.u.msgs, m -> num(m, "kind") == kind && (!r.has("statuss") || String.valueOf(num(m, "isRead")).equals(r.s("statuss"))));
    }

    private JsonObject readOne(User u, int kind, String id) throws Fail {
        for (JsonObject m : u.msgs)
            if (num(m, "kind") == kind && String.valueOf(num(m, "id")).equals(id)) { m.addProperty("isRead", 1); return m; }
        throw error("消息不存在");
    }

    private JsonObject house(User u, int id) throws Fail {
        for (JsonObject h : u.houses) if (num(h, "id") == id) return h;
        throw error("房屋不存在");
    }

    static double feeTotal(JsonObject f) {
        double s = 0;
        for (JsonElement e : f.getAsJsonArray("items")) s += dbl(e.getAsJsonObject(), "money");
        return money(s + dbl(f, "overMoney"));
    }

    private JsonObject propertyRecord(JsonObject ord) {
        return o("orderId", num(ord, "id"), "orderNo", str(ord, "orderNo"), "status", num(ord, "isPay"), "payTime", str(ord, "payTime"),
                "createTime", str(ord, "createTime"), "money", dbl(ord, "money"), "detailedList", ord.get("items"));
    }
}

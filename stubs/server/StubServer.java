// Stand-in for the app's backend (api.php and its web pages at wm.shop.example), the SaaS host and the licence server.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * HTTPS on port 443 (system property stub.port) at stub.bind (default 127.0.0.1). Host names reach it through
 * -Djdk.net.hosts.file=stubs/server/hosts; clients trust target/stub-server.p12 (made by build/prepare.sh).
 * State lives in memory, seeded from stubs/server/seed.json; every operation works on it.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    static JsonObject db;
    static final Map<String, String> tokens = new HashMap<>();   // TOKEN -> shop_id
    static final Map<String, String> smsCodes = new HashMap<>(); // mobile -> code sent
    static final Map<String, byte[]> uploads = new HashMap<>();  // path -> bytes
    static final List<String> sent = new ArrayList<>();          // what a person reads: SMS codes sent, image codes shown
    static final Map<String, Op> OPS = new HashMap<>();
    static final Set<String> PUBLIC = new HashSet<>();
    /** Operations whose readers take the list from the top level of the reply (api.md 1); it is given there and under data. */
    static final Set<String> TOP = Set.of("biz/common/get_unit_and_stetime",
            "biz/waimai/addr/items", "biz/shop/addr/items", "biz/other/order/intro", "biz/live/index/index");
    static HttpServer server;
    static String captcha; // the last image code shown

    interface Op { Object run(Req r); }

    /** An error reply: the app shows message. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }
    static Fail fail(String message) { return new Fail("1", message); }

    /** A success reply with both a message the app shows and data. */
    static final class Reply {
        final String message; final JsonElement data;
        Reply(String message, JsonElement data) { this.message = message; this.data = data; }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + bindAddress() + ":" + port());
    }

    /**
     * Starts the stand-in; later calls do nothing. Robolectric loads this class again in each sandbox, so the
     * running server is kept JVM-wide (a JDK object, in the system properties): a copy loaded elsewhere stops
     * it and serves with its own state.
     */
    public static synchronized void start() {
        Object running = System.getProperties().get("stub.server");
        if (server != null && running == server) return;
        if (running instanceof HttpServer) ((HttpServer) running).stop(0);
        try {
            reset();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = System.getProperty("stub.keystore.password", "changeit").toCharArray();
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(bindAddress(), port()), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            s.start();
            server = s;
            System.getProperties().put("stub.server", s);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    static String bindAddress() { return System.getProperty("stub.bind", "127.0.0.1"); }
    static int port() { return Integer.getInteger("stub.port", 443); }

    /** Reloads the seed: the state the stand-in starts with. */
    public static synchronized void reset() throws IOException {
        String file = System.getProperty("stub.seed", "stubs/server/seed.json");
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String t : db.getAsJsonObject("defaults").keySet()) for (JsonElement row : table(t)) defaults(t, row.getAsJsonObject());
        for (JsonElement e : table("orders")) {
            JsonObject o = e.getAsJsonObject();
            Ops.figures(o);
            if ("2".equals(str(o, "refund_status"))) Ops.refunded(o); // seeded agreed refunds
        }
        relativeTimes(db);
        tokens.clear(); smsCodes.clear(); uploads.clear(); sent.clear(); captcha = null;
    }

    /** Fills the fields a row of the table lacks from the seed's defaults for that table. */
    static void defaults(String table, JsonObject row) {
        JsonObject d = db.getAsJsonObject("defaults").getAsJsonObject(table);
        if (d != null) for (Map.Entry<String, JsonElement> f : d.entrySet()) if (!row.has(f.getKey())) row.add(f.getKey(), f.getValue().deepCopy());
    }

    /** The live state, for tests that set up a case (e.g. a newer app version) before the app asks. */
    public static JsonObject state() { return db; }

    /** Seed times written "now-3600" become the unix time that many seconds before the start, taken an hour into the day
     *  at the earliest, so that the seed's times of the last hour are today's (the tests' "today") at any time of day. */
    static void relativeTimes(JsonElement e) {
        relativeTimes(e, Math.max(now(), java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + 3600));
    }

    static void relativeTimes(JsonElement e, long start) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> relativeTimes(x, start));
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            JsonElement v = x.getValue();
            if (v.isJsonPrimitive() && v.getAsString().matches("now[+-]\\d+")) x.setValue(new JsonPrimitive(String.valueOf(start + Long.parseLong(v.getAsString().substring(3).replace("+", "")))));
            else relativeTimes(v, start);
        }
    }

    /** The digits of the image code last shown (magic/verify), null before any. */
    public static synchronized String imageCode() { return captcha; }

    /** The SMS code last sent to mobile (no message leaves the machine). */
    public static synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** Everything a person would have read so far, in order: "sms: <mobile> <code>", "image code: <digits>". */
    public static synchronized List<String> sent() { return new ArrayList<>(sent); }

    // ---- HTTP ----

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, files);
            else parseQuery(new String(body, StandardCharsets.UTF_8), form);
            if (path.endsWith("/api.php") && "magic/verify".equals(form.get("API"))) { reply(ex, 200, "image/png", captcha()); return; }
            if (path.endsWith("/api.php")) { reply(ex, 200, "application/json", api(form, files)); return; }
            if (path.startsWith("/saas/index.php")) { reply(ex, 200, "application/json", envelope("1", "激活码无效", null)); return; }
            if (path.startsWith("/saas/privacy")) { reply(ex, 200, "application/json", api(Map.of("API", "magic/privacy"), files)); return; }
            byte[] file;
            synchronized (StubServer.class) { file = uploads.get(path.substring(1)); }
            // A seeded picture address (upload/logo.png, ...) has no upload behind it: a plain placeholder picture.
            if (file == null && path.startsWith("/upload/")) file = Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")).resolveSibling("placeholder.png"));
            if (file != null) { reply(ex, 200, "application/octet-stream", file); return; }
            if (path.endsWith(".apk") || path.endsWith(".mp3")) { reply(ex, 200, "application/octet-stream", new byte[1024]); return; }
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            reply(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + host + path
                    + "</title></head><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The image code (magic/verify): a picture of four digits; magic/sendsms then wants them as img_code. */
    static synchronized byte[] captcha() throws IOException {
        captcha = String.format("%04d", new Random().nextInt(10000));
        sent.add("image code: " + captcha);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE); g.fillRect(0, 0, 100, 40);
        g.setColor(java.awt.Color.DARK_GRAY); g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        g.drawString(captcha, 18, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end), content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) files.put(name, bytes);
            else form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static byte[] envelope(String error, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static synchronized byte[] api(Map<String, String> form, Map<String, byte[]> files) {
        String api = form.getOrDefault("API", "");
        Op op = OPS.get(api);
        if (op == null) return envelope("1", "未知接口 " + api, null);
        Req r = new Req(form, files);
        if (!PUBLIC.contains(api) && r.shop == null) return envelope("101", "登录已失效，请重新登录", null);
        try {
            Object out = op.run(r);
            String message = out instanceof String ? (String) out : "success";
            if (out instanceof Reply) { message = ((Reply) out).message; out = ((Reply) out).data; }
            JsonElement data = out instanceof JsonElement ? (JsonElement) out : out == null ? new JsonArray() : GSON.toJsonTree(out);
            if ("magic/privacy".equals(api)) {
                JsonObject o = new JsonParser().parse(new String(envelope("0", "success", data), StandardCharsets.UTF_8)).getAsJsonObject();
                o.addProperty("status", "1");
                return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            }
            byte[] reply = envelope("0", message, data);
            boolean whole = api.startsWith("biz/product/tmpl/"); // BaseResponse<T>: items is a T as data is
            if (!whole && !TOP.contains(api) || !data.isJsonObject()) return reply;
            JsonObject o = new JsonParser().parse(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject();
            if (whole) o.add("items", data);
            else data.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    // ---- request and state helpers ----

    static final class Req {
        final Map<String, String> f; final Map<String, byte[]> files; final JsonObject d; final String shop;
        Req(Map<String, String> f, Map<String, byte[]> files) {
            this.f = f; this.files = files;
            String data = f.get("data");
            JsonElement e = null;
            try { e = data == null || data.isEmpty() ? null : new JsonParser().parse(data); } catch (JsonParseException ignored) { }
            d = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            shop = tokens.get(f.getOrDefault("TOKEN", ""));
        }
        String s(String k) { return str(d, k); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = d.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            else if (!s(k).isEmpty()) out.addAll(Arrays.asList(s(k).split(",")));
            return out;
        }
        String need(String k, String message) { String v = s(k); if (v.isEmpty()) throw fail(message); return v; }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The rows of a table that belong to the caller's shop and pass the filter. */
    static List<JsonObject> rows(String name, Req r, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) {
            JsonObject o = e.getAsJsonObject();
            if ((r.shop == null || !o.has("shop_id") || r.shop.equals(str(o, "shop_id"))) && keep.test(o)) out.add(o);
        }
        return out;
    }

    static JsonObject find(String name, String key, String id, Req r) {
        for (JsonObject o : rows(name, r, o -> id.equals(str(o, key)))) return o;
        throw fail("记录不存在");
    }

    static JsonObject insert(String name, String key, JsonObject o, Req r) {
        int max = 0;
        for (JsonElement e : table(name)) try { max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key))); } catch (NumberFormatException ignored) { }
        o.addProperty(key, String.valueOf(max + 1));
        if (r.shop != null) o.addProperty("shop_id", r.shop);
        o.addProperty("dateline", String.valueOf(now()));
        table(name).add(o);
        defaults(name, o);
        return o;
    }

    static void remove(String name, String key, Collection<String> ids, Req r) {
        for (JsonObject o : rows(name, r, o -> ids.contains(str(o, key)))) table(name).remove(o);
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    /** One page of a list as {items, count}: page from 1, limit (default 10). */
    static JsonObject page(List<JsonObject> all, Req r) {
        int limit = Math.max(1, r.i("limit", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * limit;
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("count", String.valueOf(all.size()));
        return o;
    }

    static JsonObject items(List<JsonObject> all) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        all.forEach(a::add);
        o.add("items", a);
        o.addProperty("count", String.valueOf(all.size()));
        return o;
    }

    /** Copies the request's fields (those given) onto the row. */
    static JsonObject merge(JsonObject row, JsonObject d, String... keys) {
        for (String k : keys) if (d.has(k)) row.add(k, d.get(k).isJsonPrimitive() ? new JsonPrimitive(d.get(k).getAsString()) : d.get(k).deepCopy());
        return row;
    }

    static JsonObject shop(Req r) { return find("shops", "shop_id", r.shop, r); }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : new JsonPrimitive(String.valueOf(kv[i + 1])));
        return o;
    }
    static void op(String name, Op op) { OPS.put(name, op); }
    static void pub(String name, Op op) { OPS.put(name, op); PUBLIC.add(name); }
    static String day(String unix) { try { return DAY.format(new Date(Long.parseLong(unix) * 1000)); } catch (NumberFormatException e) { return ""; } }
    static double num(String s) { try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; } }
    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    /** Stores an uploaded file and returns {photo (path), url, img}. */
    static JsonObject saveUpload(Req r, String part) {
        byte[] b = r.files.get(part);
        if (b == null && !r.files.isEmpty()) b = r.files.values().iterator().next();
        if (b == null) throw fail("请选择图片");
        String path = "upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, b);
        String url = "https://wm.shop.example/" + path;
        return obj("photo", path, "url", url, "img", url);
    }

    static { Ops.register(); }
}

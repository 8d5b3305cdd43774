/*
 * Backend: a small working replacement for the app's backend (https://api.app.example/), which
 * can't be had. It listens on 127.0.0.1 with the JDK's com.sun.net.httpserver, takes the
 * form-encoded POSTs that unnamed.ApiService sends (index/<operation>, sys/msg/<operation>) and
 * answers in the app's BasisEntity envelope: {"result_code":"0","err_msg":"","result_info":...}
 * on success, result_code "1" with an err_msg on a refusal, "2" (log in again) when a signed
 * request fails the sign check. State lives in memory, seeded from one data file (system property
 * backend.seed, default stubs/server/seed.json); every reply is computed from the request and
 * that state. It also serves what the app loads from the backend's hosts: solid-colour PNGs it
 * draws itself (/images/<name>.png) and the protocol pages (/html/protocol.html?diction_id=...).
 * The SMS gateway can't be had either: a "sent" code is printed, logged and readable through
 * lastSmsCode(mobile).
 *
 * Start: java -cp <classes>:<gson.jar> backend.Backend [port]   (default 8080; prints its URL)
 * Tests: Backend b = Backend.start(0); ... b.url() ... b.stop();
 *
 * Adding an endpoint: route("index/<operation>", signed, handler) in registerRoutes(). A handler
 * gets the Request (params, the signed-in user for signed routes) and returns the result_info
 * payload, or throws fail("message").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Backend {

    /** Setting: the seed data file. */
    public static final String SEED_PROPERTY = "backend.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    /** A verification code is good for one use within this time. */
    public static final long SMS_CODE_TTL_MILLIS = 10 * 60 * 1000L;

    /** A path that is not an API call (files, pages): answers the exchange itself. */
    public interface PageHandler {
        void handle(HttpExchange exchange) throws IOException;
    }

    /**
     * Something a user pays for (an order, joining a bureau, a recharge ...): money in fen. Paying
     * it (by balance, or through a payment channel when billing says paid) sets state "1", runs
     * onPaid and writes the bill line.
     */
    public static final class Payment {
        public String payId;
        public User user;
        public int money;
        /** What is paid for, e.g. "menu", "bureau", "recharge"; targetId names it. */
        public String kind;
        public String targetId;
        public String remark;
        public String state = "0";
        public String channel = "";
        public Runnable onPaid;
    }

    /** One operation: returns the result_info payload (null for none) or throws an ApiError. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A parsed request. */
    public static final class Request {
        /** The operation: the last segment of the path. */
        public final String op;
        /** Form fields of the body and query, URL-decoded. */
        public final Map<String, String> params;
        /** This server's address as the caller reached it, ending in '/'. */
        public final String base;
        /** The signed-in user; set for signed routes only. */
        public User user;

        Request(String op, Map<String, String> params, String base) {
            this.op = op;
            this.params = params;
            this.base = base;
        }

        /** The trimmed value, "" when absent. */
        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** A refusal: becomes the envelope's result_code and err_msg. */
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static ApiError fail(String message) {
        return new ApiError("1", message);
    }

    private static final class Route {
        final boolean signed;
        final Handler handler;

        Route(boolean signed, Handler handler) {
            this.signed = signed;
            this.handler = handler;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt = System.currentTimeMillis();
        boolean used;

        SmsCode(String code) {
            this.code = code;
        }
    }

    // ---- state (guarded by this; handlers run under the lock) ----
    /** Users by user_id, in creation order. Read it between requests or under synchronized (backend). */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<JsonObject> cities;
    public final List<JsonObject> shops;
    public final List<JsonObject> dictionaries;
    public final List<JsonObject> appImages;
    /** Images this server draws, by name: {color, width, height}. */
    public final Map<String, JsonObject> images = new LinkedHashMap<>();
    /** Defaults for a user created by a login. */
    public final JsonObject newUserDefaults;
    /** The whole seed file; each area reads its own keys. */
    public final JsonObject seed;
    /** Payments waiting or settled, by pay_id. */
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    /** Bill lines (the app's MineBillEntity), newest last. */
    public final List<JsonObject> bills = new ArrayList<>();
    private final Map<String, PageHandler> pages = new LinkedHashMap<>();
    private int paySeq;
    private int billSeq;

    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final List<String> sentLog = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int userSeq;

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private ExecutorService pool;

    /** Loads the seed; call listen(port) to serve. */
    public Backend(Path seed) throws IOException {
        JsonObject root;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        cities = objects(root, "cities");
        shops = objects(root, "shops");
        dictionaries = objects(root, "dictionaries");
        appImages = objects(root, "app_images");
        for (JsonObject image : objects(root, "images")) {
            images.put(image.get("name").getAsString(), image);
        }
        newUserDefaults = root.has("new_user") ? root.getAsJsonObject("new_user") : new JsonObject();
        this.seed = root;
        for (JsonObject o : objects(root, "users")) {
            User u = gson.fromJson(o, User.class);
            u.user_account_info.user_id = u.user_id;
            for (User.Att att : u.user_att_list) att.user_id = u.user_id;
            users.put(u.user_id, u);
        }
        registerRoutes();
    }

    public static Backend start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)));
    }

    public static Backend start(int port, Path seed) throws IOException {
        return new Backend(seed).listen(port);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening at " + backend.url());
        Thread.currentThread().join();
    }

    public synchronized Backend listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Registers (or replaces) the handler of a path such as "index/get_user_info". */
    public synchronized void route(String path, boolean signed, Handler handler) {
        routes.put(path, new Route(signed, handler));
    }

    /** Serves the paths under a prefix (e.g. "oss/") with a handler of its own. */
    public synchronized void page(String prefix, PageHandler handler) {
        pages.put(prefix, handler);
    }

    /** A new payment of the user, waiting to be paid. */
    public synchronized Payment newPayment(User user, int money, String kind, String targetId, String remark, Runnable onPaid) {
        Payment p = new Payment();
        p.payId = String.format("P%06d", ++paySeq);
        p.user = user;
        p.money = money;
        p.kind = kind;
        p.targetId = targetId;
        p.remark = remark;
        p.onPaid = onPaid;
        payments.put(p.payId, p);
        return p;
    }

    /** Marks the payment paid through a channel ("balance", "weixin", "ali"), once. */
    public synchronized void settle(Payment p, String channel) {
        if ("1".equals(p.state)) throw fail("该订单已支付");
        p.state = "1";
        p.channel = channel;
        if (p.onPaid != null) p.onPaid.run();
        addBill(p.user, "recharge".equals(p.kind) ? 1 : 2, p.money, p.kind, p.remark);
    }

    /**
     * Writes a balance bill line: billType 1 = money in ("+"), 2 = money out ("-"); amounts in fen.
     * The line's own bill_type is the app's: 2 = balance (1 would be a points line, BillActivity).
     */
    public synchronized JsonObject addBill(User user, int billType, int amount, String fromOperType, String remark) {
        JsonObject bill = new JsonObject();
        bill.addProperty("user_id", user.user_id);
        bill.addProperty("account_id", user.user_account_info.account_id);
        bill.addProperty("oper_srl", String.format("B%06d", ++billSeq));
        bill.addProperty("bill_type", 2);
        bill.addProperty("amount", amount);
        bill.addProperty("pre_amount", user.user_account_info.balance);
        bill.addProperty("oper_flag", billType == 1 ? "+" : "-");
        bill.addProperty("from_oper_type", fromOperType);
        bill.addProperty("from_oper_name", or(remark, fromOperType));
        bill.addProperty("create_time", now());
        bill.addProperty("operation_time", now());
        bill.addProperty("state", 1);
        bill.addProperty("remark", or(remark, ""));
        bills.add(bill);
        return bill;
    }

    /** Writes a points bill line (the app's bill_type 1, BillScoreActivity): points earned. */
    public synchronized JsonObject addPointsBill(User user, int points, String fromOperType, String remark) {
        JsonObject bill = addBill(user, 1, points, fromOperType, remark);
        bill.addProperty("bill_type", 1);
        bill.addProperty("pre_amount", user.user_account_info.integral);
        return bill;
    }

    private void registerRoutes() {
        Restaurants.register(this);
        Orders.register(this);
        Bureaus.register(this);
        Social.register(this);
        Dynamics.register(this);
        Wallet.register(this);
        Settings.register(this);
        Business.register(this);
        Storage.register(this);
        route("index/get_user_info", true, r -> userEntity(r.user));
        route("index/get_app_image_list", false, this::appImageList);
        route("sys/msg/send_verification_code", false, this::sendVerificationCode);
        route("index/user_login_in", false, this::userLogin);
        route("index/openid_find_user", false, this::openIdFindUser);
        route("index/update_new_mobile", true, this::updateNewMobile);
    }

    // ---- read access for tests ----

    /** The last code "sent" to this mobile (used or not), or null. */
    public synchronized String lastSmsCode(String mobile) {
        SmsCode c = smsCodes.get(mobile);
        return c == null ? null : c.code;
    }

    /** Everything "sent", in order: lines "SMS to <mobile>: <code>". */
    public synchronized List<String> sentLog() {
        return new ArrayList<>(sentLog);
    }

    /** The operations received, in order (the last path segment, e.g. "user_login_in"). */
    /** The requests being answered now. */
    public int openRequests() {
        return open.get();
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    public synchronized User userByOpenId(String kind, String openId) {
        for (User u : users.values()) if (!openId.isEmpty() && openId.equals(u.openId(kind))) return u;
        return null;
    }

    // ---- sign check ----

    /** The app's sign: keys but sign and token in natural order, key+value, "token"+token, lowercased, MD5 hex. */
    public static String sign(Map<String, ?> params, String token) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("token")) text.append(e.getKey()).append(e.getValue());
        }
        text.append("token").append(token);
        return md5(text.toString().toLowerCase(Locale.ROOT));
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User checkSign(Map<String, String> p) {
        User u = users.get(p.getOrDefault("user_id", ""));
        if (u == null || u.token.isEmpty()) throw new ApiError("2", "用户未登录，请重新登录");
        String token = p.get("token");
        if (token != null && !token.equals(u.token)) throw new ApiError("2", "登录已失效，请重新登录");
        String sign = p.getOrDefault("sign", "");
        if (sign.isEmpty() || !sign.equalsIgnoreCase(sign(p, u.token))) throw new ApiError("2", "签名错误，请重新登录");
        return u;
    }

    // ---- endpoints ----

    private Object appImageList(Request r) {
        String area = r.get("area_type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject image : appImages) if (area.equals(str(image, "area_type"))) list.add(image);
        list.sort(Comparator.comparingInt(o -> toInt(str(o, "area_index"))));
        return one("app_image_list", list);
    }

    private Object sendVerificationCode(Request r) {
        String mobile = requireMobile(r.get("mobile"));
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new SmsCode(code));
        String line = "SMS to " + mobile + ": " + code;
        sentLog.add(line);
        System.out.println(line);
        return one("msg_id", "M" + randomHex(8));
    }

    /** login_type 1 = mobile + code; 2/3 = QQ/WeChat open id; 4/5 = QQ/WeChat open id bound to a mobile + code. */
    private Object userLogin(Request r) {
        String type = r.get("login_type");
        String openId = r.get("third_open_id");
        User u;
        if (type.equals("1")) {
            String mobile = requireMobile(r.get("mobile"));
            useCode(mobile, r.get("verifiy_code"));
            u = userByMobile(mobile);
            if (u == null) u = newUser(r, mobile);
        } else if (type.equals("2") || type.equals("3")) {
            String kind = type.equals("2") ? "qq" : "weixin";
            if (openId.isEmpty()) throw fail("缺少第三方账号标识");
            u = userByOpenId(kind, openId);
            if (u == null) {
                u = newUser(r, "");
                u.setOpenId(kind, openId);
            }
        } else if (type.equals("4") || type.equals("5")) {
            String kind = type.equals("4") ? "qq" : "weixin";
            String mobile = requireMobile(r.get("mobile"));
            if (openId.isEmpty()) throw fail("缺少第三方账号标识");
            User byOpenId = userByOpenId(kind, openId);
            User byMobile = userByMobile(mobile);
            if (byOpenId != null && !byOpenId.mobile.isEmpty() && !byOpenId.mobile.equals(mobile)) {
                throw fail("该账号已绑定其他手机号");
            }
            if (byOpenId == null && byMobile != null && !byMobile.openId(kind).isEmpty()) {
                throw fail("该手机号已绑定其他账号");
            }
            useCode(mobile, r.get("verifiy_code"));
            u = byOpenId != null ? byOpenId : byMobile != null ? byMobile : newUser(r, mobile);
            u.mobile = mobile;
            u.setOpenId(kind, openId);
        } else {
            throw fail("不支持的登录方式：" + type);
        }
        if (!r.get("machine_info").isEmpty()) u.machine_info = r.get("machine_info");
        u.token = randomHex(16);
        u.operation_time = now();
        return userEntity(u);
    }

    /** login_type as in user_login_in: "2" = QQ, "3" = WeChat. */
    private Object openIdFindUser(Request r) {
        String type = r.get("login_type");
        String kind = type.equals("2") ? "qq" : type.equals("3") ? "weixin" : null;
        if (kind == null) throw fail("不支持的登录方式：" + r.get("login_type"));
        String openId = r.get("open_id");
        if (openId.isEmpty()) throw fail("缺少第三方账号标识");
        return one("is_exist", userByOpenId(kind, openId) != null ? "1" : "0");
    }

    private Object updateNewMobile(Request r) {
        String mobile = requireMobile(r.get("new_mobile"));
        User other = userByMobile(mobile);
        if (other != null && other != r.user) throw fail("该手机号已被其他账号绑定");
        useCode(mobile, r.get("verifiy_code"));
        r.user.mobile = mobile;
        r.user.operation_time = now();
        return userEntity(r.user);
    }

    // ---- helpers of the endpoints ----

    static String requireMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return mobile;
    }

    /** Spends the code last sent to this mobile; a wrong, old or spent code is refused. */
    void useCode(String mobile, String code) {
        if (code.isEmpty()) throw fail("请输入验证码");
        SmsCode sent = smsCodes.get(mobile);
        if (sent == null || sent.used || !sent.code.equals(code)
                || System.currentTimeMillis() - sent.sentAt > SMS_CODE_TTL_MILLIS) {
            throw fail("验证码错误或已失效");
        }
        sent.used = true;
    }

    private User newUser(Request r, String mobile) {
        User u = new User();
        do u.user_id = String.format("U%04d", ++userSeq); while (users.containsKey(u.user_id));
        u.mobile = mobile;
        u.nick_name = or(r.get("nick_name"), str(newUserDefaults, "nick_name_prefix")
                + (mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : u.user_id));
        u.head_image_url = or(r.get("head_image_url"), str(newUserDefaults, "head_image_url"));
        u.gender = r.get("gender");
        u.birthday = str(newUserDefaults, "birthday");
        u.user_level = str(newUserDefaults, "user_level");
        u.province_name = str(newUserDefaults, "province_name");
        u.city_name = str(newUserDefaults, "city_name");
        u.msg_flag = 1;
        u.create_time = u.operation_time = now();
        u.user_account_info.account_id = "A" + u.user_id.substring(1);
        u.user_account_info.user_id = u.user_id;
        u.user_account_info.create_time = u.user_account_info.operation_time = u.create_time;
        users.put(u.user_id, u);
        return u;
    }

    /** The app's UserEntity: {num_visit, user_info}; age follows from the birthday. */
    public JsonObject userEntity(User u) {
        JsonObject info = gson.toJsonTree(u).getAsJsonObject();
        info.remove("num_visit");
        try {
            info.addProperty("age", Period.between(LocalDate.parse(u.birthday.substring(0, 10)), LocalDate.now()).getYears());
        } catch (RuntimeException notADate) {
            // keeps the stored age
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("num_visit", u.num_visit);
        entity.add("user_info", info);
        return entity;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            PageHandler page = null;
            synchronized (this) {
                for (Map.Entry<String, PageHandler> e : pages.entrySet()) if (path.startsWith(e.getKey())) page = e.getValue();
            }
            if (page != null) {
                page.handle(ex);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String base = ex.getRequestHeaders().containsKey("Host")
                    ? "http://" + ex.getRequestHeaders().getFirst("Host") + "/" : url();
            if (path.startsWith("images/") && path.endsWith(".png")) {
                byte[] png = image(path.substring(7, path.length() - 4));
                if (png == null) send(ex, 404, "text/plain; charset=UTF-8", "no such image".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", png);
            } else if (path.equals("html/protocol.html")) {
                protocolPage(ex, params.getOrDefault("diction_id", ""));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", api(path, params, base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            open.decrementAndGet();
        }
    }

    private synchronized String api(String path, Map<String, String> params, String base) {
        String op = path.substring(path.lastIndexOf('/') + 1);
        calls.add(op);
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Route route = routes.get(path);
            if (route == null) throw fail("unknown operation: " + op);
            Request request = new Request(op, params, base);
            if (route.signed) request.user = checkSign(params);
            Object info = route.handler.handle(request);
            envelope.put("result_code", "0");
            envelope.put("err_msg", "");
            envelope.put("result_info", info);
        } catch (ApiError e) {
            envelope.put("result_code", e.code);
            envelope.put("err_msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            envelope.put("result_code", "1");
            envelope.put("err_msg", "server error: " + e);
        }
        return gson.toJson(absoluteUrls(gson.toJsonTree(envelope), base));
    }

    /** Stored URLs of this server's own files ("/images/...", "/html/...") go out with its address. */
    private static JsonElement absoluteUrls(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absoluteUrls(m.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absoluteUrls(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/images/") || s.startsWith("/html/")) return new JsonPrimitive(base + s.substring(1));
        }
        return e;
    }

    private void protocolPage(HttpExchange ex, String dictionId) throws IOException {
        JsonObject entry = null;
        synchronized (this) {
            for (JsonObject d : dictionaries) if (dictionId.equals(str(d, "diction_id"))) entry = d;
        }
        String title = entry == null ? "未找到" : html(str(entry, "value"));
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>");
        String text = entry == null ? "没有编号为 " + dictionId + " 的协议。" : str(entry, "remark");
        for (String paragraph : text.split("\n")) page.append("<p>").append(html(paragraph)).append("</p>");
        page.append("</body></html>");
        send(ex, entry == null ? 404 : 200, "text/html; charset=UTF-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized byte[] image(String name) {
        JsonObject spec = images.get(name);
        if (spec == null) return null;
        return pngCache.computeIfAbsent(name, n -> png(toInt(str(spec, "width")), toInt(str(spec, "height")),
                Integer.parseInt(str(spec, "color").replace("#", ""), 16)));
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * width];
                for (int x = 0; x < width; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) z.write(row);
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---- small helpers ----

    private static List<JsonObject> objects(JsonObject root, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (root.has(key)) for (JsonElement e : root.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

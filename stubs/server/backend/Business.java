package backend;

import static backend.Backend.fail;
import static backend.Backend.one;
import static backend.Backend.str;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for shop and agent applications, and the merchant centre
 * page (unnamed.ApiUrls.shopUrl, html/shop.html). A shop application is kept as the app's
 * ShopEntity, one per user, in review (state 0) until someone sets its state: 1 open, 2 closed,
 * 99 refused (the user may apply again). The merchant signs in to the page with the contact mobile
 * and the initial password that the app tells the applicant.
 */
public final class Business {
    /** The merchant's initial password, as ShopApplyDetailActivity tells the applicant. */
    static final String INITIAL_PASSWORD = "88888888";

    static final class State {
        /** Shop applications by user_id. */
        final Map<String, JsonObject> shops = new LinkedHashMap<>();
        /** Agent / advertising applications, state "0" while in review. */
        final List<JsonObject> agents = new ArrayList<>();
        int seq;
    }

    private static final Map<Backend, State> STATES = new WeakHashMap<>();

    private Business() {
    }

    static synchronized State state(Backend b) {
        return STATES.computeIfAbsent(b, k -> new State());
    }

    /** The user's shop application (the stored ShopEntity; set its state to review it), or null. */
    public static JsonObject shop(Backend b, String userId) {
        synchronized (b) {
            return state(b).shops.get(userId);
        }
    }

    static void register(Backend b) {
        b.route("index/get_shop_by_user_id", true, r -> {
            JsonObject shop = state(b).shops.get(r.user.user_id);
            if (shop == null) throw fail("您还没有申请入驻");
            return one("shop_info", shop);
        });
        b.route("index/apply_shop_info", true, r -> applyShop(b, r));
        b.route("index/apply_agent_info", true, r -> applyAgent(b, r));
        b.page("html/shop.html", ex -> merchantPage(b, ex));
    }

    private static Object applyShop(Backend b, Backend.Request r) {
        State s = state(b);
        JsonObject old = s.shops.get(r.user.user_id);
        if (old != null && old.get("state").getAsInt() != 99) throw fail("您已提交过入驻申请");
        if (!r.get("contact_mobile").matches("1[3-9]\\d{9}")) throw fail("手机号格式不正确");
        for (String key : new String[] {"shop_name", "contact_name", "address_detail"}) {
            if (r.get(key).isEmpty()) throw fail("请全部填写您的商铺信息");
        }
        for (String key : new String[] {"head_image_list", "shop_image_list", "logo_image_url", "business_image_url"}) {
            for (String url : r.get(key).split(",")) if (!Storage.stored(b, url)) throw fail("请先上传商铺照片");
        }
        for (JsonObject other : s.shops.values()) {
            if (other != old && str(other, "contact_mobile").equals(r.get("contact_mobile"))) throw fail("该手机号已申请过入驻");
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("shop_id", "SA" + String.format("%04d", ++s.seq));
        shop.addProperty("create_time", Backend.now());
        for (String key : new String[] {"shop_name", "contact_name", "contact_mobile", "address_detail", "shop_type",
                "province_name", "city_name", "shop_longitude", "shop_latitude", "head_image_list", "shop_image_list",
                "logo_image_url", "business_image_url"}) {
            shop.addProperty(key, r.get(key));
        }
        shop.addProperty("title_imageurl", r.get("head_image_list"));
        shop.addProperty("state", 0);
        s.shops.put(r.user.user_id, shop);
        return one("shop_id", str(shop, "shop_id"));
    }

    /**
     * An agent or advertising application. state "1": taken; "0": the user's earlier one is still
     * in review, so nothing new is taken.
     */
    private static Object applyAgent(Backend b, Backend.Request r) {
        if (!r.get("contact_mobile").matches("1[3-9]\\d{9}")) throw fail("手机号格式不对");
        if (r.get("contact_name").isEmpty()) throw fail("请输入你的姓名");
        State s = state(b);
        for (JsonObject a : s.agents) {
            if (r.user.user_id.equals(str(a, "user_id")) && str(a, "state").equals("0")) return one("state", "0");
        }
        JsonObject a = new JsonObject();
        a.addProperty("agent_id", "AG" + String.format("%04d", ++s.seq));
        a.addProperty("user_id", r.user.user_id);
        a.addProperty("contact_name", r.get("contact_name"));
        a.addProperty("contact_mobile", r.get("contact_mobile"));
        a.addProperty("remark", r.get("remark"));
        a.addProperty("state", "0");
        a.addProperty("create_time", Backend.now());
        s.agents.add(a);
        return one("state", "1");
    }

    /**
     * The merchant centre: a sign-in form (title 登录); with the contact mobile and the password of
     * an application, its page (title 商户中心) with the review state.
     */
    private static void merchantPage(Backend b, HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String mobile = q.getOrDefault("mobile", "");
        JsonObject shop = null;
        synchronized (b) {
            for (JsonObject s : state(b).shops.values()) if (!mobile.isEmpty() && str(s, "contact_mobile").equals(mobile)) shop = s;
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">");
        if (shop != null && INITIAL_PASSWORD.equals(q.get("password"))) {
            String[] states = {"待审核", "正常营业", "关闭营业"};
            int state = shop.get("state").getAsInt();
            page.append("<title>商户中心</title></head><body><h1>").append(html(str(shop, "shop_name"))).append("</h1>")
                    .append("<p>状态：").append(state >= 0 && state < 3 ? states[state] : "审核未通过").append("</p>")
                    .append("<p>联系人：").append(html(str(shop, "contact_name"))).append(" ").append(mobile).append("</p>")
                    .append("<p>地址：").append(html(str(shop, "address_detail"))).append("</p>")
                    .append("<p>申请时间：").append(str(shop, "create_time")).append("</p>");
        } else {
            page.append("<title>登录</title></head><body><h1>商户登录</h1>");
            if (q.containsKey("mobile")) page.append("<p>手机号或密码错误</p>");
            page.append("<form method=\"get\" action=\"shop.html\"><p>手机号 <input name=\"mobile\" type=\"tel\"></p>")
                    .append("<p>密码 <input name=\"password\" type=\"password\"></p><p><button type=\"submit\">登录</button></p></form>");
        }
        byte[] body = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

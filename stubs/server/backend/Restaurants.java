package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for cities, restaurants, menus, cart, dictionaries,
 * collections/comments/likes (cfs), points.
 *
 * The cfs store holds what users do to any target (a shop, a bureau, a dynamic ...), keyed by
 * oper_type and id_value: 1xx are comments (many per user; 100 dynamic, 101 bureau, 102 shop
 * review), 2xx collections and 3xx likes (one per user and target; 201 bureau, 202 shop, 300
 * like). Other areas use it through cfsAdd / cfsHas / cfsCount / cfsList / cfsTargets.
 * Shops, menus and dictionaries come from the seed (b.shops, b.dictionaries); a shop's scores,
 * counts and distance are computed from the store and the request.
 */
public final class Restaurants {
    private Restaurants() {
    }

    /** Per-backend state: the cfs entries (newest last), the carts, the points given per day. */
    private static final class State {
        final List<JsonObject> cfs = new ArrayList<>();
        /** Cart lines by user_id + "|" + shop_id, in the order first added. */
        final Map<String, List<JsonObject>> carts = new HashMap<>();
        /** Awards counted by user_id + "|" + oper_type + "|" + date. */
        final Map<String, Integer> awards = new HashMap<>();
        int cfsSeq;
        int cartSeq;
    }

    private static final Map<Backend, State> STATES = new WeakHashMap<>();

    private static State state(Backend b) {
        synchronized (STATES) {
            State s = STATES.get(b);
            if (s == null) {
                s = new State();
                STATES.put(b, s);
                // Seed entries (reviews ...) are written by their users at their seeded time.
                if (b.seed.has("cfs")) {
                    for (JsonElement e : b.seed.getAsJsonArray("cfs")) {
                        JsonObject o = e.getAsJsonObject();
                        JsonObject c = newCfs(s, Backend.str(o, "user_id"), Backend.str(o, "oper_type"), Backend.str(o, "oper_name"),
                                Backend.str(o, "id_value"), Backend.str(o, "content"), Backend.str(o, "score"), Backend.str(o, "image_url_list"));
                        c.addProperty("create_time", Backend.or(Backend.str(o, "create_time"), Backend.now()));
                    }
                }
            }
            return s;
        }
    }

    static void register(Backend b) {
        b.route("index/get_city_list", true, r -> Backend.one("city_list", b.cities));
        b.route("index/get_diction_list", false, r -> dictionList(b, r));
        b.route("index/get_shop_list", true, r -> shopList(b, r));
        b.route("index/get_shop_info", true, r -> Backend.one("shop_info",
                shopEntity(b, shop(b, r.get("shop_id")), r.user, r.get("longitude"), r.get("latitude"))));
        b.route("index/get_dir_product_list", true, r -> Backend.one("one_dir_list", dirList(shop(b, r.get("shop_id")))));
        b.route("index/do_user_shop_cart", true, r -> shopCart(b, r));
        b.route("index/oper_integral", true, r -> operIntegral(b, r));
        b.route("index/do_cfs_info", true, r -> cfsAdd(b, r.user, r.get("oper_type"), r.get("oper_name"), r.get("id_value"),
                r.get("content"), r.get("score"), r.get("image_url_list")));
        b.route("index/undo_cfs_info", true, r -> {
            if (cfsRemove(b, r.user, r.get("oper_type"), r.get("id_value")) == 0) throw Backend.fail("没有可取消的记录");
            return null;
        });
        b.route("index/get_cfs_list", true, r -> Backend.one("cfs_list", page(cfsList(b, r.get("oper_type"), r.get("id_value")), r)));
    }

    // ---- dictionaries ----

    /** The entries of one dictionary (function_id), in the seed's order. */
    private static Object dictionList(Backend b, Backend.Request r) {
        String functionId = r.get("function_id");
        if (functionId.isEmpty()) throw Backend.fail("缺少字典编号");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : b.dictionaries) if (functionId.equals(Backend.str(d, "function_id"))) list.add(d);
        return Backend.one("diction_list", list);
    }

    // ---- shops ----

    /** The seed shop with this id; refused when there is none. */
    public static JsonObject shop(Backend b, String shopId) {
        for (JsonObject s : b.shops) if (shopId.equals(Backend.str(s, "shop_id"))) return s;
        throw Backend.fail("餐厅不存在");
    }

    /**
     * The app's ShopEntity for a user at a place: the seed fields without the menu, plus the
     * counts (reviews, collections, dishes sold, bureaus not deleted), average review score, the
     * user's collection flag and the distance in km.
     */
    public static JsonObject shopEntity(Backend b, JsonObject shop, User user, String longitude, String latitude) {
        JsonObject e = shop.deepCopy();
        e.remove("one_dir_list");
        String id = Backend.str(shop, "shop_id");
        if (!e.has("active_list")) e.add("active_list", new JsonArray());
        if (!e.has("att_list")) e.add("att_list", new JsonArray());
        List<JsonObject> reviews = cfsList(b, "102", id);
        double sum = 0;
        int scored = 0;
        for (JsonObject c : reviews) {
            double score = parse(Backend.str(c, "score"));
            if (!Double.isNaN(score)) {
                sum += score;
                scored++;
            }
        }
        e.addProperty("avg_score", String.format(Locale.ROOT, "%.1f", scored == 0 ? 0 : sum / scored));
        e.addProperty("total_comments", String.valueOf(reviews.size()));
        e.addProperty("total_collects", String.valueOf(cfsCount(b, "202", id)));
        e.addProperty("total_orders", String.valueOf(sales(shop)));
        e.addProperty("total_actives", String.valueOf(e.getAsJsonArray("active_list").size()));
        int bureaus = 0;
        for (Bureaus.Bureau x : Bureaus.bureaus(b)) if (id.equals(x.shopId) && x.state != Bureaus.DELETED) bureaus++;
        e.addProperty("bureau_count", bureaus);
        int collected = user != null && cfsHas(b, user, "202", id) ? 1 : 0;
        e.addProperty("is_rest_collection", collected);
        e.addProperty("is_it_collection", collected);
        e.addProperty("distance", distanceKm(shop, longitude, latitude));
        return e;
    }

    /** Whole km between the shop and a place (0 without a place), rounded. */
    static int distanceKm(JsonObject shop, String longitude, String latitude) {
        if (longitude.isEmpty() || latitude.isEmpty()) return 0;
        double lat1 = Math.toRadians(parse(latitude)), lat2 = Math.toRadians(parse(Backend.str(shop, "shop_latitude")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(parse(Backend.str(shop, "shop_longitude")) - parse(longitude));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(6371 * 2 * Math.asin(Math.sqrt(a)));
    }

    /** Dishes sold, summed over the menu. */
    static int sales(JsonObject shop) {
        int n = 0;
        for (JsonObject p : products(shop)) n += Backend.toInt(Backend.str(p, "num_saled"));
        return n;
    }

    /**
     * city_name (a bare "市" is no city), cooking_type (a CAIXI diction_id), find_word (name,
     * cuisine, address or a dish), flag_tuijian (1 = recommended: flag_type "1"; 2 = with a
     * discount activity), flag_sort (0 as stored, 1 nearest, 2 best reviewed, 3 most sold).
     */
    private static Object shopList(Backend b, Backend.Request r) {
        String city = r.get("city_name").equals("市") ? "" : r.get("city_name");
        String word = r.get("find_word");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : b.shops) {
            if (!city.isEmpty() && !city.equals(Backend.str(s, "city_name"))) continue;
            if (!r.get("cooking_type").isEmpty() && !r.get("cooking_type").equals(Backend.str(s, "cooking_type"))) continue;
            if (r.get("flag_tuijian").equals("1") && !Backend.str(s, "flag_type").equals("1")) continue;
            if (r.get("flag_tuijian").equals("2") && (!s.has("active_list") || s.getAsJsonArray("active_list").size() == 0)) continue;
            if (!word.isEmpty() && !matches(s, word)) continue;
            list.add(shopEntity(b, s, r.user, r.get("longitude"), r.get("latitude")));
        }
        switch (r.get("flag_sort")) {
            case "1":
                list.sort(Comparator.comparingInt(e -> e.get("distance").getAsInt()));
                break;
            case "2":
                list.sort(Comparator.comparingDouble((JsonObject e) -> -parse(Backend.str(e, "avg_score"))));
                break;
            case "3":
                list.sort(Comparator.comparingInt(e -> -Backend.toInt(Backend.str(e, "total_orders"))));
                break;
            default:
                break;
        }
        return Backend.one("shop_info", page(list, r));
    }

    private static boolean matches(JsonObject shop, String word) {
        for (String key : new String[] {"shop_name", "cooking_name", "address_detail", "area_name"}) {
            if (Backend.str(shop, key).contains(word)) return true;
        }
        for (JsonObject p : products(shop)) if (Backend.str(p, "product_name").contains(word)) return true;
        return false;
    }

    // ---- menu and cart ----

    /** The menu's categories by order_weight_value; each product carries its one_dir_id. */
    private static List<JsonObject> dirList(JsonObject shop) {
        List<JsonObject> dirs = new ArrayList<>();
        if (!shop.has("one_dir_list")) return dirs;
        for (JsonElement e : shop.getAsJsonArray("one_dir_list")) {
            JsonObject dir = e.getAsJsonObject().deepCopy();
            for (JsonElement p : dir.getAsJsonArray("product_list")) {
                p.getAsJsonObject().addProperty("one_dir_id", Backend.str(dir, "one_dir_id"));
            }
            dirs.add(dir);
        }
        dirs.sort(Comparator.comparingInt(d -> Backend.toInt(Backend.str(d, "order_weight_value"))));
        return dirs;
    }

    private static List<JsonObject> products(JsonObject shop) {
        List<JsonObject> list = new ArrayList<>();
        if (!shop.has("one_dir_list")) return list;
        for (JsonElement d : shop.getAsJsonArray("one_dir_list")) {
            for (JsonElement p : d.getAsJsonObject().getAsJsonArray("product_list")) list.add(p.getAsJsonObject());
        }
        return list;
    }

    /** oper_type 1 = set a dish's quantity (0 takes it out), 2 = list, 3 = clear; answers the cart. */
    private static Object shopCart(Backend b, Backend.Request r) {
        JsonObject shop = shop(b, r.get("shop_id"));
        List<JsonObject> cart = cart(b, r.user, Backend.str(shop, "shop_id"));
        switch (r.get("oper_type")) {
            case "1":
                setQuantity(b, cart, shop, r.get("product_id"), r.get("buy_num"));
                break;
            case "2":
                break;
            case "3":
                cart.clear();
                break;
            default:
                throw Backend.fail("不支持的购物车操作：" + r.get("oper_type"));
        }
        return Backend.one("cart_list", cart);
    }

    private static void setQuantity(Backend b, List<JsonObject> cart, JsonObject shop, String productId, String buyNum) {
        JsonObject product = null;
        for (JsonObject p : products(shop)) if (productId.equals(Backend.str(p, "shop_product_id"))) product = p;
        if (product == null) throw Backend.fail("菜品不存在");
        if (!buyNum.matches("\\d{1,4}")) throw Backend.fail("数量不正确");
        int n = Integer.parseInt(buyNum);
        int max = Backend.toInt(Backend.str(product, "buy_num_max"));
        if (max > 0 && n > max) throw Backend.fail("该菜品最多点" + max + "份");
        if (n > Backend.toInt(Backend.str(product, "num_inventory"))) throw Backend.fail("库存不足");
        JsonObject line = null;
        for (JsonObject l : cart) if (productId.equals(Backend.str(l, "product_id"))) line = l;
        if (n == 0) {
            cart.remove(line);
            return;
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("cart_id", String.format("C%06d", ++state(b).cartSeq));
            line.addProperty("shop_id", Backend.str(shop, "shop_id"));
            line.addProperty("product_id", productId);
            line.addProperty("product_name", Backend.str(product, "product_name"));
            line.addProperty("product_price_now", product.get("product_price_now").getAsInt());
            line.addProperty("state", 1);
            line.addProperty("create_time", Backend.now());
            line.addProperty("remark", "");
            line.addProperty("attribute_list", "");
            cart.add(line);
        }
        line.addProperty("buy_num", n);
        line.addProperty("operation_time", Backend.now());
    }

    /** The user's cart lines at a shop (live list); an order made from them may clear it. */
    public static List<JsonObject> cart(Backend b, User user, String shopId) {
        return state(b).carts.computeIfAbsent(user.user_id + "|" + shopId, k -> new ArrayList<>());
    }

    /** The cart's total in fen. */
    public static int cartTotal(Backend b, User user, String shopId) {
        int total = 0;
        for (JsonObject l : cart(b, user, shopId)) total += l.get("buy_num").getAsInt() * l.get("product_price_now").getAsInt();
        return total;
    }

    // ---- points ----

    /**
     * Awards the points that the seed's integral_rules give for oper_type (a points bill line
     * each), up to the rule's daily limit; past it the call answers 0 points.
     */
    private static Object operIntegral(Backend b, Backend.Request r) {
        JsonObject rule = null;
        if (b.seed.has("integral_rules")) {
            for (JsonElement e : b.seed.getAsJsonArray("integral_rules")) {
                if (r.get("oper_type").equals(Backend.str(e.getAsJsonObject(), "oper_type"))) rule = e.getAsJsonObject();
            }
        }
        if (rule == null) throw Backend.fail("不支持的积分操作：" + r.get("oper_type"));
        String key = r.user.user_id + "|" + r.get("oper_type") + "|" + LocalDate.now();
        int done = state(b).awards.getOrDefault(key, 0);
        int points = 0;
        if (done < Backend.toInt(Backend.str(rule, "daily_limit"))) {
            points = Backend.toInt(Backend.str(rule, "points"));
            state(b).awards.put(key, done + 1);
            b.addPointsBill(r.user, points, r.get("oper_type"), Backend.str(rule, "name"));
            r.user.user_account_info.integral += points;
            r.user.score += points;
        }
        Map<String, Object> info = Backend.one("integral", points);
        info.put("total_integral", r.user.user_account_info.integral);
        return info;
    }

    // ---- the cfs store ----

    private static JsonObject newCfs(State s, String userId, String operType, String operName, String idValue,
                                     String content, String score, String imageUrlList) {
        JsonObject c = new JsonObject();
        String id = String.format("F%06d", ++s.cfsSeq);
        c.addProperty("cfs_id", id);
        c.addProperty("oper_type", operType);
        c.addProperty("oper_name", operName);
        c.addProperty("id_value", idValue);
        c.addProperty("content", content);
        c.addProperty("score", score);
        c.addProperty("user_id", userId);
        c.addProperty("create_time", Backend.now());
        JsonArray atts = new JsonArray();
        for (String url : imageUrlList.split(",")) {
            url = url.trim();
            if (!url.startsWith("http") && !url.startsWith("/")) continue;
            JsonObject att = new JsonObject();
            att.addProperty("cfs_att_id", id + "-" + (atts.size() + 1));
            att.addProperty("cfs_id", id);
            att.addProperty("file_type", "100");
            att.addProperty("file_value", url);
            att.addProperty("file_image_url", url);
            att.addProperty("state", "1");
            atts.add(att);
        }
        c.add("att_list", atts);
        s.cfs.add(c);
        return c;
    }

    /**
     * Stores a comment (1xx: needs content; a score is 0..5) or a collection / like (2xx, 3xx: one
     * per user and target). A shop target (202, 102) must exist. Answers the stored entry's id.
     */
    public static Object cfsAdd(Backend b, User user, String operType, String operName, String idValue,
                                String content, String score, String imageUrlList) {
        synchronized (b) {
            if (!operType.matches("[123]\\d\\d")) throw Backend.fail("不支持的操作类型：" + operType);
            if (idValue.isEmpty()) throw Backend.fail("缺少操作对象");
            if (operType.equals("102") || operType.equals("202")) shop(b, idValue);
            if (!score.isEmpty() && !(parse(score) >= 0 && parse(score) <= 5)) throw Backend.fail("评分应在0到5之间");
            if (operType.startsWith("1")) {
                if (content.isEmpty()) throw Backend.fail("请输入评论内容");
            } else if (cfsHas(b, user, operType, idValue)) {
                throw Backend.fail(operType.startsWith("2") ? "已经收藏过了" : "已经点过赞了");
            }
            return Backend.one("cfs_id", Backend.str(newCfs(state(b), user.user_id, operType, operName, idValue, content, score, imageUrlList), "cfs_id"));
        }
    }

    /** Removes the user's entries of a type on a target; answers how many. */
    public static int cfsRemove(Backend b, User user, String operType, String idValue) {
        synchronized (b) {
            List<JsonObject> all = state(b).cfs;
            int before = all.size();
            all.removeIf(c -> mine(c, user, operType, idValue));
            return before - all.size();
        }
    }

    public static boolean cfsHas(Backend b, User user, String operType, String idValue) {
        synchronized (b) {
            for (JsonObject c : state(b).cfs) if (mine(c, user, operType, idValue)) return true;
            return false;
        }
    }

    public static int cfsCount(Backend b, String operType, String idValue) {
        return cfsList(b, operType, idValue).size();
    }

    /**
     * The entries of a type on a target, newest first, as the app's CfsEntity: with the writer's
     * nick, avatar, gender and level, and num_good = the likes ("300") on the entry.
     */
    public static List<JsonObject> cfsList(Backend b, String operType, String idValue) {
        synchronized (b) {
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> all = state(b).cfs;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i);
                if (!operType.equals(Backend.str(c, "oper_type")) || !idValue.equals(Backend.str(c, "id_value"))) continue;
                JsonObject e = c.deepCopy();
                User u = b.users.get(Backend.str(c, "user_id"));
                e.addProperty("nick_name", u == null ? "" : u.nick_name);
                e.addProperty("head_image_url", u == null ? "" : u.head_image_url);
                e.addProperty("gender", u == null ? "" : u.gender);
                e.addProperty("user_level", u == null ? "" : u.user_level);
                int likes = 0;
                for (JsonObject l : all) if ("300".equals(Backend.str(l, "oper_type")) && Backend.str(c, "cfs_id").equals(Backend.str(l, "id_value"))) likes++;
                e.addProperty("num_good", String.valueOf(likes));
                list.add(e);
            }
            return list;
        }
    }

    /** The targets (id_value) the user has an entry of this type on, newest first: e.g. the shops collected. */
    public static List<String> cfsTargets(Backend b, User user, String operType) {
        synchronized (b) {
            List<String> ids = new ArrayList<>();
            List<JsonObject> all = state(b).cfs;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i);
                String id = Backend.str(c, "id_value");
                if (user.user_id.equals(Backend.str(c, "user_id")) && operType.equals(Backend.str(c, "oper_type")) && !ids.contains(id)) ids.add(id);
            }
            return ids;
        }
    }

    private static boolean mine(JsonObject c, User user, String operType, String idValue) {
        return user.user_id.equals(Backend.str(c, "user_id")) && operType.equals(Backend.str(c, "oper_type"))
                && idValue.equals(Backend.str(c, "id_value"));
    }

    // ---- small helpers ----

    /** One page of a list: page_index from 1, page_size (default 10). */
    static <T> List<T> page(List<T> list, Backend.Request r) {
        int size = Backend.toInt(r.get("page_size"));
        if (size <= 0) size = 10;
        int from = (Math.max(Backend.toInt(r.get("page_index")), 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}

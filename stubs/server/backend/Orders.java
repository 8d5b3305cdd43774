package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for orders (menus), discounts, vouchers and the pay calls.
 *
 * A menu (the app's MineOrderInfoEntity) is made from the user's cart lines at a shop; its money
 * is the sum of the lines, less the shop activity and the voucher it names. state_pay: 0 unpaid,
 * 1 paid, 3 refunded; state_deal: 0 waiting for payment, 98 waiting for the guests, 1 arrived,
 * 2 closed. Each menu has a payment (Backend.Payment, kind "menu"); paying it by balance is this
 * server's own work, WeChat Pay and Alipay only hand out their order data and leave it waiting
 * (the channel's notice, which can't come here, is what settles it).
 *
 * For other areas: menu(b, menuId) gives the stored menu (a bureau sets its bureau_id and
 * bureau_desc), arrive(b, menuId) is the shop's check-in, voucherOff / spendVoucher check and use
 * a voucher.
 */
public final class Orders {
    private Orders() {
    }

    private static final class State {
        final List<JsonObject> menus = new ArrayList<>();
        final List<JsonObject> vouchers = new ArrayList<>();
        int menuSeq;
        int detailSeq;
    }

    private static final Map<Backend, State> STATES = new WeakHashMap<>();

    private static State state(Backend b) {
        synchronized (STATES) {
            State s = STATES.get(b);
            if (s == null) {
                s = new State();
                if (b.seed.has("vouchers")) {
                    for (JsonElement e : b.seed.getAsJsonArray("vouchers")) s.vouchers.add(e.getAsJsonObject().deepCopy());
                }
                STATES.put(b, s);
            }
            return s;
        }
    }

    static void register(Backend b) {
        b.route("index/get_active_discount_money", true, r -> discount(Restaurants.shop(b, r.get("shop_id")), Backend.toInt(r.get("money_total"))));
        b.route("index/create_menu_info", true, r -> createMenu(b, r));
        b.route("index/get_my_menu_list", true, r -> menuList(b, r));
        b.route("index/get_menu_info", true, r -> Backend.one("menu_info", view(ownMenu(b, r), true)));
        b.route("index/insert_menu_pay", true, r -> insertMenuPay(b, r));
        b.route("index/do_menu_state", true, r -> menuState(b, r));
        b.route("index/submit_menu_comment", true, r -> comment(b, r));
        b.route("index/create_other_pay_info", true, r -> otherPay(b, r));
        b.route("index/pay_by_balance", true, r -> payByBalance(b, r));
        b.route("index/pay_by_weixin", true, r -> payByWeixin(b, r));
        b.route("index/pay_by_ali", true, r -> payByAli(b, r));
        b.route("index/get_my_voucher_list", true, r -> Backend.one("voucher_list", Restaurants.page(vouchers(b, r.user, r.get("state")), r)));
    }

    // ---- discounts ----

    /**
     * The shop's best activity for this sum (fen), as the app's DiscountMoneyEntity; {} when none
     * applies. active_type 1 takes value_youhui fen off from value_limit on; 2 charges
     * value_youhui percent.
     */
    static Map<String, Object> discount(JsonObject shop, int money) {
        Map<String, Object> best = new LinkedHashMap<>();
        int bestOff = 0;
        String now = Backend.now();
        if (shop.has("active_list")) {
            for (JsonElement e : shop.getAsJsonArray("active_list")) {
                JsonObject a = e.getAsJsonObject();
                if (now.compareTo(Backend.str(a, "active_time_begin")) < 0 || now.compareTo(Backend.str(a, "active_time_end")) > 0) continue;
                if (money < a.get("value_limit").getAsInt()) continue;
                int value = a.get("value_youhui").getAsInt();
                int off = a.get("active_type").getAsInt() == 2 ? money - money * value / 100 : Math.min(value, money);
                if (off > bestOff) {
                    bestOff = off;
                    best.put("shop_active_id", Backend.str(a, "shop_active_id"));
                    best.put("shop_active_name", Backend.str(a, "active_name"));
                    best.put("money_discount", off);
                }
            }
        }
        return best;
    }

    // ---- menus ----

    /**
     * cart_list: the user's cart line ids at shop_id, which become the menu's lines and leave the
     * cart; the shop's current discount comes off whether or not shop_active_id is sent;
     * shop_active_id: the activity the app was offered (checked against it); pay_vouchers_id: a
     * voucher; from_type 0 in the shop, 1..3 a bureau's menu; time_dining, remark.
     */
    private static Object createMenu(Backend b, Backend.Request r) {
        JsonObject shop = Restaurants.shop(b, r.get("shop_id"));
        String shopId = Backend.str(shop, "shop_id");
        List<JsonObject> cart = Restaurants.cart(b, r.user, shopId);
        List<JsonObject> lines = new ArrayList<>();
        for (String id : r.get("cart_list").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject line = null;
            for (JsonObject l : cart) if (id.trim().equals(Backend.str(l, "cart_id"))) line = l;
            if (line == null) throw Backend.fail("购物车已变化，请重新下单");
            if (!lines.contains(line)) lines.add(line);
        }
        if (lines.isEmpty()) throw Backend.fail("请先选择菜品");
        int total = 0;
        for (JsonObject l : lines) total += l.get("buy_num").getAsInt() * l.get("product_price_now").getAsInt();
        Map<String, Object> active = discount(shop, total);
        if (!r.get("shop_active_id").isEmpty() && !r.get("shop_active_id").equals(active.get("shop_active_id"))) throw Backend.fail("优惠活动已变化，请重新下单");
        int off = (Integer) active.getOrDefault("money_discount", 0);
        String voucherId = r.get("pay_vouchers_id");
        off += voucherOff(b, r.user, voucherId, total - off);

        State s = state(b);
        JsonObject m = new JsonObject();
        String menuId = String.format("M%06d", ++s.menuSeq);
        m.addProperty("menu_id", menuId);
        m.addProperty("user_id", r.user.user_id);
        m.addProperty("imageHeader", r.user.head_image_url);
        m.addProperty("shop_id", shopId);
        for (String k : new String[] {"shop_name", "title_imageurl", "shop_longitude", "shop_latitude"}) m.addProperty(k, Backend.str(shop, k));
        m.addProperty("shop_pay_mode", Backend.or(r.get("shop_pay_mode"), Backend.str(shop, "shop_pay_mode")));
        m.addProperty("from_type", Backend.toInt(r.get("from_type")));
        m.addProperty("bureau_id", r.get("bureau_id"));
        m.addProperty("bureau_desc", "");
        String dining = r.get("time_dining");
        m.addProperty("time_dining", dining.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d") ? dining + ":00" : dining);
        m.addProperty("shop_active_id", (String) active.getOrDefault("shop_active_id", ""));
        m.addProperty("shop_active_name", (String) active.getOrDefault("shop_active_name", ""));
        m.addProperty("money_total", total);
        m.addProperty("money_discount", off);
        m.addProperty("money_actual", total - off);
        m.addProperty("pay_vouchers_id", voucherId);
        m.addProperty("remark", r.get("remark"));
        m.addProperty("create_time", Backend.now());
        m.addProperty("operation_time", Backend.now());
        m.addProperty("deleted", false);
        setState(m, "0", "1".equals(Backend.str(m, "shop_pay_mode")) ? "0" : "98");
        JsonArray details = new JsonArray();
        for (JsonObject l : lines) {
            JsonObject d = new JsonObject();
            d.addProperty("menu_detail_id", String.format("MD%06d", ++s.detailSeq));
            d.addProperty("menu_id", menuId);
            d.addProperty("shop_id", shopId);
            d.addProperty("shop_product_id", Backend.str(l, "product_id"));
            d.addProperty("shop_product_name", Backend.str(l, "product_name"));
            d.addProperty("product_name", Backend.str(l, "product_name"));
            d.addProperty("product_price", l.get("product_price_now").getAsInt());
            d.addProperty("buy_num", l.get("buy_num").getAsInt());
            d.addProperty("attribute_list", Backend.str(l, "attribute_list"));
            d.addProperty("state", 1);
            d.addProperty("create_time", Backend.now());
            d.addProperty("remark", "");
            details.add(d);
        }
        m.add("menu_detail_list", details);
        cart.removeAll(lines);
        s.menus.add(m);
        Backend.Payment p = newMenuPayment(b, r.user, m);
        Map<String, Object> info = Backend.one("menu_id", menuId);
        info.put("pay_id", p.payId);
        info.put("menu_money_actual", String.valueOf(p.money));
        return info;
    }

    private static Backend.Payment newMenuPayment(Backend b, User user, JsonObject m) {
        Backend.Payment p = b.newPayment(user, m.get("money_actual").getAsInt(), "menu", Backend.str(m, "menu_id"),
                Backend.str(m, "shop_name") + "订餐", () -> {
                    setState(m, "1", "98");
                    spendVoucher(b, Backend.str(m, "pay_vouchers_id"));
                });
        m.addProperty("pay_id", p.payId);
        return p;
    }

    private static void setState(JsonObject m, String pay, String deal) {
        m.addProperty("state_pay", pay);
        m.addProperty("state_deal", deal);
        String desc;
        if (pay.equals("3")) desc = "已退款";
        else if (deal.equals("2")) desc = "已关闭";
        else if (deal.equals("1")) desc = "已到店";
        else if (pay.equals("0") && deal.equals("0")) desc = "待支付";
        else desc = "待到店";
        m.addProperty("state_desc", desc);
        m.addProperty("operation_time", Backend.now());
    }

    /** The stored menu (live), or null. A bureau's create call sets its bureau_id and bureau_desc here. */
    public static JsonObject menu(Backend b, String menuId) {
        synchronized (b) {
            for (JsonObject m : state(b).menus) if (menuId.equals(Backend.str(m, "menu_id"))) return m;
            return null;
        }
    }

    /** The shop's check-in: the guests of a paid menu have arrived. */
    public static void arrive(Backend b, String menuId) {
        synchronized (b) {
            JsonObject m = menu(b, menuId);
            if (m == null || !Backend.str(m, "state_pay").equals("1") || !Backend.str(m, "state_deal").equals("98")) {
                throw Backend.fail("订单不是待到店状态");
            }
            setState(m, "1", "1");
        }
    }

    private static JsonObject ownMenu(Backend b, Backend.Request r) {
        JsonObject m = menu(b, r.get("menu_id"));
        if (m == null || !r.user.user_id.equals(Backend.str(m, "user_id")) || m.get("deleted").getAsBoolean()) {
            throw Backend.fail("订单不存在");
        }
        return m;
    }

    /** The reply's copy: without the stored-only fields, with or without the lines. */
    private static JsonObject view(JsonObject m, boolean withLines) {
        JsonObject v = m.deepCopy();
        v.remove("deleted");
        v.remove("commented");
        v.remove("pay_vouchers_id");
        if (!withLines) v.remove("menu_detail_list");
        return v;
    }

    /** state_type 0 all, 1 unpaid and open, 2 paid and not yet eaten; newest first. */
    private static Object menuList(Backend b, Backend.Request r) {
        String type = r.get("state_type");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> menus = state(b).menus;
        for (int i = menus.size() - 1; i >= 0; i--) {
            JsonObject m = menus.get(i);
            if (!r.user.user_id.equals(Backend.str(m, "user_id")) || m.get("deleted").getAsBoolean()) continue;
            String pay = Backend.str(m, "state_pay"), deal = Backend.str(m, "state_deal");
            if (type.equals("1") && !(pay.equals("0") && !deal.equals("2"))) continue;
            if (type.equals("2") && !(pay.equals("1") && deal.equals("98"))) continue;
            list.add(view(m, false));
        }
        return Backend.one("menu_list", Restaurants.page(list, r));
    }

    /** The menu's waiting payment, or a new one when the last was not paid through. */
    private static Object insertMenuPay(Backend b, Backend.Request r) {
        JsonObject m = ownMenu(b, r);
        if (!Backend.str(m, "state_pay").equals("0")) throw Backend.fail("该订单已支付");
        if (Backend.str(m, "state_deal").equals("2")) throw Backend.fail("订单已关闭");
        Backend.Payment p = b.payments.get(Backend.str(m, "pay_id"));
        if (p == null || !p.state.equals("0")) p = newMenuPayment(b, r.user, m);
        return Backend.one("pay_id", p.payId);
    }

    /**
     * do_type 1 closes a menu that is not yet eaten (a paid one is refunded to the balance); 99
     * deletes a closed, refunded or eaten menu from the lists. A bureau's menu is cancelled with
     * its bureau.
     */
    private static Object menuState(Backend b, Backend.Request r) {
        JsonObject m = ownMenu(b, r);
        String pay = Backend.str(m, "state_pay"), deal = Backend.str(m, "state_deal");
        if (r.get("do_type").equals("1")) {
            if (!Backend.str(m, "bureau_id").isEmpty()) throw Backend.fail("拼局订单请在我的拼局中取消");
            if (deal.equals("2") || deal.equals("1") || pay.equals("3")) throw Backend.fail("该订单不能关闭");
            if (pay.equals("1")) {
                int money = m.get("money_actual").getAsInt();
                b.addBill(r.user, 1, money, "refund", Backend.str(m, "shop_name") + "订单退款");
                r.user.user_account_info.balance += money;
                setState(m, "3", "2");
            } else {
                Backend.Payment p = b.payments.get(Backend.str(m, "pay_id"));
                if (p != null && p.state.equals("0")) p.state = "2";
                setState(m, "0", "2");
            }
        } else if (r.get("do_type").equals("99")) {
            if (!(deal.equals("2") || pay.equals("3") || (pay.equals("1") && deal.equals("1")))) throw Backend.fail("订单进行中，不能删除");
            m.addProperty("deleted", true);
        } else {
            throw Backend.fail("不支持的操作：" + r.get("do_type"));
        }
        return null;
    }

    /**
     * A review of a shop (shop_id) by a guest who has eaten there: it uses up one eaten, not yet
     * reviewed menu and goes into the shop's reviews (cfs 102) with its images.
     */
    private static Object comment(Backend b, Backend.Request r) {
        String shopId = r.get("shop_id");
        int score = Backend.toInt(r.get("score"));
        if (score < 1 || score > 5) throw Backend.fail("请选择1到5星的评分");
        if (r.get("content").isEmpty()) throw Backend.fail("请输入评论内容");
        JsonObject eaten = null;
        for (JsonObject m : state(b).menus) {
            if (r.user.user_id.equals(Backend.str(m, "user_id")) && shopId.equals(Backend.str(m, "shop_id"))
                    && Backend.str(m, "state_pay").equals("1") && Backend.str(m, "state_deal").equals("1") && !m.has("commented")) {
                eaten = m;
            }
        }
        if (eaten == null) throw Backend.fail("到店用餐后才能评论");
        if (r.get("image_url_list").split(",").length > 3) throw Backend.fail("最多上传3张图片");
        Object id = Restaurants.cfsAdd(b, r.user, "102", "餐厅评价", shopId, r.get("content"), String.valueOf(score), r.get("image_url_list"));
        eaten.addProperty("commented", true);
        return id;
    }

    // ---- payments ----

    /** A payment of any other kind (e.g. a bureau's ranking refresh): pay_money in fen, less a voucher. */
    private static Object otherPay(Backend b, Backend.Request r) {
        int money = Backend.toInt(r.get("pay_money"));
        if (money <= 0) throw Backend.fail("支付金额不正确");
        String voucherId = r.get("pay_vouchers_id");
        int actual = money - voucherOff(b, r.user, voucherId, money);
        Backend.Payment p = b.newPayment(r.user, actual, "other", "", Backend.or(r.get("remark"), "其他支付"),
                () -> spendVoucher(b, voucherId));
        Map<String, Object> info = Backend.one("pay_id", p.payId);
        info.put("pay_money", actual);
        return info;
    }

    /** The user's waiting payment. */
    private static Backend.Payment payment(Backend b, Backend.Request r) {
        Backend.Payment p = b.payments.get(r.get("pay_id"));
        if (p == null || p.user != r.user) throw Backend.fail("支付单不存在");
        if (p.state.equals("1")) throw Backend.fail("该订单已支付");
        if (!p.state.equals("0")) throw Backend.fail("支付单已失效");
        return p;
    }

    /** pay_pwd as the app sends it: SecurityUtil.encrypt of the digits, compared with the stored one. */
    private static Object payByBalance(Backend b, Backend.Request r) {
        Backend.Payment p = payment(b, r);
        if (p.kind.equals("recharge")) throw Backend.fail("充值不能使用余额支付");
        if (r.user.pay_pwd.isEmpty()) throw Backend.fail("请先设置支付密码");
        if (!r.user.pay_pwd.equals(r.get("pay_pwd"))) throw Backend.fail("支付密码错误");
        if (r.user.user_account_info.balance < p.money) throw Backend.fail("余额不足");
        b.settle(p, "balance");
        r.user.user_account_info.balance -= p.money;
        r.user.user_account_info.operation_time = Backend.now();
        return Backend.one("pay_id", p.payId);
    }

    /** The WeChat Pay order (the app's PayListEntity); the payment waits for WeChat's notice. */
    private static Object payByWeixin(Backend b, Backend.Request r) {
        Backend.Payment p = payment(b, r);
        JsonObject wx = channel(b, "weixin");
        JsonObject info = new JsonObject();
        info.addProperty("appId", Backend.str(wx, "app_id"));
        info.addProperty("partnerid", Backend.str(wx, "partner_id"));
        info.addProperty("prepayid", "wx" + Backend.md5(p.payId + p.money).substring(0, 24));
        info.addProperty("packages", "Sign=WXPay");
        info.addProperty("nonceStr", Backend.md5(p.payId + System.nanoTime()).substring(0, 16));
        info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("signType", "MD5");
        info.addProperty("paySign", Backend.md5(info.toString()).toUpperCase(Locale.ROOT));
        info.addProperty("pay_id", p.payId);
        p.channel = "weixin";
        return Backend.one("PaymentInfo", info);
    }

    /** The Alipay order string under one key (the app cuts it after the first '='); the payment waits. */
    private static Object payByAli(Backend b, Backend.Request r) {
        Backend.Payment p = payment(b, r);
        String biz = "{\"out_trade_no\":\"" + p.payId + "\",\"total_amount\":\"" + String.format("%d.%02d", p.money / 100, p.money % 100)
                + "\",\"subject\":\"" + p.remark + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String text = "app_id=" + Backend.str(channel(b, "ali"), "app_id") + "&biz_content=" + biz
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + Backend.now() + "&version=1.0";
        p.channel = "ali";
        return Backend.one("order_info", text + "&sign=" + Backend.md5(text));
    }

    private static JsonObject channel(Backend b, String name) {
        JsonObject channels = b.seed.has("pay_channels") ? b.seed.getAsJsonObject("pay_channels") : new JsonObject();
        return channels.has(name) ? channels.getAsJsonObject(name) : new JsonObject();
    }

    // ---- vouchers ----

    /** state 1: usable now; 2: used or expired. Each with its computed state. */
    private static List<JsonObject> vouchers(Backend b, User user, String state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : state(b).vouchers) {
            if (!user.user_id.equals(Backend.str(v, "user_id"))) continue;
            JsonObject e = v.deepCopy();
            e.remove("used");
            e.addProperty("state", usable(v) ? 1 : 2);
            if (state.equals(String.valueOf(e.get("state").getAsInt()))) list.add(e);
        }
        return list;
    }

    private static boolean usable(JsonObject v) {
        String now = Backend.now();
        return !v.has("used") && now.compareTo(Backend.str(v, "time_begin")) >= 0 && now.compareTo(Backend.str(v, "time_end")) <= 0;
    }

    /**
     * What a voucher takes off a sum in fen (0 for no voucher): it must be the user's, usable, and
     * the sum must reach its min_use_amount. It is spent when the payment goes through.
     */
    public static int voucherOff(Backend b, User user, String vouchersId, int money) {
        if (vouchersId.isEmpty()) return 0;
        for (JsonObject v : state(b).vouchers) {
            if (!vouchersId.equals(Backend.str(v, "vouchers_id")) || !user.user_id.equals(Backend.str(v, "user_id"))) continue;
            if (!usable(v)) throw Backend.fail("优惠券已使用或已过期");
            if (money < Backend.toInt(Backend.str(v, "min_use_amount"))) throw Backend.fail("未达到优惠券的使用金额");
            return Math.min(money, Backend.toInt(Backend.str(v, "vouchers_amount")));
        }
        throw Backend.fail("优惠券不存在");
    }

    public static void spendVoucher(Backend b, String vouchersId) {
        for (JsonObject v : state(b).vouchers) if (vouchersId.equals(Backend.str(v, "vouchers_id"))) v.addProperty("used", true);
    }
}

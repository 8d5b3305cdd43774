package backend;

import static backend.Backend.fail;
import static backend.Backend.one;
import static backend.Backend.or;
import static backend.Backend.str;
import static backend.Backend.toInt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for bills, recharge, withdrawal, bank cards, messages and my
 * collections. Amounts are in fen. Bank cards and withdrawals live here; bills are the backend's
 * shared bill lines; a user's messages are the seed's system notices plus one notice per bill line.
 */
final class Wallet {
    /** The smallest withdrawal (100 yuan); one withdrawal a day. */
    static final int MIN_WITHDRAWAL = 10000;

    /** A bank card: the app's MineBankEntity. */
    static final class Card {
        String bank_id;
        String user_id;
        int bank_type;
        String bank_name;
        String bank_user_name;
        String bank_no;
        int state = 1;
        /** "1" = the default card. */
        String flag;
        String create_time;
    }

    static final class State {
        final List<Card> cards = new ArrayList<>();
        /** Withdrawal applications, waiting for finance (state "0"). */
        final List<JsonObject> withdrawals = new ArrayList<>();
        int seq;
    }

    private static final Map<Backend, State> STATES = new WeakHashMap<>();

    private Wallet() {
    }

    static synchronized State state(Backend b) {
        return STATES.computeIfAbsent(b, k -> new State());
    }

    static void register(Backend b) {
        b.route("index/get_bill_list", true, r -> one("bill_list", page(bills(b, r.user, r.get("month")), r)));
        b.route("index/recharge_pay_info", true, r -> recharge(b, r));
        b.route("index/do_user_withdrawal", true, r -> withdraw(b, r));
        b.route("index/get_bank_list", true, r -> one("bank_list", cards(b, r.user)));
        b.route("index/add_bank_info", true, r -> saveCard(b, r, null));
        b.route("index/upate_bank_info", true, r -> updateCard(b, r));
        b.route("index/get_my_msg_list", true, r -> one("msg_list", page(messages(b, r.user), r)));
        b.route("index/get_my_collect", true, r -> collections(b, r));
    }

    /** The user's bill lines of a month ("yyyyMM"; all when empty), newest first. */
    static List<JsonObject> bills(Backend b, User u, String month) {
        String prefix = month.length() == 6 ? month.substring(0, 4) + "-" + month.substring(4) : "";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bill : b.bills) {
            if (u.user_id.equals(str(bill, "user_id")) && str(bill, "create_time").startsWith(prefix)) list.add(0, bill);
        }
        return list;
    }

    /**
     * A payment of the amount. A voucher (Orders' store) must be the user's and usable for the
     * whole recharge (pay_money + its value); paid, the balance rises by both and it is spent.
     */
    private static Object recharge(Backend b, Backend.Request r) {
        int money = toInt(r.get("pay_money"));
        if (money <= 0) throw fail("充值金额不能为空或为0");
        User u = r.user;
        String voucher = r.get("pay_vouchers_id");
        int off = Orders.voucherOff(b, u, voucher, money + toInt(r.get("pay_vouchers_real")));
        Backend.Payment p = b.newPayment(u, money, "recharge", voucher, or(r.get("remark"), "余额充值"), () -> {
            u.user_account_info.balance += money + off;
            if (off > 0) Orders.spendVoucher(b, voucher);
        });
        return one("pay_id", p.payId);
    }

    /** Takes the amount off the balance at once; the fee follows the TXSXF_USER rate. */
    private static Object withdraw(Backend b, Backend.Request r) {
        User u = r.user;
        State s = state(b);
        Card card = card(b, u, r.get("bank_id"));
        int money = toInt(r.get("withdrawal_money"));
        if (money < MIN_WITHDRAWAL) throw fail("提现不能少于100元");
        if (money > u.user_account_info.balance) throw fail("提现金额不能超过余额");
        String today = Backend.now().substring(0, 10);
        for (JsonObject w : s.withdrawals) {
            if (u.user_id.equals(str(w, "user_id")) && str(w, "create_time").startsWith(today)) throw fail("每天只能提现一次");
        }
        int fee = (int) Math.floor(money * feeRate(b));
        JsonObject w = new JsonObject();
        w.addProperty("withdrawal_id", "W" + ++s.seq);
        w.addProperty("user_id", u.user_id);
        w.addProperty("bank_id", card.bank_id);
        w.addProperty("withdrawal_money", money);
        w.addProperty("poundage_money", fee);
        w.addProperty("actual_money", money - fee);
        w.addProperty("state", "0");
        w.addProperty("create_time", Backend.now());
        s.withdrawals.add(w);
        b.addBill(u, 2, money, "withdrawal", "提现到" + card.bank_name + "(尾号" + last4(card.bank_no) + ")");
        u.user_account_info.balance -= money;
        return null;
    }

    private static double feeRate(Backend b) {
        for (JsonObject d : b.dictionaries) {
            if ("TXSXF_USER".equals(str(d, "function_id"))) return Double.parseDouble(str(d, "value"));
        }
        return 0;
    }

    /** The user's cards, the default one first. */
    static List<Card> cards(Backend b, User u) {
        List<Card> list = new ArrayList<>();
        for (Card c : state(b).cards) if (c.user_id.equals(u.user_id)) list.add(c);
        list.sort(Comparator.comparing(c -> !"1".equals(c.flag)));
        return list;
    }

    private static Card card(Backend b, User u, String bankId) {
        for (Card c : cards(b, u)) if (c.bank_id.equals(bankId)) return c;
        throw fail("银行卡不存在");
    }

    /** update_type "1" edits the card, "2" deletes it. */
    private static Object updateCard(Backend b, Backend.Request r) {
        Card card = card(b, r.user, r.get("bank_id"));
        if (r.get("update_type").equals("2")) {
            state(b).cards.remove(card);
            return null;
        }
        if (!r.get("update_type").equals("1")) throw fail("不支持的操作：" + r.get("update_type"));
        return saveCard(b, r, card);
    }

    /** Adds a card (card null) or rewrites one, after the checks the app makes too. */
    private static Object saveCard(Backend b, Backend.Request r, Card card) {
        String name = r.get("bank_user_name");
        String no = r.get("bank_no").replace(" ", "");
        if (name.isEmpty()) throw fail("请填写持卡人姓名");
        if (!validCardNo(no)) throw fail("卡号格式不对");
        JsonObject bank = null;
        for (JsonObject d : b.dictionaries) {
            if ("TXYH".equals(str(d, "function_id")) && str(d, "value").equals(r.get("bank_name"))) bank = d;
        }
        if (bank == null) throw fail("不支持的银行：" + r.get("bank_name"));
        for (Card c : cards(b, r.user)) if (c != card && c.bank_no.equals(no)) throw fail("该银行卡已添加");
        State s = state(b);
        if (card == null) {
            card = new Card();
            card.bank_id = "BK" + ++s.seq;
            card.user_id = r.user.user_id;
            card.create_time = Backend.now();
            s.cards.add(card);
        }
        card.bank_user_name = name;
        card.bank_name = str(bank, "value");
        card.bank_type = toInt(str(bank, "type"));
        card.bank_no = no;
        card.flag = r.get("flag").equals("1") ? "1" : "0";
        if (card.flag.equals("1")) for (Card c : cards(b, r.user)) if (c != card) c.flag = "0";
        return one("bank_id", card.bank_id);
    }

    /** 16 to 19 digits whose last one is the Luhn check digit. */
    static boolean validCardNo(String no) {
        if (!no.matches("\\d{16,19}")) return false;
        int sum = 0;
        for (int i = no.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = (no.charAt(i) - '0') * (k % 2 == 1 ? 2 : 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }

    /**
     * The app's MineMsgEntity list, newest first: the seed's system notices (msg_type "0") and a
     * notice (msg_type "1") of each of the user's bill lines: payments, recharges, withdrawals.
     */
    static List<JsonObject> messages(Backend b, User u) {
        List<JsonObject> list = new ArrayList<>();
        if (b.seed.has("messages")) {
            for (JsonElement e : b.seed.getAsJsonArray("messages")) list.add(e.getAsJsonObject());
        }
        for (JsonObject bill : bills(b, u, "")) {
            JsonObject m = new JsonObject();
            m.addProperty("msg_id", "M" + str(bill, "oper_srl"));
            m.addProperty("msg_type", "1");
            m.addProperty("msg_title", str(bill, "from_oper_name"));
            int amount = toInt(str(bill, "amount"));
            m.addProperty("content", str(bill, "bill_type").equals("1")
                    ? String.format("%s：+%d积分", str(bill, "from_oper_name"), amount)
                    : String.format("%s：%s%.2f元", str(bill, "from_oper_name"), str(bill, "oper_flag"), amount / 100.0));
            m.addProperty("create_time", str(bill, "create_time"));
            m.addProperty("from_user_id", "");
            list.add(m);
        }
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "create_time")).reversed());
        return list;
    }

    /**
     * The user's collections, newest first: collect_type "1" the bureaus (cfs 201, as the app's
     * BureauEntity), "2" the restaurants (cfs 202, ShopEntity), with the distance from the place sent.
     */
    private static Object collections(Backend b, Backend.Request r) {
        String lon = r.get("longitude");
        String lat = r.get("latitude");
        if (r.get("collect_type").equals("1")) {
            return one("bureau_list", page(Bureaus.entities(b, Restaurants.cfsTargets(b, r.user, "201"), r.user, lon, lat), r));
        }
        if (!r.get("collect_type").equals("2")) throw fail("不支持的收藏类型：" + r.get("collect_type"));
        List<JsonObject> shops = new ArrayList<>();
        for (String id : Restaurants.cfsTargets(b, r.user, "202")) {
            for (JsonObject shop : b.shops) {
                if (id.equals(str(shop, "shop_id"))) shops.add(Restaurants.shopEntity(b, shop, r.user, lon, lat));
            }
        }
        return one("shop_list", page(shops, r));
    }

    /** One page of a list: page_index from 1, page_size (10 when absent). */
    static <T> List<T> page(List<T> all, Backend.Request r) {
        int size = toInt(r.get("page_size")) > 0 ? toInt(r.get("page_size")) : 10;
        int from = (Math.max(1, toInt(r.get("page_index"))) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String last4(String no) {
        return no.substring(Math.max(0, no.length() - 4));
    }
}

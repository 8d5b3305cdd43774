package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for bureaus (饭局): list, detail, create, edit, join, states.
 *
 * bureau_type 1 随缘拼 (Sy), 2 条件拼 (Tj), 3 明星拼 (Mx: join_mode 1 a fixed price, 2 bidding).
 * state 98 open, 0 waiting for the host's payment, 1 succeeded, 2 failed, 3 cancelled, 99 deleted.
 * Members are the joins that are paid (or needed no payment); num_total counts the places for
 * them, the host not included. Paid money comes back to the balance when a member leaves, when the
 * bureau is cancelled or fails, and to the bidders left out when a bidding bureau succeeds.
 * Collections (201) and comments (101) live in the cfs store of Restaurants.
 */
public final class Bureaus {
    private Bureaus() {
    }

    public static final int OPEN = 98, UNPAID = 0, SUCCEEDED = 1, FAILED = 2, CANCELLED = 3, DELETED = 99;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One user's place in a bureau; money in fen. */
    static final class Join {
        String joinId;
        String userId;
        String joinType;
        String payId = "";
        /** The last amount paid and the sum of all (bids add up). */
        int money;
        int totalMoney;
        boolean paid;
        String createTime = Backend.now();
        String operationTime = createTime;
    }

    public static final class Bureau {
        public String id;
        public String userId;
        public String type;
        public String desc;
        public int state = OPEN;
        public String joinMode = "";
        public int joinMoney;
        public int joinMoneyStep;
        public int numTotal;
        public int numMan;
        public int numWomen;
        public int ageBegin;
        public int ageEnd;
        public String payId = "";
        public String shopId = "";
        public String shopName = "";
        public String shopPayMode = "";
        public String shopLatitude = "";
        public String shopLongitude = "";
        public String provinceName = "";
        public String cityName = "";
        public String timeDining;
        public String timSignUp;
        public String payTypeDining = "1";
        public String menuId = "";
        public int money;
        public JsonArray menuDetails = new JsonArray();
        public List<String> notUsers = new ArrayList<>();
        public int numRead;
        /** Order of the list: the last creation or paid refresh comes first. */
        long rank;
        String createTime = Backend.now();
        final List<Join> joins = new ArrayList<>();
    }

    private static final class State {
        final Map<String, Bureau> bureaus = new java.util.LinkedHashMap<>();
        /** Paid refresh payments already spent on a refresh. */
        final List<String> spentRefreshes = new ArrayList<>();
        int seq;
        int joinSeq;
        long rankSeq;
    }

    private static final Map<Backend, State> STATES = new WeakHashMap<>();

    private static State state(Backend b) {
        synchronized (STATES) {
            State s = STATES.get(b);
            if (s == null) {
                s = new State();
                STATES.put(b, s);
                seed(b, s);
            }
            return s;
        }
    }

    static void register(Backend b) {
        b.route("index/get_bureau_list", true, r -> list(b, r));
        b.route("index/get_bureau_info", true, r -> info(b, r));
        b.route("index/join_in_bureau", true, r -> join(b, r));
        b.route("index/do_bureau_state", true, r -> doState(b, r));
        b.route("index/create_bureau_info", true, r -> create(b, r));
        b.route("index/update_bureau_info", true, r -> update(b, r));
        b.route("index/get_my_bureau_list", true, r -> myList(b, r));
        b.route("index/reflush_bureau_info", true, r -> refresh(b, r));
        b.route("index/get_ta_bureau_list", true, r -> taList(b, r));
    }

    // ---- read access for other areas and tests ----

    /** The bureau with this id (deleted ones too), or null. */
    public static Bureau bureau(Backend b, String id) {
        synchronized (b) {
            Bureau x = state(b).bureaus.get(id);
            if (x != null) sync(b, x);
            return x;
        }
    }

    /** All bureaus, oldest first. */
    public static List<Bureau> bureaus(Backend b) {
        synchronized (b) {
            List<Bureau> all = new ArrayList<>(state(b).bureaus.values());
            for (Bureau x : all) sync(b, x);
            return all;
        }
    }

    /** The user ids of the members (paid joins), in the order they joined. */
    public static List<String> members(Backend b, String bureauId) {
        synchronized (b) {
            List<String> ids = new ArrayList<>();
            for (Join j : paidJoins(bureau(b, bureauId))) ids.add(j.userId);
            return ids;
        }
    }

    /** The app's BureauEntity of each bureau id that a user may see (for the collections list). */
    public static List<JsonObject> entities(Backend b, List<String> ids, User viewer, String longitude, String latitude) {
        synchronized (b) {
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids) {
                Bureau x = bureau(b, id);
                if (x != null && visible(x, viewer)) list.add(entity(b, x, viewer, longitude, latitude));
            }
            return list;
        }
    }

    // ---- lists ----

    /** Open bureaus, filtered by city, host gender (flag_gender), bureau_type, pay_type_dining ("0" all) and find_word. */
    private static Object list(Backend b, Backend.Request r) {
        String city = bareCity(r.get("city_name"));
        String word = r.get("find_word");
        List<Bureau> found = new ArrayList<>();
        for (Bureau x : bureaus(b)) {
            if (x.state != OPEN || !visible(x, r.user)) continue;
            if (!city.isEmpty() && !city.equals(bareCity(x.cityName))) continue;
            if (!all(r.get("flag_gender")) && !r.get("flag_gender").equals(host(b, x).gender)) continue;
            if (!all(r.get("bureau_type")) && !r.get("bureau_type").equals(x.type)) continue;
            if (!all(r.get("pay_type_dining")) && !r.get("pay_type_dining").equals(x.payTypeDining)) continue;
            if (!word.isEmpty() && !(x.desc.contains(word) || x.shopName.contains(word) || host(b, x).nick_name.contains(word))) continue;
            found.add(x);
        }
        found.sort(Comparator.comparingLong((Bureau x) -> -x.rank));
        return pageOf(b, found, r);
    }

    /** oper_type 1: the bureaus I created; 2: those I joined. Deleted and cancelled ones are gone. */
    private static Object myList(Backend b, Backend.Request r) {
        String type = r.get("oper_type");
        if (!type.equals("1") && !type.equals("2")) throw Backend.fail("不支持的类型：" + type);
        List<Bureau> found = new ArrayList<>();
        for (Bureau x : bureaus(b)) {
            if (x.state == DELETED || x.state == CANCELLED) continue;
            if (type.equals("1") ? x.userId.equals(r.user.user_id) : paidJoin(x, r.user.user_id) != null) found.add(x);
        }
        found.sort(Comparator.comparing((Bureau x) -> x.createTime).thenComparing(x -> x.id).reversed());
        return pageOf(b, found, r);
    }

    /** The bureaus another user created or joined, that I may see. */
    private static Object taList(Backend b, Backend.Request r) {
        String ta = r.get("ta_user_id");
        if (b.users.get(ta) == null) throw Backend.fail("用户不存在");
        List<Bureau> found = new ArrayList<>();
        for (Bureau x : bureaus(b)) {
            if (x.state == DELETED || x.state == CANCELLED || x.state == UNPAID || !visible(x, r.user)) continue;
            if (x.userId.equals(ta) || paidJoin(x, ta) != null) found.add(x);
        }
        found.sort(Comparator.comparing((Bureau x) -> x.createTime).thenComparing(x -> x.id).reversed());
        return pageOf(b, found, r);
    }

    private static Object pageOf(Backend b, List<Bureau> found, Backend.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (Bureau x : Restaurants.page(found, r)) list.add(entity(b, x, r.user, r.get("longitude"), r.get("latitude")));
        return Backend.one("bureau_list", list);
    }

    // ---- detail ----

    private static Object info(Backend b, Backend.Request r) {
        Bureau x = find(b, r.get("bureau_id"));
        if (!visible(x, r.user)) throw Backend.fail("拼局不存在");
        if (!x.userId.equals(r.user.user_id)) x.numRead++;
        return Backend.one("bureau_info", entity(b, x, r.user, r.get("longitude"), r.get("latitude")));
    }

    /** The app's BureauEntity as a viewer sees it. */
    static JsonObject entity(Backend b, Bureau x, User viewer, String longitude, String latitude) {
        User host = host(b, x);
        List<Join> members = paidJoins(x);
        JsonObject e = new JsonObject();
        e.addProperty("bureau_id", x.id);
        e.addProperty("create_user_id", x.userId);
        e.addProperty("user_id", x.userId);
        e.addProperty("bureau_type", x.type);
        e.addProperty("bureau_desc", x.desc);
        e.addProperty("money", x.money);
        e.addProperty("remark", "");
        e.addProperty("state", x.state);
        e.addProperty("join_mode", x.joinMode);
        e.addProperty("join_money", x.joinMoney);
        e.addProperty("join_money_step", x.joinMoneyStep);
        e.addProperty("num_total", x.numTotal);
        e.addProperty("num_man", x.numMan);
        e.addProperty("num_women", x.numWomen);
        e.addProperty("age_begin", x.ageBegin);
        e.addProperty("age_end", x.ageEnd);
        e.addProperty("chat_room_id", "CR" + x.id);
        e.addProperty("pay_id", x.payId);
        e.addProperty("age", String.valueOf(age(host)));
        e.addProperty("birthday", host.birthday);
        e.addProperty("gender", Backend.toInt(host.gender));
        e.addProperty("head_image_url", host.head_image_url);
        e.addProperty("nick_name", host.nick_name);
        e.addProperty("user_level", host.user_level);
        e.addProperty("shop_id", x.shopId);
        e.addProperty("shop_name", x.shopName);
        e.addProperty("shop_pay_mode", x.shopPayMode);
        e.addProperty("shop_latitude", x.shopLatitude);
        e.addProperty("shop_longitude", x.shopLongitude);
        e.addProperty("province_name", x.provinceName);
        e.addProperty("city_name", x.cityName);
        e.addProperty("time_dining", x.timeDining);
        e.addProperty("tim_sign_up", x.timSignUp);
        e.addProperty("pay_type_dining", x.payTypeDining);
        e.addProperty("menu_id", x.menuId);
        e.addProperty("num_read", String.valueOf(x.numRead));
        e.addProperty("distance", String.valueOf(distance(x, longitude, latitude)));
        e.addProperty("comment_number", String.valueOf(Restaurants.cfsCount(b, "101", x.id)));
        e.addProperty("several_people", String.valueOf(Math.max(0, x.numTotal - members.size())));
        e.addProperty("number_of_participants", String.valueOf(members.size()));
        e.addProperty("jifen", String.valueOf(host.score));
        e.addProperty("ranking", members.indexOf(paidJoin(x, viewer.user_id)) + 1);
        e.addProperty("participate_fig", paidJoin(x, viewer.user_id) != null ? 1 : 0);
        e.addProperty("is_it_good", 0);
        e.addProperty("is_it_collection", Restaurants.cfsHas(b, viewer, "201", x.id) ? 1 : 0);
        JsonArray users = new JsonArray();
        for (Join j : members) {
            User u = b.users.get(j.userId);
            JsonObject o = new JsonObject();
            o.addProperty("join_id", j.joinId);
            o.addProperty("bureau_id", x.id);
            o.addProperty("user_id", j.userId);
            o.addProperty("pay_id", j.payId);
            o.addProperty("money", j.money);
            o.addProperty("total_money", j.totalMoney);
            o.addProperty("join_type", j.joinType);
            o.addProperty("state_pay", "1");
            o.addProperty("state_deal", "0");
            o.addProperty("create_time", j.createTime);
            o.addProperty("operation_time", j.operationTime);
            o.addProperty("gender", u.gender);
            o.addProperty("nick_name", u.nick_name);
            o.addProperty("user_level", u.user_level);
            o.addProperty("head_image_url", u.head_image_url);
            users.add(o);
        }
        e.add("join_user_list", users);
        e.add("menu_detail_list", x.menuDetails.deepCopy());
        return e;
    }

    // ---- join, leave, states ----

    /**
     * Joins the viewer. A place is paid first when the host asks for it (AA with pay before the
     * meal; every bid of a bidding bureau): the answer then carries the payId and the place counts
     * once it is paid. A member of a bidding bureau bids again to raise his total.
     */
    private static Object join(Backend b, Backend.Request r) {
        Bureau x = find(b, r.get("bureau_id"));
        User u = r.user;
        if (!visible(x, u) || x.state != OPEN) throw Backend.fail("该拼局不在报名中");
        if (x.userId.equals(u.user_id)) throw Backend.fail("您是当前拼局的创建者");
        if (!LocalDateTime.now().isBefore(time(x.timSignUp))) throw Backend.fail("报名已截止");
        boolean bidding = x.type.equals("3") && x.joinMode.equals("2");
        Join member = paidJoin(x, u.user_id);
        int money;
        if (bidding) {
            int raise = Backend.toInt(r.get("money")) - (member == null ? x.joinMoney : 0);
            if (raise < 0 || (member != null && raise == 0) || (x.joinMoneyStep > 0 && raise % x.joinMoneyStep != 0)) {
                throw Backend.fail("出价不正确");
            }
            money = Backend.toInt(r.get("money"));
        } else {
            if (member != null) throw Backend.fail("您已在当前拼局");
            money = x.payTypeDining.equals("2") && x.shopPayMode.equals("1") ? x.joinMoney : 0;
        }
        if (member == null && !bidding) checkPlace(b, x, u);
        boolean pays = x.payTypeDining.equals("2") && (bidding || x.shopPayMode.equals("1")) && money > 0;
        Join j = member;
        if (j == null) {
            x.joins.removeIf(o -> o.userId.equals(u.user_id));
            j = new Join();
            j.joinId = String.format("J%05d", ++state(b).joinSeq);
            j.userId = u.user_id;
            j.joinType = r.get("join_type");
            x.joins.add(j);
        }
        if (!pays) {
            j.paid = true;
            return Backend.one("payId", "");
        }
        Join joined = j;
        Backend.Payment p = b.newPayment(u, money, "bureau", x.id, "加入拼局", () -> {
            if (x.state != OPEN || (member == null && !bidding && paidJoins(x).size() >= x.numTotal)) {
                // paid after the bureau closed or filled up: the money goes back
                refund(b, u, money);
                return;
            }
            joined.paid = true;
            joined.money = money;
            joined.totalMoney += money;
            joined.operationTime = Backend.now();
            if (bidding) sortBids(x);
        });
        if (member == null) j.payId = p.payId;
        return Backend.one("payId", p.payId);
    }

    /** A new member needs a free place, a free place for his gender and, for 条件拼, the age asked for. */
    private static void checkPlace(Backend b, Bureau x, User u) {
        List<Join> members = paidJoins(x);
        if (members.size() >= x.numTotal) throw Backend.fail("拼局已满员");
        if (x.numMan + x.numWomen == x.numTotal) {
            String gender = u.gender;
            if (!gender.equals("1") && !gender.equals("2")) throw Backend.fail("请先设置您的性别");
            long same = members.stream().filter(j -> gender.equals(b.users.get(j.userId).gender)).count();
            if (same >= (gender.equals("1") ? x.numMan : x.numWomen)) {
                throw Backend.fail("拼局要求当前性别为：" + (gender.equals("1") ? "女" : "男"));
            }
        }
        if (x.type.equals("2") && x.ageEnd > 0 && (age(u) < x.ageBegin || age(u) > x.ageEnd)) {
            throw Backend.fail("年龄不符合拼局要求");
        }
    }

    /**
     * do_state 0 cancel (the host, while open or unpaid), 1 succeeded / 2 failed (the host, open
     * and sign-up over), 3 leave (a member, before sign-up ends; bids can't be taken back),
     * 99 delete (the host, once it succeeded or failed).
     */
    private static Object doState(Backend b, Backend.Request r) {
        Bureau x = find(b, r.get("bureau_id"));
        User u = r.user;
        String doState = r.get("do_state");
        boolean host = x.userId.equals(u.user_id);
        boolean signUpOver = !LocalDateTime.now().isBefore(time(x.timSignUp));
        switch (doState) {
            case "0":
                if (!host) throw Backend.fail("只有发起人可以取消拼局");
                if (x.state != OPEN && x.state != UNPAID) throw Backend.fail("该拼局不能取消");
                x.state = CANCELLED;
                refundAll(b, x, x.joins);
                refundHost(b, x);
                break;
            case "1":
            case "2":
                if (!host) throw Backend.fail("只有发起人可以更新拼局状态");
                if (x.state != OPEN) throw Backend.fail("该拼局不在进行中");
                if (!signUpOver) throw Backend.fail("报名尚未截止");
                if (doState.equals("1")) {
                    x.state = SUCCEEDED;
                    List<Join> paid = paidJoins(x);
                    if (x.type.equals("3") && x.joinMode.equals("2")) refundAll(b, x, paid.subList(Math.min(x.numTotal, paid.size()), paid.size()));
                } else {
                    x.state = FAILED;
                    refundAll(b, x, x.joins);
                    refundHost(b, x);
                }
                break;
            case "3":
                Join j = paidJoin(x, u.user_id);
                if (j == null) throw Backend.fail("您未参加该拼局");
                if (x.state != OPEN) throw Backend.fail("该拼局不在进行中");
                if (x.type.equals("3") && x.joinMode.equals("2")) throw Backend.fail("加入竞拍后不能自行退出");
                if (signUpOver) throw Backend.fail("报名已截止，不能退出");
                refundAll(b, x, Collections.singletonList(j));
                x.joins.remove(j);
                break;
            case "99":
                if (!host) throw Backend.fail("只有发起人可以删除拼局");
                if (x.state != SUCCEEDED && x.state != FAILED) throw Backend.fail("进行中的拼局不能删除");
                x.state = DELETED;
                break;
            default:
                throw Backend.fail("不支持的操作：" + doState);
        }
        return Backend.one("bureau_id", x.id);
    }

    /** Gives back to the balance what the joins paid. */
    private static void refundAll(Backend b, Bureau x, List<Join> joins) {
        for (Join j : new ArrayList<>(joins)) {
            if (j.paid && j.totalMoney > 0) refund(b, b.users.get(j.userId), j.totalMoney);
            j.totalMoney = 0;
        }
    }

    /**
     * The host's side of a cancelled or failed bureau: its menu is closed as Orders closes one (a
     * paid menu refunded to the balance), a payment of the bureau's own is voided or refunded.
     */
    private static void refundHost(Backend b, Bureau x) {
        JsonObject menu = x.menuId.isEmpty() ? null : Orders.menu(b, x.menuId);
        Backend.Payment p = b.payments.get(x.payId);
        if (menu != null && Backend.str(menu, "state_deal").matches("[09]8?") && !Backend.str(menu, "state_pay").equals("3")) {
            boolean paid = Backend.str(menu, "state_pay").equals("1");
            if (paid) refund(b, b.users.get(x.userId), menu.get("money_actual").getAsInt());
            menu.addProperty("state_pay", paid ? "3" : "0");
            menu.addProperty("state_deal", "2");
            menu.addProperty("state_desc", paid ? "已退款" : "已关闭");
            menu.addProperty("operation_time", Backend.now());
        } else if (p != null && "1".equals(p.state) && "bureau".equals(p.kind) && p.money > 0) {
            refund(b, p.user, p.money);
        }
        if (p != null && "0".equals(p.state)) p.state = "2";
    }

    private static void refund(Backend b, User u, int money) {
        b.addBill(u, 1, money, "bureau_refund", "拼局退款");
        u.user_account_info.balance += money;
    }

    private static void sortBids(Bureau x) {
        x.joins.sort(Comparator.comparingInt((Join j) -> -j.totalMoney));
    }

    // ---- create, edit, refresh ----

    /** Creates a bureau; answers bureau_id, pay_id (the host's payment when the menu is paid first) and chat_room_id. */
    private static Object create(Backend b, Backend.Request r) {
        State s = state(b);
        Bureau x = new Bureau();
        x.userId = r.user.user_id;
        x.type = r.get("bureau_type");
        fill(b, x, r, "");
        x.id = String.format("BJ%05d", ++s.seq);
        x.rank = ++s.rankSeq;
        if (x.shopPayMode.equals("1") && x.money > 0) {
            x.payId = menuPayment(b, r.user, x);
            x.state = UNPAID;
        }
        s.bureaus.put(x.id, x);
        linkMenu(b, x);
        Map<String, Object> info = Backend.one("bureau_id", x.id);
        info.put("pay_id", x.payId);
        info.put("chat_room_id", "CR" + x.id);
        return info;
    }

    /** The host edits an open bureau before sign-up ends; the new_ fields replace the old. */
    private static Object update(Backend b, Backend.Request r) {
        Bureau x = find(b, r.get("bureau_id"));
        if (!x.userId.equals(r.user.user_id)) throw Backend.fail("只有发起人可以修改拼局");
        if (x.state != OPEN && x.state != UNPAID) throw Backend.fail("该拼局不能修改");
        if (!LocalDateTime.now().isBefore(time(x.timSignUp))) throw Backend.fail("报名已截止，不能修改");
        if (!r.get("new_bureau_type").isEmpty() && !r.get("new_bureau_type").equals(x.type)) throw Backend.fail("不能修改拼局类型");
        Bureau edited = new Bureau();
        edited.userId = x.userId;
        edited.type = x.type;
        edited.shopId = x.shopId;
        fill(b, edited, r, "new_");
        if (edited.numTotal < paidJoins(x).size()) throw Backend.fail("参与人数不能少于已加入的人数");
        String oldMenu = x.menuId;
        x.desc = edited.desc;
        x.joinMode = edited.joinMode;
        x.joinMoney = edited.joinMoney;
        x.joinMoneyStep = edited.joinMoneyStep;
        x.numTotal = edited.numTotal;
        x.numMan = edited.numMan;
        x.numWomen = edited.numWomen;
        x.ageBegin = edited.ageBegin;
        x.ageEnd = edited.ageEnd;
        x.shopId = edited.shopId;
        x.shopName = edited.shopName;
        x.shopPayMode = edited.shopPayMode;
        x.shopLatitude = edited.shopLatitude;
        x.shopLongitude = edited.shopLongitude;
        x.provinceName = edited.provinceName;
        x.cityName = edited.cityName;
        x.timeDining = edited.timeDining;
        x.timSignUp = edited.timSignUp;
        x.payTypeDining = edited.payTypeDining;
        x.menuId = edited.menuId;
        x.money = edited.money;
        x.menuDetails = edited.menuDetails;
        x.notUsers = edited.notUsers;
        linkMenu(b, x);
        // A new menu paid first is a new payment of the host's.
        if (!x.menuId.equals(oldMenu) && x.shopPayMode.equals("1") && x.money > 0) {
            x.payId = menuPayment(b, r.user, x);
            x.state = UNPAID;
        }
        Map<String, Object> info = Backend.one("bureau_id", x.id);
        info.put("pay_id", x.state == UNPAID ? x.payId : "");
        info.put("chat_room_id", "CR" + x.id);
        return info;
    }

    /** Reads and checks the fields of a create (prefix "") or an edit (prefix "new_"). */
    private static void fill(Backend b, Bureau x, Backend.Request r, String p) {
        if (!x.type.matches("[123]")) throw Backend.fail("拼局类型不正确");
        x.desc = r.get(p + "bureau_desc");
        x.numTotal = Backend.toInt(r.get(p + "num_total"));
        x.numMan = Backend.toInt(r.get(p + "num_man"));
        x.numWomen = Backend.toInt(r.get(p + "num_women"));
        if (x.numTotal < 1) throw Backend.fail("参与人数不能小于1");
        if (x.numMan < 0 || x.numWomen < 0 || x.numMan + x.numWomen > x.numTotal) throw Backend.fail("人数不正确");
        LocalDateTime signUp = time(r.get(p + "tim_sign_up"));
        LocalDateTime dining = time(r.get(p + "time_dining"));
        if (signUp == null) throw Backend.fail("请选择报名截止时间");
        if (dining == null) throw Backend.fail("请选择就餐时间");
        if (!signUp.isAfter(LocalDateTime.now())) throw Backend.fail("报名截止时间需晚于当前时间");
        if (dining.isBefore(signUp)) throw Backend.fail("就餐时间不能早于报名截止时间");
        x.timSignUp = signUp.format(TIME);
        x.timeDining = dining.format(TIME);
        if (x.desc.isEmpty()) throw Backend.fail("请说一句打动TA的话");
        x.payTypeDining = r.get(p + "pay_type_dining");
        if (!x.payTypeDining.matches("[12]")) throw Backend.fail("请选择付款方式");
        x.ageBegin = Backend.toInt(r.get(p + "age_begin"));
        x.ageEnd = Backend.toInt(r.get(p + "age_end"));
        if (x.type.equals("2") && x.ageBegin >= x.ageEnd) throw Backend.fail("请选择年龄范围");
        x.joinMode = r.get(p + "join_mode");
        x.joinMoney = Backend.toInt(r.get(p + "join_money"));
        x.joinMoneyStep = Backend.toInt(r.get(p + "join_money_step"));
        if (x.joinMoney < 0 || x.joinMoneyStep < 0) throw Backend.fail("金额不正确");
        if (x.type.equals("3")) {
            if (x.joinMode.equals("1") && x.joinMoney <= 0) throw Backend.fail("请输入一口价价格");
            if (x.joinMode.equals("2") && x.joinMoney <= 0) throw Backend.fail("请输入起拍价");
            if (x.joinMode.equals("2") && x.joinMoneyStep <= 0) throw Backend.fail("请输入加价幅度");
            if (!x.joinMode.matches("[12]")) throw Backend.fail("请选择参与方式");
        }
        x.notUsers = new ArrayList<>();
        for (String id : r.get(p + "not_user_list").split("~")) if (!id.trim().isEmpty()) x.notUsers.add(id.trim());
        String shopId = r.get(p + "shop_id");
        if (shopId.isEmpty() || shopId.equals("0")) {
            if (x.type.equals("3")) throw Backend.fail("请选择餐厅");
            x.shopId = "";
            x.shopName = "";
            x.shopPayMode = "2";
            x.shopLatitude = r.get(p + "shop_latitude");
            x.shopLongitude = r.get(p + "shop_longitude");
            x.provinceName = r.get(p + "province_name");
            x.cityName = r.get(p + "city_name");
        } else {
            JsonObject shop = Restaurants.shop(b, shopId);
            if (!shopId.equals(x.shopId) && Backend.str(shop, "state").equals("2")) throw Backend.fail("该餐厅已打烊");
            x.shopId = shopId;
            x.shopName = Backend.str(shop, "shop_name");
            x.shopPayMode = Backend.str(shop, "shop_pay_mode");
            x.shopLatitude = Backend.str(shop, "shop_latitude");
            x.shopLongitude = Backend.str(shop, "shop_longitude");
            x.provinceName = Backend.str(shop, "province_name");
            x.cityName = Backend.str(shop, "city_name");
        }
        x.menuId = r.get(p + "menu_id");
        x.menuDetails = new JsonArray();
        x.money = 0;
        if (!x.menuId.isEmpty()) {
            JsonObject menu = Orders.menu(b, x.menuId);
            if (menu == null || !x.userId.equals(Backend.str(menu, "user_id"))) throw Backend.fail("菜单不存在");
            if (!x.shopId.equals(Backend.str(menu, "shop_id"))) throw Backend.fail("菜单不是该餐厅的");
            x.money = Backend.toInt(Backend.str(menu, "money_actual"));
            for (JsonElement d : menu.getAsJsonArray("menu_detail_list")) x.menuDetails.add(d.deepCopy());
        } else if (x.type.equals("3")) {
            throw Backend.fail("请选择菜单");
        }
    }

    /** The bureau's menu (an order of Orders) names the bureau. */
    private static void linkMenu(Backend b, Bureau x) {
        JsonObject menu = x.menuId.isEmpty() ? null : Orders.menu(b, x.menuId);
        if (menu == null) return;
        menu.addProperty("bureau_id", x.id);
        menu.addProperty("bureau_desc", x.desc);
    }

    /** The payment of the bureau's menu (made with the menu) or, without one, a new one. */
    private static String menuPayment(Backend b, User u, Bureau x) {
        for (Backend.Payment p : b.payments.values()) {
            if (x.menuId.equals(p.targetId) && p.user == u) return p.payId;
        }
        return b.newPayment(u, x.money, "bureau", x.id, "创建拼局", null).payId;
    }

    /**
     * Puts an open bureau back at the top of the list (the 条件拼 page offers it to whoever views
     * it). It costs the SHUAXIN fee: a paid payment of the caller's of at least that fee
     * (create_other_pay_info) is spent on it.
     */
    private static Object refresh(Backend b, Backend.Request r) {
        Bureau x = find(b, r.get("bureau_id"));
        if (!visible(x, r.user) || x.state != OPEN) throw Backend.fail("该拼局不在进行中");
        int fee = 0;
        for (JsonObject d : b.dictionaries) if ("SHUAXIN".equals(Backend.str(d, "function_id"))) fee = Backend.toInt(Backend.str(d, "value"));
        State s = state(b);
        if (fee > 0) {
            Backend.Payment paid = null;
            for (Backend.Payment p : b.payments.values()) {
                if (p.user == r.user && "1".equals(p.state) && p.money >= fee && p.kind.equals("other")
                        && !s.spentRefreshes.contains(p.payId)) paid = p;
            }
            if (paid == null) throw Backend.fail("请先支付刷新费用");
            s.spentRefreshes.add(paid.payId);
        }
        x.rank = ++s.rankSeq;
        return Backend.one("bureau_info", entity(b, x, r.user, "", ""));
    }

    // ---- helpers ----

    private static Bureau find(Backend b, String id) {
        Bureau x = bureau(b, id);
        if (x == null || x.state == DELETED) throw Backend.fail("拼局不存在");
        return x;
    }

    /** A bureau waiting for its host's payment opens once that payment is made. */
    private static void sync(Backend b, Bureau x) {
        if (x.state != UNPAID) return;
        Backend.Payment p = b.payments.get(x.payId);
        if (p != null && "1".equals(p.state)) {
            x.state = OPEN;
            x.rank = ++state(b).rankSeq;
        }
    }

    /** Others don't see a bureau hidden from them (its members always do), nor one waiting for its host's payment. */
    private static boolean visible(Bureau x, User viewer) {
        if (x.state == DELETED) return false;
        if (x.userId.equals(viewer.user_id) || paidJoin(x, viewer.user_id) != null) return true;
        return x.state != UNPAID && !x.notUsers.contains(viewer.user_id);
    }

    private static List<Join> paidJoins(Bureau x) {
        List<Join> list = new ArrayList<>();
        if (x != null) for (Join j : x.joins) if (j.paid) list.add(j);
        return list;
    }

    private static Join paidJoin(Bureau x, String userId) {
        for (Join j : paidJoins(x)) if (j.userId.equals(userId)) return j;
        return null;
    }

    private static User host(Backend b, Bureau x) {
        User u = b.users.get(x.userId);
        return u == null ? new User() : u;
    }

    private static boolean all(String filter) {
        return filter.isEmpty() || filter.equals("0");
    }

    /** "北京市", "北京市市" and "北京" name one city; a bare "市" names none. */
    private static String bareCity(String city) {
        return city.replaceAll("市+$", "");
    }

    static int age(User u) {
        try {
            return Period.between(LocalDate.parse(u.birthday.substring(0, 10)), LocalDate.now()).getYears();
        } catch (RuntimeException noBirthday) {
            return u.age;
        }
    }

    private static int distance(Bureau x, String longitude, String latitude) {
        if (x.shopLatitude.isEmpty() || x.shopLongitude.isEmpty()) return 0;
        JsonObject at = new JsonObject();
        at.addProperty("shop_latitude", x.shopLatitude);
        at.addProperty("shop_longitude", x.shopLongitude);
        try {
            return Restaurants.distanceKm(at, longitude, latitude);
        } catch (RuntimeException notANumber) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"; null when it is neither. */
    static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- seed ----

    /**
     * The seed's bureaus: times are given in hours from now (sign_up_hours, dining_hours), the
     * host's menu as menu_detail_list with its money, members as joins [{user_id, money}].
     */
    private static void seed(Backend b, State s) {
        if (!b.seed.has("bureaus")) return;
        for (JsonElement el : b.seed.getAsJsonArray("bureaus")) {
            JsonObject o = el.getAsJsonObject();
            Bureau x = new Bureau();
            x.id = Backend.str(o, "bureau_id");
            x.userId = Backend.str(o, "user_id");
            x.type = Backend.str(o, "bureau_type");
            x.desc = Backend.str(o, "bureau_desc");
            x.joinMode = Backend.str(o, "join_mode");
            x.joinMoney = Backend.toInt(Backend.str(o, "join_money"));
            x.joinMoneyStep = Backend.toInt(Backend.str(o, "join_money_step"));
            x.numTotal = Backend.toInt(Backend.str(o, "num_total"));
            x.numMan = Backend.toInt(Backend.str(o, "num_man"));
            x.numWomen = Backend.toInt(Backend.str(o, "num_women"));
            x.ageBegin = Backend.toInt(Backend.str(o, "age_begin"));
            x.ageEnd = Backend.toInt(Backend.str(o, "age_end"));
            x.payTypeDining = Backend.str(o, "pay_type_dining");
            x.numRead = Backend.toInt(Backend.str(o, "num_read"));
            JsonObject shop = Restaurants.shop(b, Backend.str(o, "shop_id"));
            x.shopId = Backend.str(shop, "shop_id");
            x.shopName = Backend.str(shop, "shop_name");
            x.shopPayMode = Backend.str(shop, "shop_pay_mode");
            x.shopLatitude = Backend.str(shop, "shop_latitude");
            x.shopLongitude = Backend.str(shop, "shop_longitude");
            x.provinceName = Backend.str(shop, "province_name");
            x.cityName = Backend.str(shop, "city_name");
            LocalDateTime now = LocalDateTime.now().withNano(0);
            x.timSignUp = now.plusHours(Backend.toInt(Backend.str(o, "sign_up_hours"))).format(TIME);
            x.timeDining = now.plusHours(Backend.toInt(Backend.str(o, "dining_hours"))).format(TIME);
            x.money = Backend.toInt(Backend.str(o, "money"));
            if (o.has("menu_detail_list")) x.menuDetails = o.getAsJsonArray("menu_detail_list");
            x.rank = ++s.rankSeq;
            if (o.has("joins")) {
                for (JsonElement je : o.getAsJsonArray("joins")) {
                    Join j = new Join();
                    j.joinId = String.format("J%05d", ++s.joinSeq);
                    j.userId = Backend.str(je.getAsJsonObject(), "user_id");
                    j.joinType = "0";
                    j.money = j.totalMoney = Backend.toInt(Backend.str(je.getAsJsonObject(), "money"));
                    j.paid = true;
                    x.joins.add(j);
                }
            }
            s.bureaus.put(x.id, x);
        }
        s.seq = s.bureaus.size();
    }
}

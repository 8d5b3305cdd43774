package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The backend replacement's endpoints for friends, relations and user pages. Each user keeps one
 * relation to another user at most: a friend (state "1", the app's "加好友") or a block (state "2",
 * "拉黑"). Relations are one-sided: they are the owner's list, as the app's friend and black lists
 * are. get_friend_list friend_type "1" lists the friends, "2" the blocked users, "3" searches the
 * users to add by nickname (getFriendAddList posts to the same path).
 */
final class Social {
    /** One user's relation to another; friend_id names it. */
    static final class Relation {
        String friendId;
        String toUserId;
        String state;
    }

    /** owner user_id -> (to_user_id -> relation), in the order they were made. */
    private static final Map<Backend, Map<String, Map<String, Relation>>> STATE = new WeakHashMap<>();
    private static final Map<Backend, int[]> SEQ = new WeakHashMap<>();
    /** Fields of a user that others don't see. */
    private static final String[] PRIVATE = {"token", "login_pwd", "pay_pwd", "mobile", "tell_phone", "email", "real_name",
            "id_card_no", "open_id_weixin", "open_id_qq", "open_id_xcx", "unionid_wx", "machine_info", "user_account_info"};

    /** Photos of the newest dynamics a user's page shows. */
    private static final int PAGE_IMAGES = 3;

    private Social() {
    }

    static void register(Backend b) {
        STATE.put(b, new LinkedHashMap<>());
        SEQ.put(b, new int[1]);
        b.route("index/get_friend_list", true, r -> friendList(b, r));
        b.route("index/do_friend_relation", true, r -> doRelation(b, r));
        b.route("index/user_page_info", true, r -> userPage(b, r));
    }

    /** The relation state of owner to other: "1" friend, "2" blocked, "" none. */
    static String relation(Backend b, String owner, String other) {
        synchronized (b) {
            Relation rel = relationsOf(b, owner).get(other);
            return rel == null ? "" : rel.state;
        }
    }

    static boolean isFriend(Backend b, String owner, String other) {
        return "1".equals(relation(b, owner, other));
    }

    static boolean isBlocked(Backend b, String owner, String other) {
        return "2".equals(relation(b, owner, other));
    }

    private static Map<String, Relation> relationsOf(Backend b, String owner) {
        return STATE.get(b).computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    /** A user as others see it: the app's UserInfoEntity without the private fields. */
    static JsonObject publicInfo(Backend b, User u) {
        JsonObject info = b.userEntity(u).getAsJsonObject("user_info");
        for (String key : PRIVATE) info.remove(key);
        return info;
    }

    private static Object friendList(Backend b, Backend.Request r) {
        String type = r.get("friend_type");
        List<Object> list = new ArrayList<>();
        if (type.equals("3")) {
            // The users to add: others whose nickname holds the words, who are not friends yet and
            // have not blocked the caller.
            String words = r.get("nick_name").toLowerCase(Locale.ROOT);
            if (!words.isEmpty()) {
                for (User u : b.users.values()) {
                    if (u != r.user && !isFriend(b, r.user.user_id, u.user_id) && !isBlocked(b, u.user_id, r.user.user_id)
                            && u.nick_name.toLowerCase(Locale.ROOT).contains(words)) {
                        list.add(publicInfo(b, u));
                    }
                }
            }
        } else if (type.equals("1") || type.equals("2")) {
            String words = r.get("nick_name");
            for (Relation rel : relationsOf(b, r.user.user_id).values()) {
                User to = b.users.get(rel.toUserId);
                if (rel.state.equals(type) && to != null && to.nick_name.contains(words)) list.add(friendEntity(rel, to));
            }
        } else {
            throw Backend.fail("不支持的好友类型：" + type);
        }
        return Backend.one("friend_list", list);
    }

    /** The app's ChatFriendEntity. */
    private static JsonObject friendEntity(Relation rel, User to) {
        JsonObject o = new JsonObject();
        o.addProperty("friend_id", rel.friendId);
        o.addProperty("to_user_id", to.user_id);
        o.addProperty("to_birthday", to.birthday);
        o.addProperty("gender", to.gender);
        o.addProperty("nick_name", to.nick_name);
        o.addProperty("head_image_url", to.head_image_url);
        o.addProperty("to_user_level", to.user_level);
        o.addProperty("is_lahei", rel.state.equals("2") ? "1" : "0");
        return o;
    }

    /** oper_type 1 = add a friend, 2 = block, 99 = delete the friend, 98 = unblock. */
    private static Object doRelation(Backend b, Backend.Request r) {
        String type = r.get("oper_type");
        User to = b.users.get(r.get("to_user_id"));
        if (to == null) throw Backend.fail("用户不存在");
        if (to == r.user) throw Backend.fail("不能对自己进行此操作");
        Map<String, Relation> mine = relationsOf(b, r.user.user_id);
        Relation rel = mine.get(to.user_id);
        String state = rel == null ? "" : rel.state;
        switch (type) {
            case "1":
                if (state.equals("1")) throw Backend.fail("TA已经是你的好友");
                if (isBlocked(b, to.user_id, r.user.user_id)) throw Backend.fail("对方已将你拉黑，无法添加好友");
                put(b, mine, to, "1");
                break;
            case "2":
                if (state.equals("2")) throw Backend.fail("TA已在你的黑名单中");
                put(b, mine, to, "2");
                break;
            case "99":
                if (!state.equals("1")) throw Backend.fail("TA不是你的好友");
                mine.remove(to.user_id);
                break;
            case "98":
                if (!state.equals("2")) throw Backend.fail("TA不在你的黑名单中");
                mine.remove(to.user_id);
                break;
            default:
                throw Backend.fail("不支持的操作类型：" + type);
        }
        return null;
    }

    /** Makes (or turns) the owner's relation to the user into state; a new one gets a new friend_id. */
    private static void put(Backend b, Map<String, Relation> mine, User to, String state) {
        Relation rel = mine.remove(to.user_id);
        if (rel == null) {
            rel = new Relation();
            rel.friendId = String.format("F%06d", ++SEQ.get(b)[0]);
            rel.toUserId = to.user_id;
        }
        rel.state = state;
        mine.put(to.user_id, rel);
    }

    /** The app's UserPageListEntity: the user's page and how the caller stands to them. */
    private static Object userPage(Backend b, Backend.Request r) {
        User ta = b.users.get(r.get("ta_user_id"));
        if (ta == null) throw Backend.fail("用户不存在");
        JsonObject page = new JsonObject();
        page.add("user_info", publicInfo(b, ta));
        page.addProperty("is_friend", isFriend(b, r.user.user_id, ta.user_id) ? "1" : "0");
        page.addProperty("is_black", isBlocked(b, r.user.user_id, ta.user_id) ? "1" : "0");
        page.addProperty("last_bureau_desc", lastBureauDesc(b, ta, r.user));
        List<Object> images = new ArrayList<>();
        for (Dynamics.Dynamic d : Dynamics.of(b, ta.user_id)) {
            for (String url : d.images) if (images.size() < PAGE_IMAGES) images.add(Backend.one("file_image_url", url));
        }
        page.add("last_dynamic_image_list", b.gson.toJsonTree(images));
        return page;
    }

    /**
     * The description of the newest bureau the user made or joined that is still on and not hidden
     * from the viewer (what get_ta_bureau_list shows), or "0" when there is none.
     */
    private static String lastBureauDesc(Backend b, User u, User viewer) {
        Bureaus.Bureau last = null;
        for (Bureaus.Bureau x : Bureaus.bureaus(b)) {
            boolean on = x.state != Bureaus.DELETED && x.state != Bureaus.CANCELLED && x.state != Bureaus.UNPAID
                    && (x.userId.equals(viewer.user_id) || !x.notUsers.contains(viewer.user_id));
            if (on && (x.userId.equals(u.user_id) || Bureaus.members(b, x.id).contains(u.user_id))
                    && (last == null || x.createTime.compareTo(last.createTime) >= 0)) {
                last = x;
            }
        }
        return last == null ? "0" : Backend.or(last.desc, "0");
    }
}

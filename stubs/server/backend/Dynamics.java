package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

/**
 * The backend replacement's endpoints for dynamics (the users' posts): post, the feed, one user's
 * list, the detail (which counts a read) and delete. Likes (cfs oper_type 300) and comments (100)
 * on a dynamic are kept by the cfs store of Restaurants; the replies count them from there.
 * Replies follow the app's DynamicListEntity / DynamicInfoListEntity.
 */
public final class Dynamics {
    /** cfs oper_type of a comment on a dynamic, and of a like. */
    static final String COMMENT = "100";
    static final String LIKE = "300";
    /** Most photos one dynamic takes (the app picks up to 3). */
    static final int MAX_IMAGES = 9;

    /** One stored dynamic. */
    public static final class Dynamic {
        public String dynamic_id = "";
        public String user_id = "";
        public String dynamic_title = "";
        public String dynamic_content = "";
        public String dynamic_type = "1";
        public String address = "";
        public String longitude = "";
        public String latitude = "";
        public String remarks = "";
        public String create_time = "";
        /** Reads before the stored readers (seed). */
        public int num_read;
        /** Users who opened it, each counted once. */
        public Set<String> readers = new LinkedHashSet<>();
        public List<String> images = new ArrayList<>();
    }

    private static final class State {
        /** Oldest first. */
        final List<Dynamic> dynamics = new ArrayList<>();
        int seq;
    }

    private static final Map<Backend, State> STATES = new WeakHashMap<>();

    private Dynamics() {
    }

    static void register(Backend b) {
        State s = state(b);
        if (b.seed.has("dynamics")) {
            for (JsonElement e : b.seed.getAsJsonArray("dynamics")) s.dynamics.add(b.gson.fromJson(e, Dynamic.class));
        }
        s.seq = s.dynamics.size();
        b.route("index/submit_dynamic_info", true, r -> submit(b, r));
        b.route("index/get_dynamic_list", true, r -> page(b, r, d -> true));
        b.route("index/get_my_dynamic_list", true, r -> page(b, r, d -> d.user_id.equals(r.user.user_id)));
        b.route("index/get_ta_dynamic_list", true, r -> {
            if (b.user(r.get("ta_user_id")) == null) throw Backend.fail("用户不存在");
            return page(b, r, d -> d.user_id.equals(r.get("ta_user_id")));
        });
        b.route("index/get_dynamic_info", true, r -> info(b, r));
        b.route("index/delete_my_dynamic", true, r -> delete(b, r));
    }

    private static State state(Backend b) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(b, k -> new State());
        }
    }

    /** The dynamic with this id, or null (deleted or never posted). */
    public static Dynamic find(Backend b, String dynamicId) {
        synchronized (b) {
            for (Dynamic d : state(b).dynamics) if (d.dynamic_id.equals(dynamicId)) return d;
            return null;
        }
    }

    /** The user's dynamics, newest first. */
    public static List<Dynamic> of(Backend b, String userId) {
        synchronized (b) {
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic d : state(b).dynamics) if (d.user_id.equals(userId)) list.add(0, d);
            return list;
        }
    }

    private static Object submit(Backend b, Backend.Request r) {
        if (r.get("dynamic_title").isEmpty() && r.get("dynamic_content").isEmpty()) throw Backend.fail("请输入内容");
        List<String> images = new ArrayList<>();
        for (String url : r.get("image_url_list").split(",")) if (!url.trim().isEmpty()) images.add(url.trim());
        if (images.size() > MAX_IMAGES) throw Backend.fail("最多上传" + MAX_IMAGES + "张图片");
        for (String url : images) if (!Storage.stored(b, url)) throw Backend.fail("图片未上传：" + url);
        State s = state(b);
        Dynamic d = new Dynamic();
        d.dynamic_id = String.format("D%05d", ++s.seq);
        d.user_id = r.user.user_id;
        d.dynamic_title = r.get("dynamic_title");
        d.dynamic_content = r.get("dynamic_content");
        d.address = r.get("address");
        d.longitude = r.get("longitude");
        d.latitude = r.get("latitude");
        d.create_time = Backend.now();
        d.images = images;
        s.dynamics.add(d);
        return Backend.one("dynamic_id", d.dynamic_id);
    }

    /** One page (page_index from 1, page_size) of the matching dynamics, newest first. */
    private static Object page(Backend b, Backend.Request r, Predicate<Dynamic> which) {
        List<Dynamic> all = new ArrayList<>();
        for (Dynamic d : state(b).dynamics) if (which.test(d)) all.add(0, d);
        List<JsonObject> page = new ArrayList<>();
        for (Dynamic d : Restaurants.page(all, r)) page.add(entity(b, d, r.user, false));
        return Backend.one("dynamic_list", page);
    }

    private static Object info(Backend b, Backend.Request r) {
        Dynamic d = find(b, r.get("dynamic_id"));
        if (d == null) throw Backend.fail("该动态不存在或已删除");
        d.readers.add(r.user.user_id);
        return Backend.one("dynamic_info", entity(b, d, r.user, true));
    }

    /** Only its author deletes a dynamic. */
    private static Object delete(Backend b, Backend.Request r) {
        Dynamic d = find(b, r.get("dynamic_id"));
        if (d == null) throw Backend.fail("该动态不存在或已删除");
        if (!d.user_id.equals(r.user.user_id)) throw Backend.fail("只能删除自己的动态");
        state(b).dynamics.remove(d);
        return null;
    }

    /**
     * The app's DynamicEntity (list rows: counts as numbers, the last three comments) or, for the
     * detail, DynamicInfoEntity (counts as text, every comment and the likers).
     */
    private static JsonObject entity(Backend b, Dynamic d, User viewer, boolean detail) {
        User author = b.user(d.user_id);
        JsonObject info = b.userEntity(author == null ? new User() : author).getAsJsonObject("user_info");
        List<JsonObject> likes = Restaurants.cfsList(b, LIKE, d.dynamic_id);
        List<JsonObject> comments = Restaurants.cfsList(b, COMMENT, d.dynamic_id);
        JsonObject o = new JsonObject();
        o.addProperty("dynamic_id", d.dynamic_id);
        o.addProperty("user_id", d.user_id);
        for (String key : new String[] {"nick_name", "head_image_url", "gender", "birthday", "user_level"}) {
            o.addProperty(key, Backend.str(info, key));
        }
        o.addProperty("age", info.get("age").getAsInt());
        o.addProperty("dynamic_title", d.dynamic_title);
        o.addProperty("dynamic_content", d.dynamic_content);
        o.addProperty("dynamic_type", d.dynamic_type);
        o.addProperty("address", d.address);
        o.addProperty("remarks", d.remarks);
        o.addProperty("create_time", d.create_time);
        o.addProperty("is_good", Restaurants.cfsHas(b, viewer, LIKE, d.dynamic_id) ? "1" : "0");
        o.addProperty("is_collect", "0");
        if (detail) {
            o.addProperty("num_good", String.valueOf(likes.size()));
            o.addProperty("num_read", String.valueOf(reads(d)));
            o.addProperty("num_comment", String.valueOf(comments.size()));
        } else {
            o.addProperty("num_good", likes.size());
            o.addProperty("num_read", reads(d));
            o.addProperty("num_comment", comments.size());
        }
        List<JsonObject> atts = new ArrayList<>();
        for (int i = 0; i < d.images.size(); i++) {
            JsonObject att = new JsonObject();
            att.addProperty("dynamic_att_id", d.dynamic_id + "-" + (i + 1));
            att.addProperty("dynamic_id", d.dynamic_id);
            att.addProperty("file_type", "1");
            att.addProperty("file_type_sub", "0");
            att.addProperty("file_name", d.images.get(i).substring(d.images.get(i).lastIndexOf('/') + 1));
            att.addProperty("file_value", d.images.get(i));
            att.addProperty("file_image_url", d.images.get(i));
            atts.add(att);
        }
        o.add("dynamic_att_list", b.gson.toJsonTree(atts));
        // Newest comment first (as the cfs store lists them); a list row shows three.
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : comments.subList(0, detail ? comments.size() : Math.min(3, comments.size()))) {
            JsonObject comment = person(b, Backend.str(c, "user_id"));
            comment.addProperty("cfs_id", Backend.str(c, "cfs_id"));
            comment.addProperty("content", Backend.str(c, "content"));
            comment.addProperty("create_time", Backend.str(c, "create_time"));
            shown.add(comment);
        }
        o.add("comment_list", b.gson.toJsonTree(shown));
        if (detail) {
            List<JsonObject> likers = new ArrayList<>();
            for (JsonObject like : likes) likers.add(person(b, Backend.str(like, "user_id")));
            o.add("dianzan_list", b.gson.toJsonTree(likers));
        }
        return o;
    }

    /** Reads: the seeded count plus each user who opened it once. */
    private static int reads(Dynamic d) {
        return d.num_read + d.readers.size();
    }

    /** Who wrote a comment or liked: the app's DianzanEntity fields. */
    private static JsonObject person(Backend b, String userId) {
        User u = b.user(userId);
        if (u == null) u = new User();
        JsonObject p = new JsonObject();
        p.addProperty("user_id", userId);
        p.addProperty("nick_name", u.nick_name);
        p.addProperty("head_image_url", u.head_image_url);
        p.addProperty("gender", u.gender);
        p.addProperty("birthday", u.birthday);
        p.addProperty("user_level", u.user_level);
        return p;
    }
}

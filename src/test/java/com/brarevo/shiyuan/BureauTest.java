/*
 * Robolectric tests of the app's bureau features, run against the backend that AppTest starts in
 * the JVM. Tests set up users and bureaus either by writing into the backend's maps or through
 * signed HTTP calls shaped like the app's own (call and callRaw). They then drive the real screens
 * from the splash screen on, through taps, dialogs and pickers, and check both what is shown and
 * the backend's state: members, balances and bureau states. Each UI step idles the main looper,
 * and waitFor polls until an answer from the backend has landed. closeScreens runs after each test
 * and clears what one test could leave behind for the next.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.homePage.HomePageFragment;
import com.brarevo.shiyuan.module.homePage.activity.BureauCreaterActivity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauEditorsActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXOneDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauTJDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.PayPwdActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestauranListActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.PrintQrcodeActivity;
import com.brarevo.shiyuan.module.homePage.activity.ScanQrcodeActivity;
import com.brarevo.shiyuan.module.homePage.activity.PaystatusSucessActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;
import com.brarevo.shiyuan.module.homePage.fragment.BureauListFragment;
import com.brarevo.shiyuan.module.homePage.fragment.BureauSyeditorFragment;
import com.brarevo.shiyuan.module.homePage.fragment.BureauSyreleaseFragment;
import com.brarevo.shiyuan.module.minePage.MinePageFragment;
import com.brarevo.shiyuan.module.minePage.activity.MineBureauActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarevo.shiyuan.module.homePage.fragment.BureauTjreleaseFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment;
import com.brarevo.shiyuan.module.homePage.fragment.RestaurantsListFragment;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Bureaus;
import backend.Restaurants;
import backend.Settings;
import backend.User;
import unnamed.GridMenuPopup;
import unnamed.MineBureauCreateFragment;
import unnamed.MineBureauJoinFragment;
import unnamed.SecurityUtil;

/**
 * Bureaus: browse and filter, share, collect, view, join and pay,
 * leave / cancel / states, comment, report, navigate, QR poster and scan,
 * re-rank, create, pick a restaurant, hide from friends,
 * edit and my bureaus.
 */
@RunWith(RobolectricTestRunner.class)
public class BureauTest extends AppTest {
    /**
     * Shared by every test of the class, because the backend is static and outlives a single test;
     * ids therefore keep counting up through the run.
     */
    private static int userSeq;

    /** A new user of the backend with a gender ("1" man, "2" woman), an age and a balance in fen. */
    private static User newUser(String gender, int age, int balance) {
        // The check for a free id and the insert happen under one lock on the backend object, so
        // two callers holding that lock can't both take the same id.
        synchronized (backend) {
            User u = new User();
            // The first call gives "UB001". If the backend already holds that id, the loop moves
            // on to "UB002". %03d pads to three digits, and past 999 the id simply grows longer.
            do u.user_id = String.format("UB%03d", ++userSeq); while (backend.users.containsKey(u.user_id));
            u.token = "bt" + u.user_id;
            u.nick_name = "拼友" + u.user_id;
            u.gender = gender;
            // Born age years and one day ago, so the birthday has passed and the user is exactly
            // age whole years old. For example, age 30 gives the date 30 years and a day back plus
            // " 00:00:00".
            u.birthday = LocalDate.now().minusYears(age).minusDays(1) + " 00:00:00";
            u.user_level = "LV1";
            u.user_account_info.account_id = "A" + u.user_id;
            u.user_account_info.user_id = u.user_id;
            // Fen, so 10000 is ¥100.00; the payment assertions below compare against these
            // numbers.
            u.user_account_info.balance = balance;
            backend.users.put(u.user_id, u);
            return u;
        }
    }

    /** Home's bureau tab, with its first page loaded. */
    private static BureauListFragment bureauTab(MainActivity main) {
        // fragments[0] of the main screen is Home, and Home's first fragment is the bureau list.
        // The wait ends once the adapter exists and holds at least one row, meaning the first page
        // has come back.
        HomePageFragment home = (HomePageFragment) main.fragments[0];
        BureauListFragment list = (BureauListFragment) home.fragments.get(0);
        waitFor("the bureau list", () -> list.adapter != null && !list.adapter.getData().isEmpty());
        return list;
    }

    /**
     * Bureau ids in adapter order, so tests can compare both membership and the list's order.
     */
    private static List<String> ids(BureauListFragment list) {
        List<String> ids = new ArrayList<>();
        for (BureauEntity e : list.adapter.getData()) ids.add(e.bureau_id);
        return ids;
    }

    /** A signed call to the backend as the app makes it; answers result_info, failing on a refusal. */
    private static JsonObject call(User u, String op, Object... kv) throws Exception {
        // The whole answer is the assertion message, so a refusal shows its err_msg in the
        // failure.
        JsonObject answer = callRaw(u, op, kv);
        assertEquals(answer.toString(), "0", answer.get("result_code").getAsString());
        return answer.getAsJsonObject("result_info");
    }

    private static JsonObject callRaw(User u, String op, Object... kv) throws Exception {
        // kv alternates a String key and a value; an odd length throws on kv[i + 1]. The insertion
        // order of the LinkedHashMap carries into the body: caller's fields first, then the fixed
        // ones.
        Map<String, Object> p = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        p.put("operation_type", op);
        p.put("version_id", "1.0");
        p.put("user_id", u.user_id);
        p.put("token", u.token);
        // Backend.sign sees every field put so far, so a field added after this line would not be
        // covered by the sign.
        p.put("sign", Backend.sign(p, u.token));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) {
            // Form-encoded as key=value pairs joined by "&". String.valueOf turns ints such as
            // 3200 into "3200".
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // The URL is the backend's base plus "index/" and the operation name. setDoOutput makes
        // HttpURLConnection send a POST with the body below.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "index/" + op).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or more makes getInputStream throw instead of returning a body, so
        // callRaw only parses answers the server sends with a success status.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Minute precision, as the create form sends it; at 14:05, inHours(2) gives today's date with
     * "16:05".
     */
    private static String inHours(int hours) {
        return LocalDateTime.now().plusHours(hours).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** A bureau the host made earlier (B14's call): 随缘拼 at 粤港茶餐厅 unless kv says otherwise. */
    private static String bureauOf(User host, Object... kv) throws Exception {
        // The new id comes from result_info of create_bureau_info, with bureauParams filling every
        // field kv leaves out.
        return call(host, "create_bureau_info", bureauParams(kv)).get("bureau_id").getAsString();
    }

    /**
     * Builds the full field list for create_bureau_info.
     */
    private static Object[] bureauParams(Object... kv) {
        Map<String, Object> p = new LinkedHashMap<>();
        // Defaults: type "1", shop S0002, 2 people, sign-up closing in 2 hours and dining in 3.
        // The optional fields are sent as empty strings.
        Object[] defaults = {"bureau_type", "1", "bureau_desc", "一起吃个饭", "shop_id", "S0002", "num_total", 2, "num_man", 0,
                "num_women", 0, "tim_sign_up", inHours(2), "time_dining", inHours(3), "pay_type_dining", "1", "not_user_list", "",
                "menu_id", "", "join_mode", "", "join_money", "", "join_money_step", "", "age_begin", "", "age_end", ""};
        for (int i = 0; i < defaults.length; i += 2) p.put((String) defaults[i], defaults[i + 1]);
        // put on an existing key replaces its value in place, so overrides keep the default order;
        // new keys such as city_name go at the end.
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        List<Object> args = new ArrayList<>();
        p.forEach((k, v) -> {
            args.add(k);
            args.add(v);
        });
        // Flattened back into key, value pairs so the result can be passed as call's varargs.
        return args.toArray();
    }

    /** The row of a bureau in a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A fixed 1080 by 20000 layout makes the RecyclerView bind enough rows for the wanted
        // position to have a view holder. A row that isn't laid out gives null below, and itemView
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a bureau of Home's list as a tap on its row does. */
    private static <A extends Activity> A open(BureauListFragment list, String bureauId, Class<A> screen) {
        // The list may still be loading, so the row's index is only taken once the id is in it.
        // next then fails if the tap opened a screen other than screen.
        waitFor(bureauId + " in the list", () -> ids(list).contains(bureauId));
        click(row(list.mRecyclerView, ids(list).indexOf(bureauId)));
        return next(screen);
    }

    private static BureauEntity shown(BureauListFragment list, String bureauId) {
        // Throws if the id isn't listed, since indexOf answers -1.
        return list.adapter.getData().get(ids(list).indexOf(bureauId));
    }

    /** Picks an option of the filter grid that is showing. */
    private static void pick(GridMenuPopup popup, String option) {
        // The grid is the first child of the popup's content. Options are matched by equals
        // against the adapter's items, and the looper is idled so the choice's reload is posted.
        GridView grid = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (option.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Registers the package with the shadow package manager, so the getPackageInfo lookup of
     * WeChatUtil finds it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The next intent the app started, past the permission prompts. */
    private static Intent nextIntent() {
        // Permission prompts are passed over by their action. The answer is null once no started
        // intent is left.
        Intent intent;
        do intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /**
     * Closes the screens left open, as leaving the app does (they leave the app's EventBus), so
     * the events of the next test (a bureau cancelled: reload) reach only its own screens.
     */
    @After
    public void closeScreens() {
        // Undoes install("com.tencent.mm") from the sharing test, so later tests see WeChat
        // missing again.
        shadowOf(app().getPackageManager()).removePackage("com.tencent.mm");
        destroyScreens();
        // Sticky events are removed from the bus the screens used. JUnit 4 runs this before
        // AppTest's after-method, which then replaces the default EventBus.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void browseFilterAndSearchTheBureausOfTheCity() throws Exception {
        User man = newUser("1", 30, 0);
        User woman = newUser("2", 30, 0);
        // shop_id "" replaces the default shop S0002; city, province and coordinates are given
        // directly so the bureau belongs to Hangzhou.
        Object[] inHangzhou = {"shop_id", "", "city_name", "杭州市", "province_name", "浙江省", "shop_latitude", "30.27", "shop_longitude", "120.15"};
        String sy = bureauOf(man, concat(inHangzhou, "bureau_desc", "西湖边喝早茶"));
        // pay_type_dining "2" is the value the AA filter below keeps; tjTreat keeps the default
        // "1".
        String tjAa = bureauOf(woman, concat(inHangzhou, "bureau_type", "2", "pay_type_dining", "2", "age_begin", 18, "age_end", 40));
        String tjTreat = bureauOf(man, concat(inHangzhou, "bureau_type", "2", "age_begin", 18, "age_end", 40));
        // The app takes its city from this property, so the list asks for Hangzhou. It is set back
        // in finally so later tests see Beijing even if startup fails.
        System.setProperty("location.city", "杭州市");
        BureauListFragment list;
        try {
            list = bureauTab(startMain(newUser("1", 28, 0)));
        } finally {
            System.setProperty("location.city", "北京市");
        }
        // Newest first: tjTreat was made last and sy first.
        waitFor("Hangzhou's bureaus", () -> ids(list).equals(Arrays.asList(tjTreat, tjAa, sy)));
        assertEquals(man.nick_name, shown(list, sy).nick_name);
        // several_people shows num_total, which is 2 by default.
        assertEquals("2", shown(list, sy).several_people);
        click(list.tvSecondParam);
        pick(list.paramPopup, "条件拼");
        waitFor("条件拼", () -> ids(list).equals(Arrays.asList(tjTreat, tjAa)));
        click(list.tvFirstParam);
        pick(list.paramPopup, "男");
        // Of the two 条件拼, only tjTreat's host is a man, so the gender filter leaves one row.
        waitFor("条件拼 of men", () -> ids(list).equals(Collections.singletonList(tjTreat)));
        click(list.tvThirdParam);
        pick(list.paramPopup, "AA制");
        // Man plus AA matches neither: tjTreat's host is a man but it isn't AA, and tjAa is AA but
        // its host is a woman.
        waitFor("none", () -> list.adapter.getData().isEmpty());
        click(list.tvFirstParam);
        pick(list.paramPopup, "不限");
        // With gender back to 不限, AA alone keeps tjAa.
        waitFor("AA 条件拼", () -> ids(list).equals(Collections.singletonList(tjAa)));
        click(list.tvThirdParam);
        pick(list.paramPopup, "全部");
        waitFor("条件拼 again", () -> ids(list).equals(Arrays.asList(tjTreat, tjAa)));
        click(list.tvSecondParam);
        pick(list.paramPopup, "全部");
        waitFor("all again", () -> ids(list).equals(Arrays.asList(tjTreat, tjAa, sy)));
        search(list, "早茶");
        // The search word appears only in sy's description.
        waitFor("the search", () -> ids(list).equals(Collections.singletonList(sy)));
    }

    private static Object[] concat(Object[] a, Object... b) {
        // a's elements, then b's, in a new array.
        Object[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /** Searches Home's bureau list for a word. */
    private static void search(BureauListFragment list, String word) {
        // The icon opens the search popup. onEditorAction with IME_ACTION_SEARCH acts as the
        // keyboard's search key, and the idle lets the new query go out.
        click(list.ivSearch);
        list.searchPopup.etSearch.setText(word);
        list.searchPopup.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a seed bureau of Home's list, found by a word of its own. */
    private static <A extends Activity> A openSeed(BureauListFragment list, String word, String bureauId, Class<A> screen) {
        search(list, word);
        waitFor(bureauId + " found", () -> ids(list).equals(Collections.singletonList(bureauId)));
        return open(list, bureauId, screen);
    }

    @Test
    public void shareABureauFromTheListForPoints() throws Exception {
        String id = bureauOf(newUser("2", 30, 0));
        User u = newUser("1", 28, 0);
        BureauListFragment list = bureauTab(startMain(u));
        waitFor("the rows", () -> ids(list).contains(id));
        // The share button inside the bureau's row, not the row itself, which would open the
        // bureau.
        click(row(list.mRecyclerView, ids(list).indexOf(id)).findViewById(R.id.bt_img_share));
        assertTrue(ShareAction.pickOnBoard(SHARE_MEDIA.WEIXIN));
        // With WeChat missing, the app answers with a toast instead of sharing.
        assertEquals("亲，请先安装微信", toast());
        // From here on WeChatUtil finds WeChat, so the second share goes through.
        install("com.tencent.mm");
        click(row(list.mRecyclerView, ids(list).indexOf(id)).findViewById(R.id.bt_img_share));
        assertTrue(ShareAction.pickOnBoard(SHARE_MEDIA.WEIXIN));
        // The backend credits 10 integral points for a share; the wait covers the request's round
        // trip.
        waitFor("the points", () -> u.user_account_info.integral == 10);
        assertEquals("分享成功啦", toast());
    }

    @Test
    public void collectABureauInTheListAndUncollectItOnItsPage() throws Exception {
        String id = bureauOf(newUser("1", 30, 0));
        User u = newUser("2", 25, 0);
        BureauListFragment list = bureauTab(startMain(u));
        waitFor("the rows", () -> ids(list).contains(id));
        click(row(list.mRecyclerView, ids(list).indexOf(id)).findViewById(R.id.bt_img_care));
        waitFor("the collection", () -> "收藏成功".equals(toast()));
        // The collection is recorded in the backend for this user and bureau, under kind "201".
        assertTrue(Restaurants.cfsHas(backend, u, "201", id));
        BureauDetailActivity detail = open(list, id, BureauDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        // The detail page shows the collection made from the list as 1.
        assertEquals(1, detail.mBureauEntity.is_it_collection);
        click(detail.btCarefulCtd);
        waitFor("the collection undone", () -> "已取消收藏".equals(toast()));
        // Uncollecting on the page removes the same record.
        assertFalse(Restaurants.cfsHas(backend, u, "201", id));
    }

    @Test
    public void eachKindOfBureauOpensItsOwnPage() {
        BureauListFragment list = bureauTab(startMain(newUser("1", 30, 0)));
        // BJ00001 and the other seed ids are bureaus the backend holds before any test, each found
        // by a word of its own text.
        BureauDetailActivity sy = openSeed(list, "周末一起喝早茶", "BJ00001", BureauDetailActivity.class);
        waitFor("the 随缘拼", () -> sy.mBureauEntity != null);
        assertEquals("相聚于粤港茶餐厅", sy.tvWhichCtRows.getText().toString());
        assertEquals("马上加入", sy.btAddDetail.getText().toString());
        BureauTJDetailActivity tj = openSeed(list, "川菜爱好者", "BJ00002", BureauTJDetailActivity.class);
        waitFor("the 条件拼", () -> tj.mBureauEntity != null);
        // The ordered dishes are shown as name x count, joined with commas.
        assertEquals("水煮鱼x1,宫保鸡丁x1", tj.tvWhatorder.getText().toString());
        assertEquals("年龄要求:18岁-40岁", tj.tvSecondLabel.getText().toString());
        assertEquals("￥126.0", tj.tvPriceCfsum.getText().toString());
        BureauMXDetailActivity mx = openSeed(list, "价高者得", "BJ00004", BureauMXDetailActivity.class);
        waitFor("the bidding 明星拼", () -> mx.mBureauEntity != null);
        assertEquals("立即参与竞价", mx.btAddDetail.getText().toString());
        // One row per member the backend lists, and at least one.
        assertEquals(Bureaus.members(backend, "BJ00004").size(), mx.mJoinUserListAdapter.getItemCount());
        assertTrue(mx.mJoinUserListAdapter.getItemCount() >= 1);
        BureauMXOneDetailActivity one = openSeed(list, "一口价，一起吃茶点", "BJ00005", BureauMXOneDetailActivity.class);
        waitFor("the fixed-price 明星拼", () -> one.mBureauEntity != null);
        assertEquals("马上加入", one.btAddDetail.getText().toString());
    }

    @Test
    public void commentOnABureau() throws Exception {
        String id = bureauOf(newUser("2", 30, 0));
        BureauListFragment list = bureauTab(startMain(newUser("1", 30, 0)));
        BureauDetailActivity detail = open(list, id, BureauDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        click(detail.btFbPinlun);
        // An empty comment is refused with a toast before any request; the wait is needed only for
        // the real post.
        assertEquals("请输入评论内容", toast());
        detail.etPinLun.setText("几点到？");
        click(detail.btFbPinlun);
        waitFor("the comment shown", () -> detail.commentsAdapter.getItemCount() == 1);
        // The input is cleared once the comment is posted and shown.
        assertEquals("", detail.etPinLun.getText().toString());
        // The backend keeps the comment as kind "101" for the bureau.
        assertEquals("几点到？", Restaurants.cfsList(backend, "101", id).get(0).get("content").getAsString());
    }

    @Test
    public void reportABureau() throws Exception {
        User u = newUser("1", 30, 0);
        String id = bureauOf(newUser("2", 30, 0));
        BureauDetailActivity detail = open(bureauTab(startMain(u)), id, BureauDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        click(detail.findViewById(R.id.tv_jubao));
        // The report asks for confirmation first.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the report", () -> "举报成功".equals(toast()));
        // The report is stored among the backend's questions with the bureau id, the reporter and
        // deal type "202".
        assertTrue(Settings.questions(backend).stream().anyMatch(q -> q.get("id_value").getAsString().equals(id)
                && q.get("user_id").getAsString().equals(u.user_id) && q.get("deal_type").getAsString().equals("202")));
    }

    @Test
    public void navigatingToTheVenueOffersTheMapAppsDownload() throws Exception {
        String id = bureauOf(newUser("2", 30, 0));
        BureauDetailActivity detail = open(bureauTab(startMain(newUser("1", 30, 0))), id, BureauDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        click(detail.findViewById(R.id.ll_addresspj));
        // Picks the first map app in the list. Since it isn't installed, the confirm dialog that
        // follows leads to a download page.
        chooseItem(0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The download page is opened by an ACTION_VIEW intent to the map app's site.
        Intent download = nextIntent();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.autonavi.com/", download.getDataString());
    }

    /** Pays with the picker shown last: the chosen way, then Pay. */
    private static void choosePayWay(int id) {
        // Fails with a ClassCastException if the latest dialog is something else.
        PaySelectPicker picker = (PaySelectPicker) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The pay way is chosen first, then the pay button is pressed.
        click(picker.findViewById(id));
        click(picker.btPay);
    }

    /** Types the pay password on the password screen the app opened. */
    private static void enterPayPassword(String digits) {
        // The password screen must be the next one the app starts.
        PayPwdActivity pwd = next(PayPwdActivity.class);
        ((EditText) pwd.etPayPwd.getChildAt(0)).setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static User payer(String gender, int age, int balance) {
        User u = newUser(gender, age, balance);
        // Stored in the encrypted form that the "123456" of enterPayPassword and of the
        // pay_by_balance calls is checked against.
        u.pay_pwd = SecurityUtil.encrypt("123456");
        return u;
    }

    @Test
    public void joinAnAaBureauPayingFirstByBalance() throws Exception {
        User host = newUser("2", 30, 0);
        // join_money 3200 is ¥32 in fen, paid on joining.
        String id = bureauOf(host, "bureau_type", "2", "shop_id", "S0001", "num_total", 2, "pay_type_dining", "2",
                "age_begin", 18, "age_end", 40, "join_money", 3200);
        User u = payer("1", 28, 10000);
        BureauTJDetailActivity detail = open(bureauTab(startMain(u)), id, BureauTJDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        assertEquals("马上加入", detail.btAddDetail.getText().toString());
        click(detail.btAddDetail);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the pay picker", () -> ShadowDialog.getLatestDialog() instanceof PaySelectPicker);
        // A priced join creates a payment first; the user is no member until it is paid.
        assertEquals(Collections.emptyList(), Bureaus.members(backend, id));
        payByBalance();
        assertEquals(Collections.singletonList(u.user_id), Bureaus.members(backend, id));
        // Paying by balance takes the join price: 10000 − 3200 = 6800.
        assertEquals(10000 - 3200, u.user_account_info.balance);
        waitFor("the member shown", () -> "退出".equals(detail.btAddDetail.getText().toString()));
        // Once joined, the member count shows one and the button turns to 退出.
        assertEquals("1", detail.tvNumberPers.getText().toString());
    }

    @Test
    public void joiningIsRefusedTwiceWhenFullOrOutsideTheConditions() throws Exception {
        User host = newUser("2", 30, 0);
        String id = bureauOf(host, "bureau_type", "2", "shop_id", "S0004", "num_total", 2, "num_man", 1, "num_women", 1,
                "age_begin", 20, "age_end", 30);
        User man = newUser("1", 25, 0);
        // The refusals come in order. The host can't join, 35 is outside 20–30, and a member can't
        // join twice.
        assertEquals("您是当前拼局的创建者", callRaw(host, "join_in_bureau", "bureau_id", id).get("err_msg").getAsString());
        assertEquals("年龄不符合拼局要求", callRaw(newUser("1", 35, 0), "join_in_bureau", "bureau_id", id).get("err_msg").getAsString());
        call(man, "join_in_bureau", "bureau_id", id);
        assertEquals("您已在当前拼局", callRaw(man, "join_in_bureau", "bureau_id", id).get("err_msg").getAsString());
        // num_man 1 is already filled by the first man, so a second man is refused by gender.
        assertEquals("拼局要求当前性别为：女", callRaw(newUser("1", 25, 0), "join_in_bureau", "bureau_id", id).get("err_msg").getAsString());
        call(newUser("2", 22, 0), "join_in_bureau", "bureau_id", id);
        // With num_total 2 reached by one man and one woman, the next join is refused as full.
        assertEquals("拼局已满员", callRaw(newUser("2", 22, 0), "join_in_bureau", "bureau_id", id).get("err_msg").getAsString());
        assertEquals(2, Bureaus.members(backend, id).size());
    }

    @Test
    public void aMemberJoinsAndLeaves() throws Exception {
        // num_total 3 leaves room for one member besides the host, so the count reads 2 after
        // joining.
        String id = bureauOf(newUser("2", 30, 0), "num_total", 3);
        User member = newUser("1", 30, 0);
        BureauDetailActivity page = open(bureauTab(startMain(member)), id, BureauDetailActivity.class);
        waitFor("the bureau", () -> page.mBureauEntity != null);
        click(page.btAddDetail);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("joined", () -> "退出".equals(page.btAddDetail.getText().toString()));
        assertEquals("2", page.tvNumberPers.getText().toString());
        click(page.btAddDetail);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("left", () -> "马上加入".equals(page.btAddDetail.getText().toString()));
        assertEquals("已退出拼局", toast());
        assertEquals(Collections.emptyList(), Bureaus.members(backend, id));
    }

    @Test
    public void theHostCancelsAndTheMembersPayComesBack() throws Exception {
        User host = newUser("2", 30, 0);
        String id = bureauOf(host, "bureau_type", "2", "shop_id", "S0001", "pay_type_dining", "2",
                "age_begin", 18, "age_end", 40, "join_money", 3200);
        User member = payer("1", 30, 5000);
        // The join answers a payId, which is paid at once by balance: 5000 − 3200 = 1800.
        call(member, "pay_by_balance", "pay_id", call(member, "join_in_bureau", "bureau_id", id).get("payId").getAsString(),
                "pay_pwd", SecurityUtil.encrypt("123456"));
        assertEquals(5000 - 3200, member.user_account_info.balance);
        BureauTJDetailActivity own = open(bureauTab(startMain(host)), id, BureauTJDetailActivity.class);
        waitFor("the bureau", () -> own.mBureauEntity != null);
        assertEquals("取消拼局", own.btAddDetail.getText().toString());
        click(own.btAddDetail);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Cancelling closes the page.
        waitFor("cancelled", own::isFinishing);
        assertEquals("已取消拼局", toast());
        assertEquals(Bureaus.CANCELLED, Bureaus.bureau(backend, id).state);
        // The cancel returns the member's 3200, bringing the balance back to 5000.
        assertEquals(5000, member.user_account_info.balance);
        // A cancelled bureau no longer takes joins.
        assertEquals("该拼局不在报名中", callRaw(newUser("1", 30, 0), "join_in_bureau", "bureau_id", id).get("err_msg").getAsString());
    }

    @Test
    public void onlyTheStatesEachRoleMayReachAreAccepted() throws Exception {
        User host = newUser("2", 30, 0);
        User member = newUser("1", 30, 0);
        String id = bureauOf(host);
        call(member, "join_in_bureau", "bureau_id", id);
        // Each do_state is tried by the role and at the time that the backend refuses, and each
        // refusal is checked by its message.
        assertEquals("只有发起人可以取消拼局", callRaw(member, "do_bureau_state", "bureau_id", id, "do_state", "0").get("err_msg").getAsString());
        assertEquals("报名尚未截止", callRaw(host, "do_bureau_state", "bureau_id", id, "do_state", "1").get("err_msg").getAsString());
        assertEquals("进行中的拼局不能删除", callRaw(host, "do_bureau_state", "bureau_id", id, "do_state", "99").get("err_msg").getAsString());
        assertEquals("您未参加该拼局", callRaw(host, "do_bureau_state", "bureau_id", id, "do_state", "3").get("err_msg").getAsString());
        // Moves the sign-up deadline a minute into the past in the backend itself, with seconds,
        // so sign-up is over without waiting.
        Bureaus.bureau(backend, id).timSignUp = LocalDateTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertEquals("报名已截止，不能退出", callRaw(member, "do_bureau_state", "bureau_id", id, "do_state", "3").get("err_msg").getAsString());
        // After the deadline, the host's do_state "2" is accepted, and afterwards "1" is refused
        // as not in progress.
        call(host, "do_bureau_state", "bureau_id", id, "do_state", "2");
        assertEquals("该拼局不在进行中", callRaw(host, "do_bureau_state", "bureau_id", id, "do_state", "1").get("err_msg").getAsString());
        // Deleting ("99") is accepted now, after it was refused while the bureau was running; the
        // bureau then can't be read at all.
        call(host, "do_bureau_state", "bureau_id", id, "do_state", "99");
        assertEquals("拼局不存在", callRaw(member, "get_bureau_info", "bureau_id", id).get("err_msg").getAsString());
    }

    @Test
    public void aBiddersMoneyComesBackWhenTheBureauFails() throws Exception {
        User host = payer("2", 30, 10000);
        // Shop S0005 is closed, so nothing is created there.
        assertEquals("该餐厅已打烊", callRaw(host, "create_bureau_info", bureauParams("shop_id", "S0005")).get("err_msg").getAsString());
        String id = bureauOf(host, "bureau_type", "3", "join_mode", "2", "shop_id", "S0001", "pay_type_dining", "2",
                "join_money", 5000, "join_money_step", 1000, "menu_id", menuOf(host, "S0001", "P0002"));
        // A bidding bureau stays hidden from others until its host has paid for its menu.
        assertEquals("you don't see a bureau waiting for its host's payment", "拼局不存在",
                callRaw(newUser("1", 30, 0), "get_bureau_info", "bureau_id", id).get("err_msg").getAsString());
        call(host, "pay_by_balance", "pay_id", Bureaus.bureau(backend, id).payId, "pay_pwd", SecurityUtil.encrypt("123456"));
        assertEquals(Bureaus.OPEN, Bureaus.bureau(backend, id).state);
        User bidder = payer("1", 30, 20000);
        // The start is 5000 and the step 1000; 5500 is refused while 6000, one step over the
        // start, is taken.
        assertEquals("出价不正确", callRaw(bidder, "join_in_bureau", "bureau_id", id, "money", 5500).get("err_msg").getAsString());
        String pay = call(bidder, "join_in_bureau", "bureau_id", id, "money", 6000).get("payId").getAsString();
        call(bidder, "pay_by_balance", "pay_id", pay, "pay_pwd", SecurityUtil.encrypt("123456"));
        pay = call(bidder, "join_in_bureau", "bureau_id", id, "money", 2000).get("payId").getAsString();
        call(bidder, "pay_by_balance", "pay_id", pay, "pay_pwd", SecurityUtil.encrypt("123456"));
        // The bidder paid 6000 and then 2000 more: 20000 − 8000 = 12000.
        assertEquals(20000 - 8000, bidder.user_account_info.balance);
        // A bidder can't leave by themselves.
        assertEquals("加入竞拍后不能自行退出", callRaw(bidder, "do_bureau_state", "bureau_id", id, "do_state", "3").get("err_msg").getAsString());
        Bureaus.bureau(backend, id).timSignUp = LocalDateTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        call(host, "do_bureau_state", "bureau_id", id, "do_state", "2");
        // Failing the bureau with do_state "2" returns all 8000 to the bidder and the host's menu
        // payment to the host.
        assertEquals(20000, bidder.user_account_info.balance);
        assertEquals(10000, host.user_account_info.balance);
    }

    /** A menu the host ordered at a shop (one of each dish) for a bureau; answers its menu_id. */
    private static String menuOf(User host, String shopId, String... products) throws Exception {
        // Adds one of each product to the cart with oper_type "1".
        StringBuilder carts = new StringBuilder();
        for (String product : products) {
            JsonObject cart = call(host, "do_user_shop_cart", "oper_type", "1", "shop_id", shopId, "product_id", product, "buy_num", "1");
            // Takes the last entry of cart_list as the one just added, so it relies on the backend
            // appending new items.
            String cartId = cart.getAsJsonArray("cart_list").get(cart.getAsJsonArray("cart_list").size() - 1).getAsJsonObject().get("cart_id").getAsString();
            carts.append(carts.length() == 0 ? "" : ",").append(cartId);
        }
        // The menu is made from the comma-joined cart ids with from_type "3" and no voucher, and
        // only its menu_id is kept.
        return call(host, "create_menu_info", "pay_vouchers_id", "", "pay_vouchers_real", "", "cart_list", carts.toString(),
                "bureau_id", "", "shop_active_id", "", "shop_id", shopId, "from_type", "3", "remark", "",
                "shop_pay_mode", "1", "time_dining", inHours(3)).get("menu_id").getAsString();
    }

    /** The text of the QR code in a bitmap. */
    private static String decode(Bitmap bitmap) throws Exception {
        // ARGB pixels, row by row.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // QRCodeReader throws NotFoundException when the bitmap holds no readable code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void theQrPosterInvitesToTheBureau() throws Exception {
        String id = bureauOf(newUser("2", 30, 0));
        User u = newUser("1", 30, 0);
        BureauDetailActivity detail = open(bureauTab(startMain(u)), id, BureauDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        click(detail.btBigPinju);
        PrintQrcodeActivity poster = next(PrintQrcodeActivity.class);
        assertEquals(u.nick_name, poster.tvNickName.getText().toString());
        // The code carries the bureau id and the bureau's pay type, type, money and join mode,
        // here those of a default 随缘拼.
        assertEquals("jumpType=joinBureau&bureau_id=" + id + "&pay_type_dining=1&bureau_type=1&money=0&join_mode=0", decode(poster.bit));
    }

    @Test
    public void scanningAnInvitationOffersToJoinTheBureau() throws Exception {
        String id = bureauOf(newUser("2", 30, 0));
        User u = newUser("1", 30, 0);
        HomePageFragment home = (HomePageFragment) startMain(u).fragments[0];
        click(home.ercodeButton);
        ScanQrcodeActivity scan = next(ScanQrcodeActivity.class);
        // The camera can't be had: the text a scan of the poster reads is handed over as its frame would give it.
        scan.handleResult("jumpType=joinBureau&bureau_id=" + id + "&pay_type_dining=1&bureau_type=1&money=0&join_mode=0");
        // The handed text must open the bureau's page, which then offers to join.
        BureauDetailActivity detail = next(BureauDetailActivity.class);
        waitFor("the join offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("joined", () -> "退出".equals(detail.btAddDetail.getText().toString()));
        assertEquals(Collections.singletonList(u.user_id), Bureaus.members(backend, id));
    }

    @Test
    public void payToPutMyBureauBackOnTopOfTheList() throws Exception {
        User host = payer("2", 30, 1000);
        // mine is made first, so the newer bureau heads the list until mine is refreshed.
        String mine = bureauOf(host, "bureau_type", "2", "shop_id", "S0004", "age_begin", 18, "age_end", 50);
        String newer = bureauOf(newUser("1", 30, 0));
        BureauListFragment list = bureauTab(startMain(host));
        waitFor("both listed", () -> ids(list).indexOf(newer) == 0 && ids(list).contains(mine));
        BureauTJDetailActivity detail = open(list, mine, BureauTJDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        click(detail.tvReflush);
        waitFor("the fee asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        payByBalance();
        waitFor("the refresh", () -> "刷新成功".equals(toast()));
        // The refresh costs 200 fen, paid by balance: 1000 − 200 = 800.
        assertEquals(1000 - 200, host.user_account_info.balance);
        // Reads the list straight from the backend, so the order doesn't depend on the screen
        // reloading.
        JsonObject first = call(host, "get_bureau_list", "city_name", "北京市", "page_index", 1, "page_size", 10)
                .getAsJsonArray("bureau_list").get(0).getAsJsonObject();
        assertEquals(mine, first.get("bureau_id").getAsString());
        // The fee buys one refresh only.
        assertEquals("a refresh is paid each time", "请先支付刷新费用",
                callRaw(host, "reflush_bureau_info", "bureau_id", mine).get("err_msg").getAsString());
    }

    /** Sets the wheels of the number dialog shown last, in order, and confirms. */
    private static void pickNumbers(int... values) {
        // Fails with a ClassCastException if the latest dialog isn't an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        // Breadth-first walk of the dialog's views, so the wheels are found in layout order.
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        // values[i] goes to the i-th wheel; more values than wheels throws.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static BureauCreaterActivity openCreate(MainActivity main) {
        HomePageFragment home = (HomePageFragment) main.fragments[0];
        click(home.icAddPing);
        return next(BureauCreaterActivity.class);
    }

    @Test
    public void createA随缘拼FromHome() throws Exception {
        User u = newUser("1", 30, 0);
        MainActivity main = startMain(u);
        BureauListFragment list = bureauTab(main);
        BureauCreaterActivity create = openCreate(main);
        // Page 1 holds the 随缘拼 form, the same index as xtabFragments below.
        create.vpPageBureaucrt.setCurrentItem(1);
        BureauSyreleaseFragment sy = (BureauSyreleaseFragment) create.xtabFragments.get(1);
        click(sy.btSaveFbsy);
        // Each save asks for confirmation first, and the form's own checks then answer with a
        // toast.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请选择人数", toast());
        click(sy.tvSelectSexsy);
        // The first wheel is the count for any gender; men and women stay 0.
        pickNumbers(3, 0, 0);
        assertEquals("不限:3人", sy.tvSelectSexsy.getText().toString());
        click(sy.tvEndtimeFbsy);
        // Accepts the time picker's default for the sign-up end, then for the dining time.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(sy.tvJctimeFbsy);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(sy.btSaveFbsy);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请说一句打动TA的话", toast());
        sy.etSeysomethingFbsy.setText("下班一起撸串");
        click(sy.btSaveFbsy);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the bureau made", create::isFinishing);
        // The backend keeps bureaus in creation order, so the last is the one just made.
        Bureaus.Bureau made = Bureaus.bureaus(backend).get(Bureaus.bureaus(backend).size() - 1);
        assertEquals(u.user_id, made.userId);
        assertEquals("下班一起撸串", made.desc);
        assertEquals(3, made.numTotal);
        // The new bureau shows at the top of Home's list, which the test kept from before
        // creation.
        waitFor("listed first", () -> ids(list).indexOf(made.id) == 0);
    }

    /** From the main screen to a restaurant's page, as Home's restaurant list opens it. */
    private static RestaurantDetailActivity openRestaurant(MainActivity main, String shopId) {
        HomePageFragment home = (HomePageFragment) main.fragments[0];
        // Tab 1 of Home is the restaurant list.
        home.tabLayout.getTabAt(1).select();
        RestaurantsListFragment list = (RestaurantsListFragment) home.fragments.get(1);
        waitFor("the restaurants", () -> list.restaurantsAdapter != null
                && list.restaurantsAdapter.getData().stream().anyMatch(s -> s.shop_id.equals(shopId)));
        for (int i = 0; i < list.restaurantsAdapter.getData().size(); i++) {
            // Taps each row whose shop matches; row() lays the list out so the row has a view.
            if (list.restaurantsAdapter.getData().get(i).shop_id.equals(shopId)) click(row(list.mRecyclerView, i));
        }
        RestaurantDetailActivity page = next(RestaurantDetailActivity.class);
        // Waits until the menu tab has loaded its dishes, so addDish can find them.
        menuTab(page);
        return page;
    }

    /** Taps a dish's plus button once and waits for the cart to follow. */
    private static void addDish(RestaurantDetailActivity page, String productId) {
        RestaurantOrderFragment menu = menuTab(page);
        // A product that isn't in foodList leaves the cart untouched without failing.
        for (int i = 0; i < menu.foodList.size(); i++) {
            if (!menu.foodList.get(i).shop_product_id.equals(productId)) continue;
            int before = page.shopCarBuyNum;
            click(row(menu.rcFood, i).findViewById(R.id.iv_plus));
            // Both the page's count and the sum over the cart lines must rise by one, so the tap
            // has fully gone through the cart before the next one.
            waitFor("the cart", () -> page.shopCarBuyNum == before + 1
                        && page.carInfoList.stream().mapToInt(c -> c.buy_num).sum() == before + 1);
        }
    }

    private static void chooseItem(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createA条件拼WithDishesOfARestaurantPayingFirst() throws Exception {
        User host = payer("2", 30, 50000);
        RestaurantDetailActivity page = openRestaurant(startMain(host), "S0001");
        addDish(page, "P0001");
        addDish(page, "P0002");
        // P0002 twice: the cart holds two lines' worth of dishes with three in total.
        addDish(page, "P0002");
        click(page.btCarSave);
        // Item 1 of the save choices starts a new bureau from the cart.
        chooseItem(1);
        BureauCreaterActivity create = next(BureauCreaterActivity.class);
        BureauTjreleaseFragment tj = (BureauTjreleaseFragment) create.xtabFragments.get(0);
        // Dish names are listed once each, without counts.
        assertEquals("水煮鱼,宫保鸡丁", tj.tvOrderFbtj.getText().toString());
        waitFor("the discount asked", () -> tj.tvMoneysFbtj.getText().toString().equals("144.0"));
        // 164 before the ¥20 discount gives the 144.0 above.
        assertEquals("(已优惠￥20.0)", tj.tvPriceyhTJ.getText().toString());
        click(tj.tvSelectSexstj);
        pickNumbers(2, 0, 0);
        click(tj.tvAgeFbtj);
        // Age range 20 to 35, one wheel each.
        pickNumbers(20, 35);
        click(tj.tvPaytypeFbtj);
        // Item 1 of the pay types is AA, as the check below shows.
        chooseItem(1);
        click(tj.tvEndtimeFbtj);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(tj.tvJctimeFbtj);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        tj.etSeysomethingFbtj.setText("下班吃川菜，AA");
        click(tj.btSaveFbtj);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the pay picker", () -> ShadowDialog.getLatestDialog() instanceof PaySelectPicker);
        Bureaus.Bureau made = Bureaus.bureaus(backend).get(Bureaus.bureaus(backend).size() - 1);
        // The bureau exists but waits for the host's payment.
        assertEquals(Bureaus.UNPAID, made.state);
        payByBalance();
        assertEquals(Bureaus.OPEN, Bureaus.bureau(backend, made.id).state);
        assertEquals(50000 - 14400, host.user_account_info.balance);
        // The host pays 14400 for the menu; with AA over 2 people each share is 14400 / 2 = 7200.
        assertEquals(7200, made.joinMoney);
        assertEquals("AA 2人 20-35岁", "AA " + made.numTotal + "人 " + made.ageBegin + "-" + made.ageEnd + "岁");
        assertEquals("水煮鱼", made.menuDetails.get(0).getAsJsonObject().get("product_name").getAsString());
    }

    @Test
    public void pickTheRestaurantAndDishesOfA明星拼() throws Exception {
        User host = payer("1", 30, 50000);
        BureauCreaterActivity create = openCreate(startMain(host));
        // Page 2 holds the 明星拼 form.
        create.vpPageBureaucrt.setCurrentItem(2);
        View form = create.xtabFragments.get(2).getView();
        click(form.findViewById(R.id.tv_jcaddress_fbmx));
        RestauranListActivity shops = next(RestauranListActivity.class);
        waitFor("the restaurants", () -> shops.mQuickAdapter.getData().stream().anyMatch(s -> s.shop_id.equals("S0001")));
        for (int i = 0; i < shops.mQuickAdapter.getData().size(); i++) {
            if (shops.mQuickAdapter.getData().get(i).shop_id.equals("S0001")) click(row(shops.mRecyclerView, i));
        }
        RestaurantDetailActivity page = next(RestaurantDetailActivity.class);
        menuTab(page);
        addDish(page, "P0002");
        click(page.btCarSave);
        // Saving the cart goes back to the creator through an intent flagged CLEAR_TOP. The test
        // doesn't build a new screen; the form shown keeps the restaurant and dish.
        Intent back = nextIntent();
        assertEquals(BureauCreaterActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("川味小馆", ((TextView) form.findViewById(R.id.tv_jcaddress_fbmx)).getText().toString());
        assertEquals("宫保鸡丁", ((TextView) form.findViewById(R.id.tv_order_fbmx)).getText().toString());
        ((EditText) form.findViewById(R.id.et_cyperson_fbmx)).setText("2");
        // Chooses bidding as the join mode; its start and step fields are filled next.
        click(form.findViewById(R.id.bt_jingjia));
        ((EditText) form.findViewById(R.id.et_jingjia_start)).setText("50");
        ((EditText) form.findViewById(R.id.et_jingjia_plus)).setText("10");
        click(form.findViewById(R.id.tv_endtime_fbmx));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ((EditText) form.findViewById(R.id.et_seysomething_fbmx)).setText("和我吃顿川菜");
        click(form.findViewById(R.id.bt_save_fbmx));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        payByBalance();
        Bureaus.Bureau made = Bureaus.bureaus(backend).get(Bureaus.bureaus(backend).size() - 1);
        assertEquals(host.user_id, made.userId);
        assertEquals(Arrays.asList("3", "2", 5000, 1000, Bureaus.OPEN), Arrays.asList(made.type, made.joinMode, made.joinMoney, made.joinMoneyStep, made.state));
        assertEquals("S0001", made.shopId);
        // The host paid 3800 ahead for the one dish.
        assertEquals(50000 - 3800, host.user_account_info.balance);
    }

    /** The first view of an activity showing this text. */
    private static TextView withText(Activity activity, String text) {
        // The first TextView whose text matches exactly; buttons count too, being TextViews.
        return withText(activity.getWindow(), text, activity);
    }

    private static TextView withText(android.app.Dialog dialog, String text) {
        return withText(dialog.getWindow(), text, dialog);
    }

    private static TextView withText(android.view.Window window, String text, Object where) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(window.getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("no " + text + " on " + where);
    }

    /** Fills the 随缘拼 form (2 people of any gender, the earliest times) with a text. */
    private static void fillSy(BureauSyreleaseFragment sy, String text) {
        // Men and women stay 0, with the earliest times the pickers offer.
        click(sy.tvSelectSexsy);
        pickNumbers(2, 0, 0);
        click(sy.tvEndtimeFbsy);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        click(sy.tvJctimeFbsy);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        sy.etSeysomethingFbsy.setText(text);
    }

    @Test
    public void hideANewBureauFromChosenFriends() throws Exception {
        User host = newUser("2", 30, 0);
        User friend = newUser("1", 30, 0);
        // oper_type "1" makes the two friends, so the friend shows up on the selection screen.
        call(host, "do_friend_relation", "oper_type", "1", "to_user_id", friend.user_id);
        BureauCreaterActivity create = openCreate(startMain(host));
        create.vpPageBureaucrt.setCurrentItem(1);
        BureauSyreleaseFragment sy = (BureauSyreleaseFragment) create.xtabFragments.get(1);
        click(sy.getView().findViewById(R.id.bt_pingbi_fbsy));
        ChatFriendSelectActivity select = next(ChatFriendSelectActivity.class);
        waitFor("the friends", () -> select.mAdapter != null && select.mAdapter.getCount() == 1);
        // Selects the only friend, then confirms, which must close the selection.
        select.lvFriend.performItemClick(null, 0, 0);
        click(withText(select, "确认"));
        assertTrue(select.isFinishing());
        fillSy(sy, "不带朋友的局");
        click(sy.btSaveFbsy);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the bureau made", create::isFinishing);
        Bureaus.Bureau made = Bureaus.bureaus(backend).get(Bureaus.bureaus(backend).size() - 1);
        // The bureau records the friend as one who may not see it.
        assertEquals(Collections.singletonList(friend.user_id), made.notUsers);
        assertEquals("拼局不存在", callRaw(friend, "get_bureau_info", "bureau_id", made.id).get("err_msg").getAsString());
        // A user outside that list can still read the bureau.
        call(newUser("1", 30, 0), "get_bureau_info", "bureau_id", made.id);
    }

    private static MineBureauActivity openMyBureaus(MainActivity main) {
        // fragments[2] of the main screen is Mine.
        click(((MinePageFragment) main.fragments[2]).getView().findViewById(R.id.tv_mine_pinju));
        return next(MineBureauActivity.class);
    }

    /**
     * Bureau ids of a My Bureaus adapter, in order.
     */
    private static List<String> ids(BaseQuickAdapter<BureauEntity, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (BureauEntity e : adapter.getData()) ids.add(e.bureau_id);
        return ids;
    }

    @Test
    public void editMy随缘拼() throws Exception {
        User host = newUser("1", 30, 0);
        // Counts of 3 in all, 1 man and 1 woman, which saving the edit must keep.
        String id = bureauOf(host, "bureau_desc", "周五聚餐", "num_total", 3, "num_man", 1, "num_women", 1);
        MineBureauActivity mine = openMyBureaus(startMain(host));
        MineBureauCreateFragment created = (MineBureauCreateFragment) mine.xtabFragments.get(0);
        waitFor("my bureau", () -> created.adapter != null && ids(created.adapter).contains(id));
        Button edit = row(created.mRecyclerView, ids(created.adapter).indexOf(id)).findViewById(R.id.btn_middle);
        assertEquals("编辑", edit.getText().toString());
        click(edit);
        BureauEditorsActivity editor = next(BureauEditorsActivity.class);
        BureauSyeditorFragment form = (BureauSyeditorFragment) editor.fragments.get(0);
        // The form is filled from the backend, so the old text showing means the bureau has
        // loaded.
        waitFor("the bureau loaded", () -> "周五聚餐".equals(form.etSeysomethingFbsy.getText().toString()));
        form.etSeysomethingFbsy.setText("改到周六聚餐");
        click(form.btSaveFbsy);
        waitFor("saved", editor::isFinishing);
        Bureaus.Bureau saved = Bureaus.bureau(backend, id);
        assertEquals("改到周六聚餐", saved.desc);
        // Saving changes only the text, not the counts.
        assertEquals(Arrays.asList(3, 1, 1), Arrays.asList(saved.numTotal, saved.numMan, saved.numWomen));
        waitFor("my list shows it", () -> created.adapter.getData().stream().anyMatch(e -> e.bureau_desc.equals("改到周六聚餐")));
    }

    @Test
    public void myBureausListWhatIMadeAndJoinedWithTheirActions() throws Exception {
        User u = newUser("2", 30, 0);
        String open = bureauOf(u, "bureau_desc", "还在报名");
        String over = bureauOf(u, "bureau_desc", "报名已截止");
        // over's deadline is moved a minute into the past, so only it can be marked a success.
        Bureaus.bureau(backend, over).timSignUp = LocalDateTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String joined = bureauOf(newUser("1", 30, 0), "num_total", 3);
        call(u, "join_in_bureau", "bureau_id", joined);
        MineBureauActivity mine = openMyBureaus(startMain(u));
        MineBureauCreateFragment created = (MineBureauCreateFragment) mine.xtabFragments.get(0);
        // Newest first: over, then open. The joined bureau belongs to the other tab.
        waitFor("what I made", () -> created.adapter != null && ids(created.adapter).equals(Arrays.asList(over, open)));
        Button success = row(created.mRecyclerView, 0).findViewById(R.id.btn_right);
        // A bureau whose sign-up has ended offers 拼成功 as its right-hand action.
        assertEquals("拼成功", success.getText().toString());
        click(success);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("succeeded", () -> created.adapter.getData().get(0).state == Bureaus.SUCCEEDED);
        Button delete = row(created.mRecyclerView, 0).findViewById(R.id.btn_right);
        // A succeeded bureau offers deletion instead.
        assertEquals("删除", delete.getText().toString());
        click(delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("deleted", () -> ids(created.adapter).equals(Collections.singletonList(open)));
        assertEquals("已删除该拼局", toast());
        Button cancel = row(created.mRecyclerView, 0).findViewById(R.id.btn_right);
        // A bureau still in sign-up offers cancelling.
        assertEquals("取消拼局", cancel.getText().toString());
        click(cancel);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A cancelled bureau no longer shows among those the user made.
        waitFor("cancelled", () -> created.adapter.getData().isEmpty());
        assertEquals(Bureaus.CANCELLED, Bureaus.bureau(backend, open).state);
        mine.tlTabMinebureau.getTabAt(1).select();
        MineBureauJoinFragment joinedTab = (MineBureauJoinFragment) mine.xtabFragments.get(1);
        // Tab 1 lists the bureaus the user joined.
        waitFor("what I joined", () -> joinedTab.adapter != null && ids(joinedTab.adapter).equals(Collections.singletonList(joined)));
    }

    /** A bidding 明星拼 at 川味小馆 (from ¥50, ¥10 a step), its host's menu paid. */
    private static String biddingOf(User host) throws Exception {
        // The same kind of bureau as the bidding test makes by hand: start 5000, step 1000, with a
        // paid menu of one dish at S0001.
        String id = bureauOf(host, "bureau_type", "3", "join_mode", "2", "shop_id", "S0001", "pay_type_dining", "2",
                "join_money", 5000, "join_money_step", 1000, "menu_id", menuOf(host, "S0001", "P0002"));
        call(host, "pay_by_balance", "pay_id", Bureaus.bureau(backend, id).payId, "pay_pwd", SecurityUtil.encrypt("123456"));
        return id;
    }

    /** Pays the amount asked on the screen by balance. */
    private static void payByBalance() {
        // Waits until the picker is both the latest dialog and showing, since payment may be asked
        // only after a round trip.
        waitFor("the pay picker", () -> ShadowDialog.getLatestDialog() instanceof PaySelectPicker && ShadowDialog.getLatestDialog().isShowing());
        choosePayWay(R.id.stv_pay_balance);
        enterPayPassword("123456");
        // Payment ends on the success screen, which must be the next one started.
        next(PaystatusSucessActivity.class);
    }

    @Test
    public void bidOnA明星拼AndRaiseTheBid() throws Exception {
        String id = biddingOf(payer("2", 30, 10000));
        User rival = payer("1", 30, 10000);
        // The rival's bid of 5000, the start price, is paid by balance, so the user's bid has to
        // beat it.
        call(rival, "pay_by_balance", "pay_id", call(rival, "join_in_bureau", "bureau_id", id, "money", 5000).get("payId").getAsString(),
                "pay_pwd", SecurityUtil.encrypt("123456"));
        User u = payer("1", 28, 20000);
        BureauMXDetailActivity detail = open(bureauTab(startMain(u)), id, BureauMXDetailActivity.class);
        waitFor("the bureau", () -> detail.mBureauEntity != null);
        click(detail.btAddDetail);
        // "+" raises the offer by one step: 5000 + 1000 shows as ¥60.00.
        click(withText((AlertDialog) ShadowDialog.getLatestDialog(), "+"));
        assertEquals("合计：¥60.00", withText((AlertDialog) ShadowDialog.getLatestDialog(), "合计：¥60.00").getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        payByBalance();
        // 6000 beats the rival's 5000, so the user ranks first.
        waitFor("my bid first", () -> "NO.1".equals(detail.tvNumbPers.getText().toString()));
        assertEquals("立即追加", detail.btAddDetail.getText().toString());
        click(detail.btAddDetail);
        // Raising adds one more step after confirmation.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        payByBalance();
        // 6000 plus one step of 1000 gives 7000 in all.
        waitFor("the raise", () -> detail.mBureauEntity.join_user_list.get(0).total_money == 7000);
        assertEquals(Arrays.asList(u.user_id, rival.user_id), Bureaus.members(backend, id));
        // Both payments come off the balance: 20000 − 7000 = 13000.
        assertEquals(20000 - 7000, u.user_account_info.balance);
    }
}

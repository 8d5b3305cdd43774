/*
 * Robolectric tests that drive the app's settings screens through real clicks and check both what
 * the screens show and what the in-process backend stored. Each test gets a user from newUser,
 * reaches the settings hub through the main activity's third tab, and then moves from screen to
 * screen with the base class's click, next and waitFor helpers. The helpers here do the rest:
 * breadth-first view searches by text, picking rows in picker dialogs, draining started intents,
 * synthetic swipes, and turning an Rx API call into its result code. Tests change users that the
 * backend also reads, so they take the backend's lock first.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.util.SPUtil;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;
import com.brarevo.shiyuan.module.minePage.MinePageFragment;
import com.brarevo.shiyuan.module.minePage.activity.FeedBackActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBaseInfoActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBlackListActivity;
import com.brarevo.shiyuan.module.minePage.activity.VersionActivity;
import com.brarevo.shiyuan.module.minePage.set.SetActivity;
import com.brarevo.shiyuan.module.minePage.set.SetDescActivity;
import com.brarevo.shiyuan.module.minePage.set.SetEmotionActivity;
import com.brarevo.shiyuan.module.minePage.set.SetHeadActivity;
import com.brarevo.shiyuan.module.minePage.set.SetHeightActivity;
import com.brarevo.shiyuan.module.minePage.set.SetMsgActivity;
import com.brarevo.shiyuan.module.minePage.set.SetNameActivity;
import com.brarevo.shiyuan.module.minePage.set.SetNickActivity;
import com.brarevo.shiyuan.module.minePage.set.SetOccupationActivity;
import com.brarevo.shiyuan.module.minePage.set.SetPhoneActivity;
import com.brarevo.shiyuan.module.minePage.set.SetPwdActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSchoolActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSexActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSocialActivity;
import com.brarevo.shiyuan.module.minePage.set.SetSpouseActivity;
import com.brarevo.shiyuan.module.minePage.set.SetWeightActivity;
import com.brarevo.shiyuan.module.webPage.CommonWebAcitivity;
import com.brarevo.shiyuan.module.webPage.WebAppActivity;
import com.brarevo.shiyuan.util.common.SwipeItemLayout;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import backend.Settings;
import backend.User;
import cn.jpush.android.api.JPushInterface;
import unnamed.AppApi;

/**
 * Settings (S1-S12): the hub, the profile editors and pickers, real name, phone, notifications,
 * blacklist, pay password, version and download, feedback, log out and account deletion; the web
 * pages (W1 the merchant page, W2 the protocol pages). Each test signs up a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Runs after every test, failed ones included, so the chat client's current user and the push
     * alias that the logout tests assert start from what these reset calls leave.
     */
    @After
    public void resetServices() {
        EMClient.resetAll();
        JPushInterface.reset();
    }

    // ---- helpers ----

    /** A fresh signed-up user with a mobile of its own. */
    private static User newUser() {
        User u = new User();
        // The lock is held across the size read, both uniqueness checks and the put, so the chosen
        // id and mobile cannot be taken by another thread between the check and the insert.
        synchronized (backend) {
            // Counting starts just past the current number of users and climbs until both the id
            // and the mobile are free. For example, with 12 users the first try is S0013 with
            // mobile 13660000013; if either is already taken, it tries 14.
            int n = backend.users.size();
            do {
                n++;
                u.user_id = String.format("S%04d", n);
                u.mobile = String.format("1366%07d", n);
            } while (backend.users.containsKey(u.user_id) || backend.userByMobile(u.mobile) != null);
            // The token, nickname and account ids all come from the same n, so every field another
            // test asserts on is unique to this user.
            u.token = "settings-token-" + n;
            u.nick_name = "设置" + n;
            u.gender = "1";
            u.birthday = "1990-01-01 00:00:00";
            u.user_level = "LV1";
            // The notifications test expects a new user to start with notifications on, and it
            // reads this value from the switch's drawable.
            u.msg_flag = 1;
            // The account info is tied back to the user id. The pay password test later sets the
            // balance on this object and checks it after paying.
            u.user_account_info.account_id = "A" + u.user_id;
            u.user_account_info.user_id = u.user_id;
            backend.users.put(u.user_id, u);
        }
        return u;
    }

    /** Main → Mine tab → the settings button. */
    private static SetActivity openSettings(User u) {
        MainActivity main = startMain(u);
        // Tab index 2 and fragments[2] must both refer to the Mine page; the cast on the next line
        // depends on that order.
        main.tabLayout.getTabAt(2).select();
        click(((MinePageFragment) main.fragments[2]).getView().findViewById(R.id.iv_mine_setting));
        return next(SetActivity.class);
    }

    /** Settings → 个人信息, with the profile loaded. */
    private static MineBaseInfoActivity openBaseInfo(SetActivity set, User u) {
        click(set.findViewById(R.id.bt_set_info));
        MineBaseInfoActivity info = next(MineBaseInfoActivity.class);
        // The nickname row showing this user's name is the test's signal that the profile request
        // has come back, so callers can read any row straight away.
        waitFor("the profile", () -> u.nick_name.equals(info.stvNick.getRightString()));
        return info;
    }

    /** The first shown view with this text. */
    private static TextView text(View root, String text) {
        // Breadth-first search from root, so the shallowest matching view wins. contentEquals
        // compares against the CharSequence itself, and isShown skips views that are hidden or
        // have a hidden parent.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Throwing AssertionError makes a missing label fail the test with a message that names
        // the text that was looked for.
        throw new AssertionError("no view with text " + text);
    }

    /**
     * Searches from the activity's decor view, so text in the window's whole view tree, not only
     * the content view, can be found.
     */
    private static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Opens an editor from its profile row, types the value and saves; waits for the editor to close. */
    private static void edit(View row, Class<? extends Activity> editor, String value) {
        click(row);
        Activity screen = next(editor);
        // The value goes into the EditText that the base class's find returns for the editor
        // screen.
        find(screen, EditText.class).setText(value);
        click(text(screen, "保存"));
        // The test takes the editor finishing as the sign that the save was accepted. A refused
        // save leaves it open, and this wait then fails with the editor's name.
        waitFor(editor.getSimpleName() + " to close", screen::isFinishing);
    }

    /** Picks rows of the columns of the picker dialog shown last, then 确定. */
    private static void pick(int... rows) {
        // Uses the most recently shown dialog, so the row that opens the picker must be clicked
        // right before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ArrayDeque<View> views = new ArrayDeque<>();
        java.util.List<ListView> columns = new java.util.ArrayList<>();
        views.add(root);
        while (!views.isEmpty()) {
            View view = views.poll();
            // ListViews are collected but not descended into, so only the picker's column lists
            // end up in columns, in breadth-first order.
            if (view instanceof ListView) {
                columns.add((ListView) view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        // rows[c] goes to column c. pick(3, 1) picks row 3 of the first column and row 1 of the
        // second. Columns without a row keep their current selection, and passing more rows than
        // there are columns throws IndexOutOfBoundsException.
        for (int c = 0; c < rows.length; c++) {
            // The click is sent with a null view and the position as the id, which is enough for
            // an item-click listener that reads only the position.
            columns.get(c).performItemClick(null, rows[c], rows[c]);
        }
        click(text(root, "确定"));
    }

    /** The next app screen started (system screens such as the permission prompt passed over), or null. */
    private static Intent nextScreen() {
        Intent intent;
        // Each call takes intents off the shadow application's queue. Intents with no component,
        // such as implicit system requests, are consumed and skipped. Returns null once the queue
        // is empty.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /** Drags the row to the left by twice its menu, as a finger does. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Touches the row's vertical middle, 20 px in from the list's right edge. With a 1080 px
        // list and a 200 px menu, x is 1060 and the drag ends at 660.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        float to = x - 2 * ((SwipeItemLayout) row).menuWidth();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves in equal steps at 10 ms intervals, 80 px each in the example above, followed
        // by the up event at 60 ms. This gives the layout a drag long enough to settle open.
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + (to - x) * step / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // Running the main looper lets any settle animation or posted callback finish before the
        // caller checks isOpen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sp(String key) {
        // The default "" makes a missing key read as empty, which the logout tests rely on. The
        // cast assumes the value was stored as a String.
        return (String) SPUtil.get(app(), key, "");
    }

    /** Asks for a code for the mobile on the screen and waits for it to be "sent". */
    private static String requestCode(Activity screen, String mobile) {
        // The previous code is captured, and the toast is reset, so that neither an earlier code
        // nor an earlier success toast can end the wait. Both a new code and the success toast are
        // required.
        String before = backend.lastSmsCode(mobile);
        ShadowToast.reset();
        click(screen.findViewById(R.id.bt_send_code));
        waitFor("the SMS code", () -> backend.lastSmsCode(mobile) != null && !backend.lastSmsCode(mobile).equals(before)
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return backend.lastSmsCode(mobile);
    }

    /**
     * Returns a six-digit code that always differs from the real one: 111111 when the real code is
     * 000000, and 000000 otherwise.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    // ---- jobs ----

    @Test
    public void theHubShowsTheProfileAndOpensEachSettingsScreen() {
        User u = newUser();
        SetActivity set = openSettings(u);
        assertEquals(u.nick_name, set.tvNick.getText().toString());
        // The age shown must match the age the backend computes for the user's profile, not a
        // value the test computes from the birthday.
        assertEquals(String.valueOf(backend.userEntity(u).getAsJsonObject("user_info").get("age").getAsInt()), set.tvAge.getText().toString());
        int[] rows = {R.id.bt_set_info, R.id.stv_set_msg, R.id.stv_set_blacklist, R.id.stv_set_pay_pwd, R.id.stv_set_feedback, R.id.stv_set_version};
        Class<?>[] screens = {MineBaseInfoActivity.class, SetMsgActivity.class, MineBlackListActivity.class, SetPwdActivity.class,
                FeedBackActivity.class, VersionActivity.class};
        // rows[i] and screens[i] pair by index. nextScreen consumes each started intent, so each
        // click is checked against its own screen only.
        for (int i = 0; i < rows.length; i++) {
            click(set.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }
        // After the loop the hub is still the test's screen, and its back button must finish it.
        click(set.findViewById(R.id.iv_set_back));
        assertTrue(set.isFinishing());
    }

    @Test
    public void theProfileTextEditorsSaveAndTheValuesShowAgainAfterAReload() {
        User u = newUser();
        SetActivity set = openSettings(u);
        MineBaseInfoActivity info = openBaseInfo(set, u);
        edit(info.stvNick, SetNickActivity.class, "新昵称");
        edit(info.stvHeight, SetHeightActivity.class, "172");
        edit(info.stvWeight, SetWeightActivity.class, "60");
        edit(info.stvSocial, SetSocialActivity.class, "朋友介绍");
        edit(info.stvSpouse, SetSpouseActivity.class, "爱笑的人");
        edit(info.stvEmotion, SetEmotionActivity.class, "单身");
        edit(info.stvOccupation, SetOccupationActivity.class, "厨师");
        edit(info.stvSchool, SetSchoolActivity.class, "烹饪学校");
        edit(info.stvDesc, SetDescActivity.class, "喜欢川菜");
        // The description row shows a fixed label rather than the text, so seeing that label
        // appear is the test's signal that the reload after the last edit has finished.
        waitFor("the last reload", () -> "查看我的个人介绍".equals(info.stvDesc.getRightString()));
        // Height is stored as the typed number and shown with a unit suffix: "172" becomes
        // "172cm", and weight "60" becomes "60kg".
        assertEquals("172cm", info.stvHeight.getRightString());

        // Opening the profile again yields a new activity that loads from the backend, so these
        // assertions check stored values rather than what the old screen held.
        MineBaseInfoActivity reloaded = openBaseInfo(set, u);
        assertEquals("新昵称", reloaded.stvNick.getRightString());
        assertEquals("172cm", reloaded.stvHeight.getRightString());
        assertEquals("60kg", reloaded.stvWeight.getRightString());
        assertEquals("朋友介绍", reloaded.stvSocial.getRightString());
        assertEquals("爱笑的人", reloaded.stvSpouse.getRightString());
        assertEquals("单身", reloaded.stvEmotion.getRightString());
        assertEquals("厨师", reloaded.stvOccupation.getRightString());
        assertEquals("烹饪学校", reloaded.stvSchool.getRightString());
        // The description is compared through the activity's field, because its row shows only the
        // label.
        assertEquals("喜欢川菜", reloaded.desc);
    }

    @Test
    public void theSexBirthdayAndCityPickersSaveAndShowAgainAfterAReload() {
        User u = newUser();
        SetActivity set = openSettings(u);
        MineBaseInfoActivity info = openBaseInfo(set, u);
        click(info.stvSex);
        SetSexActivity sex = next(SetSexActivity.class);
        click(sex.stvSexNv);
        click(text(sex, "保存"));
        waitFor("the sex editor to close", sex::isFinishing);
        click(info.stvBirth);
        // The birthday picker's columns are year, month and day, each 0-based. Year row 1988 -
        // 1900 = 88, month row Calendar.AUGUST = 7 is August, and day row 7 is the 8th, which
        // gives 1988-08-08.
        pick(1988 - 1900, Calendar.AUGUST, 7);
        waitFor("the birthday", () -> "1988-08-08".equals(info.stvBirth.getRightString()));
        click(info.stvAddress);
        pick(3, 1); // 山西省 / 大同市
        waitFor("the city", () -> "大同市".equals(info.stvAddress.getRightString()));

        MineBaseInfoActivity reloaded = openBaseInfo(set, u);
        assertEquals("女", reloaded.stvSex.getRightString());
        assertEquals("1988-08-08", reloaded.stvBirth.getRightString());
        assertEquals("大同市", reloaded.stvAddress.getRightString());
    }

    @Test
    public void theAvatarIsUploadedAndShowsAgainAfterAReload() throws Exception {
        User u = newUser();
        SetActivity set = openSettings(u);
        MineBaseInfoActivity info = openBaseInfo(set, u);
        click(info.findViewById(R.id.rl_head_img));
        SetHeadActivity head = next(SetHeadActivity.class);
        click(text(head, "修改"));
        // Tapping the change button starts the gallery for a result. The test answers that request
        // itself instead of opening a picker.
        ShadowActivity.IntentForResult gallery = shadowOf(head).getNextStartedActivityForResult();
        // An 8×8 PNG written to the cache with the user id in its name, so the byte comparison
        // below uses this test's own file.
        java.io.File photo = new java.io.File(app().getCacheDir(), "avatar-" + u.user_id + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/png");
        // The result is built with PictureSelector's own intent format and delivered through the
        // shadow, which reaches the activity's result handling as a real pick would.
        shadowOf(head).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        waitFor("the avatar to be saved", head::isFinishing);
        // The upload must land under the backend's oss/ path. The stored URL is then fetched and
        // compared byte for byte with the local file.
        assertTrue(u.head_image_url.startsWith(backend.url() + "oss/"));
        try (InputStream stored = new URL(u.head_image_url).openStream()) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()), readAll(stored)));
        }
        // the profile reloads and keeps the new avatar for the other screens
        waitFor("the reload", () -> u.head_image_url.equals(sp("head_image_url")));
    }

    @Test
    public void anOverlongNicknameOrFeedbackIsRefusedWithTheServersReason() {
        User u = newUser();
        SetActivity set = openSettings(u);
        MineBaseInfoActivity info = openBaseInfo(set, u);
        click(info.stvNick);
        SetNickActivity nick = next(SetNickActivity.class);
        // Twenty-one characters, one over the limit that the expected refusal message states.
        find(nick, EditText.class).setText("一二三四五六七八九十一二三四五六七八九十一");
        click(text(nick, "保存"));
        waitFor("the refusal", () -> "昵称不能超过20个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());
        // The refused nickname changes neither the profile row nor the backend user.
        assertEquals(info.stvNick.getRightString(), u.nick_name);

        click(set.findViewById(R.id.stv_set_feedback));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        // The number of stored feedback questions is taken before submitting, so the test can show
        // that the refused text added none.
        int before = Settings.questions(backend).size();
        // new char[501] holds 501 NUL characters; replacing them gives a 501-character text, one
        // over the stated 500 limit.
        feedback.etFeedback.setText(new String(new char[501]).replace('\0', '好'));
        click(text(feedback, "提交"));
        waitFor("the refusal", () -> "内容不能超过500字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals(before, Settings.questions(backend).size());
    }

    @Test
    public void aProfileUpdateRefusedForASessionEndedElsewhereKeepsItsEditorOpen() {
        User u = newUser();
        MineBaseInfoActivity info = openBaseInfo(openSettings(u), u);
        synchronized (backend) {
            // Replacing the token in the backend leaves the app holding a token the backend no
            // longer accepts, as if the account had signed in on another device.
            u.token = "signed-in-elsewhere";
        }
        // All three editors are opened before any is saved. Each keeps its own reference, and the
        // loop saves them in turn.
        click(info.stvSchool);
        Activity school = next(SetSchoolActivity.class);
        click(info.stvSocial);
        Activity social = next(SetSocialActivity.class);
        click(info.stvSex);
        SetSexActivity sex = next(SetSexActivity.class);
        click(sex.stvSexNv);
        for (Activity editor : new Activity[] {school, social, sex}) {
            // The sex editor has no text field; its value was already chosen by tapping the
            // option.
            if (editor != sex) find(editor, EditText.class).setText("烹饪学校");
            // Resetting the toast makes each editor wait for its own refusal, not one left over
            // from the previous save.
            ShadowToast.reset();
            click(text(editor, "保存"));
            waitFor("the refusal", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(editor.isFinishing());
        }
        // None of the refused saves added anything to the user's att list.
        assertTrue(u.user_att_list.isEmpty());
    }

    @Test
    public void aFutureBirthdayIsRefusedOnTheScreen() {
        User u = newUser();
        MineBaseInfoActivity info = openBaseInfo(openSettings(u), u);
        click(info.stvBirth);
        // Picks only the year column, setting it to next year: row = current year + 1 - 1900.
        // Month and day keep their current rows.
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1 - 1900);
        // Asserted with no wait, so the refusal is expected to come from the screen itself before
        // any backend request.
        assertEquals("生日不能大于今天", ShadowToast.getTextOfLatestToast());
        // The stored birthday is still the one newUser set.
        assertEquals("1990-01-01 00:00:00", u.birthday);
    }

    @Test
    public void realNameVerificationShowsTheNameAndLocksTheRow() {
        User u = newUser();
        MineBaseInfoActivity info = openBaseInfo(openSettings(u), u);
        assertEquals("未实名认证", info.stvName.getRightString());
        click(info.stvName);
        SetNameActivity name = next(SetNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText("张三");
        ((EditText) name.findViewById(R.id.et_id)).setText("11010519491231002X");
        click(text(name, "保存"));
        waitFor("the verification", name::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        waitFor("the verified name", () -> "张三".equals(info.stvName.getRightString()));
        // Once verified, the name row is disabled, so it cannot open the editor again.
        assertFalse(info.stvName.isEnabled());
        assertEquals("11010519491231002X", u.id_card_no);
    }

    @Test
    public void aWrongCheckDigitOrAnIdOfAnotherAccountIsRefused() {
        User other = newUser();
        // Another account is given the second ID number used below beforehand, so that number is
        // already taken by someone else.
        synchronized (backend) {
            other.real_name = "李四";
            other.id_card_no = "440524188001010014";
        }
        User u = newUser();
        MineBaseInfoActivity info = openBaseInfo(openSettings(u), u);
        click(info.stvName);
        SetNameActivity name = next(SetNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText("张三");
        // The first ID differs from the one accepted in the verification test only in its last
        // character. The second is the one assigned to the other account. Both must be refused
        // with the same message.
        for (String id : new String[] {"110105194912310021", "440524188001010014"}) {
            ShadowToast.reset();
            ((EditText) name.findViewById(R.id.et_id)).setText(id);
            click(text(name, "保存"));
            waitFor("the refusal", () -> "实名认证失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(name.isFinishing());
        // The user's ID number stays the empty string newUser left.
        assertEquals("", u.id_card_no);
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToTheNewNumberAndAWrongCodeIsRefused() {
        User u = newUser();
        MineBaseInfoActivity info = openBaseInfo(openSettings(u), u);
        click(info.stvPhone);
        SetPhoneActivity phone = next(SetPhoneActivity.class);
        // Keeps the user's last seven digits but changes the prefix from 1366 to 1355, so
        // 13660000013 becomes 13550000013. newUser never hands out this number.
        String mobile = "1355" + u.mobile.substring(4);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(mobile);
        String code = requestCode(phone, mobile);
        // After a code is sent, the send button is no longer clickable.
        assertFalse(phone.findViewById(R.id.bt_send_code).isClickable());

        ((EditText) phone.findViewById(R.id.et_code)).setText(wrong(code));
        click(phone.findViewById(R.id.bt_phone_save));
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the phone screen open, and the correct code is then tried on the
        // same screen.
        assertFalse(phone.isFinishing());

        ((EditText) phone.findViewById(R.id.et_code)).setText(code);
        click(phone.findViewById(R.id.bt_phone_save));
        waitFor("the phone screen to close", phone::isFinishing);
        assertEquals(mobile, u.mobile);
        waitFor("the new number", () -> mobile.equals(info.stvPhone.getRightString()));
    }

    @Test
    public void notificationsSwitchOffAndOnAndTheSwitchShowsTheStoredState() {
        User u = newUser();
        SetActivity set = openSettings(u);
        click(set.findViewById(R.id.stv_set_msg));
        SetMsgActivity msg = next(SetMsgActivity.class);
        // getCreatedFromResId shows which mipmap the switch was drawn from, and that is how the on
        // and off states are told apart.
        assertEquals(R.mipmap.msg_selected, shadowOf(msg.ivSwitch.getDrawable()).getCreatedFromResId());
        click(msg.ivSwitch);
        // Both the backend flag and the device's stored copy must change; the stored copy is kept
        // as a string.
        waitFor("notifications off", () -> u.msg_flag == 0 && "0".equals(sp("msg_flag")));
        // The screen is closed and opened again, so the next assertion checks the state loaded on
        // open, not the result of the click.
        msg.finish();

        click(set.findViewById(R.id.stv_set_msg));
        SetMsgActivity again = next(SetMsgActivity.class);
        assertEquals(R.mipmap.msg_unselected, shadowOf(again.ivSwitch.getDrawable()).getCreatedFromResId());
        click(again.ivSwitch);
        waitFor("notifications on", () -> u.msg_flag == 1 && "1".equals(sp("msg_flag")));
        assertEquals(R.mipmap.msg_selected, shadowOf(again.ivSwitch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBlockedUserIsListedAndRemovedBySwipingTheRow() {
        User u = newUser();
        User first = newUser();
        User second = newUser();
        SetActivity set = openSettings(u);
        // Relation type "2" adds each user to the list the blacklist screen loads. "0" is the
        // result code this class treats as success.
        assertEquals("0", call(AppApi.getInstance().doFriendRelation(app(), "2", first.user_id)));
        assertEquals("0", call(AppApi.getInstance().doFriendRelation(app(), "2", second.user_id)));
        click(set.findViewById(R.id.stv_set_blacklist));
        MineBlackListActivity list = next(MineBlackListActivity.class);
        RecyclerView rows = list.rcBlackList;
        // Both blocked users show as rows, in the order they were added.
        waitFor("the blocked users", () -> rows.getChildCount() == 2);
        assertEquals(first.nick_name, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The row view is a SwipeItemLayout. The swipe opens its menu, which exposes the delete
        // button clicked next.
        SwipeItemLayout row = (SwipeItemLayout) rows.getChildAt(0);
        swipeLeft(rows, row);
        assertTrue(row.isOpen());
        click(row.findViewById(R.id.bt_delete));
        waitFor("the row to go", () -> list.blackList.size() == 1);
        assertEquals(second.user_id, list.blackList.get(0).to_user_id);
        // The blocked list is fetched again straight from the API, so the test checks that the
        // removal reached the backend and not only the screen's own list.
        AtomicReference<java.util.List<com.brarevo.shiyuan.entity.ChatFriendEntity>> blocked = new AtomicReference<>();
        AppApi.getInstance().getFriendList(app(), "2", "").subscribe(e -> blocked.set(e.result_info.friend_list));
        waitFor("the stored blacklist", () -> blocked.get() != null);
        assertEquals(1, blocked.get().size());
        assertEquals(second.user_id, blocked.get().get(0).to_user_id);
    }

    @Test
    public void thePayPasswordIsSetWithACodeToTheOwnMobile() {
        User u = newUser();
        SetActivity set = openSettings(u);
        click(set.findViewById(R.id.stv_set_pay_pwd));
        SetPwdActivity pwd = next(SetPwdActivity.class);
        pwd.etPhone.setText(u.mobile);
        String code = requestCode(pwd, u.mobile);
        pwd.etPwd.setText("246810");
        pwd.etCode.setText(wrong(code));
        click(pwd.findViewById(R.id.bt_pwd_save));
        waitFor("the refusal", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        // A wrong code leaves the pay password as the empty string.
        assertEquals("", u.pay_pwd);

        pwd.etCode.setText(code);
        click(pwd.findViewById(R.id.bt_pwd_save));
        waitFor("the password to be set", pwd::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Both the backend and the device keep the MD5 of the six digits, never the digits
        // themselves.
        assertEquals(Backend.md5("246810"), u.pay_pwd);
        assertEquals("the device keeps no digits", Backend.md5("246810"), sp("pay_pwd"));

        // the balance pays with that password only
        synchronized (backend) {
            // The balance is changed under the backend's lock, as newUser does, because the
            // backend reads the same user object.
            u.user_account_info.balance = 1000;
        }
        // A 600 payment against a 1000 balance. The wrong password gets result "1" and leaves the
        // balance alone; the right one gets "0" and leaves 1000 - 600 = 400.
        Backend.Payment payment = backend.newPayment(u, 600, "menu", "M-" + u.user_id, "测试订单", null);
        assertEquals("1", call(AppApi.getInstance().payByBalance(app(), payment.payId, "135790")));
        assertEquals("0", call(AppApi.getInstance().payByBalance(app(), payment.payId, "246810")));
        assertEquals(400, u.user_account_info.balance);
    }

    @Test
    public void thePayPasswordNeedsTheOwnMobileAndSixDigits() {
        User u = newUser();
        SetActivity set = openSettings(u);
        click(set.findViewById(R.id.stv_set_pay_pwd));
        SetPwdActivity pwd = next(SetPwdActivity.class);
        // A number with a 1377 prefix, different from the account's 1366 number, which receives a
        // valid code of its own.
        String otherMobile = "1377" + u.mobile.substring(4);
        pwd.etPhone.setText(otherMobile);
        pwd.etCode.setText(requestCode(pwd, otherMobile));
        pwd.etPwd.setText("123456");
        click(pwd.findViewById(R.id.bt_pwd_save));
        // A valid code for the wrong number is refused with the message asking for the account's
        // bound number.
        waitFor("the refusal", () -> "请使用账号绑定的手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Five digits are refused on the screen with no wait; the message follows directly from
        // the click.
        pwd.etPwd.setText("12345");
        click(pwd.findViewById(R.id.bt_pwd_save));
        assertEquals("请输入6位数密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", u.pay_pwd);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        User u = newUser();
        SetActivity set = openSettings(u);
        click(set.findViewById(R.id.stv_set_version));
        VersionActivity version = next(VersionActivity.class);
        // The version name shown on the screen is read from its row.
        assertEquals("1.0", version.stvVersionName.getRightString());
        click(version.btVersionUpdate);
        // The update prompt must be an AndroidX AlertDialog that is actually showing before its
        // positive button is clicked.
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        AtomicReference<Intent> install = new AtomicReference<>();
        // Polls the started activities and keeps the first ACTION_VIEW intent as the installer
        // request. Any other intents taken on the way are dropped.
        waitFor("the installer", () -> {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                install.set(intent);
            }
            return install.get() != null;
        });
        // The MIME type marks the file as an Android package. Its bytes must equal the APK the
        // backend serves at download/V0002.apk.
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        java.io.File apk = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "shiyuan/shiyuan.apk");
        try (InputStream served = new URL(backend.url() + "download/V0002.apk").openStream()) {
            assertTrue(java.util.Arrays.equals(readAll(served), Files.readAllBytes(apk.toPath())));
        }
    }

    @Test
    public void theProtocolPagesOpenFromTheVersionScreenAndLoadFromTheBackend() throws Exception {
        User u = newUser();
        SetActivity set = openSettings(u);
        click(set.findViewById(R.id.stv_set_version));
        VersionActivity version = next(VersionActivity.class);
        click(version.stvYsProtocol);
        WebAppActivity privacy = next(WebAppActivity.class);
        // The privacy page's address is the last URL its WebView loaded. The page is then fetched
        // to check that the backend serves HTML.
        String url = shadowOf(find(privacy, android.webkit.WebView.class)).getLastLoadedUrl();
        assertEquals(backend.url() + "html/protocol.html?diction_id=YSXY00002", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(readAll(page), "UTF-8").contains("<title>"));
        }
        // The service protocol row opens the same page with a different diction_id.
        click(version.stvFwProtocol);
        WebAppActivity service = next(WebAppActivity.class);
        assertEquals(backend.url() + "html/protocol.html?diction_id=YSXY00001",
                shadowOf(find(service, android.webkit.WebView.class)).getLastLoadedUrl());
        click(version.tvService);
        // The service link starts a screen with the page in its url extra instead of being checked
        // through a WebView. The next line shows that it starts only one screen.
        assertEquals(backend.url() + "html/protocol.html?diction_id=YSXY00001", nextScreen().getStringExtra("url"));
        assertNull("the link opens its page once", nextScreen());
    }

    @Test
    public void theMerchantPageOpensFromTheMineTabAndAFileChosenForItGoesBackToIt() throws Exception {
        MainActivity main = startMain(newUser());
        main.tabLayout.getTabAt(2).select();
        click(((MinePageFragment) main.fragments[2]).getView().findViewById(R.id.iv_mine_shop_click));
        CommonWebAcitivity web = next(CommonWebAcitivity.class);
        WebView page = find(web, WebView.class);
        // The merchant screen loads the backend's shop page, and that page is served as the
        // sign-in page.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(backend.url() + "html/shop.html", url);
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(new String(readAll(served), "UTF-8").contains("<title>登录</title>"));
        }
        // what the WebView tells the app once the page is in, and when its file input is tapped
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The test calls the chrome client's callbacks directly, as the WebView would. The title
        // it reports must appear in the screen's title bar.
        chrome.onReceivedTitle(page, "登录");
        assertEquals("登录", web.baseWebFragment.tvTitle.getText().toString());
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // Returning true means the client takes the callback and will call it later with the
        // chosen files.
        assertTrue(chrome.onShowFileChooser(page, chosen::set, null));
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser wraps a GET_CONTENT request, which is the file picker a file input gets.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        java.io.File licence = new java.io.File(app().getCacheDir(), "licence.png");
        // Any small file will do, because only its path is compared once it reaches the page's
        // callback.
        Files.write(licence.toPath(), new byte[] {1, 2, 3});
        // The picked file's Uri is delivered as the chooser's result. The screen must pass it to
        // the callback as the first entry of the array.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        waitFor("the file to reach the page", () -> chosen.get() != null);
        assertEquals(licence.getPath(), chosen.get()[0].getPath());

        // on the sign-in page the back key closes the web screen, and no other key does
        web.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void feedbackIsSentFromTheSettingsRow() {
        User u = newUser();
        SetActivity set = openSettings(u);
        click(set.findViewById(R.id.stv_set_feedback));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        click(text(feedback, "提交"));
        // Empty feedback is refused on the screen before any request; the message is asserted
        // without a wait.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        feedback.etFeedback.setText("希望增加素食餐厅");
        click(text(feedback, "提交"));
        waitFor("the feedback to be taken", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The new feedback is the last stored question, and it must carry this user's id and the
        // text typed.
        com.google.gson.JsonObject last = Settings.questions(backend).get(Settings.questions(backend).size() - 1);
        assertEquals(u.user_id, last.get("user_id").getAsString());
        assertEquals("希望增加素食餐厅", last.get("content").getAsString());
    }

    @Test
    public void loggingOutClearsThePushAliasTheChatSessionAndTheToken() {
        User u = newUser();
        SetActivity set = openSettings(u);
        // The push alias is set after the main screen starts, so the test waits for it before
        // logging out.
        waitFor("the push alias", () -> u.user_id.equals(JPushInterface.getAlias()));
        assertEquals(u.user_id, EMClient.getInstance().getCurrentUser());
        click(set.findViewById(R.id.bt_set_exit));
        // Logging out asks for confirmation first, and the positive button confirms it.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        next(LoginAuthActivity.class);
        assertTrue(set.isFinishing());
        // After logout the stored token is empty, the push alias is gone, and the chat client's
        // current user is no longer this user.
        assertEquals("", sp("token"));
        assertNull(JPushInterface.getAlias());
        assertNotEquals(u.user_id, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void deletingTheAccountSignsOutAndTheOldTokenIsRefused() {
        User u = newUser();
        // The mobile and token are saved before deletion, so the test can check afterwards that
        // the backend no longer knows them.
        String mobile = u.mobile;
        String token = u.token;
        SetActivity set = openSettings(u);
        waitFor("the push alias", () -> u.user_id.equals(JPushInterface.getAlias()));
        click(set.findViewById(R.id.bt_log_off));
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        next(LoginAuthActivity.class);
        assertEquals("", sp("token"));
        assertNull(JPushInterface.getAlias());
        assertNotEquals(u.user_id, EMClient.getInstance().getCurrentUser());
        assertNull(backend.userByMobile(mobile));
        // The old token is put back on the device so the next API call sends it. "2" is the result
        // code the backend returns to refuse it.
        SPUtil.put(app(), "token", token);
        assertEquals("2", call(AppApi.getInstance().getUserInfo(app())));
    }

    @Test
    public void commonProblemsOnlyShowAToast() {
        SetActivity set = openSettings(newUser());
        click(set.findViewById(R.id.stv_set_common_problem));
        // The row only shows a toast and starts no screen.
        assertEquals("商家尚在统计中..", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }

    /** Sends a call of the app and returns the answer's result_code. */
    private static String call(io.reactivex.Observable<? extends BasisEntity> call) {
        // The success path stores the result code. The error path stores a text starting with
        // "error", so the wait ends either way and a failed call shows up in the assertion.
        AtomicReference<String> code = new AtomicReference<>();
        call.subscribe(entity -> code.set(entity.result_code), e -> code.set("error " + e));
        waitFor("the answer", () -> code.get() != null);
        return code.get();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at end of stream, copying only the n bytes each read filled.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

/*
 * Drives the app's dynamics screens under Robolectric as a user would, then checks each result
 * against the data the backend object holds, which the tests also read directly. Each test makes
 * its own users through newUser, so the static userSeq counter and the shared backend are the only
 * state that tests share. Setup that another phone would do goes through call, post and upload,
 * which speak HTTP to the backend with signed form bodies or PUT uploads. Screen steps go through
 * openMyDynamics, row, clickText and shown, and every asynchronous result is awaited with waitFor
 * before it is asserted.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendDynamicActivity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineNewsActivity;
import com.brarevo.shiyuan.module.newsPage.NewsDetailActivity;
import com.brarevo.shiyuan.module.newsPage.NewsEditActivity;
import com.brarevo.shiyuan.module.newsPage.NewsPhotoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend;
import backend.Dynamics;
import backend.Restaurants;
import backend.Settings;
import backend.User;

/**
 * Dynamics: posting with photos and the place, reading one with its likes, comments and
 * report, the photo viewer, my dynamics, and the rules under them.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest extends AppTest {
    /**
     * Counts the ids newUser hands out across this class's tests; it only changes while the
     * backend's lock is held.
     */
    private static int userSeq;

    // ---- the app's screens ----

    /** A user of its own, so that tests don't share dynamics, likes or comments. */
    private static User newUser(String nick) {
        User u = new User();
        // Choosing the id and registering the user happen under one lock, so two threads cannot
        // claim the same id.
        synchronized (backend) {
            // Increments until the id is free, so ids already in the backend are skipped; %03d
            // pads to at least three digits, so the first call gives U7001 and the thousandth
            // gives U71000.
            do u.user_id = String.format("U7%03d", ++userSeq); while (backend.users.containsKey(u.user_id));
            u.token = "token-" + u.user_id;
            u.nick_name = nick;
            u.gender = "1";
            u.birthday = "1994-06-01 00:00:00";
            u.user_level = "LV1";
            u.head_image_url = "/images/avatar1.png";
            // The account id is the user id without its first character, prefixed with A: U7001
            // gives A7001.
            u.user_account_info.account_id = "A" + u.user_id.substring(1);
            u.user_account_info.user_id = u.user_id;
            backend.users.put(u.user_id, u);
        }
        return u;
    }

    /** From the app's start with the user's saved session to the Mine tab's "我的动态". */
    private static MineNewsActivity openMyDynamics(User u) {
        MainActivity main = startMain(u);
        // Clicks the entry on the view of fragments[2] from the main screen, then next returns the
        // activity that the click started.
        click(main.fragments[2].getView().findViewById(R.id.tv_mine_news));
        return next(MineNewsActivity.class);
    }

    /** The row's view at a position of a list, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        // a list adapter that shows an empty view counts it as a row until its data comes
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && !(list.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() <= position));
        // Scrolling alone does not bind the holder. Measuring and laying out the list at screen
        // width and a fixed 4000-pixel height binds enough rows for
        // findViewHolderForAdapterPosition to find the one scrolled to.
        list.scrollToPosition(position);
        int width = app().getResources().getDisplayMetrics().widthPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        // If the position is still not laid out, the holder is null and this throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A small PNG in the app's cache, as the picker hands back. */
    private static LocalMedia photo(String name, int width, int height) throws Exception {
        File file = new File(app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Android ignores the quality argument for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The path and the compressed path name the same file; the posting test later reads
        // getCompressPath to compare the uploaded bytes.
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        return media;
    }

    // ---- another phone: signed calls and uploads to the backend, as the app makes them ----

    private static JsonObject call(User u, String op, String... keyValues) throws Exception {
        // A TreeMap keeps the keys sorted, so with no extra pairs the body reads operation_type,
        // sign, token, user_id, version_id in that order.
        Map<String, String> form = new TreeMap<>();
        form.put("operation_type", op);
        form.put("version_id", "1.0");
        form.put("user_id", u.user_id);
        form.put("token", u.token);
        // keyValues is read as key, value pairs. A pair whose key is one of the four above
        // replaces that value, and an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        // The signature is computed after every other field is in place, so it covers the extra
        // pairs; the sign field itself is not part of its own input.
        form.put("sign", Backend.sign(form, u.token));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Each value is URL-encoded as UTF-8, while keys are written as they are; fields are
            // joined with & and no leading separator.
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // The path ends in the operation name, so the same op goes in both the URL and the form.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "index/" + op).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply and parses it as one JSON object; an HTTP error status makes
        // getInputStream throw instead.
        return JsonParser.parseString(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Posts a dynamic as the user from another phone; its id. */
    private static String post(User u, String text, String imageUrls) throws Exception {
        // The title and the content both carry the text, while the place and coordinates are fixed
        // for every post.
        JsonObject reply = call(u, "submit_dynamic_info", "dynamic_title", text, "dynamic_content", text,
                "image_url_list", imageUrls, "address", "北京市朝阳区", "longitude", "116.45", "latitude", "39.93");
        // A result_code of 0 means the post was accepted; if it fails, the whole reply becomes the
        // assertion message.
        assertEquals(reply.toString(), "0", reply.get("result_code").getAsString());
        return reply.getAsJsonObject("result_info").get("dynamic_id").getAsString();
    }

    private static String upload(String name, int width, int height) throws Exception {
        // The bitmap is left unfilled, because only its size matters to the viewer test, which
        // checks the scaled dimensions.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = backend.url() + "oss/test/" + name;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // PUTs to oss/test/<name> and expects 200. The returned URL is what a dynamic's
        // image_url_list then names.
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "image/png");
        try (OutputStream out = c.getOutputStream()) {
            out.write(png.toByteArray());
        }
        assertEquals(200, c.getResponseCode());
        return url;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; with a non-empty buffer
        // it does not return 0 before then.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        // Closes the stream it was given, including a connection's input stream.
        in.close();
        return out.toByteArray();
    }

    // ---- the jobs ----

    @Test
    public void postADynamicWithTwoPhotosAndThePlaceFromMyDynamics() throws Exception {
        User u = newUser("发帖人");
        MineNewsActivity mine = openMyDynamics(u);
        clickText(mine, "发布");
        NewsEditActivity edit = next(NewsEditActivity.class);
        // The place is filled in asynchronously from the location, so the test waits for it before
        // editing; the address assertion below depends on it.
        waitFor("the place", () -> !edit.stvNewsAddress.getLeftString().isEmpty());
        edit.etNewsTitle.setText("今天的晚饭");
        // Row 0 of the photo grid is the add tile, which starts the picker for a result.
        click(row(edit.rcNews, 0));
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(photo("supper1.png", 64, 48));
        chosen.add(photo("supper2.png", 48, 64));
        // Hands the two photos back as the picker's OK result, as if they had been chosen there.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        assertEquals("two photos and the add tile", 3, edit.newsEditAdapter.getItemCount());
        click(edit.tvNewsRelease);
        // The screen finishing is the sign that the post was answered.
        waitFor("the post", edit::isFinishing);

        List<Dynamics.Dynamic> posted = Dynamics.of(backend, u.user_id);
        assertEquals(1, posted.size());
        Dynamics.Dynamic d = posted.get(0);
        assertEquals("今天的晚饭", d.dynamic_title);
        // The address and longitude come from the located position, not from anything typed.
        assertEquals("北京市北京市东城区东长安街1号", d.address);
        assertEquals("116.3975", d.longitude);
        assertEquals(2, d.images.size());
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(new File(chosen.get(i).getCompressPath()).toPath()),
                    read(new URL(d.images.get(i)).openStream()));
        }
        // The post's event reloads my dynamics under it.
        waitFor("the new row", () -> mine.mAdapter.getData().size() == 1);
        assertEquals("今天的晚饭", text(row(mine.rcNews, 0), R.id.tv_news_title));
    }

    @Test
    public void readLikeCommentAndReportAnotherUsersDynamicReachedFromItsCommenter() throws Exception {
        User me = newUser("读者");
        User other = newUser("邻座");
        // An empty image_url_list posts a text-only dynamic.
        String myId = post(me, "我的第一条动态", "");
        String theirs = post(other, "新开的面馆", "");
        // The other user comments on my dynamic, so its detail page has a commenter whose head
        // image leads to their page.
        call(other, "do_cfs_info", "oper_type", "100", "oper_name", "我要评论", "id_value", myId, "content", "一起去吃",
                "score", "5.0", "image_url_list", "");

        click(row(openMyDynamics(me).rcNews, 0));
        NewsDetailActivity myDetail = next(NewsDetailActivity.class);
        // The report button is hidden on one's own dynamic; it is checked shown on the other
        // user's dynamic below.
        assertEquals(View.GONE, myDetail.ivReport.getVisibility());
        waitFor("the comment", () -> myDetail.commentList.size() == 1);
        click(row(myDetail.rcNewsFriendComment, 0).findViewById(R.id.iv_news_friend_img));
        FriendMainActivity page = next(FriendMainActivity.class);
        assertEquals(other.user_id, page.friend_id);
        click(page.findViewById(R.id.ll_dynamic));
        FriendDynamicActivity list = next(FriendDynamicActivity.class);
        click(row(list.rcNews, 0));
        NewsDetailActivity detail = next(NewsDetailActivity.class);
        waitFor("the dynamic", () -> "新开的面馆".contentEquals(detail.tvTitle.getText()));
        assertEquals("邻座", detail.tvNick.getText().toString());
        // The read count is 1, because this is the dynamic's first open.
        assertEquals("1", detail.tvRead.getText().toString());
        assertEquals(View.VISIBLE, detail.ivReport.getVisibility());

        // Like and unlike share one button. Each turn is checked on screen, in the likes list and
        // in the backend's records.
        click(detail.ivGoods);
        waitFor("the like", () -> detail.dianzanList.size() == 1);
        assertEquals("1", detail.tvGoods.getText().toString());
        assertEquals(me.user_id, detail.dianzanList.get(0).user_id);
        assertTrue(Restaurants.cfsHas(backend, me, "300", theirs));
        click(detail.ivGoods);
        waitFor("the like taken back", () -> detail.dianzanList.isEmpty());
        assertEquals("0", detail.tvGoods.getText().toString());
        assertFalse(Restaurants.cfsHas(backend, me, "300", theirs));

        detail.etComment.setText("改天一起");
        click(detail.btSend);
        waitFor("the comment", () -> detail.commentList.size() == 1);
        assertEquals("改天一起", detail.commentList.get(0).content);
        assertEquals("读者", detail.commentList.get(0).nick_name);
        // Sending also clears the input.
        assertEquals("", detail.etComment.getText().toString());

        // The count is taken before reporting so the new record can be found by index, since it is
        // appended at the end.
        int reports = Settings.questions(backend).size();
        click(detail.ivReport);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the report", () -> Settings.questions(backend).size() == reports + 1);
        JsonObject report = Settings.questions(backend).get(reports);
        // The report record must carry deal_type 201, the dynamic's id and the reporter's id.
        assertEquals("201", report.get("deal_type").getAsString());
        assertEquals(theirs, report.get("id_value").getAsString());
        assertEquals(me.user_id, report.get("user_id").getAsString());
        waitFor("the answer", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDynamicsPhotosAndAUsersAlbumOpenInTheViewer() throws Exception {
        User u = newUser("摄影师");
        // Two uploaded photos of opposite shapes, 80x40 and 40x80, are joined with a comma into
        // one image_url_list.
        post(u, "两张照片", upload("wide.png", 80, 40) + "," + upload("tall.png", 40, 80));
        click(row(openMyDynamics(u).rcNews, 0));
        NewsDetailActivity detail = next(NewsDetailActivity.class);
        waitFor("the photos", () -> detail.newsImgAdapter.getItemCount() == 2);
        int screen = app().getResources().getDisplayMetrics().widthPixels;

        // The dynamic's photos: each as wide as the screen.
        click(row(detail.rcNewsImg, 1));
        NewsPhotoActivity viewer = next(NewsPhotoActivity.class);
        assertEquals(2, viewer.mAdapter.getItemCount());
        Bitmap wide = shown(row(viewer.rcPhoto, 0));
        assertEquals(screen, wide.getWidth());
        // Photos scale to screen width and keep their aspect: on a 480-pixel screen, 80x40 shows
        // at 480x240 and 40x80 at 480x960.
        assertEquals(screen / 2, wide.getHeight());
        assertEquals(screen * 2, shown(row(viewer.rcPhoto, 1)).getHeight());

        // The poster's album, from the head on the dynamic: wide photos take two thirds.
        click(detail.ivHeadImg);
        FriendMainActivity page = next(FriendMainActivity.class);
        // The list field stays null until the friend page's data arrives.
        waitFor("the album", () -> page.lastDynamicImageListList != null && page.lastDynamicImageListList.size() == 2);
        click(page.llPhoto);
        NewsPhotoActivity album = next(NewsPhotoActivity.class);
        assertEquals(2, album.mFrinedAdapter.getItemCount());
        // With integer arithmetic on a 480-pixel screen, the wide photo is 480*2/3 = 320 wide and
        // the tall one is 480.
        assertEquals(screen * 2 / 3, shown(row(album.rcPhoto, 0)).getWidth());
        assertEquals(screen, shown(row(album.rcPhoto, 1)).getWidth());
    }

    /** The bitmap a viewer page shows, once loaded. */
    private static Bitmap shown(View page) {
        ImageView photo = page.findViewById(R.id.iv_photo);
        // Waits for a BitmapDrawable, since before loading the view may hold no drawable or
        // another kind.
        waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    @Test
    public void myDynamicsListOnlyMineAndTakeALikeAndADelete() throws Exception {
        User u = newUser("回忆录");
        String first = post(u, "第一条", "");
        post(u, "第二条", "");
        post(newUser("路人"), "别人的", "");
        MineNewsActivity mine = openMyDynamics(u);
        // The other user's dynamic must not count, so exactly two rows are expected.
        waitFor("my dynamics", () -> mine.mAdapter.getData().size() == 2);
        // Newest first: the second post is on top and the first is at row 1.
        assertEquals("第二条", text(row(mine.rcNews, 0), R.id.tv_news_title));
        assertEquals("第一条", text(row(mine.rcNews, 1), R.id.tv_news_title));

        // Likes the older post at row 1; its like count and the backend record are both checked.
        click(row(mine.rcNews, 1).findViewById(R.id.iv_news_goods));
        waitFor("the like", () -> "1".equals(text(row(mine.rcNews, 1), R.id.tv_news_zan)));
        assertTrue(Restaurants.cfsHas(backend, u, "300", first));

        // Delete asks for confirmation, and confirming removes the dynamic from both the list and
        // the backend.
        click(row(mine.rcNews, 1).findViewById(R.id.iv_news_delete));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the delete", () -> mine.mAdapter.getData().size() == 1);
        assertNull(Dynamics.find(backend, first));
        assertEquals(1, Dynamics.of(backend, u.user_id).size());
        assertEquals("第二条", text(row(mine.rcNews, 0), R.id.tv_news_title));
    }

    // ---- the rules ----

    @Test
    public void anEmptyPostIsStoppedByTheScreen() {
        User u = newUser("沉默");
        MineNewsActivity mine = openMyDynamics(u);
        clickText(mine, "发布");
        NewsEditActivity edit = next(NewsEditActivity.class);
        // No wait is needed, because the refusal toast is already there when the click returns.
        click(edit.tvNewsRelease);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Releasing would have disabled the button until the post is answered.
        assertTrue(edit.tvNewsRelease.isEnabled());
        assertFalse(edit.isFinishing());
        assertTrue(Dynamics.of(backend, u.user_id).isEmpty());
    }

    @Test
    public void onlyTheAuthorDeletesAndADeletedDynamicIsGone() throws Exception {
        User author = newUser("作者");
        User stranger = newUser("陌生人");
        String id = post(author, "留着", "");
        // A result_code of 1 with an err_msg marks a refusal, and the dynamic must still exist
        // afterwards.
        JsonObject refused = call(stranger, "delete_my_dynamic", "dynamic_id", id);
        assertEquals("1", refused.get("result_code").getAsString());
        assertEquals("只能删除自己的动态", refused.get("err_msg").getAsString());
        assertNotNull(Dynamics.find(backend, id));

        assertEquals("0", call(author, "delete_my_dynamic", "dynamic_id", id).get("result_code").getAsString());
        // After the delete, even reading the dynamic fails, and deleting it a second time is
        // refused.
        assertEquals("该动态不存在或已删除", call(stranger, "get_dynamic_info", "dynamic_id", id).get("err_msg").getAsString());
        assertEquals("1", call(author, "delete_my_dynamic", "dynamic_id", id).get("result_code").getAsString());
    }

    @Test
    public void aBlankPostOrPhotosNotUploadedAreRefusedAndTheFeedListsEveryoneNewestFirst() throws Exception {
        User u = newUser("外链");
        // A title and content of only spaces count as empty.
        JsonObject blank = call(u, "submit_dynamic_info", "dynamic_title", "  ", "dynamic_content", "  ", "image_url_list", "");
        assertEquals("请输入内容", blank.get("err_msg").getAsString());
        // An image URL that was never uploaded to the backend's storage makes the post fail.
        JsonObject elsewhere = call(u, "submit_dynamic_info", "dynamic_title", "外面的图", "dynamic_content", "外面的图",
                "image_url_list", "http://elsewhere.example/a.png");
        assertEquals("1", elsewhere.get("result_code").getAsString());
        // Neither refused call stored a dynamic.
        assertTrue(Dynamics.of(backend, u.user_id).isEmpty());

        String older = post(u, "旧的", "");
        String newer = post(newUser("新人"), "新的", "");
        // Page 1 of size 10 holds both posts; the feed lists every user's dynamics, newest first.
        JsonObject feed = call(u, "get_dynamic_list", "page_index", "1", "page_size", "10").getAsJsonObject("result_info");
        assertEquals(newer, feed.getAsJsonArray("dynamic_list").get(0).getAsJsonObject().get("dynamic_id").getAsString());
        assertEquals(older, feed.getAsJsonArray("dynamic_list").get(1).getAsJsonObject().get("dynamic_id").getAsString());
    }

    /** Clicks the view that shows this text, such as a title bar's action. */
    private static void clickText(Activity activity, String text) {
        // Searches breadth-first from the decor view, so the shallowest matching view wins, and
        // among siblings the earlier child wins.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            // contentEquals compares the characters whatever the CharSequence type, so spanned
            // text matches too.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                click(view);
                return;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        // Reached only when no view in the window shows the text.
        throw new AssertionError("nothing shows " + text);
    }
}

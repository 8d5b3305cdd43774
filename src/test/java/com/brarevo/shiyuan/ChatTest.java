/*
 * Robolectric tests drive the app's chat and friend screens against a backend reached over HTTP,
 * while chat messages travel through EMClient peer clients. Each test registers fresh users
 * through the same signed form API the app uses (register, post, postRaw). It sets up relations,
 * dynamics or bureaus directly on the backend, then starts the main activity with one user's
 * session and taps through the screens. It waits for asynchronous loading with waitFor and checks
 * both the on-screen text and the backend's state afterwards. The rule tests call
 * do_friend_relation raw, so that expected refusals can be checked by code and message instead of
 * failing the test.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.chatPage.ChatPageFragment;
import com.brarevo.shiyuan.module.homePage.HomePageFragment;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.homePage.fragment.BureauListFragment;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendAddActivity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatRoomActivity;
import com.brarevo.shiyuan.module.chatPage.fragment.ChatMessFragment;
import com.brarevo.shiyuan.module.chatPage.fragment.ChatFriendFragment;
import com.brarevo.shiyuan.module.chatPage.friend.FriendBureauActivity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendDynamicActivity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.User;

/**
 * Chat and friends: the conversation list, one-to-one chat, the bureau chat
 * room, the friend list, finding and adding a friend, a user's page, their
 * dynamics and bureaus.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
    /**
     * Static and atomic, so every register call in this JVM takes the next value and no two test
     * users share a mobile. It is seeded from nanoTime modulo 100000, so separate runs usually
     * start at different numbers: a seed of 4217 makes the first mobile "13700004218".
     */
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 100000));

    /**
     * Runs after every test because the tests add listeners, conversations and chat-room joins
     * through EMClient.getInstance and peerClient.
     */
    @After
    public void resetChat() {
        EMClient.resetAll();
    }

    // ---- helpers: users and calls made through the backend's own API ----

    /** A new user, registered with a fresh mobile and the given nickname. */
    private static User register(String nick) {
        // The prefix "137" is followed by the counter zero-padded to eight digits, which always
        // gives an 11-character mobile while the counter stays below 100000000.
        String mobile = String.format("137%08d", MOBILES.incrementAndGet());
        // The code must be requested before login; lastSmsCode then reads the code the backend
        // issued for this mobile, so the login below needs no real SMS.
        post("sys/msg/send_verification_code", null, "mobile", mobile);
        JsonObject info = post("index/user_login_in", null, "login_type", "1", "mobile", mobile,
                "verifiy_code", backend.lastSmsCode(mobile), "nick_name", nick);
        // The backend's own User record is returned because later calls need its user_id and token
        // to sign requests.
        return backend.user(info.getAsJsonObject("user_info").get("user_id").getAsString());
    }

    /** Posts a form to the backend (signed as user unless null) and returns result_info; fails on a refusal. */
    private static JsonObject post(String path, User user, String... kv) {
        // The assertion message is the whole reply, so a failing call shows the backend's err_msg
        // in the test report.
        JsonObject reply = postRaw(path, user, kv);
        assertEquals(reply.toString(), "0", reply.get("result_code").getAsString());
        // Returns an empty object when result_info is absent or not an object. Callers that only
        // need success can then ignore the result, while a get on a missing key yields null.
        return reply.has("result_info") && reply.get("result_info").isJsonObject() ? reply.getAsJsonObject("result_info") : new JsonObject();
    }

    /** Posts a form to the backend (signed as user unless null) and returns the whole envelope. */
    private static JsonObject postRaw(String path, User user, String... kv) {
        // The caller's pairs must come in key, value order; an odd count throws
        // ArrayIndexOutOfBoundsException. A repeated key keeps its first position but takes the
        // later value. Insertion order is kept, so the body and the fields seen by sign follow the
        // caller's order, then operation_type, version_id, user_id and token.
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        // operation_type is the path's last segment: "index/do_friend_relation" gives
        // "do_friend_relation".
        form.put("operation_type", path.substring(path.lastIndexOf('/') + 1));
        form.put("version_id", "1.0");
        if (user != null) {
            form.put("user_id", user.user_id);
            form.put("token", user.token);
            // sign is computed over every field already in the form, so it must be put last; a
            // field added after it would go out unsigned.
            form.put("sign", Backend.sign(form, user.token));
        }
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                // Both keys and values are percent-encoded as UTF-8, which the Chinese nicknames
                // and titles need.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // setDoOutput(true) below makes HttpURLConnection send a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // For an HTTP error status getInputStream throws an IOException, which ends up as the
            // AssertionError below.
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            // The body must be a JSON object; an array or plain text makes getAsJsonObject throw.
            return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** user makes a relation to other: "1" add, "2" block, "99" delete, "98" unblock. */
    private static void relate(User user, String operType, User other) {
        // Goes through post, so any refusal fails the test; expected refusals use assertRefused
        // instead.
        post("index/do_friend_relation", user, "oper_type", operType, "to_user_id", other.user_id);
    }

    /** From the app's start with user's saved session to the main screen's chat tab. */
    private static MainActivity openChatTab(User user) {
        // Tab 1 of the main screen is the chat tab, matching fragments[1] in chatPage.
        MainActivity main = startMain(user);
        click(main.tabLayout.getTabAt(1).view);
        return main;
    }

    private static ChatPageFragment chatPage(MainActivity main) {
        return (ChatPageFragment) main.fragments[1];
    }

    /** The app started no screen of its own (system prompts aside). */
    private static void assertNoScreenOpened() {
        android.content.Intent intent;
        // Drains every started-activity intent. Intents without a component, such as implicit
        // system prompts, are allowed; any explicit screen fails the assertion. The queue is
        // consumed, so a later next() starts from a clean queue.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNull("opened " + intent, intent.getComponent());
        }
    }

    /** The text views of a list's rows, joined. */
    private static String rowsText(ListView list) {
        StringBuilder text = new StringBuilder();
        // Only rows currently laid out as children are read, not the whole adapter; each row ends
        // with a newline.
        for (int i = 0; i < list.getChildCount(); i++) text.append(texts(list.getChildAt(i))).append('\n');
        return text.toString();
    }

    private static String texts(android.view.View view) {
        // Each TextView contributes its text plus a space, collected depth-first. A row holding a
        // name, a last message and an unread count reads "会话乙 七点见 2 ".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(texts(group.getChildAt(i)));
        }
        return text.toString();
    }

    // ---- jobs ----

    /** The friend tab lists the user's friends (not the blocked); a tap opens the friend's page. */
    @Test
    public void theFriendTabListsTheFriendsAndOpensTheirPage() {
        // Three users cover the three cases: the friend, the blocked user and the user viewing the
        // list.
        User me = register("好友列表甲");
        User friend = register("好友列表乙");
        User blocked = register("好友列表丙");
        relate(me, "1", friend);
        relate(me, "2", blocked);
        // Row 0 must be the friend, since the blocked user is expected not to be listed at all.
        FriendMainActivity page = openFriendPage(me, 0);
        assertEquals(friend.user_id, page.friend_id);
        assertEquals("好友列表乙", page.tvNickName.getText().toString());
        // The delete label shows that the page recognised the relation as a friendship.
        assertEquals("删除好友", page.tvFriendAdd.getText().toString());
    }

    /** From the app's start to the chat tab's friend list, then a tap on a row opens the friend's page. */
    private static FriendMainActivity openFriendPage(User me, int row) {
        ChatPageFragment page = chatPage(openChatTab(me));
        // Tab 1 inside the chat page is the friend list.
        click(page.tabLayout.getTabAt(1).view);
        ChatFriendFragment friends = (ChatFriendFragment) page.fragments.get(1);
        // The friend list's view is treated as a ListView and only counts as loaded once it has a
        // child row.
        waitFor("the friend list", () -> friends.contactListFragment != null && friends.contactListFragment.getView() != null
                && ((ListView) friends.contactListFragment.getView()).getChildCount() > 0);
        ListView list = (ListView) friends.contactListFragment.getView();
        // getCount is the adapter's item count, not the visible rows, and must equal the backend's
        // friend count; this excludes the blocked user.
        assertEquals(friendIds(me, "1").size(), list.getCount());
        // The row index serves as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        FriendMainActivity friendPage = next(FriendMainActivity.class);
        // The page has loaded once userPage is set.
        waitFor("the page", () -> friendPage.userPage != null);
        return friendPage;
    }

    /**
     * The chat tab lists the conversations with the last message and the unread count; a
     * blocked peer's conversation doesn't open; another opens and is read.
     */
    @Test
    public void theConversationListShowsNewMessagesAndKeepsBlockedPeersClosed() {
        User me = register("会话甲");
        User friend = register("会话乙");
        User blocked = register("会话丙");
        // The block is made before any messages, so the blocked peer's conversation exists only
        // through their message.
        relate(me, "2", blocked);
        MainActivity main = openChatTab(me);
        // Messages come from the peers' own clients, so me receives three messages: one from the
        // blocked user and two from the friend.
        say(blocked, me, "在吗");
        say(friend, me, "一起吃饭");
        say(friend, me, "七点见");
        ListView list = conversations(main);
        waitFor("both rows", () -> list.getChildCount() == 2);
        // The friend's row comes first with their latest message and 2 unread; the blocked peer's
        // row has 1.
        assertEquals("会话乙 七点见 2 \n会话丙 在吗 1 \n", rowsText(list));
        // The chat tab's title carries the total unread count, 2 + 1 = 3.
        assertEquals("聊天(3)", main.tabLayout.getTabAt(1).getText().toString());
        // Row 1 is the blocked peer: tapping it shows only a toast.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("该用户您已拉黑，黑名单可查看更多", ShadowToast.getTextOfLatestToast());
        assertNoScreenOpened();
        ChatRoomActivity chat = openConversation(main, 0);
        assertEquals(friend.user_id, chat.toChatUsername);
        assertEquals("会话乙 一起吃饭 \n会话乙 七点见 \n", rowsText(find(chat, ListView.class)));
        // Opening the conversation marks its messages as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(friend.user_id).getUnreadMsgCount());
    }

    /** From a friend's page, chat: the text lands in the friend's conversation and fires their listener. */
    @Test
    public void aTextSentFromTheChatReachesTheFriend() {
        User me = register("聊天甲");
        User friend = register("聊天乙");
        relate(me, "1", friend);
        List<EMMessage> received = new ArrayList<>();
        FriendMainActivity page = openFriendPage(me, 0);
        // The listener is registered on the friend's peer client before the send, so the message
        // is captured. Listeners receive lists, hence addAll.
        EMClient.peerClient(friend.user_id).chatManager().addMessageListener(received::addAll);
        click(page.findViewById(R.id.rl_friend_chat));
        ChatRoomActivity chat = next(ChatRoomActivity.class);
        // find takes the first EditText, and below the first Button, in depth-first order within
        // the chat fragment's view.
        EditText input = find(chat.chatFragment.getView(), EditText.class);
        input.setText("今晚吃火锅");
        click(find(chat.chatFragment.getView(), Button.class));
        // After a send the input is cleared.
        assertEquals("", input.getText().toString());
        assertEquals(1, received.size());
        assertEquals("今晚吃火锅", ((EMTextMessageBody) received.get(0).getBody()).getMessage());
        // The sender's nickname travels as the from_nicheng attribute, which is how the friend's
        // side can show it.
        assertEquals("聊天甲", received.get(0).getStringAttribute("from_nicheng", null));
        EMConversation theirs = EMClient.peerClient(friend.user_id).chatManager().getConversation(me.user_id);
        assertEquals(1, theirs.getUnreadMsgCount());
        // The delivered message is the last one in the friend's conversation with me.
        assertEquals(received.get(0).getMsgId(), theirs.getLastMessage().getMsgId());
        assertEquals("聊天甲 今晚吃火锅 \n", rowsText(find(chat, ListView.class)));
    }

    /** Find a user by nickname on the add screen and add them; they join the friend list. */
    @Test
    public void aUserFoundByNicknameIsAddedAsAFriend() {
        User me = register("找朋友甲");
        User other = register("寻人启事乙");
        MainActivity main = openChatTab(me);
        click(chatPage(main).addButton);
        ChatFriendAddActivity add = next(ChatFriendAddActivity.class);
        // Part of a nickname is enough: "寻人启事" matches "寻人启事乙". The search runs on the text
        // change, so the result is waited for.
        add.etNickName.setText("寻人启事");
        waitFor("the search result", () -> add.rcFriendAdd.getChildCount() == 1);
        assertEquals("寻人启事乙", ((TextView) add.rcFriendAdd.getChildAt(0).findViewById(R.id.tv_friend_name)).getText().toString());
        // Switching to a name nobody has and back checks that the list follows each change instead
        // of keeping stale rows.
        add.etNickName.setText("无此昵称");
        waitFor("no result for a name nobody has", () -> add.rcFriendAdd.getChildCount() == 0);
        add.etNickName.setText("寻人启事");
        waitFor("the search result", () -> add.rcFriendAdd.getChildCount() == 1);
        click(add.rcFriendAdd.getChildAt(0));
        // The add is confirmed in a dialog, and the add screen closes when the answer arrives.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the answer", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(other.user_id), friendIds(me, "1"));
        // Searching again with friend_type "3" must no longer offer a user who is already a
        // friend.
        assertEquals("friends are not offered again", 0, post("index/get_friend_list", me, "friend_type", "3", "nick_name", "寻人启事")
                .getAsJsonArray("friend_list").size());
    }

    /** On a user's page, add, delete (confirmed), block (confirmed) and unblock them. */
    @Test
    public void aUsersPageAddsDeletesBlocksAndUnblocksThem() {
        User me = register("主页甲");
        User ta = register("主页乙");
        FriendMainActivity page = openPageFromChat(me, ta);
        // The initial label is "加好友", while after a deletion the label is "添加好友"; the waits below
        // rely on these exact texts.
        assertEquals("加好友", page.tvFriendAdd.getText().toString());
        // Adding needs no confirmation, but deleting and blocking do.
        click(page.rlFriendAdd);
        waitFor("the friend", () -> "删除好友".contentEquals(page.tvFriendAdd.getText()));
        assertEquals(Arrays.asList(ta.user_id), friendIds(me, "1"));
        click(page.rlFriendAdd);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the deletion", () -> "添加好友".contentEquals(page.tvFriendAdd.getText()));
        assertEquals(0, friendIds(me, "1").size());
        click(page.rlFriendBlack);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the block", () -> "取消拉黑".contentEquals(page.tvFriendBlack.getText()));
        assertEquals(Arrays.asList(ta.user_id), friendIds(me, "2"));
        // While ta is blocked, the chat button only shows a toast.
        click(page.findViewById(R.id.rl_friend_chat));
        assertEquals("你已将TA拉黑", ShadowToast.getTextOfLatestToast());
        // Unblocking happens without a dialog.
        click(page.rlFriendBlack);
        waitFor("the unblock", () -> "拉黑".contentEquals(page.tvFriendBlack.getText()));
        assertEquals(0, friendIds(me, "2").size());
    }

    /** ta writes to me; from the chat tab's conversation, a tap on ta's avatar opens ta's page. */
    private static FriendMainActivity openPageFromChat(User me, User ta) {
        // The chat tab is open before ta writes, and row 0 is then the only conversation, the one
        // with ta.
        MainActivity main = openChatTab(me);
        say(ta, me, "你好");
        ChatRoomActivity chat = openConversation(main, 0);
        ListView messages = find(chat, ListView.class);
        waitFor("the message", () -> messages.getChildCount() > 0);
        // The first child of the first message row is taken as the sender's avatar.
        click(((android.view.ViewGroup) messages.getChildAt(0)).getChildAt(0));
        FriendMainActivity page = next(FriendMainActivity.class);
        // Waiting on ta's nickname confirms that the page loaded ta, not some other user.
        waitFor("the page", () -> ta.nick_name.contentEquals(page.tvNickName.getText()));
        return page;
    }

    /** from sends a text to to from their own chat client, with their nickname and avatar. */
    private static void say(User from, User to, String text) {
        // The recipient is given by user_id. The two attributes carry the nickname and avatar that
        // the app shows for the sender.
        EMMessage message = EMMessage.createTxtSendMessage(text, to.user_id);
        message.setAttribute("from_nicheng", from.nick_name);
        message.setAttribute("from_avater", from.head_image_url);
        EMClient.peerClient(from.user_id).chatManager().sendMessage(message);
    }

    /** The conversation list of the chat tab, once it shows rows. */
    private static ListView conversations(MainActivity main) {
        // Fragment 0 of the chat page is the conversation list. Its view must exist and its
        // ListView must show a row before it is returned.
        ChatMessFragment mess = (ChatMessFragment) chatPage(main).fragments.get(0);
        waitFor("the conversations", () -> mess.conversationListFragment.getView() != null
                && find(mess.conversationListFragment.getView(), ListView.class).getChildCount() > 0);
        return find(mess.conversationListFragment.getView(), ListView.class);
    }

    /** Taps a row of the conversation list and returns the chat it opens. */
    private static ChatRoomActivity openConversation(MainActivity main, int row) {
        ListView list = conversations(main);
        list.performItemClick(list.getChildAt(row), row, row);
        return next(ChatRoomActivity.class);
    }

    /**
     * Searches depth-first in pre-order, the root included, and returns the first view of the
     * type, or null when none matches.
     */
    private static <V extends android.view.View> V find(android.view.View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The to_user_ids of user's friends ("1") or blocked users ("2"), as the backend lists them. */
    private static List<String> friendIds(User user, String type) {
        List<String> ids = new ArrayList<>();
        // Each entry's to_user_id is collected; type "1" lists friends and "2" blocked users.
        for (JsonElement e : post("index/get_friend_list", user, "friend_type", type, "nick_name", "").getAsJsonArray("friend_list")) {
            ids.add(e.getAsJsonObject().get("to_user_id").getAsString());
        }
        return ids;
    }

    /** A friend's dynamics, newest first, liked and unliked from the list. */
    @Test
    public void aFriendsDynamicsAreListedAndLiked() {
        User me = register("动态甲");
        User ta = register("动态乙");
        relate(me, "1", ta);
        // Two dynamics are posted in order, so the second, "夜宵", is the newest and its id is kept
        // for the checks below.
        post("index/submit_dynamic_info", ta, "dynamic_title", "早茶", "dynamic_content", "虾饺", "image_url_list", "");
        String newest = post("index/submit_dynamic_info", ta, "dynamic_title", "夜宵", "dynamic_content", "烧烤",
                "image_url_list", "").get("dynamic_id").getAsString();
        click(openFriendPage(me, 0).llDynamic);
        FriendDynamicActivity dynamics = next(FriendDynamicActivity.class);
        waitFor("the dynamics", () -> dynamics.rcNews.getChildCount() == 2);
        // The newest dynamic is expected on top.
        assertEquals("夜宵", rowText(dynamics.rcNews, 0, R.id.tv_news_title));
        assertEquals("早茶", rowText(dynamics.rcNews, 1, R.id.tv_news_title));
        // The like toggles: the first tap sets the count in tv_news_zan to 1, and a second tap
        // takes it back to 0. The backend's is_good and num_good confirm each step.
        click(dynamics.rcNews.getChildAt(0).findViewById(R.id.iv_news_goods));
        waitFor("the like", () -> "1".equals(rowText(dynamics.rcNews, 0, R.id.tv_news_zan)));
        assertEquals("1", taDynamic(me, ta, newest).get("is_good").getAsString());
        click(dynamics.rcNews.getChildAt(0).findViewById(R.id.iv_news_goods));
        waitFor("the unlike", () -> "0".equals(rowText(dynamics.rcNews, 0, R.id.tv_news_zan)));
        assertEquals(0, taDynamic(me, ta, newest).get("num_good").getAsInt());
    }

    /** A friend's bureaus: the page marks that TA has one, the list shows it. */
    @Test
    public void aFriendsBureausAreListed() {
        User me = register("拼局甲");
        User ta = register("拼局乙");
        relate(me, "1", ta);
        FriendMainActivity page = openFriendPage(me, 0);
        // With no bureau yet, the mark is hidden.
        assertEquals(android.view.View.GONE, page.tvPjShow.getVisibility());
        newBureau(ta, "周五一起吃烤鸭");
        // The bureau is created after the page loaded, so getTaPage reloads the page data to pick
        // it up.
        page.getTaPage();
        waitFor("the mark", () -> page.tvPjShow.getVisibility() == android.view.View.VISIBLE);
        click(page.findViewById(R.id.ll_pj));
        FriendBureauActivity bureaus = next(FriendBureauActivity.class);
        // The adapter's data is checked first, then the laid-out row.
        waitFor("the bureaus", () -> bureaus.mQuickAdapter.getData().size() == 1);
        assertEquals("周五一起吃烤鸭", bureaus.mQuickAdapter.getData().get(0).bureau_desc);
        waitFor("the row", () -> bureaus.mRecyclerView.getChildCount() == 1);
    }

    /**
     * getChildAt(row) is the row-th laid-out child, which matches the adapter position only while
     * the list is unscrolled.
     */
    private static String rowText(androidx.recyclerview.widget.RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** One dynamic of ta's list as viewer sees it. */
    private static JsonObject taDynamic(User viewer, User ta, String dynamicId) {
        // Only the first page of ten dynamics is searched; a dynamic that is not found fails the
        // test.
        for (JsonElement e : post("index/get_ta_dynamic_list", viewer, "ta_user_id", ta.user_id, "page_index", "1",
                "page_size", "10").getAsJsonArray("dynamic_list")) {
            if (e.getAsJsonObject().get("dynamic_id").getAsString().equals(dynamicId)) return e.getAsJsonObject();
        }
        throw new AssertionError("no dynamic " + dynamicId);
    }

    /** A free 随缘拼 bureau of host in Beijing, open for sign-up until tomorrow; returns its id. */
    private static String newBureau(User host, String desc) {
        // Times are relative to now: sign-up closes in one day and the meal is in two, both in the
        // form "yyyy-MM-dd HH:mm:ss".
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        return post("index/create_bureau_info", host, "bureau_type", "1", "bureau_desc", desc, "num_total", "4",
                "num_man", "0", "num_women", "0", "tim_sign_up", now.plusDays(1).format(f),
                "time_dining", now.plusDays(2).format(f), "pay_type_dining", "1", "shop_id", "", "province_name", "北京市",
                "city_name", "北京市", "shop_latitude", "39.9087", "shop_longitude", "116.3975", "menu_id", "")
                .get("bureau_id").getAsString();
    }

    /**
     * A member enters the bureau's chat room from its detail: what they send reaches the
     * host in the room; a tap on the host's avatar opens the host's page.
     */
    @Test
    public void aMemberChatsInTheBureauRoom() {
        User host = register("聊天室主");
        User member = register("聊天室友");
        String bureauId = newBureau(host, "聊天室里见");
        // The member joins with money 0, so no payment is involved.
        post("index/join_in_bureau", member, "bureau_id", bureauId, "pay_type_dining", "1", "join_type", "0", "money", "0",
                "pay_vouchers_id", "", "pay_vouchers_real", "");
        // The room id is "CR" followed by the bureau id; bureau "57" gives room "CR57".
        String room = "CR" + bureauId;
        List<EMMessage> heard = new ArrayList<>();
        EMClient hostChat = EMClient.peerClient(host.user_id);
        // The host joins the room on their own client before listening, so the member's room
        // message reaches them.
        hostChat.chatroomManager().joinChatRoom(room, null);
        hostChat.chatManager().addMessageListener(heard::addAll);
        BureauDetailActivity detail = openBureau(member, bureauId);
        click(detail.findViewById(R.id.iv_chat_room));
        ChatRoomActivity chat = next(ChatRoomActivity.class);
        assertEquals(room, chat.toChatUsername);
        EditText input = find(chat.chatFragment.getView(), EditText.class);
        input.setText("我到门口了");
        click(find(chat.chatFragment.getView(), Button.class));
        assertEquals(1, heard.size());
        assertEquals(EMMessage.ChatType.ChatRoom, heard.get(0).getChatType());
        assertEquals(member.user_id, heard.get(0).getFrom());
        // setChatType makes the reply a room message; without it the message would go as a
        // one-to-one message to a user named by the room id.
        EMMessage reply = EMMessage.createTxtSendMessage("马上到", room);
        reply.setChatType(EMMessage.ChatType.ChatRoom);
        reply.setAttribute("from_nicheng", host.nick_name);
        hostChat.chatManager().sendMessage(reply);
        ListView messages = find(chat, ListView.class);
        // The reply arrives asynchronously, so the room's rows are polled until both messages show
        // in order.
        waitFor("the reply", () -> rowsText(messages).equals("聊天室友 我到门口了 \n聊天室主 马上到 \n"));
        // Row 1 is the host's reply, and its first child is taken as the host's avatar.
        click(((android.view.ViewGroup) messages.getChildAt(1)).getChildAt(0));
        assertEquals(host.user_id, next(FriendMainActivity.class).friend_id);
    }

    /** B10's rule: only the host and the members enter the room, and the host not before someone joins. */
    @Test
    public void onlyTheHostAndMembersEnterTheBureauRoom() {
        User host = register("进房主");
        User outsider = register("进房客");
        String bureauId = newBureau(host, "没人来的局");
        // The host alone in the bureau is refused with a toast.
        click(openBureau(host, bureauId).findViewById(R.id.iv_chat_room));
        assertEquals("因没有其他拼友加入，暂时无法进入聊天室功能！", ShadowToast.getTextOfLatestToast());
        assertNoScreenOpened();
        // A third user joins, so the bureau now has a member, but the outsider still is not one.
        post("index/join_in_bureau", register("进房友"), "bureau_id", bureauId, "pay_type_dining", "1", "join_type", "0",
                "money", "0", "pay_vouchers_id", "", "pay_vouchers_real", "");
        click(openBureau(outsider, bureauId).findViewById(R.id.iv_chat_room));
        assertEquals("您未参加该拼局，无法进入聊天室", ShadowToast.getTextOfLatestToast());
        assertNoScreenOpened();
    }

    /** From the app's start as user, the bureau's detail opened from Home's bureau list. */
    private static BureauDetailActivity openBureau(User user, String bureauId) {
        MainActivity main = startMain(user);
        // Tab 0 is Home, and its first inner fragment is the bureau list; the new bureau must be
        // its first item.
        BureauListFragment list = (BureauListFragment) ((HomePageFragment) main.fragments[0]).fragments.get(0);
        waitFor("the bureau in the list", () -> list.adapter != null && !list.adapter.getData().isEmpty()
                && bureauId.equals(list.adapter.getData().get(0).bureau_id));
        // The RecyclerView is measured and laid out by hand so that it creates the view holder for
        // position 0. Without layout, findViewHolderForAdapterPosition returns null.
        list.mRecyclerView.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.mRecyclerView.layout(0, 0, 1080, 4000);
        click(list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        BureauDetailActivity detail = next(BureauDetailActivity.class);
        // The detail has loaded once its entity holds this bureau's id.
        waitFor("the detail", () -> detail.mBureauEntity != null && bureauId.equals(detail.mBureauEntity.bureau_id));
        return detail;
    }

    // ---- rules ----

    /** The relation rules of do_friend_relation: refusals and how add, block, delete and unblock turn into each other. */
    @Test
    public void relationsFollowTheirRules() {
        User a = register("规则甲");
        User b = register("规则乙");
        // Acting on oneself and on an unknown id are refused before any relation exists.
        assertRefused("不能对自己进行此操作", a, "1", a.user_id);
        assertRefused("用户不存在", a, "1", "NO-SUCH-USER");
        relate(a, "1", b);
        assertRefused("TA已经是你的好友", a, "1", b.user_id);
        // Blocking a friend moves b from the friend list to the blacklist.
        relate(a, "2", b);
        assertEquals(0, friendIds(a, "1").size());
        assertEquals(Arrays.asList(b.user_id), friendIds(a, "2"));
        assertRefused("对方已将你拉黑，无法添加好友", b, "1", a.user_id);
        // The blocked user's search finds neither themselves nor the one who blocked them, while a
        // still finds b.
        assertEquals("the search offers neither oneself nor who blocked one", 0, search(b, "规则").size());
        assertEquals(Arrays.asList(b.user_id), search(a, "规则"));
        // Adding a blocked user moves them back to friends and off the blacklist; b's own list
        // stays empty.
        relate(a, "1", b);
        assertEquals(Arrays.asList(b.user_id), friendIds(a, "1"));
        assertEquals(0, friendIds(a, "2").size());
        assertEquals("friendship is one-sided", 0, friendIds(b, "1").size());
        // Each operation is refused when the relation it needs is absent: unblock without a block,
        // and delete after the deletion. An unknown type "3" is refused with its value in the
        // message.
        assertRefused("TA不在你的黑名单中", a, "98", b.user_id);
        relate(a, "99", b);
        assertRefused("TA不是你的好友", a, "99", b.user_id);
        assertRefused("不支持的操作类型：3", a, "3", b.user_id);
    }

    /** The user_ids that the add screen's search offers user for the words. */
    private static List<String> search(User user, String words) {
        List<String> ids = new ArrayList<>();
        // Search results carry user_id, not the to_user_id of the friend list.
        for (JsonElement e : post("index/get_friend_list", user, "friend_type", "3", "nick_name", words).getAsJsonArray("friend_list")) {
            ids.add(e.getAsJsonObject().get("user_id").getAsString());
        }
        return ids;
    }

    private static void assertRefused(String message, User user, String operType, String toUserId) {
        // postRaw is used so that the refusal is returned instead of failing the test. A refusal
        // has result_code "1" and its reason in err_msg.
        JsonObject reply = postRaw("index/do_friend_relation", user, "oper_type", operType, "to_user_id", toUserId);
        assertEquals("1", reply.get("result_code").getAsString());
        assertEquals(message, reply.get("err_msg").getAsString());
    }

    /** A refusal on a user's page is shown and changes nothing: TA has blocked me, so I can't add TA. */
    @Test
    public void aRefusedAddIsShownOnTheUsersPage() {
        User me = register("被拉黑甲");
        User ta = register("拉黑人乙");
        // ta blocks me first, so my add from ta's page must be refused.
        relate(ta, "2", me);
        FriendMainActivity page = openPageFromChat(me, ta);
        click(page.rlFriendAdd);
        waitFor("the refusal", () -> "对方已将你拉黑，无法添加好友".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the label and the backend's friend list stay unchanged.
        assertEquals("加好友", page.tvFriendAdd.getText().toString());
        assertEquals(0, friendIds(me, "1").size());
    }

    /** A user's page shows the photos of their newest dynamics (three at most) and none of their private fields. */
    @Test
    public void aUsersPageShowsTheNewestPhotosAndNoPrivateFields() {
        User me = register("看主页甲");
        User ta = register("被看乙");
        String[] photos = new String[4];
        // Four photos are uploaded: three go into an older dynamic and one into a newer one.
        for (int i = 0; i < photos.length; i++) photos[i] = upload(ta.user_id + "-" + i + ".png");
        post("index/submit_dynamic_info", ta, "dynamic_title", "旧", "dynamic_content", "旧", "image_url_list", photos[0] + "," + photos[1] + "," + photos[2]);
        post("index/submit_dynamic_info", ta, "dynamic_title", "新", "dynamic_content", "新", "image_url_list", photos[3]);
        JsonObject page = post("index/user_page_info", me, "ta_user_id", ta.user_id);
        List<String> shown = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("last_dynamic_image_list")) shown.add(e.getAsJsonObject().get("file_image_url").getAsString());
        // The newer dynamic's photo comes first, then the older one's in their own order, cut at
        // three, so photos[2] is left out.
        assertEquals(Arrays.asList(photos[3], photos[0], photos[1]), shown);
        JsonObject info = page.getAsJsonObject("user_info");
        assertEquals("被看乙", info.get("nick_name").getAsString());
        // None of these keys may appear in another user's page data.
        for (String key : new String[] {"token", "mobile", "pay_pwd", "login_pwd", "user_account_info"}) {
            assertTrue(key + " is private", !info.has(key));
        }
        // The two are not friends and ta has no bureau, so both fields read "0".
        assertEquals("0", page.get("is_friend").getAsString());
        assertEquals("0", page.get("last_bureau_desc").getAsString());
    }

    /** Puts a small PNG into the backend's file storage, as the app's uploads do; returns its URL. */
    private static String upload(String name) {
        try {
            // A PUT to oss/chat/ with the given name stores the file; the same URL is returned for
            // use in dynamics.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "oss/chat/" + name).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("PUT");
            c.setRequestProperty("Content-Type", "image/png");
            try (OutputStream out = c.getOutputStream()) {
                // The body is only the four signature bytes that open a PNG file, enough for a
                // stored image URL.
                out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            }
            // Any status but 200 fails the test before the URL is handed out.
            assertEquals(200, c.getResponseCode());
            return backend.url() + "oss/chat/" + name;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

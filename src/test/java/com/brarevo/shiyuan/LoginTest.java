/*
 * Drives the sign-in screens end to end under Robolectric and checks what each path leaves behind:
 * saved preferences, the push alias, the chat client's current user and the next started screen.
 * The helpers sp, install and loginWithSms build on navigation and waiting helpers of AppTest, and
 * the backend object stands in for the server that issues SMS codes and holds users. Social
 * sign-in results come from system properties set before the login screen opens. The chat client,
 * push state and the sign-in uid property are reset after each test, so tests can run in any
 * order.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.aries.library.fast.util.SPUtil;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.loginPage.BindMobileActivity;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;
import com.brarevo.shiyuan.module.loginPage.LoginPageActivity;
import com.brarevo.shiyuan.module.minePage.MinePageFragment;
import com.brarevo.shiyuan.module.webPage.WebAppActivity;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.User;
import cn.jpush.android.api.JPushInterface;

/**
 * Login: the agreement and protocols, QQ/WeChat sign-in, phone and SMS code,
 * binding a phone, push alias and chat session and the main screen's events.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Runs after every test so the chat login, the push alias and the social sign-in uid of one
     * test do not leak into the next.
     */
    @After
    public void resetServices() {
        EMClient.resetAll();
        JPushInterface.reset();
        System.clearProperty("umeng.signin.uid");
    }

    /**
     * Reads a saved string preference, giving "" when the key is absent; the refusal and sign-out
     * tests rely on this to check that no token was stored.
     */
    private static String sp(String key) {
        return (String) SPUtil.get(app(), key, "");
    }

    /**
     * Registers a package with the shadow package manager so the app sees that client as installed
     * before a QQ or WeChat sign-in is tried.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * Full SMS path: login screen, phone page, request a code, wait until the backend has issued
     * one for this number, type it and submit; returns the main screen that must open next.
     */
    private static MainActivity loginWithSms(String mobile) {
        LoginAuthActivity login = startAtLogin();
        click(login.tvNextLogin);
        LoginPageActivity page = next(LoginPageActivity.class);
        page.etLoginMobile.setText(mobile);
        click(page.btMobileCode);
        waitFor("the SMS code", () -> backend.lastSmsCode(mobile) != null);
        page.etLoginVervif.setText(backend.lastSmsCode(mobile));
        click(page.btLoginSumit);
        return next(MainActivity.class);
    }

    @Test
    public void theAgreementMustBeAcceptedAndTheProtocolsOpenFromTheBackend() {
        LoginAuthActivity login = startAtLogin();
        // Opening the login screen alone must already have stored the first-login marker.
        assertEquals("isLoginFirst", sp("isLoginFirst"));
        // After this click, the next-step button must be refused with a toast and start no screen,
        // as the following asserts check.
        click(login.btnProcotols);
        click(login.tvNextLogin);
        assertEquals("请同意并阅读《用户服务协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(login.btnSerprotocol);
        WebAppActivity page = next(WebAppActivity.class);
        // The protocol opens in a web screen whose WebView must load the backend's protocol page
        // with this dictionary id.
        assertTrue(shadowOf(find(page, android.webkit.WebView.class)).getLastLoadedUrl().startsWith(backend.url() + "html/protocol.html?diction_id=YSXY00001"));
    }

    @Test
    public void smsLoginStoresTheSessionSetsThePushAliasAndLogsIntoChat() {
        MainActivity main = loginWithSms("13912340001");
        // The backend created or found the user by phone number; its id and token must match what
        // the app saved and used for push and chat.
        User user = backend.userByMobile("13912340001");
        assertEquals(user.user_id, sp("user_id"));
        assertEquals(user.token, sp("token"));
        assertEquals(user.user_id, JPushInterface.getAlias());
        assertEquals(user.user_id, EMClient.getInstance().getCurrentUser());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aWrongOrEmptyCodeIsRefused() {
        LoginAuthActivity login = startAtLogin();
        click(login.tvNextLogin);
        LoginPageActivity page = next(LoginPageActivity.class);
        page.etLoginMobile.setText("13912340002");
        // Submitting before any code was requested must be refused locally.
        click(page.btLoginSumit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(page.btMobileCode);
        // Waits for both the issued code and the app's success toast, so the later refusal toast
        // cannot be confused with it.
        waitFor("the SMS code", () -> backend.lastSmsCode("13912340002") != null
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that surely differs from the real one: if the backend sent "000000",
        // "111111" is typed, otherwise "000000".
        String wrong = backend.lastSmsCode("13912340002").equals("000000") ? "111111" : "000000";
        page.etLoginVervif.setText(wrong);
        click(page.btLoginSumit);
        waitFor("the refusal", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A refused login must leave no token behind.
        assertEquals("", sp("token"));
    }

    @Test
    public void aNewQqUserRegistersWithAPhoneAndAKnownOneSignsInDirectly() {
        install("com.tencent.mobileqq");
        // These properties supply the social sign-in result (uid, name, gender) the app receives
        // for this test.
        System.setProperty("umeng.signin.uid", "qq-openid-1001");
        System.setProperty("umeng.signin.name", "小米粒");
        System.setProperty("umeng.signin.gender", "女");
        LoginAuthActivity login = startAtLogin();
        click(login.ivQqLogin);
        BindMobileActivity bind = next(BindMobileActivity.class);
        // An unknown QQ id leads to the bind screen in registration mode, where a phone number
        // creates the account.
        assertEquals("register", bind.status);
        bind.etBindMobile.setText("13912340003");
        click(bind.btMobileCode);
        waitFor("the SMS code", () -> backend.lastSmsCode("13912340003") != null);
        bind.etBindVervif.setText(backend.lastSmsCode("13912340003"));
        click(bind.tvSureBind);
        MainActivity main = next(MainActivity.class);
        User user = backend.userByMobile("13912340003");
        assertEquals("qq-openid-1001", user.open_id_qq);
        assertEquals(user.user_id, JPushInterface.getAlias());

        // the Mine tab's profile reply saves the session again: sign out after it
        MinePageFragment mine = (MinePageFragment) main.fragments[2];
        waitFor("the profile", () -> user.nick_name.equals(mine.tvNick.getText().toString()));
        // Dropping only the token signs the app out while the QQ id stays linked in the backend,
        // so the second QQ tap must reach the main screen without binding.
        SPUtil.remove(app(), "token");
        click(startAtLogin().ivQqLogin);
        next(MainActivity.class);
        assertEquals(user.user_id, sp("user_id"));
    }

    @Test
    public void aKnownWeChatUserWithoutAPhoneBindsOne() {
        install("com.tencent.mm");
        User known = new User();
        known.user_id = "U9002";
        known.open_id_weixin = "wx-openid-9002";
        // Seeds a user known by WeChat id but with no phone, so the sign-in finds an account that
        // still needs a number.
        backend.users.put(known.user_id, known);
        System.setProperty("umeng.signin.uid", "wx-openid-9002");
        click(startAtLogin().ivWechatLogin);
        BindMobileActivity bind = next(BindMobileActivity.class);
        assertEquals("bind", bind.status);
        // The known user's id is saved before binding, so the bind screen works on that account.
        assertEquals("U9002", sp("user_id"));
        bind.etBindMobile.setText("13912340005");
        click(bind.btMobileCode);
        waitFor("the SMS code", () -> backend.lastSmsCode("13912340005") != null);
        bind.etBindVervif.setText(backend.lastSmsCode("13912340005"));
        click(bind.tvSureBind);
        next(MainActivity.class);
        assertEquals("13912340005", known.mobile);
    }

    @Test
    public void aLoginOnAnotherDeviceEndsTheSession() {
        MainActivity main = loginWithSms("13912340004");
        String userId = sp("user_id");
        // Simulates the chat server reporting this account signed in elsewhere; the app must
        // return to login, finish the main screen and clear token, alias and chat user.
        EMClient.loginFromAnotherDevice(userId);
        next(LoginAuthActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", sp("token"));
        assertNull(JPushInterface.getAlias());
        assertNotEquals(userId, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void aNewChatMessageIsCountedOnTheChatTab() {
        MainActivity main = loginWithSms("13912340006");
        // Another chat client sends a text to the signed-in user's id; the chat tab's title must
        // then carry the unread count of one.
        com.hyphenate.chat.EMClient.peerClient("U0002").chatManager()
                .sendMessage(com.hyphenate.chat.EMMessage.createTxtSendMessage("在吗", sp("user_id")));
        waitFor("the unread count", () -> "聊天(1)".contentEquals(main.tabLayout.getTabAt(1).getText()));
    }
}

/*
 * Checks what app start does, using Robolectric activities and the helpers inherited from AppTest:
 * the side effects of boot on saved settings, push and chat; how the splash chooses between the
 * guide, the login and the main screen from the saved isFirst, user_id and token values; and the
 * launcher shortcuts. Each test seeds the settings before building an activity. The After hook
 * clears the static state of the chat and push clients, so one test's login or alias does not
 * carry into the next.
 */
package com.brarevo.shiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.aries.library.fast.util.SPUtil;
import com.brarevo.shiyuan.module.MainActivity;
import com.brarevo.shiyuan.module.SplashActivity;
import com.brarevo.shiyuan.module.WelcomeActivity;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import cn.jpush.android.api.JPushInterface;

/**
 * The start: App boot, the splash's routing and the first-run guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @After
    public void resetServices() {
        EMClient.resetAll();
        JPushInterface.reset();
    }

    /**
     * Reads a saved string, with "" when the key is missing, so an unset key and an empty value
     * both give isEmpty(); the cast expects the value to have been saved as a String.
     */
    private static String sp(String key) {
        return (String) SPUtil.get(app(), key, "");
    }

    @Test
    public void appBootSavesTheLocationAndStartsPushAndChatDespiteTheRefusedSignature() {
        // The location fix arrives later, posted to the main looper, so the test waits for the
        // saved city before checking the other keys.
        waitFor("the location fix", () -> !sp("amap_city").isEmpty());
        assertEquals("北京", sp("amap_city"));
        assertEquals("北京", sp("selected_city"));
        assertEquals("39.9087", sp("amap_latitude"));
        assertEquals("北京市北京市东城区东长安街1号", sp("amap_address"));
        assertTrue("the refused signature asks for the kill", ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(JPushInterface.isInitialized());
    }

    @Test
    public void firstLaunchOpensTheGuideWhosePagesShowTheBackendImages() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        WelcomeActivity welcome = next(WelcomeActivity.class);
        // Only backend images whose area_type is "10000" become guide pages, so the page list must
        // reach exactly that count.
        long guideImages = backend.appImages.stream().filter(i -> "10000".equals(i.get("area_type").getAsString())).count();
        waitFor("the guide pages", () -> welcome.mList.size() == guideImages);
        ImageView last = welcome.view4.findViewById(R.id.iv_pageview_four);
        // The start button is clicked only after the last page's image has loaded.
        waitFor("the last guide image", () -> last.getDrawable() != null);
        click(welcome.view4.findViewById(R.id.btn_start));
        next(LoginAuthActivity.class);
    }

    @Test
    public void withoutASavedSessionTheSplashOpensTheLogin() {
        // A saved isFirst marks the guide as already seen, so the splash skips WelcomeActivity.
        SPUtil.put(app(), "isFirst", "isFirst");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(LoginAuthActivity.class);
    }

    @Test
    public void aSavedSessionOpensTheMainScreenAndRefreshesTheProfile() {
        SPUtil.put(app(), "isFirst", "isFirst");
        SPUtil.put(app(), "user_id", "U0001");
        // A user_id together with a token the backend knows makes up the saved session.
        SPUtil.put(app(), "token", backend.user("U0001").token);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
        // The push alias is set only when the profile refresh finishes, so it is the signal to
        // wait for.
        waitFor("the profile", () -> JPushInterface.getAlias() != null);
        assertEquals("U0001", JPushInterface.getAlias());
        assertEquals("U0001", EMClient.getInstance().getCurrentUser());
        assertEquals(String.valueOf(backend.user("U0001").user_account_info.balance), sp("balance"));
        // Drains the remaining started intents; any intent with a component would mean a second
        // explicit screen launch.
        for (android.content.Intent later; (later = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNull("the main screen opens once", later.getComponent());
        }
    }

    @Test
    public void theLauncherShortcutsOpenTheMainScreenOnTheirPage() {
        java.util.List<android.content.pm.ShortcutInfo> shortcuts =
                app().getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts();
        // No activity has been built yet, so both shortcuts must already be registered by app
        // start.
        assertEquals(2, shortcuts.size());
        android.content.Intent intent = shortcuts.get(0).getIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        SPUtil.put(app(), "user_id", "U0001");
        SPUtil.put(app(), "token", backend.user("U0001").token);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        com.brarevo.shiyuan.module.webPage.WebAppActivity page = next(com.brarevo.shiyuan.module.webPage.WebAppActivity.class);
        // The web page must load exactly the url extra that the shortcut's intent carries.
        assertEquals(intent.getStringExtra("url"), shadowOf(find(page, android.webkit.WebView.class)).getLastLoadedUrl());
    }
}

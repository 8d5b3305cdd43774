package com.brarevo.shiyuan.module;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.module.chatPage.ChatPageFragment;
import com.brarevo.shiyuan.module.homePage.HomePageFragment;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;
import com.brarevo.shiyuan.module.minePage.MinePageFragment;
import com.brarevo.shiyuan.module.webPage.WebAppActivity;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PayResultEvent;
import unnamed.PushUtils;

/**
 * The main screen that the splash, the logins and the launcher shortcuts open: the home, chat and
 * mine tabs. It signs out when chat reports a login on another device (event 0) and counts unread
 * chat messages on the chat tab when one arrives (event 20).
 */
public class MainActivity extends BasisActivity {
    private static final String[] TITLES = {"首页", "聊天", "我的"};

    public TabLayout tabLayout;

    public Fragment[] fragments;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tl_main_tab);
        fragments = new Fragment[]{HomePageFragment.newInstance(), ChatPageFragment.newInstance(), MinePageFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.container, fragments[i]);
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
            tabLayout.addTab(tabLayout.newTab().setText(TITLES[i]), i == 0);
        }
        transaction.commit();
        // A launcher shortcut opens this screen with the page it stands for.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            WebAppActivity.start(this, url);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        if (event.getCode() == 0) {
            ToastUtil.show("您的账号已在其他设备登录");
            PushUtils.sendPushAlert();
            EMClient.getInstance().logout(true);
            SPUtil.remove(this, "token");
            FastUtil.startActivity(this, LoginAuthActivity.class);
            finish();
        } else if (event.getCode() == 20) {
            int unread = EMClient.getInstance().chatManager().getUnreadMessageCount();
            tabLayout.getTabAt(1).setText(unread > 0 ? TITLES[1] + "(" + unread + ")" : TITLES[1]);
        }
    }
}

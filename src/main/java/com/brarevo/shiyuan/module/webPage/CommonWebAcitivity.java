/*
 * Hosts a BaseWebFragment created by WebFragmentFactory from the "web_url" and "web_title" extras
 * that start() puts on the Intent. The activity keeps itself in a static field so the fragment can
 * close it. Activity results with code 1 are reposted on EventBus for the fragment's file chooser,
 * and every result also goes to UMShareAPI. The back key compares the shared PayConfig.pageTitle
 * against two fixed strings, and otherwise gives the fragment's web view the first chance at the
 * key.
 */
package com.brarevo.shiyuan.module.webPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.umeng.socialize.UMShareAPI;
import com.brarevo.shiyuan.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityResultEvent;
import unnamed.PayConfig;
import unnamed.WebFragmentFactory;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonWebAcitivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.container_framelayout)
    public FrameLayout containerFramelayout;

    /**
     * Set in initView and stays null until then, which is why onKeyDown checks it.
     */
    public BaseWebFragment baseWebFragment;

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    /**
     * Holds the last instance that ran initView until it is destroyed. BaseWebFragment uses it to close the web screen.
     */
    public static CommonWebAcitivity commonWebAcitivity;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_web;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle state) {

        // Assigned before the fragment is created, so the static field points at this instance by
        // the time the fragment can use it.
        commonWebAcitivity = this;

        String url = getIntent().getStringExtra("web_url");
        String title = getIntent().getStringExtra("web_title");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        baseWebFragment = WebFragmentFactory.create(url,title);
        transaction.add(R.id.container_framelayout, baseWebFragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file-chooser code, BaseWebFragment.FILE_CHOOSER_REQUEST_CODE, is reposted for
        // the fragment.
        if (requestCode==1) {
            EventBus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data));
        }
        // Every result, whatever its code, is also passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the last received title matches either value, the back key finishes the activity,
        // and the key still goes on to super.onKeyDown.
        if (baseWebFragment != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && PayConfig.pageTitle.equals("\u767b\u5f55")){
                finish();
            }else if (keyCode == KeyEvent.KEYCODE_BACK && PayConfig.pageTitle.equals("\u5546\u6237\u4e2d\u5fc3")){
                finish();
            }else if (baseWebFragment.handleKeyDown(keyCode, event)){
                return true;
            };
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, @NonNull String url, @Nullable String title) {
        Intent intent = new Intent(context, CommonWebAcitivity.class);
        intent.putExtra("web_title",title);
        intent.putExtra("web_url",url);
        context.startActivity(intent);
    }

    /**
     * No title extra is set here, so initView reads a null title.
     */
    public static void start(Context context, @NonNull String url) {
        Intent intent = new Intent(context, CommonWebAcitivity.class);
        intent.putExtra("web_url",url);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The field is cleared only when it still points at this instance, so a newer instance
        // that has replaced it is left in place.
        if (commonWebAcitivity == this) {
            commonWebAcitivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // On API 21 and above the navigation bar colour is set again on every focus change.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = CommonWebAcitivity.this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View view) {
        navigationViewHelper.e(false);
        navigationViewHelper.a(bottom_bt,true);
        return true;
    }

    /**
     * Called by BaseWebFragment through the static instance to close the web screen.
     */
    public void finishCommonWeb(){
        finish();
    }
}

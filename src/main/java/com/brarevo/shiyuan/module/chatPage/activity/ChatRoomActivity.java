/*
 * Shows a one-to-one chat screen by adding an EaseChatFragment subclass that receives this
 * activity's intent extras as its arguments. initView reads the "userId" extra and the user's own
 * avatar URL and nickname from SPUtil. The fragment helper stamps those two values onto messages
 * as the from_avater and from_nicheng attributes, and on an avatar click it opens
 * FriendMainActivity with the tapped user's id. A static field holds the live instance from
 * initView until onDestroy. Back presses go to the fragment and permission results go to
 * PermissionManager, in place of the default handling.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.PermissionManager;

/**
 * 聊天页面
 */
public class ChatRoomActivity extends BasisActivity implements INavigationBar {

    public ChatRoomFragment chatFragment;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.navigation_gap)
    public View navigationBarGap;
    public String toChatUsername;

    public String logoPath;
    public String tradeName;
    /**
     * Set in initView and cleared in onDestroy, so it is null whenever no chat screen is alive;
     * any code that reads it must check for null.
     */
    public static ChatRoomActivity activityInstance;

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat_room_temp;
    }

    @Override
    public boolean setNavigationBar(Activity mActivity, NavigationViewHelper mNavigationViewHelper, View StatusBarView) {
        mNavigationViewHelper.e(false);
        mNavigationViewHelper.a(bottom_bt, true);
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activityInstance = this;
        toChatUsername = getIntent().getExtras().getString("userId");
        //获取头像和昵称
        logoPath = (String) SPUtil.get(this, "head_image_url", "");
        tradeName = (String) SPUtil.get(this, "nick_name", "");
        chatFragment = new ChatRoomFragment();
        //set arguments
        chatFragment.setArguments(getIntent().getExtras());
        chatFragment.setChatFragmentHelper(helper);
        // The helper is set before the fragment is added to R.id.container, so its callbacks are
        // in place from the start.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen is left to the fragment.
        chatFragment.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    public EaseChatFragment.EaseChatFragmentHelper helper = new EaseChatFragment.EaseChatFragmentHelper() {

        @Override
        public void onSetMessageAttributes(EMMessage message) {
            //扩展属性
            //设置为自己的头像和名字
            message.setAttribute("from_avater", logoPath);
            message.setAttribute("from_nicheng", tradeName);
        }

        @Override
        public void onEnterToChatDetails() {

        }

        @Override
        public void onAvatarClick(String username) {
            Intent intent = new Intent(ChatRoomActivity.this, FriendMainActivity.class);
            // FriendMainActivity receives the tapped user's name under the "friend_id" key.
            intent.putExtra("friend_id", username);
            startActivity(intent);
        }

        @Override
        public void onAvatarLongClick(String username) {

        }

        @Override
        public boolean onMessageBubbleClick(EMMessage message) {
            //消息框点击事件，这里不做覆盖，如需覆盖，return true
            return false;
        }

        @Override
        public void onMessageBubbleLongClick(EMMessage message) {
            //消息框长按
        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            //扩展菜单点击事件，可以根据itemId覆盖已有的事件，return true
            return false;
        }

        @Override
        public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
            //自定义消息
            return null;
        }
    };

    /**
     * A static nested class, so the system can recreate it with a no-argument constructor without
     * holding a reference to the activity.
     */
    public static class ChatRoomFragment extends EaseChatFragment implements EMMessageListener {


        @Override
        public void setUpView() {
            super.setUpView();
            // Runs after the parent has set up titleBar. The title is fixed and the right-hand
            // title area is hidden.
            titleBar.setTitle("聊天室");
            titleBar.setRightLayoutVisibility(View.GONE);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Only forwards to the parent's handling; command messages get no extra processing
            // here.
            super.onCmdMessageReceived(messages);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The colors are set again on every focus change, not only when the screen is created.
        StatusBarUtil.b(this);
        // setStatusBarColor and setNavigationBarColor need API 21, so older devices keep their
        // default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go only to PermissionManager. requestCode is not passed on, and super is not
        // called.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}

/*
 * Connects ChatFriendSelectActivity's four view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup is required, so a missing id or a wrong view type fails at bind time and names
 * the field. unbind may be called once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.util.selectCitis.TitleSideBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class ChatFriendSelectActivity_ViewBinding implements Unbinder {
  public ChatFriendSelectActivity target;

  @UiThread
  public ChatFriendSelectActivity_ViewBinding(ChatFriendSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendSelectActivity_ViewBinding(ChatFriendSelectActivity target, View source) {
    this.target = target;

    target.lvFriend = Utils.findRequiredViewAsType(source, R.id.lv_friend, "field 'lvFriend'", ListView.class);
    target.friendSidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidrbar, "field 'friendSidebar'", TitleSideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_friend_dialog, "field 'tvDialog'", TextView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFriend = null;
    target.friendSidebar = null;
    target.tvDialog = null;
    target.tvShow = null;
  }
}

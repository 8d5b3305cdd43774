/*
 * Fills ChatFriendAddActivity's button, nickname field and result list from ids under a view tree,
 * and unbind sets all three back to null. The one-argument constructor uses the window's decor
 * view, so it is meant to run after the activity's layout is set.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ChatFriendAddActivity_ViewBinding implements Unbinder {
  public ChatFriendAddActivity target;

  @UiThread
  public ChatFriendAddActivity_ViewBinding(ChatFriendAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFriendAddActivity_ViewBinding(ChatFriendAddActivity target, View source) {
    this.target = target;

    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.etNickName = ViewFinder.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.rcFriendAdd = ViewFinder.findRequiredViewAsType(source, R.id.rc_friend_add, "field 'rcFriendAdd'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendAddActivity target = this.target;
    // Only the first unbind passes, because target is nulled before the fields, so a repeat call
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.etNickName = null;
    target.rcFriendAdd = null;
  }
}

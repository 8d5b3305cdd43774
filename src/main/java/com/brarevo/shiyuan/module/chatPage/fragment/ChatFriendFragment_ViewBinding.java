/*
 * Binds ChatFriendFragment's two views by id from the given root view when constructed. unbind
 * clears those fields, and calling it a second time throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.chatPage.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class ChatFriendFragment_ViewBinding implements Unbinder {
  public ChatFriendFragment target;

  @UiThread
  public ChatFriendFragment_ViewBinding(ChatFriendFragment target, View source) {
    this.target = target;

    target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.chat_friend_layout, "field 'frameLayout'", FrameLayout.class);
    target.llNoData = ViewFinder.findRequiredViewAsType(source, R.id.chat_friend_null, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFriendFragment target = this.target;
    // target doubles as the bound flag, so a second unbind is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.llNoData = null;
  }
}

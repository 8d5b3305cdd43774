/*
 * Binds a ChatRoomActivity's bottom button and navigation gap view from a view tree and clears
 * them in unbind. The one-argument form uses the window's decor view as that tree.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ChatActivity_ViewBinding implements Unbinder {
  public ChatRoomActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatRoomActivity target, View source) {
    this.target = target;

    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    // Unlike the button, no type is given here, so the field stays a plain View.
    target.navigationBarGap = ViewFinder.findRequiredView(source, R.id.navigation_gap, "field 'navigationBarGap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // unbind works once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.navigationBarGap = null;
  }
}

/*
 * Connects ChatRoomActivity's bottom_bt button and navigationBarGap view to views found by id
 * under a root view, which defaults to the window's decor view, and sets both to null on unbind.
 * The lookups are required, so a missing id, or a wrong type for the button, fails at bind time. A
 * second unbind throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  public ChatRoomActivity target;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
    this.target = target;

    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.navigationBarGap = Utils.findRequiredView(source, R.id.navigation_gap, "field 'navigationBarGap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.navigationBarGap = null;
  }
}

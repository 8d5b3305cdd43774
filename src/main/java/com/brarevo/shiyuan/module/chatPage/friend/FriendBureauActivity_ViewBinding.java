/*
 * Binds bottom_bt of a FriendBureauActivity and clears it on unbind. The one-argument constructor
 * searches the window's decor view, so the button can sit anywhere in the activity's layout.
 * unbind nulls target first, so calling it twice throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.chatPage.friend;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class FriendBureauActivity_ViewBinding implements Unbinder {
  public FriendBureauActivity target;

  @UiThread
  public FriendBureauActivity_ViewBinding(FriendBureauActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendBureauActivity_ViewBinding(FriendBureauActivity target, View source) {
    this.target = target;

    target.bottom_bt = Utils.c(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendBureauActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
  }
}

/*
 * Binds and releases SetMsgActivity's two views, the switch image and the bottom button. The
 * one-argument constructor searches the activity's window decor view. unbind nulls both fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class SetMsgActivity_ViewBinding implements Unbinder {
  public SetMsgActivity target;

  @UiThread
  public SetMsgActivity_ViewBinding(SetMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMsgActivity_ViewBinding(SetMsgActivity target, View source) {
    this.target = target;

    // Finds R.id.iv_msg_switch as an ImageView. The activity swaps its icon and listens for taps
    // on it.
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_msg_switch, "field 'ivSwitch'", ImageView.class);
    // Finds R.id.bottom_bt as a Button. setNavigationBar later hands it to the navigation helper.
    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwitch = null;
    target.bottom_bt = null;
  }
}

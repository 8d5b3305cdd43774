/*
 * Binds and releases SetHeadActivity's image view. The one-argument constructor searches the
 * activity's window decor view. unbind clears the field and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class SetHeadActivity_ViewBinding implements Unbinder {
  public SetHeadActivity target;

  @UiThread
  public SetHeadActivity_ViewBinding(SetHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHeadActivity_ViewBinding(SetHeadActivity target, View source) {
    this.target = target;

    // Finds R.id.iv_head_img under source as an ImageView. The avatar bitmap is later drawn into
    // it.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
  }
}

package com.brarevo.shiyuan.module.webPage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import unnamed.l;
import unnamed.ux;
import unnamed.z0;

/**
 * Binds the activity's views. The one-argument constructor uses the window's decor view as the
 * source.
 */
public class CommonWebAcitivity_ViewBinding implements Unbinder {
  public CommonWebAcitivity target;

  @z0
  public CommonWebAcitivity_ViewBinding(CommonWebAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @z0
  public CommonWebAcitivity_ViewBinding(CommonWebAcitivity target, View source) {
    this.target = target;

    target.bottom_bt = ux.c(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.containerFramelayout = ux.c(source, R.id.container_framelayout, "field 'containerFramelayout'", FrameLayout.class);
  }

  @Override
  @l
  public void unbind() {
    CommonWebAcitivity target = this.target;
    // A second unbind call throws. Both fields are nulled so the activity drops its view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.containerFramelayout = null;
  }
}

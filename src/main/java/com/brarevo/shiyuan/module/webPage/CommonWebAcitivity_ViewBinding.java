/*
 * Binds CommonWebAcitivity's bottom button and fragment container from a root view, and nulls both
 * fields on unbind. The one-argument constructor uses the activity window's decor view as the
 * root. Calling unbind a second time throws, because target has already been cleared.
 */
package com.brarevo.shiyuan.module.webPage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class CommonWebAcitivity_ViewBinding implements Unbinder {
  public CommonWebAcitivity target;

  @UiThread
  public CommonWebAcitivity_ViewBinding(CommonWebAcitivity target) {
    // Delegates to the two-argument constructor, using the activity window's decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebAcitivity_ViewBinding(CommonWebAcitivity target, View source) {
    this.target = target;

    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.containerFramelayout = ViewFinder.findRequiredViewAsType(source, R.id.container_framelayout, "field 'containerFramelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebAcitivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.containerFramelayout = null;
  }
}

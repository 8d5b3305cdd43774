/*
 * Binds the etOccupation field of SetOccupationActivity to the et_occupation view found under a
 * root view, and releases it on unbind.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SetOccupationActivity_ViewBinding implements Unbinder {
  private SetOccupationActivity target;

  @UiThread
  public SetOccupationActivity_ViewBinding(SetOccupationActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOccupationActivity_ViewBinding(SetOccupationActivity target, View source) {
    this.target = target;
    target.etOccupation = ViewFinder.findRequiredViewAsType(source, R.id.et_occupation, "field 'etOccupation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOccupationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.etOccupation = null;
  }
}

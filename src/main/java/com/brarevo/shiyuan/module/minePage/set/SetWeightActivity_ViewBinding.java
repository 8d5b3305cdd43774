/*
 * Links SetWeightActivity's etWeight field to the R.id.et_weight view and clears it again. The
 * one-argument constructor searches the window's decor view, and the other accepts any root.
 * unbind nulls target before the field, so calling it a second time throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SetWeightActivity_ViewBinding implements Unbinder {
  public SetWeightActivity target;

  @UiThread
  public SetWeightActivity_ViewBinding(SetWeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWeightActivity_ViewBinding(SetWeightActivity target, View source) {
    this.target = target;

    // The layout under source must hold et_weight as an EditText.
    target.etWeight = ViewFinder.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWeightActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.etWeight = null;
  }
}

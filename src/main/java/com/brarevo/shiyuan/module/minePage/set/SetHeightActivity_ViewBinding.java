/*
 * Binds and releases SetHeightActivity's EditText. The one-argument constructor searches the
 * window's decor view. unbind nulls the field and the target, so a repeated call throws
 * IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class SetHeightActivity_ViewBinding implements Unbinder {
  public SetHeightActivity target;

  @UiThread
  public SetHeightActivity_ViewBinding(SetHeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHeightActivity_ViewBinding(SetHeightActivity target, View source) {
    this.target = target;

    // Resolves R.id.et_height under source as an EditText and assigns it to the activity's public
    // field.
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHeight = null;
  }
}

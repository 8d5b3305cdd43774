/*
 * Binds SetDescActivity's etDesc field, using the activity's decor view as the root by default,
 * and clears it on unbind.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class SetDescActivity_ViewBinding implements Unbinder {
  public SetDescActivity target;

  @UiThread
  public SetDescActivity_ViewBinding(SetDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDescActivity_ViewBinding(SetDescActivity target, View source) {
    this.target = target;

    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDescActivity target = this.target;
    // Throws on a second unbind; afterwards etDesc is null, so the activity must not use it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;
  }
}

/*
 * Binds and releases SetHobbyActivity's EditText. The one-argument constructor searches the
 * activity's decor view. unbind clears the field and the target, so a second call throws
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

public class SetHobbyActivity_ViewBinding implements Unbinder {
  public SetHobbyActivity target;

  @UiThread
  public SetHobbyActivity_ViewBinding(SetHobbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHobbyActivity_ViewBinding(SetHobbyActivity target, View source) {
    this.target = target;

    // Looks up R.id.et_hobby under source as an EditText and stores it in the activity's field.
    target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHobbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHobby = null;
  }
}

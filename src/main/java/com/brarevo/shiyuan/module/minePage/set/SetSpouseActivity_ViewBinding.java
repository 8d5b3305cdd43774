/*
 * Links SetSpouseActivity's etSpouse field to the R.id.et_spouse view and clears that link again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument
 * form takes any root view. unbind works once: it clears target before nulling the field, so a
 * second call throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SetSpouseActivity_ViewBinding implements Unbinder {
  public SetSpouseActivity target;

  @UiThread
  public SetSpouseActivity_ViewBinding(SetSpouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSpouseActivity_ViewBinding(SetSpouseActivity target, View source) {
    this.target = target;

    // The layout under source must hold et_spouse as an EditText for this field to be set.
    target.etSpouse = ViewFinder.findRequiredViewAsType(source, R.id.et_spouse, "field 'etSpouse'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSpouseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes the null check above reject a second unbind.
    this.target = null;

    target.etSpouse = null;
  }
}

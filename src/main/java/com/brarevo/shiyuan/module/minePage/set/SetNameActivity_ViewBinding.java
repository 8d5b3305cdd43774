/*
 * Binds the etName and etID fields of SetNameActivity to the views with ids et_name and et_id
 * found under a root view, and clears both again on unbind.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    // With no explicit root, the search starts at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;
    target.etName = ViewFinder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etID = ViewFinder.findRequiredViewAsType(source, R.id.et_id, "field 'etID'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etID = null;
  }
}

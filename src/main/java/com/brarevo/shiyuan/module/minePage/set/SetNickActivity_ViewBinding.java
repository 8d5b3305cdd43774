/*
 * Binds the etNick field of SetNickActivity to the et_nick view found under a root view, and nulls
 * it on unbind.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SetNickActivity_ViewBinding implements Unbinder {
  private SetNickActivity target;

  @UiThread
  public SetNickActivity_ViewBinding(SetNickActivity target) {
    // When no root is given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNickActivity_ViewBinding(SetNickActivity target, View source) {
    this.target = target;
    target.etNick = ViewFinder.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNickActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
  }
}

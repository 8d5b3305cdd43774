/*
 * Binds SplashActivity's two labels by id from a view tree and clears them again on unbind.
 */
package com.brarevo.shiyuan.module;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.tvVersion = null;
    target.tvCopyRight = null;
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvVersion = ViewFinder.findRequiredViewAsType(source, R.id.tv_versionSplash, "field 'tvVersion'", TextView.class);
    target.tvCopyRight = ViewFinder.findRequiredViewAsType(source, R.id.tv_copyRightSplash, "field 'tvCopyRight'", TextView.class);
  }
}

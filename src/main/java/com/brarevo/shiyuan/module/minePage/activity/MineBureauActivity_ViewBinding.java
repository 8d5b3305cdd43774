/*
 * Binds MineBureauActivity's vpPageMb ViewPager by id from a root view, which is the window's
 * decor view when only the activity is passed. unbind nulls that field and throws
 * IllegalStateException on a second call, because target is cleared first.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class MineBureauActivity_ViewBinding implements Unbinder {
  public MineBureauActivity target;

  @UiThread
  public MineBureauActivity_ViewBinding(MineBureauActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    MineBureauActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vpPageMb = null;
  }

  @UiThread
  public MineBureauActivity_ViewBinding(MineBureauActivity target, View source) {
    this.target = target;

    target.vpPageMb = ViewFinder.findRequiredViewAsType(source, R.id.vp_page_minebur, "field 'vpPageMb'", ViewPager.class);
  }
}

/*
 * Binds BureauEditorsActivity's single annotated field, the NoScrollViewPager, from the given root
 * view, which is the window's decor view by default. unbind sets the field back to null, and
 * unbinding twice throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.NoScrollViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class BureauEditorsActivity_ViewBinding implements Unbinder {
  public BureauEditorsActivity target;

  @UiThread
  public BureauEditorsActivity_ViewBinding(BureauEditorsActivity target) {
    // The decor view holds the content layout only once it has been set, so this must run after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BureauEditorsActivity_ViewBinding(BureauEditorsActivity target, View source) {
    this.target = target;

    target.vpPageBureauedi = ViewFinder.findRequiredViewAsType(source, R.id.vp_page_bureauedi, "field 'vpPageBureauedi'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BureauEditorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPageBureauedi = null;
  }
}

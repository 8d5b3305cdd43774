/*
 * Connects a WelcomeActivity to its layout's views: the constructor copies a pager and four
 * indicator images from a view tree into the activity's fields, and unbind clears them again. The
 * one-argument constructor passes the window's decor view as that tree, so it should run only
 * after the activity's content has been set.
 */
package com.brarevo.shiyuan.module;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.point1 = ViewFinder.findRequiredViewAsType(source, R.id.point1, "field 'point1'", ImageView.class);
    target.point2 = ViewFinder.findRequiredViewAsType(source, R.id.point2, "field 'point2'", ImageView.class);
    target.point3 = ViewFinder.findRequiredViewAsType(source, R.id.point3, "field 'point3'", ImageView.class);
    target.point4 = ViewFinder.findRequiredViewAsType(source, R.id.point4, "field 'point4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target, so each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.point1 = null;
    target.point2 = null;
    target.point3 = null;
    target.point4 = null;
  }
}

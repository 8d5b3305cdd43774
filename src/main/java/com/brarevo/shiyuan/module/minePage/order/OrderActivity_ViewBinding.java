/*
 * Looks up OrderActivity's back icon, tabs, pager and bottom button under a root view and assigns
 * them to its fields; unbind nulls the same four fields. The one-argument constructor uses the
 * activity window's decor view as root, so it has to run after the content layout is set.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class OrderActivity_ViewBinding implements Unbinder {
  public OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_mine_order, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.page_mine_order, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.back = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

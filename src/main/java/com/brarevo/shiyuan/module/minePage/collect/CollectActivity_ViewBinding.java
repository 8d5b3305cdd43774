/*
 * Finds the three views that CollectActivity marks with @BindView and assigns them to its public
 * fields. unbind sets those fields back to null. The activity's methods read these fields, so
 * binding has to happen before they run.
 */
package com.brarevo.shiyuan.module.minePage.collect;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class CollectActivity_ViewBinding implements Unbinder {
  public CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_mine_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.page_mine_collect, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

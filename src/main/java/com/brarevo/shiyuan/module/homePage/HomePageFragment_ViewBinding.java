/*
 * Binds HomePageFragment's two annotated views, the add button and the pager, from a source view,
 * and clears them in unbind(), which throws if the binding was already released.
 */
package com.brarevo.shiyuan.module.homePage;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class HomePageFragment_ViewBinding implements Unbinder {
  public HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.icAddPing = ViewFinder.findRequiredViewAsType(source, R.id.iv_ping_add, "field 'icAddPing'", ImageView.class);
    target.vpPageHome = ViewFinder.findRequiredViewAsType(source, R.id.vp_page_home, "field 'vpPageHome'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call to unbind() fails here because the first call nulled target before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icAddPing = null;
    target.vpPageHome = null;
  }
}

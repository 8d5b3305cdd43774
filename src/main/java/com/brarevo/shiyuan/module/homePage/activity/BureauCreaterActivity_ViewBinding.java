/*
 * Binds BureauCreaterActivity's annotated fields. The constructor looks up bottom_bt and the
 * ViewPager by id under the given root, which is the window's decor view by default, and stores
 * them on the activity; unbind nulls them again.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class BureauCreaterActivity_ViewBinding implements Unbinder {
  public BureauCreaterActivity target;

  @UiThread
  public BureauCreaterActivity_ViewBinding(BureauCreaterActivity target) {
    // Uses the decor view, so the activity's content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BureauCreaterActivity_ViewBinding(BureauCreaterActivity target, View source) {
    this.target = target;

    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.vpPageBureaucrt = ViewFinder.findRequiredViewAsType(source, R.id.vp_page_bureaucrt, "field 'vpPageBureaucrt'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BureauCreaterActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.vpPageBureaucrt = null;
  }
}

/*
 * Binds MineBankActivity's bottom button, list and refresh layout to views found under a root
 * view, and clears those fields again in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each binding can be unbound once, because unbind nulls target
 * and a repeat call then throws.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class MineBankActivity_ViewBinding implements Unbinder {
  public MineBankActivity target;

  @UiThread
  public MineBankActivity_ViewBinding(MineBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBankActivity_ViewBinding(MineBankActivity target, View source) {
    this.target = target;

    // All three lookups go through source, so a caller passing another root view binds from that
    // view instead of the window.
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.rcBank = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcBank'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second unbind fails at the null check.
    MineBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.rcBank = null;
    target.refreshLayout = null;
  }
}

/*
 * Binds MineBlackListActivity's RecyclerView and SmartRefreshLayout fields by id from a root view;
 * the one-argument constructor uses the window's decor view as that root. unbind nulls both fields
 * and throws IllegalStateException when called after the binding is cleared.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class MineBlackListActivity_ViewBinding implements Unbinder {
  public MineBlackListActivity target;

  @UiThread
  public MineBlackListActivity_ViewBinding(MineBlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    MineBlackListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields is what makes a repeated call fail the check above.
    this.target = null;

    target.rcBlackList = null;
    target.refreshLayout = null;
  }

  @UiThread
  public MineBlackListActivity_ViewBinding(MineBlackListActivity target, View source) {
    this.target = target;

    target.rcBlackList = ViewFinder.findRequiredViewAsType(source, R.id.rc_blacklist, "field 'rcBlackList'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smartRefreshLayout_blacklist, "field 'refreshLayout'", SmartRefreshLayout.class);
  }
}

/*
 * Binds CollectPinjuFragment's three view fields to views found under a given root by resource id,
 * and clears them again on unbind. The constructor does every lookup at once. Unbind may run only
 * once per binding, and a second call throws.
 */
package com.brarevo.shiyuan.module.minePage.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class CollectPinjuFragment_ViewBinding implements Unbinder {
  public CollectPinjuFragment target;

  @UiThread
  public CollectPinjuFragment_ViewBinding(CollectPinjuFragment target, View source) {
    this.target = target;

    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.mineCollectLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcAll = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcAll'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectPinjuFragment target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran, so a repeated
    // call fails at once instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rcAll = null;
    target.refreshLayout = null;
  }
}

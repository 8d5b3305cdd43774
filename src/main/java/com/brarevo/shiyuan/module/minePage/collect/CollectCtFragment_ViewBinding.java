/*
 * Finds the loading layout, the recycler view and the refresh layout inside the view passed to the
 * constructor. It assigns them to CollectCtFragment's public fields, and unbind sets them back to
 * null. The source view must already contain all three ids.
 */
package com.brarevo.shiyuan.module.minePage.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class CollectCtFragment_ViewBinding implements Unbinder {
  public CollectCtFragment target;

  @UiThread
  public CollectCtFragment_ViewBinding(CollectCtFragment target, View source) {
    // Kept so that unbind can reach the same fragment and detect a repeated call.
    this.target = target;

    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.mineCollectLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcAll = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcAll'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectCtFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rcAll = null;
    target.refreshLayout = null;
  }
}

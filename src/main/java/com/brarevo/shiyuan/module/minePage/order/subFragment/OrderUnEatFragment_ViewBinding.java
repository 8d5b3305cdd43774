/*
 * Fills OrderUnEatFragment's three @BindView fields with the views found by id in the given source
 * view, and clears them on unbind.
 */
package com.brarevo.shiyuan.module.minePage.order.subFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class OrderUnEatFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; null after the bindings are cleared.
   */
  public OrderUnEatFragment target;

  @UiThread
  public OrderUnEatFragment_ViewBinding(OrderUnEatFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's name as a description string along with the expected view
    // class.
    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.mineOrderLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcUnEat = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcUnEat'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUnEatFragment target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the fragment's references to the bound views.
    target.loadingLayout = null;
    target.rcUnEat = null;
    target.refreshLayout = null;
  }
}

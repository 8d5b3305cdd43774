package com.brarevo.shiyuan.module.minePage.order.subFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

/**
 * Binds the fragment's three layout views to its fields from the root view passed in, and releases
 * them on unbind.
 */
public class OrderUnPayFragment_ViewBinding implements Unbinder {
  public OrderUnPayFragment target;

  @UiThread
  public OrderUnPayFragment_ViewBinding(OrderUnPayFragment target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.mineOrderLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcUnPay = Utils.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcUnPay'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUnPayFragment target = this.target;
    // A second unbind call throws because target was cleared by the first; the fields are nulled
    // so the fragment no longer holds its views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rcUnPay = null;
    target.refreshLayout = null;
  }
}

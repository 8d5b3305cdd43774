/*
 * Fills BillActivity's four view fields by looking up their ids in a root view, and sets them back
 * to null in unbind. No click listeners are attached here, because BillActivity sets up its clicks
 * in code.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class BillActivity_ViewBinding implements Unbinder {
  public BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // With no root given, the ids are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.billLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcBill = Utils.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcBill'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.loadingLayout = null;
    target.rcBill = null;
    target.refreshLayout = null;
  }
}

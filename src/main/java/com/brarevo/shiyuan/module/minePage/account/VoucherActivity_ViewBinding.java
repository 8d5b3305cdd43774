/*
 * Assigns VoucherActivity's four view fields by id from a root view, which defaults to the
 * window's decor view, and unbind sets them back to null. No click handlers are attached here,
 * because the activity sets its own listeners in initView.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class VoucherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws IllegalStateException.
   */
  public VoucherActivity target;

  @UiThread
  public VoucherActivity_ViewBinding(VoucherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherActivity_ViewBinding(VoucherActivity target, View source) {
    this.target = target;

    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.voucherLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcVoucher = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcVoucher'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvToOut = ViewFinder.findRequiredViewAsType(source, R.id.tv_voucher_to_out, "field 'tvToOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rcVoucher = null;
    target.refreshLayout = null;
    target.tvToOut = null;
  }
}

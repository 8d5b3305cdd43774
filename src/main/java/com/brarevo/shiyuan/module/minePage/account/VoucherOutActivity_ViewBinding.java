/*
 * Binds VoucherOutActivity's four view fields by resource id and clears them again. The
 * one-argument constructor searches the activity's window decor view; the two-argument one
 * searches any given root. findRequiredViewAsType looks up each id and casts the view to the
 * field's type. unbind nulls the fields and can run only once: target is cleared first, so a
 * second call throws IllegalStateException.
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

public class VoucherOutActivity_ViewBinding implements Unbinder {
  public VoucherOutActivity target;

  @UiThread
  public VoucherOutActivity_ViewBinding(VoucherOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoucherOutActivity_ViewBinding(VoucherOutActivity target, View source) {
    this.target = target;

    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.voucherLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.rcVoucher = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcVoucher'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvToUse = ViewFinder.findRequiredViewAsType(source, R.id.tv_voucher_to_use, "field 'tvToUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.rcVoucher = null;
    target.refreshLayout = null;
    target.tvToUse = null;
  }
}

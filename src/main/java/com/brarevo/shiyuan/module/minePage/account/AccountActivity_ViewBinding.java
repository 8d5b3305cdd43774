/*
 * Connects AccountActivity to its layout. The constructor looks up the balance TextView and the
 * four clickable views inside a root view. It stores the clickable views and gives each one a
 * DebouncingOnClickListener that forwards the click to target.onClick. unbind undoes this by
 * clearing the activity's field and each listener, and it may run only once.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null check is how a second unbind is caught.
   */
  public AccountActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  public View viewRecharge;

  public View viewWithdraw;

  public View viewBill;

  public View viewVoucher;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // With no root given, the whole window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tvBalance'", TextView.class);
    // The reused local view holds each clickable view in turn, just long enough to store it and
    // attach its listener.
    view = Utils.findRequiredView(source, R.id.bt_wallet_recharge, "method 'onClick'");
    viewRecharge = view;
    // All four listeners call the same target.onClick, which switches on the id of the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wallet_withdraw, "method 'onClick'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_wallet_bill, "method 'onClick'");
    viewBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_wallet_voucher, "method 'onClick'");
    viewVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Clearing target first means a second call throws IllegalStateException rather than touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewBill.setOnClickListener(null);
    viewBill = null;
    viewVoucher.setOnClickListener(null);
    viewVoucher = null;
  }
}

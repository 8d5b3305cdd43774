/*
 * Connects RechargeActivity's annotated view fields to views found under a root view and routes
 * clicks on the save button to the activity's onClick. unbind undoes both. The one-argument
 * constructor uses the activity window's decor view as the root.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  public RechargeActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's button field is
   * nulled.
   */
  public View rechargeSaveView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.rechargeLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.tvBalance = ViewFinder.findRequiredViewAsType(source, R.id.tv_recharge_balance, "field 'tvBalance'", TextView.class);
    target.rcRecharge = ViewFinder.findRequiredViewAsType(source, R.id.rc_recharge, "field 'rcRecharge'", RecyclerView.class);
    target.tvMoney = ViewFinder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The save button is looked up once and serves both as the Button field and as the click
    // source.
    view = ViewFinder.findRequiredView(source, R.id.bt_recharge_save, "field 'btRechargeSave' and method 'onClick'");
    target.btRechargeSave = ViewFinder.castView(view, R.id.bt_recharge_save, "field 'btRechargeSave'", Button.class);
    rechargeSaveView = view;
    // Clicks go to the activity's onClick, which checks the view id itself.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.tvBalance = null;
    target.rcRecharge = null;
    target.tvMoney = null;
    target.btRechargeSave = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    rechargeSaveView.setOnClickListener(null);
    rechargeSaveView = null;
  }
}

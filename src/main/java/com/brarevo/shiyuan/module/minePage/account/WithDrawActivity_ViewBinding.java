/*
 * Binds WithDrawActivity's seven view fields by resource id and routes clicks on the bank text,
 * delete icon and save button to its onClick. tv_withdraw_bank is both a field and a click source,
 * so it is found once with findRequiredView and then cast with castView. The three clicked views
 * are kept in fields so unbind can remove their listeners after nulling the target's fields. A
 * second unbind throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class WithDrawActivity_ViewBinding implements Unbinder {
  public WithDrawActivity target;

  /**
   * Held only so unbind can clear this view's listener; deleteView and saveView serve the same
   * purpose.
   */
  public View bankView;

  public View deleteView;

  public View saveView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    target.tvBalance = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw_banlance, "field 'tvBalance'", TextView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw_name, "field 'tvName'", TextView.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_withdraw_bank, "field 'tvBank' and method 'onClick'");
    target.tvBank = ViewFinder.castView(view, R.id.tv_withdraw_bank, "field 'tvBank'", TextView.class);
    bankView = view;
    // Each of the three listeners forwards to the one target.onClick, which tells the views apart
    // by their id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etWithDraw = ViewFinder.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithDraw'", EditText.class);
    target.tvReal = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw_real, "field 'tvReal'", TextView.class);
    target.tvShouxuFei = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw_shouxufei, "field 'tvShouxuFei'", TextView.class);
    target.tvShouxuLv = ViewFinder.findRequiredViewAsType(source, R.id.tv_withdraw_shouxulv, "field 'tvShouxuLv'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_withdraw_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_withdraw_save, "method 'onClick'");
    saveView = view;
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
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check instead of running again.
    this.target = null;

    target.tvBalance = null;
    target.tvName = null;
    target.tvBank = null;
    target.etWithDraw = null;
    target.tvReal = null;
    target.tvShouxuFei = null;
    target.tvShouxuLv = null;

    // Listeners are removed through the binding's own view fields, which stay set after the
    // target's fields are nulled.
    bankView.setOnClickListener(null);
    bankView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

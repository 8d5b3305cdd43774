/*
 * Wires MineBankEditActivity's five form fields to views found under a root view and routes clicks
 * on the bank select row, default row and save button to the activity's onClick. The three
 * clickable views are kept in fields so unbind can remove their listeners. unbind nulls the
 * target, its fields and these views, and only one call is allowed.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class MineBankEditActivity_ViewBinding implements Unbinder {
  public MineBankEditActivity target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  public View bankSelectView;
  public View defaultView;
  public View saveView;

  @UiThread
  public MineBankEditActivity_ViewBinding(MineBankEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBankEditActivity_ViewBinding(final MineBankEditActivity target, View source) {
    this.target = target;

    View view;
    target.etBankUserName = ViewFinder.findRequiredViewAsType(source, R.id.et_bank_user_name, "field 'etBankUserName'", EditText.class);
    target.tvBankName = ViewFinder.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.etBankNo = ViewFinder.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", EditText.class);
    target.ivBankDefault = ViewFinder.findRequiredViewAsType(source, R.id.iv_bank_edit_default, "field 'ivBankDefault'", ImageView.class);
    target.tvBankDefault = ViewFinder.findRequiredViewAsType(source, R.id.tv_bank_edit_default, "field 'tvBankDefault'", TextView.class);
    // Each listener forwards to the same target.onClick, which tells the three views apart by id.
    view = ViewFinder.findRequiredView(source, R.id.ll_bank_select, "method 'onClick'");
    bankSelectView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_bank_edit_default, "method 'onClick'");
    defaultView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_bank_save, "method 'onClick'");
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
    MineBankEditActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankUserName = null;
    target.tvBankName = null;
    target.etBankNo = null;
    target.ivBankDefault = null;
    target.tvBankDefault = null;

    // Clearing the listeners drops the anonymous ClickListeners, each of which keeps a reference
    // to the activity through the final target parameter.
    bankSelectView.setOnClickListener(null);
    bankSelectView = null;
    defaultView.setOnClickListener(null);
    defaultView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

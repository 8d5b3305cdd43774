/*
 * Fills BillDetailActivity's eight view fields by looking up their ids in a root view: one button,
 * six SuperTextView rows and the remark TextView. It sets them back to null in unbind. No
 * listeners are attached, since the screen only shows data.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class BillDetailActivity_ViewBinding implements Unbinder {
  public BillDetailActivity target;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    // All eight lookups run here, so the fields are set before initView reads the bill into them.
    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.stvBillId = Utils.findRequiredViewAsType(source, R.id.stv_bill_id, "field 'stvBillId'", SuperTextView.class);
    target.stvBillType = Utils.findRequiredViewAsType(source, R.id.stv_bill_type, "field 'stvBillType'", SuperTextView.class);
    target.stvBillMoney = Utils.findRequiredViewAsType(source, R.id.stv_bill_money, "field 'stvBillMoney'", SuperTextView.class);
    target.stvBillTime = Utils.findRequiredViewAsType(source, R.id.stv_bill_time, "field 'stvBillTime'", SuperTextView.class);
    target.stvBillOpera = Utils.findRequiredViewAsType(source, R.id.stv_bill_opera, "field 'stvBillOpera'", SuperTextView.class);
    target.stvBillState = Utils.findRequiredViewAsType(source, R.id.stv_bill_state, "field 'stvBillState'", SuperTextView.class);
    target.stvBillRemark = Utils.findRequiredViewAsType(source, R.id.stv_bill_remark, "field 'stvBillRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws IllegalStateException instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.stvBillId = null;
    target.stvBillType = null;
    target.stvBillMoney = null;
    target.stvBillTime = null;
    target.stvBillOpera = null;
    target.stvBillState = null;
    target.stvBillRemark = null;
  }
}

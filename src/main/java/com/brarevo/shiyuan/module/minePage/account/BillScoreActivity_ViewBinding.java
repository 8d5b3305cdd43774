/*
 * Fills BillScoreActivity's four view fields by looking up their ids in a root view, and sets them
 * back to null in unbind. No listeners are attached.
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

public class BillScoreActivity_ViewBinding implements Unbinder {
  public BillScoreActivity target;

  @UiThread
  public BillScoreActivity_ViewBinding(BillScoreActivity target) {
    // With no root given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillScoreActivity_ViewBinding(BillScoreActivity target, View source) {
    this.target = target;

    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.stvBillMoney = Utils.findRequiredViewAsType(source, R.id.stv_bill_money, "field 'stvBillMoney'", SuperTextView.class);
    target.stvBillTime = Utils.findRequiredViewAsType(source, R.id.stv_bill_time, "field 'stvBillTime'", SuperTextView.class);
    target.stvBillRemark = Utils.findRequiredViewAsType(source, R.id.stv_bill_remark, "field 'stvBillRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillScoreActivity target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.stvBillMoney = null;
    target.stvBillTime = null;
    target.stvBillRemark = null;
  }
}

/*
 * Fills the picker's seven view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the dialog's decor view, so it only works once the dialog's
 * content view is set. unbind works only once; a second call throws.
 */
package com.brarevo.shiyuan.util.datepicker;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class PaySelectPicker_ViewBinding implements Unbinder {
    public PaySelectPicker target;

    @UiThread
    public PaySelectPicker_ViewBinding(PaySelectPicker target) {
        // Looks up views under the dialog window's decor view, where setContentView placed the
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySelectPicker_ViewBinding(PaySelectPicker target, View source) {
        this.target = target;

        target.tvPrice = ViewFinder.findViewOfType(source, R.id.tv_pay_total, "field 'tvPrice'", TextView.class);
        target.llCancel = ViewFinder.findViewOfType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
        target.stvPayWechat = ViewFinder.findViewOfType(source, R.id.stv_pay_wechat, "field 'stvPayWechat'", SuperTextView.class);
        target.stvPayAli = ViewFinder.findViewOfType(source, R.id.stv_pay_ali, "field 'stvPayAli'", SuperTextView.class);
        target.stvPayBalance = ViewFinder.findViewOfType(source, R.id.stv_pay_balance, "field 'stvPayBalance'", SuperTextView.class);
        target.stvVoucher = ViewFinder.findViewOfType(source, R.id.stv_pay_voucher, "field 'stvVoucher'", SuperTextView.class);
        target.btPay = ViewFinder.findViewOfType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySelectPicker target = this.target;
        // A null target means unbind already ran, so repeated calls fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the dialog's references to its views.
        target.tvPrice = null;
        target.llCancel = null;
        target.stvPayWechat = null;
        target.stvPayAli = null;
        target.stvPayBalance = null;
        target.stvVoucher = null;
        target.btPay = null;
    }
}

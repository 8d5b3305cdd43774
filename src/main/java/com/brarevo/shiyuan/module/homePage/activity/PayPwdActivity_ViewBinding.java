/*
 * Binds PayPwdActivity's four view fields by resource id and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the search root. Each lookup passes a
 * field description that is used when a required view is missing or has the wrong type.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.tuo.customview.VerificationCodeView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class PayPwdActivity_ViewBinding implements Unbinder {
    public PayPwdActivity target;

    @UiThread
    public PayPwdActivity_ViewBinding(PayPwdActivity target) {
        // Uses the decor view so the whole window content is searched, which means setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPwdActivity_ViewBinding(PayPwdActivity target, View source) {
        this.target = target;

        target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
        target.etPayPwd = ViewFinder.findRequiredViewAsType(source, R.id.et_pay_pwd, "field 'etPayPwd'", VerificationCodeView.class);
        target.btClear = ViewFinder.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", Button.class);
        target.btSetPwd = ViewFinder.findRequiredViewAsType(source, R.id.bt_set_pwd, "field 'btSetPwd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPwdActivity target = this.target;
        // A binding can be unbound only once. target is nulled before the fields are cleared, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_bt = null;
        target.etPayPwd = null;
        target.btClear = null;
        target.btSetPwd = null;
    }
}

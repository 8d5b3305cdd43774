/*
 * Binds PaystatusSucessActivity's button, stores it in btnToSee and routes its clicks to
 * onViewClicked. The untyped view is kept in viewBtnToSee so that unbind can detach the listener
 * as well as null the field.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class PaystatusSucessActivity_ViewBinding implements Unbinder {
    public PaystatusSucessActivity target;

    public View viewBtnToSee;

    @UiThread
    public PaystatusSucessActivity_ViewBinding(PaystatusSucessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaystatusSucessActivity_ViewBinding(final PaystatusSucessActivity target, View source) {
        this.target = target;

        View view;
        // Looked up untyped first and cast separately, because the same view serves both as the
        // field and as the click source kept for unbind.
        view = ViewFinder.findRequiredView(source, R.id.btn_to_see, "field 'btnToSee' and method 'onViewClicked'");
        target.btnToSee = ViewFinder.castView(view, R.id.btn_to_see, "field 'btnToSee'", Button.class);
        viewBtnToSee = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is forwarded so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaystatusSucessActivity target = this.target;
        // Single use: target is nulled first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnToSee = null;

        // Removing the listener drops the anonymous ClickListener, which holds a reference to the
        // activity.
        viewBtnToSee.setOnClickListener(null);
        viewBtnToSee = null;
    }
}

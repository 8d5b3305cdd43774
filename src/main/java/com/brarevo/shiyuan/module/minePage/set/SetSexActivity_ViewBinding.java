/*
 * Binds the two sex rows of SetSexActivity to stvSexNan and stvSexNv and makes each forward its
 * clicks to the activity's onClick, which switches on the view id. Each row is looked up once as a
 * View, cast to SuperTextView for the field, and kept so unbind can remove its listener. unbind
 * clears the fields and listeners, and throws if called again.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class SetSexActivity_ViewBinding implements Unbinder {
    public SetSexActivity target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    public View viewSexNan;
    public View viewSexNv;

    @UiThread
    public SetSexActivity_ViewBinding(SetSexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSexActivity_ViewBinding(final SetSexActivity target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, R.id.stv_sex_nan, "field 'stvSexNan' and method 'onClick'");
        target.stvSexNan = ViewFinder.castView(view, R.id.stv_sex_nan, "field 'stvSexNan'", SuperTextView.class);
        viewSexNan = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked row itself, so onClick can tell the two rows apart by id.
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.stv_sex_nv, "field 'stvSexNv' and method 'onClick'");
        target.stvSexNv = ViewFinder.castView(view, R.id.stv_sex_nv, "field 'stvSexNv'", SuperTextView.class);
        viewSexNv = view;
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
        SetSexActivity target = this.target;
        // A second unbind finds target null and throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stvSexNan = null;
        target.stvSexNv = null;

        viewSexNan.setOnClickListener(null);
        viewSexNan = null;
        viewSexNv.setOnClickListener(null);
        viewSexNv = null;
    }
}

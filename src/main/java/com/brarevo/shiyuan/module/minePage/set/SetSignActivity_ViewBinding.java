/*
 * Binds SetSignActivity's et_sign text field to etSign on construction and clears it on unbind;
 * after the first unbind target is null and another call throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class SetSignActivity_ViewBinding implements Unbinder {
    public SetSignActivity target;

    @UiThread
    public SetSignActivity_ViewBinding(SetSignActivity target) {
        // The one-argument form searches from the window's decor view, so the content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSignActivity_ViewBinding(SetSignActivity target, View source) {
        this.target = target;

        target.etSign = ViewFinder.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSign = null;
    }
}

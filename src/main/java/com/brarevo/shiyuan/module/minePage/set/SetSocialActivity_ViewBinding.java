/*
 * Binds SetSocialActivity's et_social text field to etSocial on construction and clears it on
 * unbind; a second unbind throws IllegalStateException. There are no click bindings, since saving
 * is wired through the title bar in code.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class SetSocialActivity_ViewBinding implements Unbinder {
    public SetSocialActivity target;

    @UiThread
    public SetSocialActivity_ViewBinding(SetSocialActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSocialActivity_ViewBinding(SetSocialActivity target, View source) {
        this.target = target;

        target.etSocial = ViewFinder.findRequiredViewAsType(source, R.id.et_social, "field 'etSocial'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSocialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSocial = null;
    }
}

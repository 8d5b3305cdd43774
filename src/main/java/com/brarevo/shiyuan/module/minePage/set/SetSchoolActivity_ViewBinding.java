/*
 * Binds SetSchoolActivity's et_school text field to etSchool on construction and clears it on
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

public class SetSchoolActivity_ViewBinding implements Unbinder {
    public SetSchoolActivity target;

    @UiThread
    public SetSchoolActivity_ViewBinding(SetSchoolActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetSchoolActivity_ViewBinding(SetSchoolActivity target, View source) {
        this.target = target;

        target.etSchool = ViewFinder.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetSchoolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSchool = null;
    }
}

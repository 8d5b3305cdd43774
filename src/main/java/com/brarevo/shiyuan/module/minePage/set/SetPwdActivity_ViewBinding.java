/*
 * Connects SetPwdActivity's layout to its fields and click handler: the constructor looks up each
 * view by id, stores the three text fields and the send button on the activity, and attaches a
 * listener to each of the six clickable views that forwards the clicked view to the activity's
 * onClick. The clickable views are kept in fields so unbind can detach their listeners and clear
 * both its own references and the activity's. A binding can be unbound once; a second call throws.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class SetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    public SetPwdActivity target;

    /**
     * Each of these six holds a view that carries a forwarding listener, kept only so unbind can
     * remove it.
     */
    public View viewSendCode;
    public View viewPwdSave;
    public View viewPhoneDelete;
    public View viewCodeDelete;
    public View viewPwdDelete;
    public View viewBack;

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's window and the content must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = ViewFinder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etPwd = ViewFinder.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // The send button is both a field and a click source, so it is looked up once as a plain
        // View, cast to Button for the field, and reused for the listener.
        view = ViewFinder.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onClick'");
        target.btSendCode = ViewFinder.castView(view, R.id.bt_send_code, "field 'btSendCode'", Button.class);
        viewSendCode = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view itself, so onClick picks its branch from
                // v.getId(); the ids bound here must match the cases in onClick's switch.
                target.onClick(v);
            }
        });
        // The back and clear icons and the save button are click-only, so no field on the activity
        // holds them.
        view = ViewFinder.findRequiredView(source, R.id.pwd_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_phone_delete, "method 'onClick'");
        viewPhoneDelete = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_code_delete, "method 'onClick'");
        viewCodeDelete = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_pwd_delete, "method 'onClick'");
        viewPwdDelete = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.bt_pwd_save, "method 'onClick'");
        viewPwdSave = view;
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
        SetPwdActivity target = this.target;
        // Guards against a second unbind, which would otherwise call into view fields already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard trips on any later call even if a step below throws.
        this.target = null;

        target.etPhone = null;
        target.etCode = null;
        target.etPwd = null;
        target.btSendCode = null;

        // Removing the listeners drops the reference each one holds to the activity through the
        // captured target.
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPhoneDelete.setOnClickListener(null);
        viewPhoneDelete = null;
        viewCodeDelete.setOnClickListener(null);
        viewCodeDelete = null;
        viewPwdDelete.setOnClickListener(null);
        viewPwdDelete = null;
        viewPwdSave.setOnClickListener(null);
        viewPwdSave = null;
    }
}

/*
 * Wires a BindMobileActivity to its layout: it finds each view by id in the window's decor view,
 * or in a given root view, assigns it to the activity field, and sends clicks on four of the views
 * to the activity's onViewClicked. The clickable views are also kept here, so that unbind can
 * remove their listeners after the activity's fields have been nulled. unbind works only once.
 */
package com.brarevo.shiyuan.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class BindMobileActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and the guard uses that null to reject a second
     * call.
     */
    public BindMobileActivity target;

    /**
     * The four clickable views are kept separately, because unbind clears the activity's fields
     * before it detaches the listeners.
     */
    public View viewBtBindClear;

    public View viewBtMobileCode;

    public View viewTvCancelBind;

    public View viewTvSureBind;

    /**
     * Uses the activity window's decor view as the search root, so the activity's layout must
     * already be set when this runs, or the ids cannot be found.
     */
    @UiThread
    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up all eight fields in source, in layout order. Each view that the activity's
     * onViewClicked handles is found untyped first, then cast, stored and given a listener.
     */
    @UiThread
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.etBindMobile = ViewFinder.findRequiredViewAsType(source, R.id.et_bind_mobile, "field 'etBindMobile'", EditText.class);
        view = ViewFinder.findRequiredView(source, R.id.bt_bind_clear, "field 'btBindClear' and method 'onViewClicked'");
        target.btBindClear = ViewFinder.castView(view, R.id.bt_bind_clear, "field 'btBindClear'", Button.class);
        viewBtBindClear = view;
        // Each listener forwards the clicked view unchanged. The activity's switch on view.getId()
        // then picks the action for clear, send code, cancel or confirm.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The code input, like the mobile input, avatar and nickname, is found and typed in one
        // call. These views get no listener and no copy in this class.
        target.etBindVervif = ViewFinder.findRequiredViewAsType(source, R.id.et_bind_vervif, "field 'etBindVervif'", EditText.class);
        view = ViewFinder.findRequiredView(source, R.id.bt_mobile_code, "field 'btMobileCode' and method 'onViewClicked'");
        target.btMobileCode = ViewFinder.castView(view, R.id.bt_mobile_code, "field 'btMobileCode'", Button.class);
        viewBtMobileCode = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_cancel_bind, "field 'tvCancelBind' and method 'onViewClicked'");
        target.tvCancelBind = ViewFinder.castView(view, R.id.tv_cancel_bind, "field 'tvCancelBind'", TextView.class);
        viewTvCancelBind = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_sure_bind, "field 'tvSureBind' and method 'onViewClicked'");
        target.tvSureBind = ViewFinder.castView(view, R.id.tv_sure_bind, "field 'tvSureBind'", TextView.class);
        viewTvSureBind = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivHeaderTop = ViewFinder.findRequiredViewAsType(source, R.id.iv_header_top, "field 'ivHeaderTop'", ImageView.class);
        target.tvNickName = ViewFinder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    }

    /**
     * Clears the activity's eight view fields and then the four listeners. Nulling the target
     * first makes any repeat call throw IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        BindMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBindMobile = null;
        target.btBindClear = null;
        target.etBindVervif = null;
        target.btMobileCode = null;
        target.tvCancelBind = null;
        target.tvSureBind = null;
        target.ivHeaderTop = null;
        target.tvNickName = null;

        // The listeners are removed through this class's copies, because the activity's fields for
        // these views are already null.
        viewBtBindClear.setOnClickListener(null);
        viewBtBindClear = null;
        viewBtMobileCode.setOnClickListener(null);
        viewBtMobileCode = null;
        viewTvCancelBind.setOnClickListener(null);
        viewTvCancelBind = null;
        viewTvSureBind.setOnClickListener(null);
        viewTvSureBind = null;
    }
}

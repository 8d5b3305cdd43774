/*
 * Binds MineMsgActivity's three view fields by resource id and sets them back to null on unbind.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any root it is given. The ids used here must match the @BindView ids on the activity's
 * fields.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class MineMsgActivity_ViewBinding implements Unbinder {
    public MineMsgActivity target;

    @UiThread
    public MineMsgActivity_ViewBinding(MineMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineMsgActivity_ViewBinding(MineMsgActivity target, View source) {
        this.target = target;

        // Each lookup passes the expected view class and the name of the field it fills.
        target.loadingLayout = ViewFinder.findView(source,R.id.mineMsgLoading,"field 'loadingLayout'",LoadingLayout.class);
        target.rcMsg = ViewFinder.findView(source,R.id.smart_refresh_recycle,"field 'rcMsg'",RecyclerView.class);
        target.refreshLayout = ViewFinder.findView(source,R.id.smart_refresh_layout,"field 'refreshLayout'",SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineMsgActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingLayout = null;
        target.rcMsg = null;
        target.refreshLayout = null;
    }
}

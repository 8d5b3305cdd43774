/*
 * Binds MineNewsActivity's four view fields (bottom_bt, loadingLayout, rcNews and refreshLayout)
 * by resource id, and sets them to null on unbind. The one-argument constructor looks them up
 * under the activity's decor view. The ids used here must match the @BindView ids in the activity.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class MineNewsActivity_ViewBinding implements Unbinder {
    public MineNewsActivity target;

    @UiThread
    public MineNewsActivity_ViewBinding(MineNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineNewsActivity_ViewBinding(MineNewsActivity target, View source) {
        this.target = target;

        // Each lookup passes the expected view class, here Button for the bottom button.
        target.bottom_bt = ViewFinder.findView(source,R.id.bottom_bt,"field 'bottom_bt'",Button.class);
        target.loadingLayout = ViewFinder.findView(source,R.id.mineNewsLoading,"field 'loadingLayout'",LoadingLayout.class);
        target.rcNews = ViewFinder.findView(source,R.id.smart_refresh_recycle,"field 'rcNews'",RecyclerView.class);
        target.refreshLayout = ViewFinder.findView(source,R.id.smart_refresh_layout,"field 'refreshLayout'",SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineNewsActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_bt = null;
        target.loadingLayout = null;
        target.rcNews = null;
        target.refreshLayout = null;
    }
}

/*
 * Finds the three views that FriendDynamicActivity needs by resource id and stores them into its
 * public fields when constructed. unbind() clears those fields and the stored target, so each
 * instance can be unbound only once.
 */
package com.brarevo.shiyuan.module.chatPage.friend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class FriendDynamicActivity_ViewBinding implements Unbinder {
    public FriendDynamicActivity target;

    @UiThread
    public FriendDynamicActivity_ViewBinding(FriendDynamicActivity target) {
        // The one-argument form searches from the activity window's decor view, so the activity's
        // content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendDynamicActivity_ViewBinding(FriendDynamicActivity target, View source) {
        this.target = target;

        // Each lookup passes a label naming the field, used by ViewFinder when the view is missing
        // or of another type.
        target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.mineNewsLoading, "field 'loadingLayout'", LoadingLayout.class);
        target.rcNews = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_recycle, "field 'rcNews'", RecyclerView.class);
        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FriendDynamicActivity target = this.target;
        // A second call would find target already null, because the next line clears it before the
        // fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingLayout = null;
        target.rcNews = null;
        target.refreshLayout = null;
    }
}

/*
 * Binds the fragment's five view fields: the constructor looks each view up in source by id, and
 * unbind sets them back to null and drops the target. The first unbind() succeeds; any later call
 * throws.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class RestaurantOrderFragment_ViewBinding implements Unbinder {
    public RestaurantOrderFragment target;

    @UiThread
    public RestaurantOrderFragment_ViewBinding(RestaurantOrderFragment target, View source) {
        this.target = target;

        target.llOrder = ViewFinder.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.stickView = ViewFinder.findRequiredView(source, R.id.stick_header, "field 'stickView'");
        target.tvStickyHeaderView = ViewFinder.findRequiredViewAsType(source, R.id.tv_header, "field 'tvStickyHeaderView'", TextView.class);
        target.rcType = ViewFinder.findRequiredViewAsType(source, R.id.rc_order_list_type, "field 'rcType'", RecyclerView.class);
        target.rcFood = ViewFinder.findRequiredViewAsType(source, R.id.rc_order_list_food, "field 'rcFood'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantOrderFragment target = this.target;
        // Nulling target before the fields makes a second unbind() throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOrder = null;
        target.stickView = null;
        target.tvStickyHeaderView = null;
        target.rcType = null;
        target.rcFood = null;
    }
}

/*
 * Built together with the activity and released by unbind, which may run only once. The
 * constructor fills each view field of the activity through ViewFinder. It keeps the two clickable
 * views in its own fields so unbind can detach their listeners. Both listeners call the same
 * onViewClicked, which receives the clicked view and can tell the two apart by it.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

/**
 * Binds the order list, the totals and the remark of RestaurantOrdersActivity, and routes the
 * submit and remark clicks to onViewClicked.
 */
public class RestaurantOrdersActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the binding as already released.
     */
    public RestaurantOrdersActivity target;

    public View viewBtSubmitOrder;
    public View viewTvRemarkContents;

    @UiThread
    public RestaurantOrdersActivity_ViewBinding(RestaurantOrdersActivity target) {
        // The decor view is the search root, so every id in the activity's window is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantOrdersActivity_ViewBinding(final RestaurantOrdersActivity target, View source) {
        this.target = target;

        View view;
        target.rvRecyclerOrder = ViewFinder.findRequiredViewAsType(source, R.id.rv_recyclerorder, "field 'rvRecyclerOrder'", RecyclerView.class);
        target.tvResatusName = ViewFinder.findRequiredViewAsType(source, R.id.tv_resatus_name, "field 'tvResatusName'", TextView.class);
        target.tvPriTotle = ViewFinder.findRequiredViewAsType(source, R.id.tv_pri_totle, "field 'tvPriTotle'", TextView.class);
        target.tvPriceYh = ViewFinder.findRequiredViewAsType(source, R.id.tv_price_yh, "field 'tvPriceYh'", TextView.class);
        target.tvTotleYh = ViewFinder.findRequiredViewAsType(source, R.id.tv_totle_yh, "field 'tvTotleYh'", TextView.class);
        target.tvContentMoney = ViewFinder.findRequiredViewAsType(source, R.id.tv_conent_money, "field 'tvContentMoney'", TextView.class);
        target.tvContentNumb = ViewFinder.findRequiredViewAsType(source, R.id.tv_conent_numb, "field 'tvContentNumb'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.bt_submit_order, "field 'btSubmitOrder' and method 'onViewClicked'");
        target.btSubmitOrder = ViewFinder.castView(view, R.id.bt_submit_order, "field 'btSubmitOrder'", Button.class);
        // Kept so unbind can remove the listener from this same view.
        viewBtSubmitOrder = view;
        // Each click passes its view on, so onViewClicked can branch on the id for the button and
        // for the remark text.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_remark_conetnts, "field 'tvRemarkContents' and method 'onViewClicked'");
        target.tvRemarkContents = ViewFinder.castView(view, R.id.tv_remark_conetnts, "field 'tvRemarkContents'", TextView.class);
        viewTvRemarkContents = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantOrdersActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a view added to the constructor
        // needs a matching line here.
        target.rvRecyclerOrder = null;
        target.tvResatusName = null;
        target.tvPriTotle = null;
        target.tvPriceYh = null;
        target.tvTotleYh = null;
        target.tvContentMoney = null;
        target.tvContentNumb = null;
        target.btSubmitOrder = null;
        target.tvRemarkContents = null;

        // The listeners capture the target, so they are removed before the view references are
        // dropped.
        viewBtSubmitOrder.setOnClickListener(null);
        viewBtSubmitOrder = null;
        viewTvRemarkContents.setOnClickListener(null);
        viewTvRemarkContents = null;
    }
}

/*
 * Wires a RestaurantsListFragment to the views of its layout: the constructor looks each view up
 * by id in the given root view, assigns it to the matching fragment field, and sends clicks on
 * five of them to the fragment's single onViewClicked method. The clickable views are also kept in
 * fields of this binding, so that unbind can detach their listeners after it has nulled the
 * fragment's own fields. The constructor must run before the fragment uses any bound field. unbind
 * clears everything and can be called only once.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class RestaurantsListFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is what makes a second
     * unbind call fail.
     */
    public RestaurantsListFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment. unbind nulls the fragment's
     * fields first, and it needs these references afterwards to remove the listeners.
     */
    public View viewTvFirstParam;

    public View viewTvSecondParam;

    public View viewTvThirdParam;

    public View viewRlSearchParam;

    public View viewIvSearch;

    /**
     * The source is the root view searched for every id, so the fragment has to pass the root of
     * its inflated layout. Every view is assigned before the constructor returns.
     */
    @UiThread
    public RestaurantsListFragment_ViewBinding(final RestaurantsListFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the click method that depend on this id.
        // The view is found once as a plain View and then cast, so the same instance gets both the
        // typed field and the listener.
        view = ViewFinder.findRequiredView(source, R.id.tv_first_param, "field 'tvFirstParam' and method 'onViewClicked'");
        target.tvFirstParam = ViewFinder.castView(view, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
        viewTvFirstParam = view;
        // All five listeners forward to the same target.onViewClicked, which has to tell the views
        // apart by their ids. The anonymous class is a View.OnClickListener, since
        // setOnClickListener accepts it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that take no click are found and typed in one call. They need no copy in this
        // class, because unbind has no listener to remove from them.
        target.ivFirstDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_first_downup, "field 'ivFirstDownup'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_second_param, "field 'tvSecondParam' and method 'onViewClicked'");
        target.tvSecondParam = ViewFinder.castView(view, R.id.tv_second_param, "field 'tvSecondParam'", TextView.class);
        viewTvSecondParam = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSecondDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_second_downup, "field 'ivSecondDownup'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_third_param, "field 'tvThirdParam' and method 'onViewClicked'");
        target.tvThirdParam = ViewFinder.castView(view, R.id.tv_third_param, "field 'tvThirdParam'", TextView.class);
        viewTvThirdParam = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivThirdDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_third_downup, "field 'ivThirdDownup'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.rl_search_param, "field 'rlSearchParam' and method 'onViewClicked'");
        target.rlSearchParam = ViewFinder.castView(view, R.id.rl_search_param, "field 'rlSearchParam'", RelativeLayout.class);
        viewRlSearchParam = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
        target.ivSearch = ViewFinder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        viewIvSearch = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlSortParams is only assigned to the fragment and gets no listener here.
        target.rlSortParams = ViewFinder.findRequiredViewAsType(source, R.id.rl_sort_params, "field 'rlSortParams'", RelativeLayout.class);
    }

    /**
     * Releases the references in a fixed order: first this binding's target, then the fragment's
     * fields, then the click listeners and the stored views. A second call throws instead of
     * repeating the work.
     */
    @Override
    @CallSuper
    public void unbind() {
        RestaurantsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later call hits the
        // IllegalStateException guard above.
        this.target = null;

        target.tvFirstParam = null;
        target.ivFirstDownup = null;
        target.tvSecondParam = null;
        target.ivSecondDownup = null;
        target.tvThirdParam = null;
        target.ivThirdDownup = null;
        target.rlSearchParam = null;
        target.ivSearch = null;
        target.rlSortParams = null;

        // Each listener is removed through the copy kept in this class, because the fragment's
        // field for the same view is already null by this point.
        viewTvFirstParam.setOnClickListener(null);
        viewTvFirstParam = null;
        viewTvSecondParam.setOnClickListener(null);
        viewTvSecondParam = null;
        viewTvThirdParam.setOnClickListener(null);
        viewTvThirdParam = null;
        viewRlSearchParam.setOnClickListener(null);
        viewRlSearchParam = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}

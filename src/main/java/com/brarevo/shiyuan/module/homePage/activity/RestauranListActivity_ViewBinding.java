/*
 * Binds the restaurant list screen's views to fields of a RestauranListActivity. It also sends
 * clicks on the three filter texts, the search row and the search icon to the activity's
 * onViewClicked. The constructor finds each view by id under one root view and casts it to the
 * field's type. It keeps each clickable view in its own fields. unbind reverses this: it nulls the
 * activity's view fields, detaches every listener, and may run only once per binding.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

/**
 * 饭店列表
 * @see RestauranListActivity
 */
public class RestauranListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and that is how a second unbind
   * call is caught.
   */
  public RestauranListActivity target;

  /**
   * These five View fields hold only the views that got a click listener, so unbind can detach
   * those listeners later; the arrow icons and the sort row get no listener and are not kept here.
   */
  public View firstParamView;

  public View secondParamView;

  public View thirdParamView;

  public View searchParamView;

  public View searchView;

  @UiThread
  public RestauranListActivity_ViewBinding(RestauranListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestauranListActivity_ViewBinding(final RestauranListActivity target, View source) {
    this.target = target;

    View view;
    // The text passed with the id names the field and the handler this view serves.
    view = ViewFinder.findRequiredView(source, R.id.tv_first_param, "field 'tvFirstParam' and method 'onViewClicked'");
    target.tvFirstParam = ViewFinder.castView(view, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
    firstParamView = view;
    // Every listener here passes the clicked view to the same onViewClicked, so the activity must
    // tell the five controls apart from the view it receives.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Found and cast in one call, because this icon needs no listener.
    target.ivFirstDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_first_downup, "field 'ivFirstDownup'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_second_param, "field 'tvSecondParam' and method 'onViewClicked'");
    target.tvSecondParam = ViewFinder.castView(view, R.id.tv_second_param, "field 'tvSecondParam'", TextView.class);
    secondParamView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivSecondDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_second_downup, "field 'ivSecondDownup'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_third_param, "field 'tvThirdParam' and method 'onViewClicked'");
    target.tvThirdParam = ViewFinder.castView(view, R.id.tv_third_param, "field 'tvThirdParam'", TextView.class);
    thirdParamView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivThirdDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_third_downup, "field 'ivThirdDownup'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_search_param, "field 'rlSearchParam' and method 'onViewClicked'");
    target.rlSearchParam = ViewFinder.castView(view, R.id.rl_search_param, "field 'rlSearchParam'", RelativeLayout.class);
    searchParamView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = ViewFinder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlSortParams = ViewFinder.findRequiredViewAsType(source, R.id.rl_sort_params, "field 'rlSortParams'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestauranListActivity target = this.target;
    // A second call finds target already null and throws, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable after unbind.
    firstParamView.setOnClickListener(null);
    firstParamView = null;
    secondParamView.setOnClickListener(null);
    secondParamView = null;
    thirdParamView.setOnClickListener(null);
    thirdParamView = null;
    searchParamView.setOnClickListener(null);
    searchParamView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

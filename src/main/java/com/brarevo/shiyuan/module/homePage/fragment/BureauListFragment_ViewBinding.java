/*
 * Finds the views of BureauListFragment's layout inside a root view, stores them in the fragment's
 * fields, and routes clicks on the three sort labels, the search row and the search icon to the
 * fragment's single onViewClicked(View) handler. The constructor does all the binding at once on
 * the UI thread, and unbind reverses it by clearing the fragment's fields and then removing the
 * five listeners. The clickable views are also kept in this object's own fields, so unbind can
 * still reach them after the fragment's copies are nulled. An instance can be unbound only once; a
 * second call throws.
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
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class BureauListFragment_ViewBinding implements Unbinder{
  /**
   * Fragment being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  public BureauListFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the other four *View fields below
   * serve the same purpose.
   */
  public View tvFirstParamView;

  public View tvSecondParamView;

  public View tvThirdParamView;

  public View rlSearchParamView;

  public View ivSearchView;

  @UiThread
  public BureauListFragment_ViewBinding(final BureauListFragment target, View source) {
    this.target = target;

    View view;
    // rl_sort_params is only stored on the fragment and gets no click listener.
    target.rlSortParams = ViewFinder.findRequiredViewAsType(source, R.id.rl_sort_params, "field 'rlSortParams'", RelativeLayout.class);
    // A view that is both a field and a click source is looked up once, cast for the field, and
    // reused for the listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_first_param, "field 'tvFirstParam' and method 'onViewClicked'");
    target.tvFirstParam = ViewFinder.castView(view, R.id.tv_first_param, "field 'tvFirstParam'", TextView.class);
    tvFirstParamView = view;
    // All five listeners call the same onViewClicked and pass the clicked view, so the fragment
    // has to tell the sources apart by that view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The arrow image beside each label is only stored; clicks on it are not routed here.
    target.ivFirstDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_first_downup, "field 'ivFirstDownup'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_second_param, "field 'tvSecondParam' and method 'onViewClicked'");
    target.tvSecondParam = ViewFinder.castView(view, R.id.tv_second_param, "field 'tvSecondParam'", TextView.class);
    tvSecondParamView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSecondDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_second_downup, "field 'ivSecondDownup'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_third_param, "field 'tvThirdParam' and method 'onViewClicked'");
    target.tvThirdParam = ViewFinder.castView(view, R.id.tv_third_param, "field 'tvThirdParam'", TextView.class);
    tvThirdParamView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivThirdDownup = ViewFinder.findRequiredViewAsType(source, R.id.iv_third_downup, "field 'ivThirdDownup'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_search_param, "field 'rlSearchParam' and method 'onViewClicked'");
    target.rlSearchParam = ViewFinder.castView(view, R.id.rl_search_param, "field 'rlSearchParam'", RelativeLayout.class);
    rlSearchParamView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = ViewFinder.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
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
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // call finds null and throws instead of clearing again.
    BureauListFragment target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }
    // The fragment's fields are cleared first; the listeners are removed afterwards through this
    // object's own *View fields.
    target.rlSortParams = null;
    target.tvFirstParam = null;
    target.ivFirstDownup = null;
    target.tvSecondParam = null;
    target.ivSecondDownup = null;
    target.tvThirdParam = null;
    target.ivThirdDownup = null;
    target.rlSearchParam = null;
    target.ivSearch = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the fragment.
    tvFirstParamView.setOnClickListener(null);
    this.tvFirstParamView = null;

    tvSecondParamView.setOnClickListener(null);
    this.tvSecondParamView = null;

    tvThirdParamView.setOnClickListener(null);
    this.tvThirdParamView = null;

    rlSearchParamView.setOnClickListener(null);
    this.rlSearchParamView = null;

    ivSearchView.setOnClickListener(null);
    this.ivSearchView = null;

  }
}

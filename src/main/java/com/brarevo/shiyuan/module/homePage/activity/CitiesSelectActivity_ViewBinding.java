/*
 * Binds the three views that CitiesSelectActivity declares with @BindView (the current-city label,
 * the location spinner and the locate icon) from a root view. unbind() nulls them again. No click
 * listeners are set here, because the activity wires its own. unbind() clears target first, so a
 * second call throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class CitiesSelectActivity_ViewBinding implements Unbinder {
  public CitiesSelectActivity target;

  @UiThread
  public CitiesSelectActivity_ViewBinding(CitiesSelectActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitiesSelectActivity_ViewBinding(CitiesSelectActivity target, View source) {
    this.target = target;

    target.tvCurCityName = ViewFinder.findRequiredViewAsType(source, R.id.tv_cur_cityname, "field 'tvCurCityName'", TextView.class);
    target.pProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.p_progress_bar, "field 'pProgressBar'", ProgressBar.class);
    target.ivLocation = ViewFinder.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurCityName = null;
    target.pProgressBar = null;
    target.ivLocation = null;
  }
}

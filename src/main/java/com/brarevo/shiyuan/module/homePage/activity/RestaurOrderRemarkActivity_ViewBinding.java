/*
 * Looks up three views of the order remark screen by id under a root view and stores them in the
 * activity's fields, then nulls those fields on unbind. Binding happens once in the constructor,
 * and unbind may run only once after it.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class RestaurOrderRemarkActivity_ViewBinding implements Unbinder {
  public RestaurOrderRemarkActivity target;

  @UiThread
  public RestaurOrderRemarkActivity_ViewBinding(RestaurOrderRemarkActivity target) {
    // The window's decor view is the root here, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurOrderRemarkActivity_ViewBinding(RestaurOrderRemarkActivity target, View source) {
    this.target = target;

    target.etRemarkTitle = ViewFinder.requireView(source, R.id.et_remark_title, "field 'etRemarkTitle'", EditText.class);
    target.tvNumCompare = ViewFinder.requireView(source, R.id.tv_num_compare, "field 'tvNumCompare'", TextView.class);
    target.rvRecyclerView = ViewFinder.requireView(source, R.id.rv_recylabel, "field 'rvRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurOrderRemarkActivity target = this.target;
    // A second unbind call fails here rather than clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding drops its reference to the activity before the activity's view fields are
    // cleared.
    this.target = null;

    target.etRemarkTitle = null;
    target.tvNumCompare = null;
    target.rvRecyclerView = null;
  }
}

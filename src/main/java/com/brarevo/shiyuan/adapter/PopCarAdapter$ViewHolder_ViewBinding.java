/*
 * Binds a cart row holder's five views and clears them again. Each field is filled by looking up
 * its resource id in the row view, and calling unbind a second time throws.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.Utils;
import androidx.annotation.UiThread;

public class PopCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, so unbind uses it to tell whether the bindings have already
   * been cleared.
   */
  public PopCarAdapter.ViewHolder target;

  @UiThread
  public PopCarAdapter$ViewHolder_ViewBinding(PopCarAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCarAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than silently re-clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.ivMinus = null;
    target.ivPlus = null;
  }
}

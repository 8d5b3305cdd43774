/*
 * Binds the seven views of a food row holder (image, name, sales, price, count and minus/plus
 * buttons) by resource id when constructed. unbind nulls them all and throws if called twice,
 * since the cleared target field marks that bindings were already released.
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

public class RestaurantFoodAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind. That null value is what makes a repeated unbind throw.
   */
  public RestaurantFoodAdapter.ItemViewHolder target;

  @UiThread
  public RestaurantFoodAdapter$ItemViewHolder_ViewBinding(RestaurantFoodAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The lookups run against the row view passed in as source. That view must contain every one
    // of these ids.
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'ivFood'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantFoodAdapter.ItemViewHolder target = this.target;
    // Fails fast instead of nulling fields on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFood = null;
    target.tvName = null;
    target.tvSale = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.ivMinus = null;
    target.ivPlus = null;
  }
}

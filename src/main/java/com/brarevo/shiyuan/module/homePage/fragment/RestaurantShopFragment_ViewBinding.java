/*
 * Looks up the five shop-info TextViews in the source view by id and stores them in the target
 * fragment's fields, then clears those fields on unbind. The constructor must run before unbind.
 * Unbind works only once, because it nulls the stored target first.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class RestaurantShopFragment_ViewBinding implements Unbinder {
  public RestaurantShopFragment target;

  @UiThread
  public RestaurantShopFragment_ViewBinding(RestaurantShopFragment target, View source) {
    this.target = target;

    target.tvShopName = ViewFinder.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.tvAddresShop = ViewFinder.findRequiredViewAsType(source, R.id.tv_address_shop, "field 'tvAddresShop'", TextView.class);
    target.tvShopPl = ViewFinder.findRequiredViewAsType(source, R.id.tv_shop_pl, "field 'tvShopPl'", TextView.class);
    target.tvShopMobile = ViewFinder.findRequiredViewAsType(source, R.id.tv_shop_mobile, "field 'tvShopMobile'", TextView.class);
    target.tvOpenTimer = ViewFinder.findRequiredViewAsType(source, R.id.tv_open_timer, "field 'tvOpenTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantShopFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvAddresShop = null;
    target.tvShopPl = null;
    target.tvShopMobile = null;
    target.tvOpenTimer = null;
  }
}

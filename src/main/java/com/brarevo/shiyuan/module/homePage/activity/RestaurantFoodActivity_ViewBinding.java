/*
 * Binds RestaurantFoodActivity's views from a root view and sends clicks on the back, minus and
 * add icons to target.onClick. The constructor fills eleven view fields on the target and keeps
 * the three clickable views, so that unbind can remove their listeners. unbind works once: it
 * nulls every field it set, and a second call throws.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.util.common.PointBadgeView;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class RestaurantFoodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public RestaurantFoodActivity target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  public View viewBack;

  public View viewMinus;

  public View viewAdd;

  @UiThread
  public RestaurantFoodActivity_ViewBinding(RestaurantFoodActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantFoodActivity_ViewBinding(final RestaurantFoodActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is by resource id and expected class; the quoted text names the target field it
    // fills.
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.ivImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_ct_food_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_title, "field 'tvTitle'", TextView.class);
    target.tvSale = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_sale, "field 'tvSale'", TextView.class);
    target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOld = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvGuige = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_guige, "field 'tvGuige'", TextView.class);
    target.tvRemark = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_remark, "field 'tvRemark'", TextView.class);
    target.tvNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_num, "field 'tvNum'", TextView.class);
    target.tvCarTotalPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_car_total, "field 'tvCarTotalPrice'", TextView.class);
    target.tvCarPoint = ViewFinder.findRequiredViewAsType(source, R.id.point_buy_car, "field 'tvCarPoint'", PointBadgeView.class);
    // All three clickable ids call the same target.onClick, which has to tell them apart by
    // v.getId().
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_food_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_food_minus, "method 'onClick'");
    viewMinus = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_food_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantFoodActivity target = this.target;
    // A second unbind, or an unbind after clearing, stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding drops its reference even if a later
    // step fails.
    this.target = null;

    target.bottom_bt = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvSale = null;
    target.tvPrice = null;
    target.tvPriceOld = null;
    target.tvGuige = null;
    target.tvRemark = null;
    target.tvNum = null;
    target.tvCarTotalPrice = null;
    target.tvCarPoint = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}

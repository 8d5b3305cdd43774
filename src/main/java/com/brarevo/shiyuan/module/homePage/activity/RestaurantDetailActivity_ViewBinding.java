/*
 * Binds the restaurant detail screen's views to fields of a RestaurantDetailActivity. These cover
 * the rating stars, the name, score and label texts, the toolbar, tab strip, image list and pager,
 * and the cart bar with its total and badge. Five views also get a click listener that passes the
 * clicked view to the activity's onViewClicked: the cart row, the two buttons, the back icon and
 * the share button. The constructor does every lookup under one root view. unbind clears the
 * activity's fields, detaches those listeners, and may run only once per binding.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.util.common.MyTextView;
import com.brarevo.shiyuan.util.common.PointBadgeView;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

/**
 * 饭店详情
 * @see RestaurantDetailActivity
 */
public class RestaurantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and that is how a second unbind
   * call is caught.
   */
  public RestaurantDetailActivity target;

  /**
   * The clickable views are kept here and not only on the activity, because two of them, back and
   * share, have no activity field, yet unbind still needs them to remove their listeners.
   */
  public View buyCarView;

  public View carefulView;

  public View carSaveView;

  public View backView;

  public View shareView;

  @UiThread
  public RestaurantDetailActivity_ViewBinding(RestaurantDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantDetailActivity_ViewBinding(final RestaurantDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view with no click handler is found and cast in one step; the class argument gives the
    // field's type, such as Button here and LoadingLayout on the next line.
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.restaDetailLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.ivCtStar1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_ct_star_1, "field 'ivCtStar1'", ImageView.class);
    target.ivCtStar2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_ct_star_2, "field 'ivCtStar2'", ImageView.class);
    target.ivCtStar3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_ct_star_3, "field 'ivCtStar3'", ImageView.class);
    target.ivCtStar4 = ViewFinder.findRequiredViewAsType(source, R.id.iv_ct_star_4, "field 'ivCtStar4'", ImageView.class);
    target.ivCtStar5 = ViewFinder.findRequiredViewAsType(source, R.id.iv_ct_star_5, "field 'ivCtStar5'", ImageView.class);
    target.tvCtName = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_name, "field 'tvCtName'", TextView.class);
    target.tvCtScore = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_score, "field 'tvCtScore'", TextView.class);
    target.tvCtPinju = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_pinju, "field 'tvCtPinju'", TextView.class);
    target.tvCtFoodType = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_food_type, "field 'tvCtFoodType'", TextView.class);
    // Field names and ids differ here: tvCtLabelOne, Two and Three take the views with the
    // tv_ct_impression ids, so the ids decide which text lands in which field.
    target.tvCtLabelOne = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_impression_1, "field 'tvCtLabelOne'", TextView.class);
    target.tvCtLabelTwo = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_impression_2, "field 'tvCtLabelTwo'", TextView.class);
    target.tvCtLabelThree = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_impression_3, "field 'tvCtLabelThree'", TextView.class);
    target.tvCtMarquee = ViewFinder.findRequiredViewAsType(source, R.id.tv_ct_marquee, "field 'tvCtMarquee'", MyTextView.class);
    target.tvYhLabelOne = ViewFinder.findRequiredViewAsType(source, R.id.tv_yh_labelone, "field 'tvYhLabelOne'", TextView.class);
    target.tvYhLabelTwo = ViewFinder.findRequiredViewAsType(source, R.id.tv_yh_labeltwo, "field 'tvYhLabelTwo'", TextView.class);
    target.tvYhLabelThree = ViewFinder.findRequiredViewAsType(source, R.id.tv_yh_labelthree, "field 'tvYhLabelThree'", TextView.class);
    target.tvYhDiscount = ViewFinder.findRequiredViewAsType(source, R.id.tv_yh_discount, "field 'tvYhDiscount'", TextView.class);
    target.icCtAddress = ViewFinder.findRequiredViewAsType(source, R.id.ic_ct_address, "field 'icCtAddress'", TextView.class);
    target.icCtMobileCall = ViewFinder.findRequiredViewAsType(source, R.id.ic_ct_mobile, "field 'icCtMobileCall'", ImageView.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.ct_toolbar, "field 'toolbar'", Toolbar.class);
    target.ct_tab = ViewFinder.findRequiredViewAsType(source, R.id.ct_tab, "field 'ct_tab'", TabLayout.class);
    target.ctBaseImgRc = ViewFinder.findRequiredViewAsType(source, R.id.rc_ct_base_img, "field 'ctBaseImgRc'", RecyclerView.class);
    target.ivDefaultImg = ViewFinder.findRequiredViewAsType(source, R.id.ic_default_img, "field 'ivDefaultImg'", ImageView.class);
    target.ct_viewPager = ViewFinder.findRequiredViewAsType(source, R.id.ct_viewpager, "field 'ct_viewPager'", ViewPager.class);
    // A clickable view that also has a field is found once, cast into the field, kept in
    // buyCarView and given a listener, so the field and the listener share one view instance.
    view = ViewFinder.findRequiredView(source, R.id.rl_buy_car, "field 'llBuyCar' and method 'onViewClicked'");
    // The cast follows the field type, LinearLayout, whatever the rl_ prefix of the id suggests.
    target.llBuyCar = ViewFinder.castView(view, R.id.rl_buy_car, "field 'llBuyCar'", LinearLayout.class);
    buyCarView = view;
    // All five listeners call the same onViewClicked with the clicked view, so the activity must
    // tell them apart from that view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCarTotalPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_car_total, "field 'tvCarTotalPrice'", TextView.class);
    // The cart badge is a PointBadgeView, the same badge class the dish screen uses for its cart
    // count.
    target.tvCarPoint = ViewFinder.findRequiredViewAsType(source, R.id.point_buy_car, "field 'tvCarPoint'", PointBadgeView.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_careful_ctd, "field 'btCarefulCtd' and method 'onViewClicked'");
    target.btCarefulCtd = ViewFinder.castView(view, R.id.bt_careful_ctd, "field 'btCarefulCtd'", Button.class);
    carefulView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_car_save, "field 'btCarSave' and method 'onViewClicked'");
    target.btCarSave = ViewFinder.castView(view, R.id.bt_car_save, "field 'btCarSave'", Button.class);
    carSaveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.navigationBarGap = ViewFinder.findRequiredView(source, R.id.navigation_gap, "field 'navigationBarGap'");
    // Back and share have a handler but no activity field, so they are found without a cast and
    // stored only in backView and shareView.
    view = ViewFinder.findRequiredView(source, R.id.iv_back_items, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_share_ctd, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, thirty-two in all, so the activity
    // no longer points at its views.
    target.bottom_bt = null;
    target.loadingLayout = null;
    target.ivCtStar1 = null;
    target.ivCtStar2 = null;
    target.ivCtStar3 = null;
    target.ivCtStar4 = null;
    target.ivCtStar5 = null;
    target.tvCtName = null;
    target.tvCtScore = null;
    target.tvCtPinju = null;
    target.tvCtFoodType = null;
    target.tvCtLabelOne = null;
    target.tvCtLabelTwo = null;
    target.tvCtLabelThree = null;
    target.tvCtMarquee = null;
    target.tvYhLabelOne = null;
    target.tvYhLabelTwo = null;
    target.tvYhLabelThree = null;
    target.tvYhDiscount = null;
    target.icCtAddress = null;
    target.icCtMobileCall = null;
    target.toolbar = null;
    target.ct_tab = null;
    target.ctBaseImgRc = null;
    target.ivDefaultImg = null;
    target.ct_viewPager = null;
    target.llBuyCar = null;
    target.tvCarTotalPrice = null;
    target.tvCarPoint = null;
    target.btCarefulCtd = null;
    target.btCarSave = null;
    target.navigationBarGap = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable after unbind.
    buyCarView.setOnClickListener(null);
    buyCarView = null;
    carefulView.setOnClickListener(null);
    carefulView = null;
    carSaveView.setOnClickListener(null);
    carSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

/*
 * Connects OrderDetailActivity to its layout: the constructor looks up its views by id under the
 * given root and assigns them to the activity's fields. Three of them, the back image and the left
 * and right operation buttons, are both stored in fields and given listeners that forward clicks
 * to target.onClick, which must tell them apart by view id. The one-argument constructor searches
 * the window's decor view, so it needs the content view already set. unbind nulls every field,
 * removes the three listeners, and throws IllegalStateException if called again.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  public OrderDetailActivity target;

  /**
   * The three clickable views are kept here as well as in the activity's fields so unbind can
   * remove their listeners after it has nulled those fields.
   */
  public View backView;

  public View leftOperaView;

  public View rightOperaView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.mineOrderLoading, "field 'loadingLayout'", LoadingLayout.class);
    // The view is fetched once as a plain View for the listener and then cast for the ivBack
    // field, so both bindings share one object; the string describes this binding to Utils.
    view = Utils.findRequiredView(source, R.id.app_common_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.app_common_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.app_common_title, "field 'tvTitle'", TextView.class);
    target.ivCtImg = Utils.findRequiredViewAsType(source, R.id.iv_ct_img, "field 'ivCtImg'", ImageView.class);
    target.ivCtLogo = Utils.findRequiredViewAsType(source, R.id.iv_img_logo, "field 'ivCtLogo'", ImageView.class);
    target.tvCtName = Utils.findRequiredViewAsType(source, R.id.tv_ct_name, "field 'tvCtName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_ct_state, "field 'tvState'", TextView.class);
    target.tvCtFromType = Utils.findRequiredViewAsType(source, R.id.tv_ct_from_type, "field 'tvCtFromType'", TextView.class);
    target.tvTimeCreate = Utils.findRequiredViewAsType(source, R.id.tv_ct_time_create, "field 'tvTimeCreate'", TextView.class);
    target.tvTimeDining = Utils.findRequiredViewAsType(source, R.id.tv_ct_time_dining, "field 'tvTimeDining'", TextView.class);
    target.tvTimeLocation = Utils.findRequiredViewAsType(source, R.id.tv_ct_location, "field 'tvTimeLocation'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_ct_num, "field 'tvProductNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_ct_price, "field 'tvPrice'", TextView.class);
    target.tvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_ct_price_discount, "field 'tvPriceDiscount'", TextView.class);
    // Same pattern as the back view: one lookup serves both the btLeftOpera field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_ct_left_opera, "field 'btLeftOpera' and method 'onClick'");
    target.btLeftOpera = Utils.castView(view, R.id.bt_ct_left_opera, "field 'btLeftOpera'", Button.class);
    leftOperaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The right button gets the same two-in-one binding, also forwarding to target.onClick.
    view = Utils.findRequiredView(source, R.id.bt_ct_right_opera, "field 'btRighttOpera' and method 'onClick'");
    target.btRighttOpera = Utils.castView(view, R.id.bt_ct_right_opera, "field 'btRighttOpera'", Button.class);
    rightOperaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcOrderDetail = Utils.findRequiredViewAsType(source, R.id.rc_order_detail, "field 'rcOrderDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the check above instead of
    // nulling again.
    this.target = null;

    target.bottom_bt = null;
    target.loadingLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCtImg = null;
    target.ivCtLogo = null;
    target.tvCtName = null;
    target.tvState = null;
    target.tvCtFromType = null;
    target.tvTimeCreate = null;
    target.tvTimeDining = null;
    target.tvTimeLocation = null;
    target.tvProductNum = null;
    target.tvPrice = null;
    target.tvPriceDiscount = null;
    target.btLeftOpera = null;
    target.btRighttOpera = null;
    target.rcOrderDetail = null;

    // Listeners are removed through the saved views rather than through the activity's fields,
    // which were nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    leftOperaView.setOnClickListener(null);
    leftOperaView = null;
    rightOperaView.setOnClickListener(null);
    rightOperaView = null;
  }
}

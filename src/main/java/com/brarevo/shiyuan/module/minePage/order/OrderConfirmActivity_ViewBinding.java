/*
 * Connects OrderConfirmActivity to its layout: the constructor looks up eight views by id under
 * the given root and assigns them to the activity's fields. It then gives the back, remark and
 * save views listeners that forward each click to target.onClick, which tells them apart by view
 * id. The one-argument form searches the window's decor view, so it needs the activity's content
 * view to be set already. unbind reverses this, and a second call throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import unnamed.Utils;

/**
 * Binds OrderConfirmActivity's fields and wires the back button, the remark row and the save
 * button to its onClick.
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
  public OrderConfirmActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the activity holds no
   * field for them.
   */
  public View backView;

  public View remarkView;

  public View saveView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view in turn, and each is saved to its field before
    // the next lookup overwrites it.
    View view;
    target.tvCtName = Utils.findRequiredViewAsType(source, R.id.tv_ct_name, "field 'tvCtName'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFlavor = Utils.findRequiredViewAsType(source, R.id.tv_flavor, "field 'tvFlavor'", TextView.class);
    target.tvDiscountTip = Utils.findRequiredViewAsType(source, R.id.tv_discount_tip, "field 'tvDiscountTip'", TextView.class);
    target.tvPriceReal = Utils.findRequiredViewAsType(source, R.id.tv_price_real, "field 'tvPriceReal'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.rcConfirm = Utils.findRequiredViewAsType(source, R.id.rc_confirm, "field 'rcConfirm'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.app_common_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the null check above.
    this.target = null;

    target.tvCtName = null;
    target.tvBuyNum = null;
    target.tvPrice = null;
    target.tvFlavor = null;
    target.tvDiscountTip = null;
    target.tvPriceReal = null;
    target.tvDiscount = null;
    target.rcConfirm = null;

    // Detaching the listeners drops the anonymous classes that hold the activity through target.
    backView.setOnClickListener(null);
    backView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

/*
 * Binds ShopTipActivity's image and text fields and forwards clicks on its two back controls to
 * the activity. The constructor stores the back views next to the target so that unbind can later
 * detach their listeners and null the target's fields. After that the binding is spent, and a
 * repeated unbind throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class ShopTipActivity_ViewBinding implements Unbinder {
  public ShopTipActivity target;

  public View shopBackView;

  public View shopBackButtonView;

  @UiThread
  public ShopTipActivity_ViewBinding(ShopTipActivity target) {
    // The decor view serves as the root, so the activity's layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTipActivity_ViewBinding(final ShopTipActivity target, View source) {
    this.target = target;

    View view;
    target.ivShopTip = Utils.findRequiredViewAsType(source, R.id.iv_shop_tip, "field 'ivShopTip'", ImageView.class);
    target.tvShopTip = Utils.findRequiredViewAsType(source, R.id.tv_shop_tip, "field 'tvShopTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_back, "method 'onClick'");
    shopBackView = view;
    // Each listener calls the target's onClick with the clicked view, and onClick finishes the
    // activity for either id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shop_back, "method 'onClick'");
    shopBackButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopTip = null;
    target.tvShopTip = null;

    // Detaching the listeners releases the target, since each anonymous listener holds the final
    // target parameter.
    shopBackView.setOnClickListener(null);
    shopBackView = null;
    shopBackButtonView.setOnClickListener(null);
    shopBackButtonView = null;
  }
}

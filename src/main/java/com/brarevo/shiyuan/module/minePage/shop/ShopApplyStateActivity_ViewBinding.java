/*
 * Connects ShopApplyStateActivity's annotated fields to the views in its layout. The constructor
 * looks up each view by id under a root view and stores it in the matching public field of the
 * target. unbind later drops the target and nulls those same seven fields, so the activity stops
 * holding the views. Each binding can be unbound only once.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class ShopApplyStateActivity_ViewBinding implements Unbinder {
  public ShopApplyStateActivity target;

  @UiThread
  public ShopApplyStateActivity_ViewBinding(ShopApplyStateActivity target) {
    // With only the activity given, the window's decor view is the search root, so the content
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopApplyStateActivity_ViewBinding(ShopApplyStateActivity target, View source) {
    this.target = target;

    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.stvState = Utils.findRequiredViewAsType(source, R.id.stv_state, "field 'stvState'", SuperTextView.class);
    target.stvName = Utils.findRequiredViewAsType(source, R.id.stv_name, "field 'stvName'", SuperTextView.class);
    target.stvCreateTime = Utils.findRequiredViewAsType(source, R.id.stv_create_time, "field 'stvCreateTime'", SuperTextView.class);
    target.stvMobile = Utils.findRequiredViewAsType(source, R.id.stv_mobile, "field 'stvMobile'", SuperTextView.class);
    target.stvShopName = Utils.findRequiredViewAsType(source, R.id.stv_shop_name, "field 'stvShopName'", SuperTextView.class);
    target.stvAddress = Utils.findRequiredViewAsType(source, R.id.stv_address, "field 'stvAddress'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopApplyStateActivity target = this.target;
    // A second unbind finds target already null and throws, so a double release shows up at once
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.stvState = null;
    target.stvName = null;
    target.stvCreateTime = null;
    target.stvMobile = null;
    target.stvShopName = null;
    target.stvAddress = null;
  }
}

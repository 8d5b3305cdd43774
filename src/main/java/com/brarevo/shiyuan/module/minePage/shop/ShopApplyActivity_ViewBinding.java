/*
 * Binds ShopApplyActivity's four view fields and sends clicks on four views to its onClick. For
 * the search, detail and agree views, one lookup both fills the field, cast to Button or
 * ImageView, and gets a ClickListener that forwards to target.onClick. tvAgree is bound without a
 * listener, and shop_back gets only a listener with no field. The one-argument constructor uses
 * the window's decor view as the root. unbind clears target, throwing IllegalStateException if it
 * was already cleared, then nulls the activity's fields, detaches every listener and drops the
 * stored views.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ShopApplyActivity_ViewBinding implements Unbinder {
  public ShopApplyActivity target;

  public View searchView;

  public View detailView;

  public View agreeView;

  public View backView;

  @UiThread
  public ShopApplyActivity_ViewBinding(ShopApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopApplyActivity_ViewBinding(final ShopApplyActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.bt_shop_apply_search, "field 'btFindApplyState' and method 'onClick'");
    // The view found once is cast for the field and also kept in searchView, so the field and the
    // listener refer to the same button.
    target.btFindApplyState = ViewFinder.castView(view, R.id.bt_shop_apply_search, "field 'btFindApplyState'", Button.class);
    searchView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures the final target parameter, so it keeps calling the activity until
        // unbind removes it.
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_shop_apply_to_detail, "field 'btToApplyDetail' and method 'onClick'");
    target.btToApplyDetail = ViewFinder.castView(view, R.id.bt_shop_apply_to_detail, "field 'btToApplyDetail'", Button.class);
    detailView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_agree, "field 'ivAgree' and method 'onClick'");
    target.ivAgree = ViewFinder.castView(view, R.id.iv_shop_agree, "field 'ivAgree'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Field-only binding: tvAgree has no listener here, and its span clicks are set up in
    // initView.
    target.tvAgree = ViewFinder.findRequiredViewAsType(source, R.id.tv_shop_agree, "field 'tvAgree'", TextView.class);
    // shop_back has no field in the activity; backView exists only so that unbind can detach its
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.shop_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopApplyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The activity's fields are nulled through the local copy, because this.target was already
    // cleared above.
    target.btFindApplyState = null;
    target.btToApplyDetail = null;
    target.ivAgree = null;
    target.tvAgree = null;

    searchView.setOnClickListener(null);
    searchView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects ShopApplyDetailActivity's annotated fields to views found by id under a source view,
 * and routes clicks on nine views to its onClick. Views given a listener are also kept in this
 * class's fields, so unbind can detach their listeners after nulling the activity's view fields.
 * unbind may run once; a second call throws.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ShopApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  public ShopApplyDetailActivity target;

  /**
   * These view fields are held only so unbind can remove their click listeners.
   */
  public View tvShopAddressView;

  public View ivShopDoorFaceView;

  public View ivShopDoorIn1View;

  public View ivShopDoorIn2View;

  public View ivShopDoorIn3View;

  public View ivShopDoorLogoView;

  public View ivShopDoorLicenceView;

  public View shopBackView;

  public View shopSaveView;

  @UiThread
  public ShopApplyDetailActivity_ViewBinding(ShopApplyDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopApplyDetailActivity_ViewBinding(final ShopApplyDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into the target field, stored here,
    // then given a listener.
    View view;
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.etShopName = ViewFinder.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etShopUserName = ViewFinder.findRequiredViewAsType(source, R.id.et_shop_user_name, "field 'etShopUserName'", EditText.class);
    target.etShopMobile = ViewFinder.findRequiredViewAsType(source, R.id.et_shop_mobile, "field 'etShopMobile'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress' and method 'onClick'");
    target.tvShopAddress = ViewFinder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    tvShopAddressView = view;
    // Each listener forwards to the one onClick, which switches on the view id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etShopAddress = ViewFinder.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
    target.etShopAddressDetail = ViewFinder.findRequiredViewAsType(source, R.id.et_shop_address_detail, "field 'etShopAddressDetail'", EditText.class);
    target.tvShopType = ViewFinder.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_door_face, "field 'ivShopDoorFace' and method 'onClick'");
    target.ivShopDoorFace = ViewFinder.castView(view, R.id.iv_shop_door_face, "field 'ivShopDoorFace'", ImageView.class);
    ivShopDoorFaceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_door_in_1, "field 'ivShopDoorIn_1' and method 'onClick'");
    target.ivShopDoorIn_1 = ViewFinder.castView(view, R.id.iv_shop_door_in_1, "field 'ivShopDoorIn_1'", ImageView.class);
    ivShopDoorIn1View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_door_in_2, "field 'ivShopDoorIn_2' and method 'onClick'");
    target.ivShopDoorIn_2 = ViewFinder.castView(view, R.id.iv_shop_door_in_2, "field 'ivShopDoorIn_2'", ImageView.class);
    ivShopDoorIn2View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_door_in_3, "field 'ivShopDoorIn_3' and method 'onClick'");
    target.ivShopDoorIn_3 = ViewFinder.castView(view, R.id.iv_shop_door_in_3, "field 'ivShopDoorIn_3'", ImageView.class);
    ivShopDoorIn3View = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_door_logo, "field 'ivShopDoorLogo' and method 'onClick'");
    target.ivShopDoorLogo = ViewFinder.castView(view, R.id.iv_shop_door_logo, "field 'ivShopDoorLogo'", ImageView.class);
    ivShopDoorLogoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_shop_door_licence, "field 'ivShopDoorLicence' and method 'onClick'");
    target.ivShopDoorLicence = ViewFinder.castView(view, R.id.iv_shop_door_licence, "field 'ivShopDoorLicence'", ImageView.class);
    ivShopDoorLicenceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and save have no field on the activity; the view is looked up only to attach the click
    // forwarder and kept for unbind.
    view = ViewFinder.findRequiredView(source, R.id.shop_back, "method 'onClick'");
    shopBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_shop_save, "method 'onClick'");
    shopSaveView = view;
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
    // A local copy lets the fields be cleared after this.target is set to null.
    ShopApplyDetailActivity target = this.target;
    // A second unbind call fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the non-clickable ones.
    target.bottom_bt = null;
    target.etShopName = null;
    target.etShopUserName = null;
    target.etShopMobile = null;
    target.tvShopAddress = null;
    target.etShopAddress = null;
    target.etShopAddressDetail = null;
    target.tvShopType = null;
    target.ivShopDoorFace = null;
    target.ivShopDoorIn_1 = null;
    target.ivShopDoorIn_2 = null;
    target.ivShopDoorIn_3 = null;
    target.ivShopDoorLogo = null;
    target.ivShopDoorLicence = null;

    // Each listener is removed before its reference is dropped, so the view no longer forwards
    // clicks to the activity.
    tvShopAddressView.setOnClickListener(null);
    tvShopAddressView = null;
    ivShopDoorFaceView.setOnClickListener(null);
    ivShopDoorFaceView = null;
    ivShopDoorIn1View.setOnClickListener(null);
    ivShopDoorIn1View = null;
    ivShopDoorIn2View.setOnClickListener(null);
    ivShopDoorIn2View = null;
    ivShopDoorIn3View.setOnClickListener(null);
    ivShopDoorIn3View = null;
    ivShopDoorLogoView.setOnClickListener(null);
    ivShopDoorLogoView = null;
    ivShopDoorLicenceView.setOnClickListener(null);
    ivShopDoorLicenceView = null;
    shopBackView.setOnClickListener(null);
    shopBackView = null;
    shopSaveView.setOnClickListener(null);
    shopSaveView = null;
  }
}

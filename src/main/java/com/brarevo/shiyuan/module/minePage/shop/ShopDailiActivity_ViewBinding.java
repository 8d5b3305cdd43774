/*
 * Binds ShopDailiActivity's input fields and routes its two clickable views to the activity's
 * onClick. The constructor finds the four fields' views under a root view. It keeps the back and
 * save views in its own fields so unbind can detach their listeners. unbind clears the target's
 * fields, removes both listeners and forgets the views.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class ShopDailiActivity_ViewBinding implements Unbinder {
  public ShopDailiActivity target;

  public View shopBackView;

  public View shopSaveView;

  @UiThread
  public ShopDailiActivity_ViewBinding(ShopDailiActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDailiActivity_ViewBinding(final ShopDailiActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAboutIntroduce = Utils.findRequiredViewAsType(source, R.id.et_about_introduce, "field 'etAboutIntroduce'", EditText.class);
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_back, "method 'onClick'");
    shopBackView = view;
    // Both listeners pass the clicked view to the same onClick, which tells the two apart by view
    // id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shop_save, "method 'onClick'");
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
    ShopDailiActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etAboutIntroduce = null;
    target.tvShopType = null;

    // Removing the listeners drops each anonymous listener's captured reference to the activity,
    // so these views no longer keep it reachable.
    shopBackView.setOnClickListener(null);
    shopBackView = null;
    shopSaveView.setOnClickListener(null);
    shopSaveView = null;
  }
}

/*
 * Wires ShopActivity's three application buttons to its onClick and undoes that on unbind. The
 * constructor looks up each id under the source view and keeps the view in a field. It then
 * attaches a ClickListener whose doClick passes the clicked view to target.onClick, where the view
 * id picks the screen to open. The one-argument constructor uses the activity window's decor view
 * as the source. unbind checks and clears target, then removes every listener and drops the stored
 * views.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.view.View;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ShopActivity_ViewBinding implements Unbinder {
  public ShopActivity target;

  /**
   * Kept only so that unbind can detach this view's listener; the activity has no field for it.
   */
  public View applyView;

  public View dailiApplyView;

  public View adApplyView;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    // The same local view variable is reused for each button, so each listener is attached right
    // after its own lookup.
    view = ViewFinder.findRequiredView(source, R.id.bt_shop_apply, "method 'onClick'");
    applyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        // The listener keeps its own reference to the final target parameter, so nulling the
        // target field alone would not stop clicks; unbind therefore also removes the listeners.
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_shop_daili_apply, "method 'onClick'");
    dailiApplyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_shop_ad_apply, "method 'onClick'");
    adApplyView = view;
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
    // The check and the clearing act on the field directly; the view fields are still set at this
    // point, so the listeners below can be detached.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    applyView.setOnClickListener(null);
    applyView = null;
    dailiApplyView.setOnClickListener(null);
    dailiApplyView = null;
    adApplyView.setOnClickListener(null);
    adApplyView = null;
  }
}

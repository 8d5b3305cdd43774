/*
 * Assigns OrderRemarkActivity's EditText and TagFlowLayout by id under the given root, using the
 * decor view when no root is passed. It wires no click handlers, since the activity sets up its
 * confirm action and tag listener itself. unbind nulls both fields and throws
 * IllegalStateException on a second call.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class OrderRemarkActivity_ViewBinding implements Unbinder {
  public OrderRemarkActivity target;

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRemarkActivity_ViewBinding(OrderRemarkActivity target, View source) {
    this.target = target;

    target.etFlavor = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etFlavor'", EditText.class);
    target.flavorLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flavorLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFlavor = null;
    target.flavorLayout = null;
  }
}

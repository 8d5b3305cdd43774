/*
 * Wires OrderCommentActivity to its layout: it looks up each view under a root, assigns the
 * activity's fields and routes clicks on the five stars and the save text to the activity's single
 * onClick method. The clickable views are also kept in this binding's own fields, so unbind can
 * detach their listeners after nulling the activity's fields. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class OrderCommentActivity_ViewBinding implements Unbinder {
  public OrderCommentActivity target;

  /**
   * References to the clickable views are held here as well as in the activity, because unbind
   * nulls the activity fields first and still needs these views to remove the listeners.
   */
  public View viewStar1;
  public View viewStar2;
  public View viewStar3;
  public View viewStar4;
  public View viewStar5;
  public View viewSave;

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentActivity_ViewBinding(final OrderCommentActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps: find the required view, then cast it to the field's type,
    // keeping the untyped view for the listener and for unbind.
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_star_1, "field 'ivStar_1' and method 'onClick'");
    target.ivStar_1 = ViewFinder.castView(view, R.id.iv_ct_star_1, "field 'ivStar_1'", ImageView.class);
    viewStar1 = view;
    // Every listener forwards the clicked view itself, so onClick tells the buttons apart by view
    // id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_star_2, "field 'ivStar_2' and method 'onClick'");
    target.ivStar_2 = ViewFinder.castView(view, R.id.iv_ct_star_2, "field 'ivStar_2'", ImageView.class);
    viewStar2 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_star_3, "field 'ivStar_3' and method 'onClick'");
    target.ivStar_3 = ViewFinder.castView(view, R.id.iv_ct_star_3, "field 'ivStar_3'", ImageView.class);
    viewStar3 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_star_4, "field 'ivStar_4' and method 'onClick'");
    target.ivStar_4 = ViewFinder.castView(view, R.id.iv_ct_star_4, "field 'ivStar_4'", ImageView.class);
    viewStar4 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ct_star_5, "field 'ivStar_5' and method 'onClick'");
    target.ivStar_5 = ViewFinder.castView(view, R.id.iv_ct_star_5, "field 'ivStar_5'", ImageView.class);
    viewStar5 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views get no listener, so they are looked up and typed in one call.
    target.tvScore = ViewFinder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.etContent = ViewFinder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rcCommentImg = ViewFinder.findRequiredViewAsType(source, R.id.rc_order_comment, "field 'rcCommentImg'", RecyclerView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_order_save, "field 'tvNewsRelease' and method 'onClick'");
    target.tvNewsRelease = ViewFinder.castView(view, R.id.tv_order_save, "field 'tvNewsRelease'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentActivity target = this.target;
    // Throws on a second unbind, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStar_1 = null;
    target.ivStar_2 = null;
    target.ivStar_3 = null;
    target.ivStar_4 = null;
    target.ivStar_5 = null;
    target.tvScore = null;
    target.etContent = null;
    target.rcCommentImg = null;
    target.tvNewsRelease = null;

    // Detaching the listeners drops the anonymous ClickListener instances, each of which holds the
    // activity; without this step the views would keep the activity reachable.
    viewStar1.setOnClickListener(null);
    viewStar1 = null;
    viewStar2.setOnClickListener(null);
    viewStar2 = null;
    viewStar3.setOnClickListener(null);
    viewStar3 = null;
    viewStar4.setOnClickListener(null);
    viewStar4 = null;
    viewStar5.setOnClickListener(null);
    viewStar5 = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

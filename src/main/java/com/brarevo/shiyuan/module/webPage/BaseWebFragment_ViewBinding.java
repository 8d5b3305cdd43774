/*
 * Looks up BaseWebFragment's views by id in a root view, assigns them to the fragment's fields,
 * and forwards back-button clicks to onViewClicked. unbind nulls those fields and removes the
 * click listener. A second unbind throws because target has already been cleared.
 */
package com.brarevo.shiyuan.module.webPage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.DebouncingOnClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class BaseWebFragment_ViewBinding implements Unbinder {
  public BaseWebFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  public View btnBackView;

  @UiThread
  public BaseWebFragment_ViewBinding(final BaseWebFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = ViewFinder.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Clicks on the back button reach the fragment through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.layoutTitle = ViewFinder.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.viewLine = ViewFinder.findRequiredView(source, R.id.tv_title_line, "field 'viewLine'");
    target.contentContainer = ViewFinder.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebFragment target = this.target;
    // target is null after the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.layoutTitle = null;
    target.viewLine = null;
    target.contentContainer = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}

/*
 * Binds NewsPhotoActivity's RecyclerView field by id and forwards clicks on the back icon to its
 * onClick; unbind clears the field and the listener.
 */
package com.brarevo.shiyuan.module.newsPage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class NewsPhotoActivity_ViewBinding implements Unbinder {
  public NewsPhotoActivity target;

  public View backView;

  @UiThread
  public NewsPhotoActivity_ViewBinding(NewsPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPhotoActivity_ViewBinding(final NewsPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.rcPhoto = ViewFinder.findRequiredViewAsType(source, R.id.rc_news_photo, "field 'rcPhoto'", RecyclerView.class);
    // The back icon has no field of its own; backView keeps it only so unbind can remove the
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    NewsPhotoActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcPhoto = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

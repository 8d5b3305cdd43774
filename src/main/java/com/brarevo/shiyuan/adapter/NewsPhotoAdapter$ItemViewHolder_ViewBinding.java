/*
 * Binds NewsPhotoAdapter.ItemViewHolder.ivPhoto to the iv_photo view of the row when constructed,
 * and clears it again in unbind. The stored target shows whether bindings are still live.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class NewsPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public NewsPhotoAdapter.ItemViewHolder target;

  @UiThread
  public NewsPhotoAdapter$ItemViewHolder_ViewBinding(NewsPhotoAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = ViewFinder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPhotoAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
  }
}

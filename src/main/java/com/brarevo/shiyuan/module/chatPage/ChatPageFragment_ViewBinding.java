/*
 * Fills ChatPageFragment's viewPager from the page_chat id under a given view, and unbind sets it
 * back to null. After one unbind, target is null, so a second call throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.chatPage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ChatPageFragment_ViewBinding implements Unbinder {
  public ChatPageFragment target;

  @UiThread
  public ChatPageFragment_ViewBinding(ChatPageFragment target, View source) {
    this.target = target;

    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.page_chat, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so the state check catches any later call.
    this.target = null;

    target.viewPager = null;
  }
}

/*
 * Binds frameLayout of a ChatMessFragment from the given root view on construction and clears it
 * on unbind. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.chatPage.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class ChatMessFragment_ViewBinding implements Unbinder {
  public ChatMessFragment target;

  @UiThread
  public ChatMessFragment_ViewBinding(ChatMessFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.c(source, R.id.chat_mess_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}

/*
 * Binds ChatListFragment's four views by id from the root view and routes clicks on the search
 * clear button to the fragment's onClick. The button view is kept so unbind can detach its
 * listener after clearing the fragment's fields. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.brarevo.shiyuan.module.chatPage.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class ChatListFragment_ViewBinding implements Unbinder {
  public ChatListFragment target;

  public View searchClearView;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    target.etQuery = ViewFinder.findRequiredViewAsType(source, R.id.query, "field 'etQuery'", EditText.class);
    // The view is looked up once and then cast, because the same view both fills btClearSearch and
    // carries the click listener.
    view = ViewFinder.findRequiredView(source, R.id.search_clear, "field 'btClearSearch' and method 'onClick'");
    target.btClearSearch = ViewFinder.castView(view, R.id.search_clear, "field 'btClearSearch'", ImageButton.class);
    // Kept in a field so unbind can remove the listener and the button no longer holds a reference
    // to the fragment.
    searchClearView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcChatList = ViewFinder.findRequiredViewAsType(source, R.id.rc_chat_list, "field 'rcChatList'", RecyclerView.class);
    target.refreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.smartRefreshLayout_friend, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // target doubles as the bound flag, so a second unbind fails before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuery = null;
    target.btClearSearch = null;
    target.rcChatList = null;
    target.refreshLayout = null;

    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}

/*
 * Binds NewsEditActivity's views by id into its fields and routes clicks on the release button to
 * its onClick; unbind reverses both.
 */
package com.brarevo.shiyuan.module.newsPage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class NewsEditActivity_ViewBinding implements Unbinder {
  public NewsEditActivity target;

  public View releaseView;

  @UiThread
  public NewsEditActivity_ViewBinding(NewsEditActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsEditActivity_ViewBinding(final NewsEditActivity target, View source) {
    this.target = target;

    View view;
    target.etNewsTitle = ViewFinder.findRequiredViewAsType(source, R.id.et_news_title, "field 'etNewsTitle'", EditText.class);
    target.rcNews = ViewFinder.findRequiredViewAsType(source, R.id.rc_news_edit, "field 'rcNews'", RecyclerView.class);
    target.stvNewsAddress = ViewFinder.findRequiredViewAsType(source, R.id.stv_news_address, "field 'stvNewsAddress'", SuperTextView.class);
    // The release view is kept in releaseView so unbind can detach its click listener later.
    view = ViewFinder.findRequiredView(source, R.id.tv_news_release, "field 'tvNewsRelease' and method 'onClick'");
    target.tvNewsRelease = ViewFinder.castView(view, R.id.tv_news_release, "field 'tvNewsRelease'", TextView.class);
    releaseView = view;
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
    NewsEditActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.etNewsTitle = null;
    target.rcNews = null;
    target.stvNewsAddress = null;
    target.tvNewsRelease = null;

    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}

/*
 * Connects NewsDetailActivity to its layout. The constructor looks up each view by id under the
 * given root and stores it in the matching public field of the activity. It routes clicks on the
 * report, like, send and back views to target.onClick and keeps those four views in fields so
 * unbind can remove their listeners. unbind nulls every field it set, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.brarevo.shiyuan.module.newsPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; a null value marks the binding as
   * already cleared.
   */
  public NewsDetailActivity target;

  public View reportView;
  public View goodsView;
  public View sendView;
  public View backView;

  /**
   * Without an explicit root, views are looked up under the decor view of the activity's window.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.ivHeadImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_news_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvNick = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_nick, "field 'tvNick'", TextView.class);
    target.ivSex = ViewFinder.findRequiredViewAsType(source, R.id.iv_news_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_age, "field 'tvAge'", TextView.class);
    target.tvLevel = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_level, "field 'tvLevel'", TextView.class);
    target.tvDate = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_date, "field 'tvDate'", TextView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_comment, "field 'tvComment'", TextView.class);
    target.tvRead = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_read, "field 'tvRead'", TextView.class);
    target.tvGoods = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_goods, "field 'tvGoods'", TextView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = ViewFinder.findRequiredViewAsType(source, R.id.tv_news_address, "field 'tvAddress'", TextView.class);
    // Clickable views are found first and cast afterwards, so the same View is kept both in the
    // activity's field and in the local field that unbind uses.
    view = ViewFinder.findRequiredView(source, R.id.iv_news_report, "field 'ivReport' and method 'onClick'");
    target.ivReport = ViewFinder.castView(view, R.id.iv_news_report, "field 'ivReport'", ImageView.class);
    reportView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_news_goods, "field 'ivGoods' and method 'onClick'");
    target.ivGoods = ViewFinder.castView(view, R.id.iv_news_goods, "field 'ivGoods'", ImageView.class);
    goodsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etComment = ViewFinder.findRequiredViewAsType(source, R.id.et_news_comment, "field 'etComment'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_news_send, "field 'btSend' and method 'onClick'");
    target.btSend = ViewFinder.castView(view, R.id.bt_news_send, "field 'btSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcNewsImg = ViewFinder.findRequiredViewAsType(source, R.id.rc_news_img, "field 'rcNewsImg'", RecyclerView.class);
    target.rcNewsFriendImg = ViewFinder.findRequiredViewAsType(source, R.id.rc_news_friend_img, "field 'rcNewsFriendImg'", RecyclerView.class);
    target.rcNewsFriendComment = ViewFinder.findRequiredViewAsType(source, R.id.rc_news_friend_comment, "field 'rcNewsFriendComment'", RecyclerView.class);
    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.newsDetailLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.navigationBarGap = ViewFinder.findRequiredView(source, R.id.navigation_gap, "field 'navigationBarGap'");
    // The back button has no field in the activity; it is kept here only so its click listener can
    // be removed.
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
    NewsDetailActivity target = this.target;
    // target serves as the bound flag. It is nulled before the view fields are cleared, so any
    // later call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.ivHeadImg = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvLevel = null;
    target.tvDate = null;
    target.tvComment = null;
    target.tvRead = null;
    target.tvGoods = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.ivReport = null;
    target.ivGoods = null;
    target.etComment = null;
    target.btSend = null;
    target.rcNewsImg = null;
    target.rcNewsFriendImg = null;
    target.rcNewsFriendComment = null;
    target.loadingLayout = null;
    target.navigationBarGap = null;

    // Each listener refers to target through its inner class, so the listeners are detached before
    // the view references are dropped.
    reportView.setOnClickListener(null);
    reportView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

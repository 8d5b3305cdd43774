/*
 * Binds the profile fragment's layout to its fields and click handler. The constructor looks up
 * each required view in the inflated source, assigns the six typed fields on the fragment, and
 * gives fourteen views a listener that forwards the tap to MinePageFragment.onClick. It keeps its
 * own reference to every clickable view so that unbind can detach those listeners and clear all
 * references. The constructor must run once on the UI thread before the fragment uses its views,
 * and unbind exactly once afterwards.
 */
package com.brarevo.shiyuan.module.minePage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class MinePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this as its already-cleared flag.
   */
  public MinePageFragment target;

  /**
   * These fields exist only so that unbind can reach each clickable view again and remove its
   * listener.
   */
  public View viewHeadImg;

  public View viewShopClick;

  public View viewMsg;

  public View viewSetting;

  public View viewSetSign;

  public View viewVip;

  public View viewPinju;

  public View viewAccount;

  public View viewOrder;

  public View viewCollect;

  public View viewNews;

  public View viewBank;

  public View viewBusiness;

  public View viewLinkus;

  @UiThread
  public MinePageFragment_ViewBinding(final MinePageFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so it is found once, cast separately, and
    // given a listener; the other five fields are display-only.
    view = ViewFinder.findRequiredView(source, R.id.iv_mine_head_img, "field 'ivHeadImg' and method 'onClick'");
    target.ivHeadImg = ViewFinder.castView(view, R.id.iv_mine_head_img, "field 'ivHeadImg'", ImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup requires the id to be present in source and of the stated type; the description
    // string names the field in the error raised when it is not.
    target.tvNick = ViewFinder.findRequiredViewAsType(source, R.id.tv_mine_nick, "field 'tvNick'", TextView.class);
    target.ivSex = ViewFinder.findRequiredViewAsType(source, R.id.iv_mine_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = ViewFinder.findRequiredViewAsType(source, R.id.tv_mine_age, "field 'tvAge'", TextView.class);
    target.btLevel = ViewFinder.findRequiredViewAsType(source, R.id.bt_mine_level, "field 'btLevel'", Button.class);
    target.tvSign = ViewFinder.findRequiredViewAsType(source, R.id.tv_mine_sign, "field 'tvSign'", TextView.class);
    // The remaining views are click targets only: nothing on the fragment holds them, and the
    // local view variable is reused for each one.
    view = ViewFinder.findRequiredView(source, R.id.iv_mine_shop_click, "method 'onClick'");
    viewShopClick = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_mine_msg, "method 'onClick'");
    viewMsg = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_mine_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_mine_set_sign, "method 'onClick'");
    viewSetSign = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rela_mine_vip, "method 'onClick'");
    viewVip = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_pinju, "method 'onClick'");
    viewPinju = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_order, "method 'onClick'");
    viewOrder = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_collect, "method 'onClick'");
    viewCollect = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_news, "method 'onClick'");
    viewNews = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_bank, "method 'onClick'");
    viewBank = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_business, "method 'onClick'");
    viewBusiness = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_mine_linkus, "method 'onClick'");
    viewLinkus = view;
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
    MinePageFragment target = this.target;
    // A second call finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above even if the clean-up below throws.
    this.target = null;

    target.ivHeadImg = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvAge = null;
    target.btLevel = null;
    target.tvSign = null;

    // Removing each listener drops the anonymous ClickListener's hold on the fragment, so a view
    // outliving the binding cannot keep the fragment reachable or call onClick on it.
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewShopClick.setOnClickListener(null);
    viewShopClick = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewSetSign.setOnClickListener(null);
    viewSetSign = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewPinju.setOnClickListener(null);
    viewPinju = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewBank.setOnClickListener(null);
    viewBank = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
    viewLinkus.setOnClickListener(null);
    viewLinkus = null;
  }
}

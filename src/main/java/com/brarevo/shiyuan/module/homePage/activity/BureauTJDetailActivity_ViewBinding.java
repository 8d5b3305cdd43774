/*
 * Binds the views of a BureauTJDetailActivity layout into the activity's fields and sends clicks
 * on six of those views to the activity's one onViewClicked(View) handler. The constructor fills
 * each field from a root view, which by default is the window's decor view. It also keeps the six
 * clickable views in its own fields. unbind() later nulls the activity's view fields and removes
 * those six listeners. A binding can be released only once, because a second unbind() throws.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

/**
 * Keeps the target and the six views that got click listeners, so unbind() can detach exactly
 * those listeners without looking them up again.
 */
public class BureauTJDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the binding as released,
   * and a second unbind() then throws.
   */
  public BureauTJDetailActivity target;

  /**
   * Each view* field holds a view whose listener was set in the constructor. unbind() clears that
   * listener and then the reference.
   */
  public View viewTvReflush;

  public View viewBtAddDetail;

  public View viewRlMore;

  public View viewBtFbPinlun;

  public View viewIvChatRoom;

  /**
   * The address row is kept only here. The activity gets no field for it, only click routing.
   */
  public View viewLlAddresspj;

  @UiThread
  public BureauTJDetailActivity_ViewBinding(BureauTJDetailActivity target) {
    // Uses the activity's window decor view as the root, so the activity's content views must
    // already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BureauTJDetailActivity_ViewBinding(final BureauTJDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is fetched untyped first so that the same instance
    // can be cast into the target field, kept in a view* field and given a listener.
    View view;
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.ivImgHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_img_head, "field 'ivImgHead'", ImageView.class);
    target.ivImgLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_img_logo, "field 'ivImgLogo'", ImageView.class);
    target.tvNickName = ViewFinder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.ivSexs = ViewFinder.findRequiredViewAsType(source, R.id.iv_sexs, "field 'ivSexs'", ImageView.class);
    target.tvAges = ViewFinder.findRequiredViewAsType(source, R.id.tv_ages, "field 'tvAges'", TextView.class);
    target.tvTouXian = ViewFinder.findRequiredViewAsType(source, R.id.tv_touxian, "field 'tvTouXian'", TextView.class);
    target.tvTitleRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_titleRows, "field 'tvTitleRows'", TextView.class);
    target.tvAAPay = ViewFinder.findRequiredViewAsType(source, R.id.tv_aa_pay, "field 'tvAAPay'", TextView.class);
    target.tvSecondLabel = ViewFinder.findRequiredViewAsType(source, R.id.tv_second_label, "field 'tvSecondLabel'", TextView.class);
    target.tvWhichCtRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_whichCTRows, "field 'tvWhichCtRows'", TextView.class);
    target.tvAddressPj = ViewFinder.findRequiredViewAsType(source, R.id.tv_address_pj, "field 'tvAddressPj'", TextView.class);
    target.tvWhatTimeRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_whatTimeRows, "field 'tvWhatTimeRows'", TextView.class);
    // The description string names both the field and the click method this view serves.
    view = ViewFinder.findRequiredView(source, R.id.tv_reflush, "field 'tvReflush' and method 'onViewClicked'");
    target.tvReflush = ViewFinder.castView(view, R.id.tv_reflush, "field 'tvReflush'", TextView.class);
    viewTvReflush = view;
    // All six listeners pass the clicked view to the same onViewClicked. The activity must tell
    // the sources apart from the view it receives.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPriceCfsum = ViewFinder.findRequiredViewAsType(source, R.id.tv_price_cfsum, "field 'tvPriceCfsum'", TextView.class);
    target.tvPriceEveryone = ViewFinder.findRequiredViewAsType(source, R.id.tv_price_everyone, "field 'tvPriceEveryone'", TextView.class);
    target.tvWhatorder = ViewFinder.findRequiredViewAsType(source, R.id.tv_whatorder, "field 'tvWhatorder'", TextView.class);
    target.tvSeconds = ViewFinder.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
    target.tvMinites = ViewFinder.findRequiredViewAsType(source, R.id.tv_minites, "field 'tvMinites'", TextView.class);
    target.tvHours = ViewFinder.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    target.tvMaohao2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_maohao2, "field 'tvMaohao2'", TextView.class);
    target.tvNumberPers = ViewFinder.findRequiredViewAsType(source, R.id.tv_numb_pers, "field 'tvNumberPers'", TextView.class);
    target.tvFirstCha = ViewFinder.findRequiredViewAsType(source, R.id.tv_first_cha, "field 'tvFirstCha'", TextView.class);
    target.tvThirdCha = ViewFinder.findRequiredViewAsType(source, R.id.tv_thrid_cha, "field 'tvThirdCha'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_add_detail, "field 'btAddDetail' and method 'onViewClicked'");
    target.btAddDetail = ViewFinder.castView(view, R.id.bt_add_detail, "field 'btAddDetail'", Button.class);
    viewBtAddDetail = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvMore = ViewFinder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivMoreMenu = ViewFinder.findRequiredViewAsType(source, R.id.iv_moremenu, "field 'ivMoreMenu'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_more, "field 'rlMoreRl' and method 'onViewClicked'");
    target.rlMoreRl = ViewFinder.castView(view, R.id.rl_more, "field 'rlMoreRl'", RelativeLayout.class);
    viewRlMore = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPinLun = ViewFinder.findRequiredViewAsType(source, R.id.et_pinlun, "field 'etPinLun'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_fb_pinlun, "field 'btFbPinlun' and method 'onViewClicked'");
    target.btFbPinlun = ViewFinder.castView(view, R.id.bt_fb_pinlun, "field 'btFbPinlun'", Button.class);
    viewBtFbPinlun = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_chat_room, "field 'ivChatRoom' and method 'onViewClicked'");
    target.ivChatRoom = ViewFinder.castView(view, R.id.iv_chat_room, "field 'ivChatRoom'", ImageView.class);
    viewIvChatRoom = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottRecyclerView'", RecyclerView.class);
    // Assigned as a plain View with no cast, unlike the typed lookups above.
    target.navigationBarGap = ViewFinder.findRequiredView(source, R.id.navigation_gap, "field 'navigationBarGap'");
    // This view gets a listener but no target field, so the only reference to it is
    // viewLlAddresspj.
    view = ViewFinder.findRequiredView(source, R.id.ll_addresspj, "method 'onViewClicked'");
    viewLlAddresspj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing. A repeated call then sees null
    // and throws IllegalStateException instead of clearing twice.
    BureauTJDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity keeps no view references
    // after unbinding.
    target.bottom_bt = null;
    target.ivImgHead = null;
    target.ivImgLogo = null;
    target.tvNickName = null;
    target.ivSexs = null;
    target.tvAges = null;
    target.tvTouXian = null;
    target.tvTitleRows = null;
    target.tvAAPay = null;
    target.tvSecondLabel = null;
    target.tvWhichCtRows = null;
    target.tvAddressPj = null;
    target.tvWhatTimeRows = null;
    target.tvReflush = null;
    target.tvPriceCfsum = null;
    target.tvPriceEveryone = null;
    target.tvWhatorder = null;
    target.tvSeconds = null;
    target.tvMinites = null;
    target.tvHours = null;
    target.tvMaohao2 = null;
    target.tvNumberPers = null;
    target.tvFirstCha = null;
    target.tvThirdCha = null;
    target.btAddDetail = null;
    target.recyclerView = null;
    target.tvMore = null;
    target.ivMoreMenu = null;
    target.rlMoreRl = null;
    target.etPinLun = null;
    target.btFbPinlun = null;
    target.ivChatRoom = null;
    target.bottRecyclerView = null;
    target.navigationBarGap = null;

    // Each anonymous listener captures the activity through target. Removing the listeners means
    // the views no longer keep the activity reachable.
    viewTvReflush.setOnClickListener(null);
    viewTvReflush = null;
    viewBtAddDetail.setOnClickListener(null);
    viewBtAddDetail = null;
    viewRlMore.setOnClickListener(null);
    viewRlMore = null;
    viewBtFbPinlun.setOnClickListener(null);
    viewBtFbPinlun = null;
    viewIvChatRoom.setOnClickListener(null);
    viewIvChatRoom = null;
    viewLlAddresspj.setOnClickListener(null);
    viewLlAddresspj = null;
  }
}

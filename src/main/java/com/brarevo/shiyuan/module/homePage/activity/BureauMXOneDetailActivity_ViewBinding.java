/*
 * Connects a BureauMXOneDetailActivity to its layout, following the same pattern as the other
 * detail-screen binding. The constructor resolves each view by id into an activity field. For
 * seven click targets it attaches a listener that forwards the clicked View to the activity's
 * shared onViewClicked method. unbind clears the fields, detaches those listeners and drops the
 * stored views, and a second call fails. The lookups run immediately against the given root, so
 * that tree must already contain every listed id.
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

public class BureauMXOneDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. A null value here marks the binding as already cleared.
   */
  public BureauMXOneDetailActivity target;

  /**
   * Each field of this kind holds one click-target view so unbind can detach its listener later.
   */
  public View btAddDetailView;

  public View rlMoreRlView;

  public View btFbPinlunView;

  public View ivChatRoomView;

  /**
   * The two report views and the address row exist only here, not as activity fields.
   */
  public View ivJubaoView;

  public View tvJubaoView;

  public View llAddressPjView;

  @UiThread
  public BureauMXOneDetailActivity_ViewBinding(BureauMXOneDetailActivity target) {
    // Uses the decor view as the search root. This only works once the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any supplied root, which must contain every id referenced below.
   */
  @UiThread
  public BureauMXOneDetailActivity_ViewBinding(final BureauMXOneDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each call pairs an id with the expected view class. Changing a field's type in the activity
    // requires the class argument here to match.
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.ivImgHead = ViewFinder.findRequiredViewAsType(source, R.id.iv_img_head, "field 'ivImgHead'", ImageView.class);
    target.ivImgLogo = ViewFinder.findRequiredViewAsType(source, R.id.iv_img_logo, "field 'ivImgLogo'", ImageView.class);
    target.tvNickName = ViewFinder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.ivSexs = ViewFinder.findRequiredViewAsType(source, R.id.iv_sexs, "field 'ivSexs'", ImageView.class);
    target.tvAges = ViewFinder.findRequiredViewAsType(source, R.id.tv_ages, "field 'tvAges'", TextView.class);
    target.tvTouXian = ViewFinder.findRequiredViewAsType(source, R.id.tv_touxian, "field 'tvTouXian'", TextView.class);
    target.tvTitleRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_titleRows, "field 'tvTitleRows'", TextView.class);
    target.tvAAPay = ViewFinder.findRequiredViewAsType(source, R.id.tv_aa_pay, "field 'tvAAPay'", TextView.class);
    target.tvWhichCtRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_whichCTRows, "field 'tvWhichCtRows'", TextView.class);
    target.tvAddressPj = ViewFinder.findRequiredViewAsType(source, R.id.tv_address_pj, "field 'tvAddressPj'", TextView.class);
    target.tvWhatTimeRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_whatTimeRows, "field 'tvWhatTimeRows'", TextView.class);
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
    // The view is looked up once and then cast. The activity field and btAddDetailView therefore
    // refer to the same object that carries the listener.
    view = ViewFinder.findRequiredView(source, R.id.bt_add_detail, "field 'btAddDetail' and method 'onViewClicked'");
    target.btAddDetail = ViewFinder.castView(view, R.id.bt_add_detail, "field 'btAddDetail'", Button.class);
    btAddDetailView = view;
    // All seven listeners call the same onViewClicked, so that method must branch on the clicked
    // view's id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvMore = ViewFinder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivMoreMenu = ViewFinder.findRequiredViewAsType(source, R.id.iv_moremenu, "field 'ivMoreMenu'", ImageView.class);
    // Here the whole rl_more layout is the click target. tvMore and ivMoreMenu inside it are plain
    // fields with no listener of their own.
    view = ViewFinder.findRequiredView(source, R.id.rl_more, "field 'rlMoreRl' and method 'onViewClicked'");
    target.rlMoreRl = ViewFinder.castView(view, R.id.rl_more, "field 'rlMoreRl'", RelativeLayout.class);
    rlMoreRlView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPinLun = ViewFinder.findRequiredViewAsType(source, R.id.et_pinlun, "field 'etPinLun'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_fb_pinlun, "field 'btFbPinlun' and method 'onViewClicked'");
    target.btFbPinlun = ViewFinder.castView(view, R.id.bt_fb_pinlun, "field 'btFbPinlun'", Button.class);
    btFbPinlunView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottRecyclerView'", RecyclerView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_chat_room, "field 'ivChatRoom' and method 'onViewClicked'");
    target.ivChatRoom = ViewFinder.castView(view, R.id.iv_chat_room, "field 'ivChatRoom'", ImageView.class);
    ivChatRoomView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup for the click handler only; no activity field receives this view.
    view = ViewFinder.findRequiredView(source, R.id.iv_jubao, "method 'onViewClicked'");
    ivJubaoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jubao, "method 'onViewClicked'");
    tvJubaoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_addresspj, "method 'onViewClicked'");
    llAddressPjView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this version so the listeners still get removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is checked and cleared first, so a repeated call throws before reaching views that
    // were already released.
    BureauMXOneDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding the old view tree after it is unbound.
    target.bottom_bt = null;
    target.ivImgHead = null;
    target.ivImgLogo = null;
    target.tvNickName = null;
    target.ivSexs = null;
    target.tvAges = null;
    target.tvTouXian = null;
    target.tvTitleRows = null;
    target.tvAAPay = null;
    target.tvWhichCtRows = null;
    target.tvAddressPj = null;
    target.tvWhatTimeRows = null;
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
    target.bottRecyclerView = null;
    target.ivChatRoom = null;

    // Each listener captured target, so removing it is what breaks the link from the view back to
    // the activity.
    btAddDetailView.setOnClickListener(null);
    btAddDetailView = null;
    rlMoreRlView.setOnClickListener(null);
    rlMoreRlView = null;
    btFbPinlunView.setOnClickListener(null);
    btFbPinlunView = null;
    ivChatRoomView.setOnClickListener(null);
    ivChatRoomView = null;
    ivJubaoView.setOnClickListener(null);
    ivJubaoView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
    llAddressPjView.setOnClickListener(null);
    llAddressPjView = null;
  }
}

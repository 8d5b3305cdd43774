/*
 * Wires the views of the bureau detail screen to BureauDetailActivity. The constructor finds each
 * view by id under the root, casts it and assigns it to the activity's field. For six clickable
 * views it installs a listener that forwards the clicked View to the activity's single
 * onViewClicked method, which must tell them apart. Those views are also kept here so unbind can
 * remove the listeners; unbind works once, and a second call throws.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class BureauDetailActivity_ViewBinding implements Unbinder {
  public BureauDetailActivity target;

  /**
   * Views that received listeners, kept only so unbind can detach them. Three of them, the two
   * report views and the address row, have no matching field on the activity.
   */
  public View btAddDetailView;
  public View btFbPinlunView;
  public View ivChatRoomView;
  public View ivJubaoView;
  public View tvJubaoView;
  public View llAddresspjView;

  @UiThread
  public BureauDetailActivity_ViewBinding(BureauDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BureauDetailActivity_ViewBinding(final BureauDetailActivity target, View source) {
    this.target = target;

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
    target.tvWhichCtRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_whichCTRows, "field 'tvWhichCtRows'", TextView.class);
    target.tvAddressPj = ViewFinder.findRequiredViewAsType(source, R.id.tv_address_pj, "field 'tvAddressPj'", TextView.class);
    target.tvWhatTimeRows = ViewFinder.findRequiredViewAsType(source, R.id.tv_whatTimeRows, "field 'tvWhatTimeRows'", TextView.class);
    target.tvSeconds = ViewFinder.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
    target.tvMinites = ViewFinder.findRequiredViewAsType(source, R.id.tv_minites, "field 'tvMinites'", TextView.class);
    target.tvHours = ViewFinder.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    target.tvMaohao2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_maohao2, "field 'tvMaohao2'", TextView.class);
    target.tvFirstCha = ViewFinder.findRequiredViewAsType(source, R.id.tv_first_cha, "field 'tvFirstCha'", TextView.class);
    target.tvThirdCha = ViewFinder.findRequiredViewAsType(source, R.id.tv_thrid_cha, "field 'tvThirdCha'", TextView.class);
    target.tvNumberPers = ViewFinder.findRequiredViewAsType(source, R.id.tv_numb_pers, "field 'tvNumberPers'", TextView.class);
    // Found as a plain View first and cast separately, because the same View object is needed both
    // for the typed field and for attaching the listener.
    view = ViewFinder.findRequiredView(source, R.id.bt_add_detail, "field 'btAddDetail' and method 'onViewClicked'");
    target.btAddDetail = ViewFinder.castView(view, R.id.bt_add_detail, "field 'btAddDetail'", Button.class);
    btAddDetailView = view;
    // Every listener calls the same onViewClicked with the clicked view, so that method has to
    // branch on the view's id; for example, a tap on bt_fb_pinlun arrives there with that button
    // as its argument.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'recyclerView'", RecyclerView.class);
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
    view = ViewFinder.findRequiredView(source, R.id.iv_chat_room, "field 'ivChatRoom' and method 'onViewClicked'");
    target.ivChatRoom = ViewFinder.castView(view, R.id.iv_chat_room, "field 'ivChatRoom'", ImageView.class);
    ivChatRoomView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottRecyclerView'", RecyclerView.class);
    // No type is given, so the field receives the found View without a cast.
    target.navigationBarGap = ViewFinder.findRequiredView(source, R.id.navigation_gap, "field 'navigationBarGap'");
    // These three views only get a click handler; the activity keeps no field for them, and this
    // binding reaches them only through the ...View fields.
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
    llAddresspjView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BureauDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above instead
    // of running twice.
    this.target = null;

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
    target.tvSeconds = null;
    target.tvMinites = null;
    target.tvHours = null;
    target.tvMaohao2 = null;
    target.tvFirstCha = null;
    target.tvThirdCha = null;
    target.tvNumberPers = null;
    target.btAddDetail = null;
    target.recyclerView = null;
    target.etPinLun = null;
    target.btFbPinlun = null;
    target.ivChatRoom = null;
    target.bottRecyclerView = null;
    target.navigationBarGap = null;

    // Removing each listener drops that listener's captured reference to the activity. All six
    // fields are non-null here once the constructor has finished.
    btAddDetailView.setOnClickListener(null);
    btAddDetailView = null;
    btFbPinlunView.setOnClickListener(null);
    btFbPinlunView = null;
    ivChatRoomView.setOnClickListener(null);
    ivChatRoomView = null;
    ivJubaoView.setOnClickListener(null);
    ivJubaoView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
    llAddresspjView.setOnClickListener(null);
    llAddresspjView = null;
  }
}

/*
 * Connects a BureauMXDetailActivity to its layout. The constructor looks up each view by resource
 * id and stores it in a field of the activity. For clickable views it also installs a listener
 * that passes every click to the activity's single onViewClicked method, which must tell the eight
 * click targets apart by the View it receives. unbind reverses this: it clears the activity's
 * fields, detaches each listener and drops the views kept here, and a binding can be unbound only
 * once. Lookups happen at once inside the constructor, so the layout must already be in place when
 * the binding is built.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class BureauMXDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  public BureauMXDetailActivity target;

  /**
   * Click-target views are kept here so unbind can remove their listeners later. Where the
   * activity also has a field for the view, both refer to the same object.
   */
  public View btAddDetailView;

  public View btMoreListView;

  public View btFbPinlunView;

  public View ivChatRoomView;

  public View rlDownupmoreView;

  /**
   * ivJubaoView, tvJubaoView and llAddressPjView have no matching activity field, so this binding
   * is the only place that holds them.
   */
  public View ivJubaoView;

  public View tvJubaoView;

  public View llAddressPjView;

  @UiThread
  public BureauMXDetailActivity_ViewBinding(BureauMXDetailActivity target) {
    // Searches from the window's decor view, so any id in the activity's window can be found. The
    // content view has to be set before this runs, or the required lookups have nothing to find.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the search root explicitly, so the same activity can be bound against any view tree that
   * contains all the listed ids.
   */
  @UiThread
  public BureauMXDetailActivity_ViewBinding(final BureauMXDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup gets the id, a text naming the field that needs the view, and the class the view
    // is expected to be. The three arguments must stay consistent with the field's declared type
    // in the activity.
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
    target.tvPriceStart = ViewFinder.findRequiredViewAsType(source, R.id.tv_price_start, "field 'tvPriceStart'", TextView.class);
    target.tvPriceFd = ViewFinder.findRequiredViewAsType(source, R.id.tv_price_fd, "field 'tvPriceFd'", TextView.class);
    target.tvTemFont = ViewFinder.findRequiredViewAsType(source, R.id.tv_10_font, "field 'tvTemFont'", TextView.class);
    target.tvWhatorder = ViewFinder.findRequiredViewAsType(source, R.id.tv_whatorder, "field 'tvWhatorder'", TextView.class);
    target.tvNumbPers = ViewFinder.findRequiredViewAsType(source, R.id.tv_numb_pers, "field 'tvNumbPers'", TextView.class);
    target.tvCurrentpm = ViewFinder.findRequiredViewAsType(source, R.id.tv_currentpm, "field 'tvCurrentpm'", TextView.class);
    target.tvSeconds = ViewFinder.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
    target.tvMinites = ViewFinder.findRequiredViewAsType(source, R.id.tv_minites, "field 'tvMinites'", TextView.class);
    target.tvHours = ViewFinder.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    target.tvMaohao2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_maohao2, "field 'tvMaohao2'", TextView.class);
    // For a view that is both a field and a click target, it is found once and then cast, so the
    // field, the listener and btAddDetailView all refer to one object. That is what lets unbind
    // detach the listener from the view the activity was using.
    view = ViewFinder.findRequiredView(source, R.id.bt_add_detail, "field 'btAddDetail' and method 'onViewClicked'");
    target.btAddDetail = ViewFinder.castView(view, R.id.bt_add_detail, "field 'btAddDetail'", Button.class);
    btAddDetailView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable for as
    // long as the view holds the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView and bottRecyclerView are two separate lists with different ids; only the
    // binding of views, not their adapters, happens here.
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_more_list, "field 'btMoreList' and method 'onViewClicked'");
    target.btMoreList = ViewFinder.castView(view, R.id.bt_more_list, "field 'btMoreList'", TextView.class);
    btMoreListView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMoreList = ViewFinder.findRequiredViewAsType(source, R.id.iv_more_list, "field 'ivMoreList'", ImageView.class);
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
    target.llMxTop = ViewFinder.findRequiredViewAsType(source, R.id.ll_mxtop, "field 'llMxTop'", LinearLayout.class);
    target.llMxBottom = ViewFinder.findRequiredViewAsType(source, R.id.ll_mxbottom, "field 'llMxBottom'", LinearLayout.class);
    target.rlMxPinlun = ViewFinder.findRequiredViewAsType(source, R.id.rl_mxpinlun, "field 'rlMxPinlun'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_chat_room, "field 'ivChatRoom' and method 'onViewClicked'");
    target.ivChatRoom = ViewFinder.castView(view, R.id.iv_chat_room, "field 'ivChatRoom'", ImageView.class);
    ivChatRoomView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_downupmore, "field 'rlDownupmore' and method 'onViewClicked'");
    target.rlDownupmore = ViewFinder.castView(view, R.id.rl_downupmore, "field 'rlDownupmore'", RelativeLayout.class);
    rlDownupmoreView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInsideMore = ViewFinder.findRequiredViewAsType(source, R.id.rl_inside_more, "field 'rlInsideMore'", RelativeLayout.class);
    // This lookup only supports the click handler, so its text names just the method and no
    // activity field is assigned.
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
    // The last click target. Each listener added here needs a matching setOnClickListener(null) in
    // unbind.
    view = ViewFinder.findRequiredView(source, R.id.ll_addresspj, "method 'onViewClicked'");
    llAddressPjView = view;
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
    // target is read and cleared before any other work. A repeated call therefore throws
    // IllegalStateException before touching views that were already released.
    BureauMXDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the old view tree be collected even if the activity
    // object itself stays referenced.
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
    target.tvPriceStart = null;
    target.tvPriceFd = null;
    target.tvTemFont = null;
    target.tvWhatorder = null;
    target.tvNumbPers = null;
    target.tvCurrentpm = null;
    target.tvSeconds = null;
    target.tvMinites = null;
    target.tvHours = null;
    target.tvMaohao2 = null;
    target.btAddDetail = null;
    target.recyclerView = null;
    target.btMoreList = null;
    target.ivMoreList = null;
    target.etPinLun = null;
    target.btFbPinlun = null;
    target.bottRecyclerView = null;
    target.llMxTop = null;
    target.llMxBottom = null;
    target.rlMxPinlun = null;
    target.ivChatRoom = null;
    target.rlDownupmore = null;
    target.rlInsideMore = null;

    // Listeners are removed before the references are dropped. Otherwise each view would keep its
    // listener, and through it the captured activity, alive.
    btAddDetailView.setOnClickListener(null);
    btAddDetailView = null;
    btMoreListView.setOnClickListener(null);
    btMoreListView = null;
    btFbPinlunView.setOnClickListener(null);
    btFbPinlunView = null;
    ivChatRoomView.setOnClickListener(null);
    ivChatRoomView = null;
    rlDownupmoreView.setOnClickListener(null);
    rlDownupmoreView = null;
    ivJubaoView.setOnClickListener(null);
    ivJubaoView = null;
    tvJubaoView.setOnClickListener(null);
    tvJubaoView = null;
    llAddressPjView.setOnClickListener(null);
    llAddressPjView = null;
  }
}

/*
 * Binds the views of a BureauTjreleaseFragment layout to that fragment's fields and click handler,
 * and undoes the binding on unbind. The constructor finds each view under source by R.id, casts it
 * to the field's widget type and assigns it on target. Nine views also get a ClickListener that
 * forwards to target.onViewClicked, and those nine are kept here as View fields. Compared with the
 * editor binding in this document, it also binds the rlPaysFbtj and rlMoneysFbtj layouts, and it
 * binds rlOrderRow before the save button. unbind removes the listeners through the kept views,
 * nulls every bound field on the target and may succeed only once.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

/**
 * Keeps the fragment and one View per clickable id. The fragment's fields are nulled on unbind, so
 * these separate references are what let the listeners be removed.
 */
public class BureauTjreleaseFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared and makes any later unbind
   * throw.
   */
  public BureauTjreleaseFragment target;

  public View viewSelectSexstj;

  public View viewAgeFbtj;

  public View viewPaytypeFbtj;

  public View viewEndtimeFbtj;

  public View viewJctimeFbtj;

  public View viewJcaddressFbtj;

  public View viewOrderFbtj;

  public View viewSaveFbtj;

  /**
   * The fragment has no field for bt_pingbi_fbtj, so this reference is the only way unbind can
   * reach that view to clear its listener.
   */
  public View viewPingbiFbtj;

  /**
   * Must run on the UI thread. Every id below has to resolve inside source, and each clickable
   * view is cast once so that the field and the listener share the same object.
   */
  @UiThread
  public BureauTjreleaseFragment_ViewBinding(final BureauTjreleaseFragment target, View source) {
    this.target = target;

    // A single local reused for each clickable lookup. Its value is saved into the matching View
    // field before the next lookup replaces it.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_select_sexstj, "field 'tvSelectSexstj' and method 'onViewClicked'");
    target.tvSelectSexstj = ViewFinder.castView(view, R.id.tv_select_sexstj, "field 'tvSelectSexstj'", TextView.class);
    viewSelectSexstj = view;
    // The anonymous listener closes over the final target parameter. All nine listeners share
    // onViewClicked and pass the clicked view, so the fragment distinguishes them by that view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_age_fbtj, "field 'tvAgeFbtj' and method 'onViewClicked'");
    target.tvAgeFbtj = ViewFinder.castView(view, R.id.tv_age_fbtj, "field 'tvAgeFbtj'", TextView.class);
    viewAgeFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_paytype_fbtj, "field 'tvPaytypeFbtj' and method 'onViewClicked'");
    target.tvPaytypeFbtj = ViewFinder.castView(view, R.id.tv_paytype_fbtj, "field 'tvPaytypeFbtj'", TextView.class);
    viewPaytypeFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_endtime_fbtj, "field 'tvEndtimeFbtj' and method 'onViewClicked'");
    target.tvEndtimeFbtj = ViewFinder.castView(view, R.id.tv_endtime_fbtj, "field 'tvEndtimeFbtj'", TextView.class);
    viewEndtimeFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jctime_fbtj, "field 'tvJctimeFbtj' and method 'onViewClicked'");
    target.tvJctimeFbtj = ViewFinder.castView(view, R.id.tv_jctime_fbtj, "field 'tvJctimeFbtj'", TextView.class);
    viewJctimeFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jcaddress_fbtj, "field 'tvJcaddressFbtj' and method 'onViewClicked'");
    target.tvJcaddressFbtj = ViewFinder.castView(view, R.id.tv_jcaddress_fbtj, "field 'tvJcaddressFbtj'", TextView.class);
    viewJcaddressFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_order_fbtj, "field 'tvOrderFbtj' and method 'onViewClicked'");
    target.tvOrderFbtj = ViewFinder.castView(view, R.id.tv_order_fbtj, "field 'tvOrderFbtj'", TextView.class);
    viewOrderFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seven views bound from here to rlOrderRow have no click handler. They are looked up and
    // typed in one call each and are not kept in this object.
    target.etSeysomethingFbtj = ViewFinder.findRequiredViewAsType(source, R.id.et_seysomething_fbtj, "field 'etSeysomethingFbtj'", EditText.class);
    target.tvPaysFbtj = ViewFinder.findRequiredViewAsType(source, R.id.tv_pays_fbtj, "field 'tvPaysFbtj'", TextView.class);
    // rlPaysFbtj and rlMoneysFbtj are the layout rows around the pays and moneys text views. The
    // editor binding does not bind them.
    target.rlPaysFbtj = ViewFinder.findRequiredViewAsType(source, R.id.rl_pays_fbtj, "field 'rlPaysFbtj'", RelativeLayout.class);
    target.tvMoneysFbtj = ViewFinder.findRequiredViewAsType(source, R.id.tv_moneys_fbtj, "field 'tvMoneysFbtj'", TextView.class);
    target.rlMoneysFbtj = ViewFinder.findRequiredViewAsType(source, R.id.rl_moneys_fbtj, "field 'rlMoneysFbtj'", RelativeLayout.class);
    target.tvPriceyhTJ = ViewFinder.findRequiredViewAsType(source, R.id.tv_priceyh_tj, "field 'tvPriceyhTJ'", TextView.class);
    target.rlOrderRow = ViewFinder.findRequiredViewAsType(source, R.id.rl_order_row, "field 'rlOrderRow'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_save_fbtj, "field 'btSaveFbtj' and method 'onViewClicked'");
    target.btSaveFbtj = ViewFinder.castView(view, R.id.bt_save_fbtj, "field 'btSaveFbtj'", Button.class);
    viewSaveFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A click-only binding. The description mentions just the method, so no target field is
    // assigned and only viewPingbiFbtj holds the view.
    view = ViewFinder.findRequiredView(source, R.id.bt_pingbi_fbtj, "method 'onViewClicked'");
    viewPingbiFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local and nulls the field first. A second call therefore stops at the
   * IllegalStateException and never reaches the View fields, which are already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    BureauTjreleaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fifteen view fields the constructor assigned on the fragment, including the two
    // extra RelativeLayout rows.
    target.tvSelectSexstj = null;
    target.tvAgeFbtj = null;
    target.tvPaytypeFbtj = null;
    target.tvEndtimeFbtj = null;
    target.tvJctimeFbtj = null;
    target.tvJcaddressFbtj = null;
    target.tvOrderFbtj = null;
    target.etSeysomethingFbtj = null;
    target.tvPaysFbtj = null;
    target.rlPaysFbtj = null;
    target.tvMoneysFbtj = null;
    target.rlMoneysFbtj = null;
    target.tvPriceyhTJ = null;
    target.rlOrderRow = null;
    target.btSaveFbtj = null;

    // For each of the nine clickable views, the listener is detached before the reference is
    // dropped. This leaves no view holding a listener bound to the fragment.
    viewSelectSexstj.setOnClickListener(null);
    viewSelectSexstj = null;
    viewAgeFbtj.setOnClickListener(null);
    viewAgeFbtj = null;
    viewPaytypeFbtj.setOnClickListener(null);
    viewPaytypeFbtj = null;
    viewEndtimeFbtj.setOnClickListener(null);
    viewEndtimeFbtj = null;
    viewJctimeFbtj.setOnClickListener(null);
    viewJctimeFbtj = null;
    viewJcaddressFbtj.setOnClickListener(null);
    viewJcaddressFbtj = null;
    viewOrderFbtj.setOnClickListener(null);
    viewOrderFbtj = null;
    viewSaveFbtj.setOnClickListener(null);
    viewSaveFbtj = null;
    viewPingbiFbtj.setOnClickListener(null);
    viewPingbiFbtj = null;
  }
}

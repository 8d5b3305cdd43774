/*
 * Binds the views of a BureauTjeditorFragment layout to that fragment's fields and click handler,
 * and undoes the binding on unbind. The constructor looks up each view under source by its R.id,
 * casts it to the widget type the field needs and stores it on target. Nine of these views also
 * get a ClickListener whose doClick passes the view to target.onViewClicked, and those nine are
 * kept in this object's own View fields. unbind later uses the kept views to remove the listeners
 * and sets every bound field on the target to null. The constructor runs on the UI thread, and
 * unbind may succeed only once per binding.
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
 * Holds the bound fragment plus one View per click target, because unbind needs these references
 * to detach listeners after the fragment's own fields have been cleared.
 */
public class BureauTjeditorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  public BureauTjeditorFragment target;

  public View viewSelectSexstj;

  public View viewAgeFbtj;

  public View viewPaytypeFbtj;

  public View viewEndtimeFbtj;

  public View viewJctimeFbtj;

  public View viewJcaddressFbtj;

  public View viewOrderFbtj;

  public View viewSaveFbtj;

  /**
   * This is the only handle on bt_pingbi_fbtj, since the fragment has no field for it, so unbind
   * relies on it to remove that view's listener.
   */
  public View viewPingbiFbtj;

  /**
   * Each clickable view is found once as a plain View and then cast for the field. The same object
   * is both stored on target and given the listener.
   */
  @UiThread
  public BureauTjeditorFragment_ViewBinding(final BureauTjeditorFragment target, View source) {
    this.target = target;

    // Reused for every lookup. Each block copies it into its View field before the next lookup
    // overwrites it.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_select_sexstj, "field 'tvSelectSexstj' and method 'onViewClicked'");
    target.tvSelectSexstj = ViewFinder.castView(view, R.id.tv_select_sexstj, "field 'tvSelectSexstj'", TextView.class);
    viewSelectSexstj = view;
    // Captures the final target parameter rather than the field. All nine listeners call the same
    // onViewClicked, which tells them apart by the view passed in.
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
    // The views from here through tvPriceyhTJ take no clicks. Each is found and typed in one call,
    // and no View reference is kept for it.
    target.etSeysomethingFbtj = ViewFinder.findRequiredViewAsType(source, R.id.et_seysomething_fbtj, "field 'etSeysomethingFbtj'", EditText.class);
    target.tvPaysFbtj = ViewFinder.findRequiredViewAsType(source, R.id.tv_pays_fbtj, "field 'tvPaysFbtj'", TextView.class);
    target.tvMoneysFbtj = ViewFinder.findRequiredViewAsType(source, R.id.tv_moneys_fbtj, "field 'tvMoneysFbtj'", TextView.class);
    target.tvPriceyhTJ = ViewFinder.findRequiredViewAsType(source, R.id.tv_priceyh_tj, "field 'tvPriceyhTJ'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_save_fbtj, "field 'btSaveFbtj' and method 'onViewClicked'");
    target.btSaveFbtj = ViewFinder.castView(view, R.id.bt_save_fbtj, "field 'btSaveFbtj'", Button.class);
    viewSaveFbtj = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlOrderRow = ViewFinder.findRequiredViewAsType(source, R.id.rl_order_row, "field 'rlOrderRow'", RelativeLayout.class);
    // Bound for its click only. The description names no field, and nothing on target is set, only
    // viewPingbiFbtj.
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
   * The target is read into a local, and the field is cleared before anything else. A repeated
   * call then finds null and throws IllegalStateException before it reaches the view fields, which
   * the first call already nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    BureauTjeditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the thirteen view fields set on the fragment. bt_pingbi_fbtj has no fragment field,
    // so it appears only in the listener section below.
    target.tvSelectSexstj = null;
    target.tvAgeFbtj = null;
    target.tvPaytypeFbtj = null;
    target.tvEndtimeFbtj = null;
    target.tvJctimeFbtj = null;
    target.tvJcaddressFbtj = null;
    target.tvOrderFbtj = null;
    target.etSeysomethingFbtj = null;
    target.tvPaysFbtj = null;
    target.tvMoneysFbtj = null;
    target.tvPriceyhTJ = null;
    target.btSaveFbtj = null;
    target.rlOrderRow = null;

    // Each listener is removed before its reference is dropped, so none of the nine views keeps a
    // listener that still reaches the fragment.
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

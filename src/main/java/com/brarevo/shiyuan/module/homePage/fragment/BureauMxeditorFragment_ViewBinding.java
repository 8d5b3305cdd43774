/*
 * Binds the form of BureauMxeditorFragment: it finds fourteen views in a root view and stores them
 * in the fragment's fields. It sends clicks from five of them to the fragment's single
 * onViewClicked(View) handler: the address, order and end-time labels and the save and pingbi
 * buttons. Each click source is also kept in a *View field of this object, because unbind needs it
 * to remove the listener after the fragment's fields are nulled. unbind must follow the
 * constructor and may run only once per instance.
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

public class BureauMxeditorFragment_ViewBinding implements Unbinder{
  /**
   * Fragment being bound; set to null by unbind so that a second unbind throws.
   */
  public BureauMxeditorFragment target;

  /**
   * Held only for unbind; the pingbi view in particular has no fragment field and is reachable
   * only through btPingbiFbmxView.
   */
  public View tvJcaddressFbmxView;

  public View tvOrderFbmxView;

  public View tvEndtimeFbmxView;

  public View btSaveFbmxView;

  public View btPingbiFbmxView;

  @UiThread
  public BureauMxeditorFragment_ViewBinding(final BureauMxeditorFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and then used both for the typed fragment field and
    // for the listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_jcaddress_fbmx, "field 'tvJcaddressFbmx' and method 'onViewClicked'");
    target.tvJcaddressFbmx = ViewFinder.castView(view, R.id.tv_jcaddress_fbmx, "field 'tvJcaddressFbmx'", TextView.class);
    tvJcaddressFbmxView = view;
    // Every listener forwards the clicked view to one shared handler, which must tell the sources
    // apart by that view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_order_fbmx, "field 'tvOrderFbmx' and method 'onViewClicked'");
    target.tvOrderFbmx = ViewFinder.castView(view, R.id.tv_order_fbmx, "field 'tvOrderFbmx'", TextView.class);
    tvOrderFbmxView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and etOneKj, etJingjiaStart and etJingjiaPlus are cast to TextView, so the
    // fragment's fields for them must accept a TextView; only etSeysomethingFbmx is cast to
    // EditText.
    target.etCypersonFbmx = ViewFinder.findRequiredViewAsType(source, R.id.et_cyperson_fbmx, "field 'etCypersonFbmx'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_endtime_fbmx, "field 'tvEndtimeFbmx' and method 'onViewClicked'");
    target.tvEndtimeFbmx = ViewFinder.castView(view, R.id.tv_endtime_fbmx, "field 'tvEndtimeFbmx'", TextView.class);
    tvEndtimeFbmxView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPaysFbmx = ViewFinder.findRequiredViewAsType(source, R.id.tv_pays_fbmx, "field 'tvPaysFbmx'", TextView.class);
    target.tvMoneysFbmx = ViewFinder.findRequiredViewAsType(source, R.id.tv_moneys_fbmx, "field 'tvMoneysFbmx'", TextView.class);
    target.etOneKj = ViewFinder.findRequiredViewAsType(source, R.id.et_one_kj, "field 'etOneKj'", TextView.class);
    target.etJingjiaStart = ViewFinder.findRequiredViewAsType(source, R.id.et_jingjia_start, "field 'etJingjiaStart'", TextView.class);
    target.etJingjiaPlus = ViewFinder.findRequiredViewAsType(source, R.id.et_jingjia_plus, "field 'etJingjiaPlus'", TextView.class);
    target.etSeysomethingFbmx = ViewFinder.findRequiredViewAsType(source, R.id.et_seysomething_fbmx, "field 'etSeysomethingFbmx'", EditText.class);
    target.rlOneKj = ViewFinder.findRequiredViewAsType(source, R.id.rl_one_kj, "field 'rlOneKj'", RelativeLayout.class);
    // The field rlJiangjia is filled from id rl_jingjia; search for both spellings when renaming
    // either one.
    target.rlJiangjia = ViewFinder.findRequiredViewAsType(source, R.id.rl_jingjia, "field 'rlJiangjia'", RelativeLayout.class);
    target.tvPriceyhMX = ViewFinder.findRequiredViewAsType(source, R.id.tv_priceyh_mx, "field 'tvPriceyhMX'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_save_fbmx, "field 'btSaveFbmx' and method 'onViewClicked'");
    target.btSaveFbmx = ViewFinder.castView(view, R.id.bt_save_fbmx, "field 'btSaveFbmx'", Button.class);
    btSaveFbmxView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_pingbi_fbmx is a click source only and is not stored on the fragment.
    view = ViewFinder.findRequiredView(source, R.id.bt_pingbi_fbmx, "method 'onViewClicked'");
    btPingbiFbmxView = view;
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
    // Nulling this.target first is what makes a second call throw rather than clear again.
    BureauMxeditorFragment target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }
    // Clears the fourteen fields the constructor set on the fragment; the pingbi view is not among
    // them because it was never stored there.
    target.tvJcaddressFbmx = null;
    target.tvOrderFbmx = null;
    target.etCypersonFbmx = null;
    target.tvEndtimeFbmx = null;
    target.tvPaysFbmx = null;
    target.tvMoneysFbmx = null;
    target.etOneKj = null;
    target.etJingjiaStart = null;
    target.etJingjiaPlus = null;
    target.etSeysomethingFbmx = null;
    target.rlOneKj = null;
    target.rlJiangjia = null;
    target.tvPriceyhMX = null;
    target.btSaveFbmx = null;

    // Listeners are removed through this object's saved views, since the fragment's fields are
    // already null at this point.
    tvJcaddressFbmxView.setOnClickListener(null);
    this.tvJcaddressFbmxView = null;

    tvOrderFbmxView.setOnClickListener(null);
    this.tvOrderFbmxView = null;

    tvEndtimeFbmxView.setOnClickListener(null);
    this.tvEndtimeFbmxView = null;

    btSaveFbmxView.setOnClickListener(null);
    this.btSaveFbmxView = null;

    btPingbiFbmxView.setOnClickListener(null);
    this.btPingbiFbmxView = null;

  }
}

/*
 * Binds the form of BureauMxreleaseFragment: it finds eighteen views in a root view, stores them
 * in the fragment's fields, and sends clicks from seven of them to the fragment's single
 * onViewClicked(View) handler. The layout ids overlap those of BureauMxeditorFragment_ViewBinding.
 * Two more buttons, bt_one_kj and bt_jingjia, are click sources here, and the rl_order_row and
 * rl_moneys_fbmx rows are also bound. Unlike that binding, the et* views here are cast to
 * EditText. The constructor binds everything on the UI thread. unbind nulls the fragment's fields,
 * then removes the seven listeners through this object's *View fields, and throws if run twice.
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

public class BureauMxreleaseFragment_ViewBinding implements Unbinder{
  /**
   * Fragment being bound; unbind sets it to null, so a second unbind finds null and throws.
   */
  public BureauMxreleaseFragment target;

  public View tvJcaddressFbmxView;

  public View tvOrderFbmxView;

  public View tvEndtimeFbmxView;

  /**
   * Kept so unbind can detach the listener; the fragment's own btOneKj field is nulled before
   * listeners are removed.
   */
  public View btOneKjView;

  public View btJiangjiaView;

  public View btSaveFbmxView;

  public View btPingbiFbmxView;

  @UiThread
  public BureauMxreleaseFragment_ViewBinding(final BureauMxreleaseFragment target, View source) {
    this.target = target;

    View view;
    // A clickable view is looked up once, cast for the fragment field, and reused for the
    // listener.
    view = ViewFinder.findRequiredView(source, R.id.tv_jcaddress_fbmx, "field 'tvJcaddressFbmx' and method 'onViewClicked'");
    target.tvJcaddressFbmx = ViewFinder.castView(view, R.id.tv_jcaddress_fbmx, "field 'tvJcaddressFbmx'", TextView.class);
    tvJcaddressFbmxView = view;
    // All seven listeners call the same onViewClicked with the clicked view, so the fragment
    // decides what to do from that view.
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
    // The et* views are cast to EditText here, so the fragment's fields for them must accept an
    // EditText.
    target.etCypersonFbmx = ViewFinder.findRequiredViewAsType(source, R.id.et_cyperson_fbmx, "field 'etCypersonFbmx'", EditText.class);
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
    target.etOneKj = ViewFinder.findRequiredViewAsType(source, R.id.et_one_kj, "field 'etOneKj'", EditText.class);
    target.etJingjiaStart = ViewFinder.findRequiredViewAsType(source, R.id.et_jingjia_start, "field 'etJingjiaStart'", EditText.class);
    target.etJingjiaPlus = ViewFinder.findRequiredViewAsType(source, R.id.et_jingjia_plus, "field 'etJingjiaPlus'", EditText.class);
    target.etSeysomethingFbmx = ViewFinder.findRequiredViewAsType(source, R.id.et_seysomething_fbmx, "field 'etSeysomethingFbmx'", EditText.class);
    // The one-price button is both stored and clickable; the related rl_one_kj row is bound below
    // without a listener.
    view = ViewFinder.findRequiredView(source, R.id.bt_one_kj, "field 'btOneKj' and method 'onViewClicked'");
    target.btOneKj = ViewFinder.castView(view, R.id.bt_one_kj, "field 'btOneKj'", Button.class);
    btOneKjView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field btJiangjia is filled from id bt_jingjia; keep both spellings in mind when
    // renaming.
    view = ViewFinder.findRequiredView(source, R.id.bt_jingjia, "field 'btJiangjia' and method 'onViewClicked'");
    target.btJiangjia = ViewFinder.castView(view, R.id.bt_jingjia, "field 'btJiangjia'", Button.class);
    btJiangjiaView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rows rl_one_kj and rl_jingjia are stored without listeners, presumably so the fragment
    // can change their state, for example show or hide them.
    target.rlOneKj = ViewFinder.findRequiredViewAsType(source, R.id.rl_one_kj, "field 'rlOneKj'", RelativeLayout.class);
    target.rlJiangjia = ViewFinder.findRequiredViewAsType(source, R.id.rl_jingjia, "field 'rlJiangjia'", RelativeLayout.class);
    target.tvPriceyhMX = ViewFinder.findRequiredViewAsType(source, R.id.tv_priceyh_mx, "field 'tvPriceyhMX'", TextView.class);
    // rl_order_row and rl_moneys_fbmx are bound only in this binding class, not in the editor's.
    target.rlOrderRow = ViewFinder.findRequiredViewAsType(source, R.id.rl_order_row, "field 'rlOrderRow'", RelativeLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_save_fbmx, "field 'btSaveFbmx' and method 'onViewClicked'");
    target.btSaveFbmx = ViewFinder.castView(view, R.id.bt_save_fbmx, "field 'btSaveFbmx'", Button.class);
    btSaveFbmxView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMoneysFbmx = ViewFinder.findRequiredViewAsType(source, R.id.rl_moneys_fbmx, "field 'rlMoneysFbmx'", RelativeLayout.class);
    // bt_pingbi_fbmx has no fragment field, so btPingbiFbmxView is the only reference unbind can
    // use to clear its listener.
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
    // The target is copied to a local and the field is nulled before clearing, so a repeated call
    // throws IllegalStateException.
    BureauMxreleaseFragment target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }
    // Clears all eighteen fragment fields set in the constructor, in the same order they were
    // bound.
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
    target.btOneKj = null;
    target.btJiangjia = null;
    target.rlOneKj = null;
    target.rlJiangjia = null;
    target.tvPriceyhMX = null;
    target.rlOrderRow = null;
    target.btSaveFbmx = null;
    target.rlMoneysFbmx = null;

    // Removing each listener releases the anonymous listener and its captured reference to the
    // fragment, then drops this object's reference to the view.
    tvJcaddressFbmxView.setOnClickListener(null);
    this.tvJcaddressFbmxView = null;

    tvOrderFbmxView.setOnClickListener(null);
    this.tvOrderFbmxView = null;

    tvEndtimeFbmxView.setOnClickListener(null);
    this.tvEndtimeFbmxView = null;

    btOneKjView.setOnClickListener(null);
    this.btOneKjView = null;

    btJiangjiaView.setOnClickListener(null);
    this.btJiangjiaView = null;

    btSaveFbmxView.setOnClickListener(null);
    this.btSaveFbmxView = null;

    btPingbiFbmxView.setOnClickListener(null);
    this.btPingbiFbmxView = null;

  }
}

/*
 * Connects BureauSyreleaseFragment's fields to views found under a root view and sends clicks on
 * six views to the fragment's onViewClicked. The constructor looks each view up by id, casts it to
 * the field's type, and keeps the clickable ones so unbind can remove their listeners. unbind
 * nulls the fragment's fields and these references, and it may run only once per binding.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class BureauSyreleaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public BureauSyreleaseFragment target;

  /**
   * These view references exist only so unbind can detach the click listeners.
   */
  public View viewSelectSexsy;

  public View viewEndtimeFbsy;

  public View viewJctimeFbsy;

  public View viewJcaddressFbsy;

  public View viewSaveFbsy;

  public View viewPingbiFbsy;

  @UiThread
  public BureauSyreleaseFragment_ViewBinding(final BureauSyreleaseFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.tv_select_sexsy, "field 'tvSelectSexsy' and method 'onViewClicked'");
    target.tvSelectSexsy = ViewFinder.castView(view, R.id.tv_select_sexsy, "field 'tvSelectSexsy'", TextView.class);
    viewSelectSexsy = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_endtime_fbsy, "field 'tvEndtimeFbsy' and method 'onViewClicked'");
    target.tvEndtimeFbsy = ViewFinder.castView(view, R.id.tv_endtime_fbsy, "field 'tvEndtimeFbsy'", TextView.class);
    viewEndtimeFbsy = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jctime_fbsy, "field 'tvJctimeFbsy' and method 'onViewClicked'");
    target.tvJctimeFbsy = ViewFinder.castView(view, R.id.tv_jctime_fbsy, "field 'tvJctimeFbsy'", TextView.class);
    viewJctimeFbsy = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jcaddress_fbsy, "field 'tvJcaddressFbsy' and method 'onViewClicked'");
    target.tvJcaddressFbsy = ViewFinder.castView(view, R.id.tv_jcaddress_fbsy, "field 'tvJcaddressFbsy'", TextView.class);
    viewJcaddressFbsy = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets no click listener, so it is only looked up and cast.
    target.etSeysomethingFbsy = ViewFinder.findRequiredViewAsType(source, R.id.et_seysomething_fbsy, "field 'etSeysomethingFbsy'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_save_fbsy, "field 'btSaveFbsy' and method 'onViewClicked'");
    target.btSaveFbsy = ViewFinder.castView(view, R.id.bt_save_fbsy, "field 'btSaveFbsy'", Button.class);
    viewSaveFbsy = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This button has no fragment field; only its listener is bound, so the fragment sees it only
    // through clicks.
    view = ViewFinder.findRequiredView(source, R.id.bt_pingbi_fbsy, "method 'onViewClicked'");
    viewPingbiFbsy = view;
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
    BureauSyreleaseFragment target = this.target;
    // Fails on a second call instead of clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views after unbinding.
    target.tvSelectSexsy = null;
    target.tvEndtimeFbsy = null;
    target.tvJctimeFbsy = null;
    target.tvJcaddressFbsy = null;
    target.etSeysomethingFbsy = null;
    target.btSaveFbsy = null;

    // Removing the listeners breaks the reference from each view back to the fragment through its
    // captured target.
    viewSelectSexsy.setOnClickListener(null);
    viewSelectSexsy = null;
    viewEndtimeFbsy.setOnClickListener(null);
    viewEndtimeFbsy = null;
    viewJctimeFbsy.setOnClickListener(null);
    viewJctimeFbsy = null;
    viewJcaddressFbsy.setOnClickListener(null);
    viewJcaddressFbsy = null;
    viewSaveFbsy.setOnClickListener(null);
    viewSaveFbsy = null;
    viewPingbiFbsy.setOnClickListener(null);
    viewPingbiFbsy = null;
  }
}

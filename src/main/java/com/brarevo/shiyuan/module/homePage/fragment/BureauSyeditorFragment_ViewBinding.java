/*
 * Connects the fragment's annotated view fields to the inflated layout and routes clicks on six
 * views to its onViewClicked. The constructor looks up each view by id with a required lookup and
 * casts it to the field's type. It keeps every clickable view so unbind can later detach its
 * listener. unbind works once: it clears the target's view fields and all listeners, and a second
 * call throws.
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

public class BureauSyeditorFragment_ViewBinding implements Unbinder {
  public BureauSyeditorFragment target;

  /**
   * Click views are held apart from the target's fields because unbind nulls those fields first
   * and still needs these to remove the listeners.
   */
  public View viewSelectSexsy;

  public View viewJcaddress;

  public View viewEndtime;

  public View viewJctime;

  public View viewSave;

  public View viewPingbi;

  @UiThread
  public BureauSyeditorFragment_ViewBinding(final BureauSyeditorFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the message raised if the id is
    // missing from the layout.
    view = ViewFinder.findRequiredView(source, R.id.tv_select_sexsy, "field 'tvSelectSexsy' and method 'onViewClicked'");
    target.tvSelectSexsy = ViewFinder.castView(view, R.id.tv_select_sexsy, "field 'tvSelectSexsy'", TextView.class);
    viewSelectSexsy = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_endtime_fbsy, "field 'tvEndtimeFbsy' and method 'onViewClicked'");
    target.tvEndtimeFbsy = ViewFinder.castView(view, R.id.tv_endtime_fbsy, "field 'tvEndtimeFbsy'", TextView.class);
    viewEndtime = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jctime_fbsy, "field 'tvJctimeFbsy' and method 'onViewClicked'");
    target.tvJctimeFbsy = ViewFinder.castView(view, R.id.tv_jctime_fbsy, "field 'tvJctimeFbsy'", TextView.class);
    viewJctime = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_jcaddress_fbsy, "field 'tvJcaddressFbsy' and method 'onViewClicked'");
    target.tvJcaddressFbsy = ViewFinder.castView(view, R.id.tv_jcaddress_fbsy, "field 'tvJcaddressFbsy'", TextView.class);
    viewJcaddress = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit text gets a field only and no click handler.
    target.etSeysomethingFbsy = ViewFinder.findRequiredViewAsType(source, R.id.et_seysomething_fbsy, "field 'etSeysomethingFbsy'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_save_fbsy, "field 'btSaveFbsy' and method 'onViewClicked'");
    target.btSaveFbsy = ViewFinder.castView(view, R.id.bt_save_fbsy, "field 'btSaveFbsy'", Button.class);
    viewSave = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This button has no field in the fragment, only a click route, so viewPingbi is its only
    // reference here.
    view = ViewFinder.findRequiredView(source, R.id.bt_pingbi_fbsy, "method 'onViewClicked'");
    viewPingbi = view;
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
    // Reading the target into a local and nulling the field before clearing makes the
    // IllegalStateException below fire on any second call.
    BureauSyeditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectSexsy = null;
    target.tvEndtimeFbsy = null;
    target.tvJctimeFbsy = null;
    target.tvJcaddressFbsy = null;
    target.etSeysomethingFbsy = null;
    target.btSaveFbsy = null;

    viewSelectSexsy.setOnClickListener(null);
    viewSelectSexsy = null;
    viewEndtime.setOnClickListener(null);
    viewEndtime = null;
    viewJctime.setOnClickListener(null);
    viewJctime = null;
    viewJcaddress.setOnClickListener(null);
    viewJcaddress = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewPingbi.setOnClickListener(null);
    viewPingbi = null;
  }
}

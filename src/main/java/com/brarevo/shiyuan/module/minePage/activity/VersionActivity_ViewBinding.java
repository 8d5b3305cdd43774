/*
 * Connects VersionActivity's annotated fields and click handlers to its layout. The constructor
 * finds each required view by id, casts it to the field's type and assigns it. It also installs
 * listeners that forward clicks to onViewClicked for the two protocol rows and to onClick for the
 * two text links. unbind undoes all of this and may run only once per binding.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class VersionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public VersionActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  public View stvYsProtocolView;
  public View stvFwProtocolView;
  public View tvServiceView;
  public View tvYinsiView;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    // Searches the window's decor view, so it must be called after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.stvVersionName = ViewFinder.findRequiredViewAsType(source, R.id.stv_version_name, "field 'stvVersionName'", SuperTextView.class);
    target.stvVersionCopyright = ViewFinder.findRequiredViewAsType(source, R.id.stv_version_copyright, "field 'stvVersionCopyright'", SuperTextView.class);
    // A clickable view is found once, cast for the field, and then stored so its listener can be
    // removed later.
    view = ViewFinder.findRequiredView(source, R.id.stv_ys_protocol, "field 'stvYsProtocol' and method 'onViewClicked'");
    target.stvYsProtocol = ViewFinder.castView(view, R.id.stv_ys_protocol, "field 'stvYsProtocol'", SuperTextView.class);
    stvYsProtocolView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_fw_protocol, "field 'stvFwProtocol' and method 'onViewClicked'");
    target.stvFwProtocol = ViewFinder.castView(view, R.id.stv_fw_protocol, "field 'stvFwProtocol'", SuperTextView.class);
    stvFwProtocolView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only looked up here; its click listener is attached in initView.
    target.btVersionUpdate = ViewFinder.findRequiredViewAsType(source, R.id.bt_version_update, "field 'btVersionUpdate'", Button.class);
    view = ViewFinder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = ViewFinder.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_yinsi, "field 'tvYinsi' and method 'onClick'");
    target.tvYinsi = ViewFinder.castView(view, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    tvYinsiView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.stvVersionName = null;
    target.stvVersionCopyright = null;
    target.stvYsProtocol = null;
    target.stvFwProtocol = null;
    target.btVersionUpdate = null;
    target.tvService = null;
    target.tvYinsi = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    stvYsProtocolView.setOnClickListener(null);
    stvYsProtocolView = null;
    stvFwProtocolView.setOnClickListener(null);
    stvFwProtocolView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
  }
}

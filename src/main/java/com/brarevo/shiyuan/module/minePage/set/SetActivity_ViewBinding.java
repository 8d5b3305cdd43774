/*
 * Connects SetActivity's layout to its fields and its click handler, and undoes that on unbind.
 * The constructor fills seven fields and sets up ten clickable views. Two of the clickable views,
 * stv_set_pay_pwd and bt_log_off, also fill fields, so each is found once and then cast rather
 * than looked up twice. Each clickable view gets a DebouncingOnClickListener that forwards to
 * target.onClick and is kept in its own field so unbind can detach it. The ids here must match the
 * @OnClick list and the @BindView fields in SetActivity.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  public SetActivity target;

  public View payPwdView;
  public View logOffView;
  public View backView;
  public View infoView;
  public View msgView;
  public View blacklistView;
  public View commonProblemView;
  public View feedbackView;
  public View versionView;
  public View exitView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.bottom_bt = Utils.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_set_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_set_nick, "field 'tvNick'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_set_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_set_age, "field 'tvAge'", TextView.class);
    // One local is reused for each clickable lookup and is stored in the matching View field right
    // after, before being reassigned.
    View view;
    // The description string names the field and the method this view serves.
    view = Utils.findRequiredView(source, R.id.stv_set_pay_pwd, "field 'stvPayPwd' and method 'onClick'");
    target.stvPayPwd = Utils.castView(view, R.id.stv_set_pay_pwd, "field 'stvPayPwd'", SuperTextView.class);
    payPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the constructor parameter captured by the listener, so clearing this.target in
        // unbind does not affect it; unbind removes the listener instead.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_log_off, "field 'tvLogoff' and method 'onClick'");
    target.tvLogoff = Utils.castView(view, R.id.bt_log_off, "field 'tvLogoff'", TextView.class);
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for their click have no matching field in SetActivity, just the View field
    // kept here.
    view = Utils.findRequiredView(source, R.id.iv_set_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_info, "method 'onClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_set_msg, "method 'onClick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_set_blacklist, "method 'onClick'");
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_set_common_problem, "method 'onClick'");
    commonProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_set_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_set_version, "method 'onClick'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_set_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bt = null;
    target.ivHeadImg = null;
    target.tvNick = null;
    target.ivSex = null;
    target.tvAge = null;
    target.stvPayPwd = null;
    target.tvLogoff = null;

    // Each listener is removed before the reference is dropped, so the views stop forwarding
    // clicks to the activity after unbinding.
    payPwdView.setOnClickListener(null);
    payPwdView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
    commonProblemView.setOnClickListener(null);
    commonProblemView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}

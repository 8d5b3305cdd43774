/*
 * Binds LoginAuthActivity's fields to views in its layout and sends clicks from six of them to the
 * activity's onViewClicked. The constructor looks up each view under a root view and assigns it to
 * the activity field. For each clickable view it also keeps its own reference and attaches a
 * listener. unbind reverses this by clearing the activity fields and detaching those listeners. It
 * may be called only once per binding, since a second call finds target null and throws.
 */
package com.brarevo.shiyuan.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class LoginAuthActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  public LoginAuthActivity target;

  /**
   * Each clickable view is held here apart from the activity's typed field, so unbind can still
   * detach its listener after it has nulled the activity fields.
   */
  public View viewTvNextLogin;

  public View viewIvWechatLogin;

  public View viewIvQqLogin;

  public View viewBtnProcotols;

  public View viewBtnSerprotocol;

  public View viewBtnYinsprotocol;

  @UiThread
  public LoginAuthActivity_ViewBinding(LoginAuthActivity target) {
    // With no root given, the search starts at the window's decor view, so every view in the
    // activity's content can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAuthActivity_ViewBinding(final LoginAuthActivity target, View source) {
    this.target = target;

    View view;
    // bottom_bt is only assigned and gets no click handler, so unbind has no listener to remove
    // for it.
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    // Each clickable view is looked up once without a type, then cast to the field's type. The
    // same View object is stored in the activity and kept in this binding. The text argument names
    // the field and the method being bound.
    view = ViewFinder.findRequiredView(source, R.id.tv_next_login, "field 'tvNextLogin' and method 'onViewClicked'");
    target.tvNextLogin = ViewFinder.castView(view, R.id.tv_next_login, "field 'tvNextLogin'", TextView.class);
    viewTvNextLogin = view;
    // All six listeners pass on the clicked view itself, so onViewClicked receives the view and
    // can tell the controls apart, for example by its id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_wechat_login, "field 'ivWechatLogin' and method 'onViewClicked'");
    target.ivWechatLogin = ViewFinder.castView(view, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
    viewIvWechatLogin = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin' and method 'onViewClicked'");
    target.ivQqLogin = ViewFinder.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
    viewIvQqLogin = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_procotols, "field 'btnProcotols' and method 'onViewClicked'");
    target.btnProcotols = ViewFinder.castView(view, R.id.btn_procotols, "field 'btnProcotols'", Button.class);
    viewBtnProcotols = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_serprotocol, "field 'btnSerprotocol' and method 'onViewClicked'");
    target.btnSerprotocol = ViewFinder.castView(view, R.id.btn_serprotocol, "field 'btnSerprotocol'", Button.class);
    viewBtnSerprotocol = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_yinsprotocol, "field 'btnYinsprotocol' and method 'onViewClicked'");
    target.btnYinsprotocol = ViewFinder.castView(view, R.id.btn_yinsprotocol, "field 'btnYinsprotocol'", Button.class);
    viewBtnYinsprotocol = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAuthActivity target = this.target;
    // A second unbind stops here instead of reaching the view fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views of the bound layout.
    target.bottom_bt = null;
    target.tvNextLogin = null;
    target.ivWechatLogin = null;
    target.ivQqLogin = null;
    target.btnProcotols = null;
    target.btnSerprotocol = null;
    target.btnYinsprotocol = null;

    // Clearing each listener removes the anonymous handler that holds the activity; the binding's
    // own reference is dropped afterwards.
    viewTvNextLogin.setOnClickListener(null);
    viewTvNextLogin = null;
    viewIvWechatLogin.setOnClickListener(null);
    viewIvWechatLogin = null;
    viewIvQqLogin.setOnClickListener(null);
    viewIvQqLogin = null;
    viewBtnProcotols.setOnClickListener(null);
    viewBtnProcotols = null;
    viewBtnSerprotocol.setOnClickListener(null);
    viewBtnSerprotocol = null;
    viewBtnYinsprotocol.setOnClickListener(null);
    viewBtnYinsprotocol = null;
  }
}

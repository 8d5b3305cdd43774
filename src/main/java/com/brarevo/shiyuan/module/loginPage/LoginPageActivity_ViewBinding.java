/*
 * Binds LoginPageActivity's two text fields and three buttons to views under a root view, and
 * sends button clicks to its onViewClicked, which switches on the view id. The clicked views are
 * also kept here, so unbind can detach their listeners after it clears the activity fields. unbind
 * works only once and throws if the binding was already cleared.
 */
package com.brarevo.shiyuan.module.loginPage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class LoginPageActivity_ViewBinding implements Unbinder {
  public LoginPageActivity target;

  public View viewBtLoginClear;

  public View viewBtMobileCode;

  public View viewBtLoginSubmit;

  @UiThread
  public LoginPageActivity_ViewBinding(LoginPageActivity target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPageActivity_ViewBinding(final LoginPageActivity target, View source) {
    this.target = target;

    View view;
    // The edit texts get no listener, so this binding keeps no reference to them.
    target.etLoginMobile = ViewFinder.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'etLoginMobile'", EditText.class);
    // Each button is found, cast to Button and stored in both the activity and this binding before
    // its listener is set. The id bt_login_submit fills the field btLoginSumit.
    view = ViewFinder.findRequiredView(source, R.id.bt_login_clear, "field 'btLoginClear' and method 'onViewClicked'");
    target.btLoginClear = ViewFinder.castView(view, R.id.bt_login_clear, "field 'btLoginClear'", Button.class);
    viewBtLoginClear = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etLoginVervif = ViewFinder.findRequiredViewAsType(source, R.id.et_login_vervif, "field 'etLoginVervif'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.bt_mobile_code, "field 'btMobileCode' and method 'onViewClicked'");
    target.btMobileCode = ViewFinder.castView(view, R.id.bt_mobile_code, "field 'btMobileCode'", Button.class);
    viewBtMobileCode = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bt_login_submit, "field 'btLoginSumit' and method 'onViewClicked'");
    target.btLoginSumit = ViewFinder.castView(view, R.id.bt_login_submit, "field 'btLoginSumit'", Button.class);
    viewBtLoginSubmit = view;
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
    LoginPageActivity target = this.target;
    // Stops a second unbind before it reaches the view fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginMobile = null;
    target.btLoginClear = null;
    target.etLoginVervif = null;
    target.btMobileCode = null;
    target.btLoginSumit = null;

    // Removing the listeners drops the anonymous handlers that hold the activity.
    viewBtLoginClear.setOnClickListener(null);
    viewBtLoginClear = null;
    viewBtMobileCode.setOnClickListener(null);
    viewBtMobileCode = null;
    viewBtLoginSubmit.setOnClickListener(null);
    viewBtLoginSubmit = null;
  }
}

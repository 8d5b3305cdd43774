/*
 * Binds the views and clicks of SetPhoneActivity. The two EditText fields and btSendCode are
 * assigned from the layout, and five views (send, back, both delete icons, save) get listeners
 * that all forward to target.onClick, which switches on the view id. References to those five
 * views are kept in fields so that unbind can detach every listener and drop every reference.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class SetPhoneActivity_ViewBinding implements Unbinder {
  private SetPhoneActivity target;

  private View sendCodeView;
  private View backView;
  private View phoneDeleteView;
  private View codeDeleteView;
  private View saveView;

  @UiThread
  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    // When no root is passed, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
    this.target = target;

    target.etPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = ViewFinder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the btSendCode field and the click handler, so the cast Button and
    // the clicked view are the same object.
    sendCodeView = ViewFinder.findRequiredView(source, R.id.bt_send_code, "field 'btSendCode' and method 'onClick'");
    target.btSendCode = ViewFinder.castView(sendCodeView, R.id.bt_send_code, "field 'btSendCode'", Button.class);
    // Each anonymous listener captures the final target, which keeps the activity reachable from
    // the view until unbind removes the listener.
    sendCodeView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views only carry click handlers and are not assigned to any field of the
    // activity.
    backView = ViewFinder.findRequiredView(source, R.id.phone_back, "method 'onClick'");
    backView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    phoneDeleteView = ViewFinder.findRequiredView(source, R.id.iv_phone_delete, "method 'onClick'");
    phoneDeleteView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    codeDeleteView = ViewFinder.findRequiredView(source, R.id.iv_code_delete, "method 'onClick'");
    codeDeleteView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    saveView = ViewFinder.findRequiredView(source, R.id.bt_phone_save, "method 'onClick'");
    saveView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPhoneActivity target = this.target;
    // Throws on a second unbind, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btSendCode = null;

    // Removing the listeners breaks the view-to-activity references the anonymous listeners hold;
    // nulling the fields afterwards leaves this binding holding no views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    phoneDeleteView.setOnClickListener(null);
    phoneDeleteView = null;
    codeDeleteView.setOnClickListener(null);
    codeDeleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

/*
 * Collects a six-digit payment password and hands it back to the caller through a static callback.
 * The caller starts the screen with show(), which stores the callback in pwdCallBack before
 * launching. initView reads the "pay_pwd" preference; if it is empty, a dialog offers to open
 * SetPwdActivity and btSetPwd is made visible. When the code view reports six characters and a
 * stored password exists, isPay is set, the entered string goes to the callback and the activity
 * finishes. If the screen closes without a delivered entry, onDestroy reports "00"; it then clears
 * the callback.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.tuo.customview.VerificationCodeView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.module.minePage.set.SetPwdActivity;

import unnamed.ConfirmDialog2;
import unnamed.TitleUtil;

public class PayPwdActivity  extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.et_pay_pwd)
    public VerificationCodeView etPayPwd;
    @BindView(R.id.bt_clear)
    public Button btClear;

    @BindView(R.id.bt_set_pwd)
    public Button btSetPwd;

    /**
     * Cached copy of the "pay_pwd" preference. An empty string means no payment password has been
     * set, and both initView and the completion handler branch on it.
     */
    public String   pay_pwd="";
    /**
     * Set once an entry has been delivered to the callback, so onDestroy does not also send "00".
     */
    public boolean isPay=false;
    /**
     * Static so show() can pass the callback across startActivity. Only one pending callback
     * exists at a time, and a later show() replaces an earlier one.
     */
    public static  PwdResultCallback<String> pwdCallBack;

    /**
     * The callback is stored before the activity starts because the completion handler and
     * onDestroy read the static field, not an intent extra.
     */
    public static void show(Activity activity, PwdResultCallback<String> callback) {
        pwdCallBack=callback;
        activity.startActivity(new Intent(activity, PayPwdActivity.class));
    }
    @Override
    public int getContentLayout() {
        return R.layout.layout_pay_password;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper mHelper, View navigation) {
        mHelper.e(false);
        mHelper.a(bottom_bt, true);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // Window.setNavigationBarColor exists only from API 21 (Lollipop), so the guard avoids
        // calling it on older devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
          // Close-without-entry path: leaving by back or the title bar sends "00" as the result.
          // After a successful entry isPay is true, so the caller gets exactly one result either
          // way. Nulling the static afterwards stops it from outliving this activity.
          if (!isPay && pwdCallBack != null){
              pwdCallBack.onResult("00");
          }
          pwdCallBack = null;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(this,"交易密码",false,true,false);

        //  判断是否设置了交易密码
        pay_pwd = (String) SPUtil.get(mContext, "pay_pwd", "");
        // An empty preference means no password is stored. The dialog offers to set one now, and
        // btSetPwd stays visible as a shortcut after the dialog is dismissed.
        if (pay_pwd.equals("")){
            new ConfirmDialog2(this)
                    .setTitle("提示")
                    .setMessage("您尚未设置支付密码?")
                    .setCancelText("取消")
                    .setConfirmText("立即设置")
                    .setListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            FastUtil.startActivity(mContext, SetPwdActivity.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
            btSetPwd.setVisibility(View.VISIBLE);
        }

        etPayPwd.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void b() {
                // Acts only on exactly six characters. For example, five digits leave the screen
                // waiting.
                if (etPayPwd.getInputContent() != null &&etPayPwd.getInputContent().length()==6) {
                    //  提交验证密码  先判断是否设置有交易密码
                    if (pay_pwd.equals("")){
                        etPayPwd.a();
                        new ConfirmDialog2(mContext)
                                .setTitle("提示")
                                .setMessage("您尚未设置支付密码?")
                                .setCancelText("取消")
                                .setConfirmText("立即设置")
                                .setListener(new ConfirmDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        FastUtil.startActivity(mContext, SetPwdActivity.class);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .show();
                    }else {
                        // Set before finish() so that onDestroy sees the entry as delivered and
                        // skips the "00" result.
                        isPay=true;
                        if (pwdCallBack != null) {
                            // The string is passed exactly as typed. This class only checks its
                            // length and that some password is stored.
                            pwdCallBack.onResult(etPayPwd.getInputContent());
                        }
                        finish();
                    }
                }
            }
            @Override
            public void a() {
            }
        });
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The clear button and the no-password branch above make the same call on the
                 // code view.
                 etPayPwd.a();
            }
        });

        btSetPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FastUtil.startActivity(mContext, SetPwdActivity.class);
            }
        });
    }

    /**
     * Receives either the entered six-character string or "00" when the screen closed without an
     * entry.
     */
    public  interface PwdResultCallback<T> {
        void onResult(T result);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Rereading on every resume picks up a password saved in SetPwdActivity. After that, a
        // completed entry is delivered instead of prompting again.
        pay_pwd = (String) SPUtil.get(mContext, "pay_pwd", "");
    }
}

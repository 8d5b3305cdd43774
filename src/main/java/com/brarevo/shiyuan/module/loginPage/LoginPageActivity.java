/*
 * Runs a phone-number login screen: the user requests a verification code, types it in and
 * submits. On a success code the returned user is saved, push and chat logins start, and the main
 * screen opens. Clicks on the three buttons arrive through onViewClicked, which starts the network
 * calls and ties their results to the activity's lifetime. A successful code request starts
 * countDown, which drives the send button's label through mHandler using the shared time and
 * runThread fields. onDestroy removes the pending tick.
 */
package com.brarevo.shiyuan.module.loginPage;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MsgCodeEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.module.MainActivity;

import unnamed.PushUtils;
import unnamed.ActivityEvent;
import unnamed.AppApi;

/**
 * 登录页面
 */
public class LoginPageActivity extends FastTitleActivity implements INavigationBar {
    @BindView(R.id.et_login_mobile)
    public EditText etLoginMobile;
    @BindView(R.id.bt_login_clear)
    public Button btLoginClear;
    @BindView(R.id.et_login_vervif)
    public EditText etLoginVervif;
    @BindView(R.id.bt_mobile_code)
    public Button btMobileCode;
    @BindView(R.id.bt_login_submit)
    public Button btLoginSumit;

    public View viewTitles;
    public ImageView ivBackItems;
    public TextView tvTitles;
    /**
     * Seconds left on the code button. countDown's runnable decrements it, and message 2 puts it
     * back to 60.
     */
    public int time = 60;
    /**
     * Latest countdown runnable, kept so that countDown and onDestroy can remove its pending post.
     */
    public Runnable runThread;
    /**
     * Handles messages from countDown on this handler's thread. Message 1 disables the send button
     * and shows the current value of time; message 2 re-enables it and resets time. Message 0
     * returns RESULT_OK to the caller and closes the screen.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1:
                    //剩余秒数
                    btMobileCode.setEnabled(false);
                    btMobileCode.setText("已发送(" + String.valueOf(time) + ")");
                    break;
                case 2:
                    btMobileCode.setEnabled(true);
                    btMobileCode.setText("发送验证码");
                    time = 60;
                    break;
            }
        }
    };

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The stored number defaults to the empty string, so the cast and the isEmpty check still
        // hold when nothing has been saved yet.
        String mobileNum = (String) SPUtil.get(this, "mobile", "");
        if (!mobileNum.isEmpty()) {
            etLoginMobile.setText(mobileNum);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the next countdown tick from being posted once the screen is gone.
        mHandler.removeCallbacks(runThread);
    }

    /**
     * 点击处理
     *
     * @param view
     */
    @OnClick({R.id.bt_login_clear, R.id.bt_login_submit, R.id.bt_mobile_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_clear:
                etLoginMobile.setText("");
                etLoginVervif.setText("");
                break;
            case R.id.bt_login_submit:
                String mobile = etLoginMobile.getText().toString();
                String code = etLoginVervif.getText().toString();
                // Only emptiness is checked; the number and code are sent exactly as typed.
                if (mobile.length() == 0) {
                    ToastUtil.show("请输入手机号");
                    return;
                } else if (code.length() == 0) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // The dialog is dismissed in both _onNext and onError, so it closes whether the
                // server answers or the call fails.
                showProgressDialog();
                //登录
                AppApi.getInstance().userLogin("1", code, mobile, "", "", "", "")
                        .compose(this.<BasisEntity<UserEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<BasisEntity<UserEntity>>() {
                            @Override
                            public void _onNext(BasisEntity<UserEntity> entity) {
                                dismissProgressDialog();
                                // Only result_code "0" counts as success. Any other code shows a
                                // failure toast and leaves the user on this screen.
                                if (entity.result_code.equals("0")) {
                                    UserEntity userEntity = entity.result_info;
                                    UserInfoEntity userInfoEntity = userEntity.user_info;
                                    // Saves the user details through the entity before the push
                                    // and chat logins start.
                                    userEntity.setSpUtils(LoginPageActivity.this, userInfoEntity);
                                    successLogin(userEntity);
                                    // The chat login finishes later in its callback, so
                                    // MainActivity opens and this screen closes without waiting
                                    // for its result.
                                    FastUtil.startActivity(LoginPageActivity.this, MainActivity.class);
                                    finish();
                                } else {
                                    ToastUtil.showFailed("登录失败");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                dismissProgressDialog();
                            }
                        });
                break;
            case R.id.bt_mobile_code:
                String mobileNum = etLoginMobile.getText().toString();
                if (mobileNum.length() == 0) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                //获取验证码
                AppApi.getInstance().sendVerificationCode(mobileNum)
                        .compose(this.<BasisEntity<MsgCodeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<BasisEntity<MsgCodeEntity>>() {
                            @Override
                            public void _onNext(BasisEntity<MsgCodeEntity> entity) {
                                if (entity.result_code.equals("0")) {
                                    ToastUtil.show("验证码发送成功");
                                    countDown();
                                } else {
                                    ToastUtil.show("验证码发送失败");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);

                            }
                        });
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorTabBackground));
        //自定義组合
        viewTitles = View.inflate(mContext, R.layout.titlebar_comm_back, null);
        titleBar.a(titleBar.new ViewAction(viewTitles), new LinearLayout.LayoutParams(-1, -1));
        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化设置
        tvTitles = (TextView) viewTitles.findViewById(R.id.tv_comm_title);
        tvTitles.setText("登录");
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View view) {
        return false;
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Cancels a tick still pending from an earlier countdown, so the earlier countdown stops
        // posting. time itself is not reset here.
        mHandler.removeCallbacks(runThread);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                time--;
                if (time <= 0) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);
                    mHandler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs on a new thread, and every later tick is posted through mHandler one
        // second apart. Starting from 60, the first run sets time to 59 and sends message 1. The
        // sixtieth run brings time to 0, sends message 2 and stops reposting.
        Thread thread = new Thread(runnable);
        thread.start();
        runThread = runnable;
    }

    /**
     * 登录成功处理
     */
    public void successLogin(UserEntity userEntity) {
        // The push call and the chat login both use the user_id returned by the server.
        PushUtils.sendPushMessage(userEntity.user_info.user_id);
        //登录聊天服务器
        loginEMChat(userEntity.user_info.user_id);
    }

    /**
     * 登录环信聊天服务器
     */
    private void loginEMChat(String username) {
        //所有用户使用同一固定密码
        EMClient.getInstance().login(username, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after the chat login succeeds. A
                // failure is just logged, and the user stays logged in to the app.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LoggerManager.i("登录聊天服务器成功");
            }

            @Override
            public void onError(int code, String error) {
                LoggerManager.i("登录聊天服务器失败");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}

/*
 * Binds a phone number for a user arriving from a third-party login, or registers that user with a
 * phone number. Profile data and a status come in through the intent extras. The "send code"
 * button asks the server for a verification code and, on success, starts a 60-second countdown; a
 * Handler created in the constructor updates the button on the UI thread. The confirm button
 * checks the inputs and then calls the bind request or the register request, depending on status
 * and loginType. A successful registration stores the user, sends a push message, logs in to the
 * chat server and opens MainActivity.
 */
package com.brarevo.shiyuan.module.loginPage;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MsgCodeEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.module.MainActivity;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PushUtils;

public class BindMobileActivity extends FastTitleActivity {
    @BindView(R.id.et_bind_mobile)
    public EditText etBindMobile;
    @BindView(R.id.bt_bind_clear)
    public Button btBindClear;
    @BindView(R.id.et_bind_vervif)
    public EditText etBindVervif;
    @BindView(R.id.bt_mobile_code)
    public Button btMobileCode;
    @BindView(R.id.tv_cancel_bind)
    public TextView tvCancelBind;
    @BindView(R.id.tv_sure_bind)
    public TextView tvSureBind;
    @BindView(R.id.iv_header_top)
    public ImageView ivHeaderTop;
    @BindView(R.id.tv_nick_name)
    public TextView tvNickName;
    /**
     * status: bind----------绑定手机号
     * status: register------注册手机号
     */
    public String status;
    public String userName;
    public String iconUrl;
    public String openId;
    public String gender;
    public String loginType;

    /**
     * Handler built in the constructor, which runs on the main thread, so handleMessage runs there
     * too. Message codes: 0 sets RESULT_OK and finishes, 1 shows the remaining seconds on the code
     * button, 2 re-enables the button.
     */
    public Handler handler;
    /**
     * The current countdown task. It is kept so that a new countdown and onDestroy can remove its
     * pending reposts from the handler.
     */
    public Runnable countDownRunnable;
    /**
     * Seconds shown on the code button. The countdown task decrements it, and message 2 resets it
     * to 60 once the countdown ends.
     */
    public int secondsLeft = 60;
    public ImageView ivBack;
    public TextView tvTitle;
    public View titleBarBackView;

    @SuppressLint("HandlerLeak")
    public BindMobileActivity() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        BindMobileActivity.this.setResult(RESULT_OK);
                        finish();
                        break;
                    // 倒计时中
                    case 1:
                        // The button stays disabled during the countdown, so no second code
                        // request can be made until message 2 arrives. The label reads secondsLeft
                        // when the message is handled, not when it was sent.
                        btMobileCode.setEnabled(false);
                        btMobileCode.setText("已发送(" + secondsLeft + ")");
                        break;
                    // 倒计时结束
                    case 2:
                        btMobileCode.setEnabled(true);
                        btMobileCode.setText("发送验证码");
                        // Resetting here, as well as in countDown, leaves the field at 60 for the
                        // next run.
                        secondsLeft = 60;
                        break;
                }
            }
        };
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // All six values come from the intent extras under the keys name, iconurl, openId, gender,
        // status and loginType. The register path later needs openId, name, iconurl and gender,
        // and the confirm handler branches on status and loginType.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        userName = bundle.getString("name");
        iconUrl = bundle.getString("iconurl");
        openId = bundle.getString("openId");
        gender = bundle.getString("gender");
        status = bundle.getString("status");
        loginType = bundle.getString("loginType");
        tvNickName.setText(userName);
        // Shows the incoming nickname and the avatar as a rounded image, using a radius argument
        // of 40.
        GlideManager.loadRoundImg(iconUrl, ivHeaderTop, 40.0F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending reposts of the countdown task so that it stops ticking once the activity
        // is gone.
        handler.removeCallbacks(countDownRunnable);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorTabBackground));
        // A custom layout replaces the default title content: it holds a back icon that finishes
        // the activity and a title text. The layout params of -1, -1 are MATCH_PARENT in both
        // dimensions.
        titleBarBackView = View.inflate(mContext, R.layout.titlebar_comm_back, null);
        titleBar.a(titleBar.new ViewAction(titleBarBackView), new LinearLayout.LayoutParams(-1, -1));
        ivBack = titleBarBackView.findViewById(R.id.iv_back_items);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) titleBarBackView.findViewById(R.id.tv_comm_title);
        tvTitle.setText("绑定手机");
    }

    /**
     * Handles four views, chosen by id: clear empties both inputs; send code validates the number
     * and requests a code; cancel only shows a toast; confirm validates and then either binds or
     * registers.
     */
    @OnClick({R.id.bt_bind_clear, R.id.bt_mobile_code, R.id.tv_cancel_bind, R.id.tv_sure_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_clear:
                etBindMobile.setText("");
                etBindVervif.setText("");
                break;
            case R.id.bt_mobile_code:
                String mobile = etBindMobile.getText().toString();
                if (mobile.length() == 0) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // The request is tied to the activity's DESTROY event, so its result is not
                // delivered after the activity is destroyed. The countdown starts only when
                // result_code is "0", so a failed send leaves the button enabled.
                AppApi.getInstance().sendVerificationCode(mobile)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new FastObserver<BasisEntity<MsgCodeEntity>>() {
                            @Override
                            public void _onNext(BasisEntity<MsgCodeEntity> t) {
                                if (t.result_code.equals("0")) {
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
            case R.id.tv_cancel_bind:
                ToastUtil.show("取消成功");
                break;
            case R.id.tv_sure_bind:
                String phone = etBindMobile.getText().toString();
                String verifica = etBindVervif.getText().toString();
                // Token and user_id are read from SPUtil with "" as the default. They are used
                // only on the bind path.
                String token = (String) SPUtil.get(this, "token", "");
                String user_id = (String) SPUtil.get(this, "user_id", "");
                if (phone.length() == 0) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (verifica.length() == 0) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // With status "bind" the stored token and user id go to bindMobile. With
                // "register", QQ passes "4" and WEIXIN passes "5" as the unionId argument of
                // registerThirdParty. Any other loginType shows a failure toast, and any other
                // status does nothing.
                if (status.equals("bind")) {
                    bindMobile(verifica, phone, token, user_id);
                } else if (status.equals("register")) {
                    if (loginType.equals("QQ")) {
                        registerThirdParty(verifica, phone, openId, "4", userName, iconUrl, gender);
                    } else if (loginType.equals("WEIXIN")) {
                        registerThirdParty(verifica, phone, openId, "5", userName, iconUrl, gender);
                    } else {
                        ToastUtil.show("注册失败：其他平台");
                    }
                }
                break;
        }
    }

    // 登陆成功
    public void successLogin(UserEntity userEntity) {
        PushUtils.sendPushMessage(userEntity.user_info.user_id);
        loginEMChat(userEntity.user_info.user_id);
    }

    /**
     * Restarts the countdown from 60. The first tick runs on a new thread, and each later tick is
     * posted to the handler 1000 ms after the last. Trace: the ticks take secondsLeft from 60
     * down, showing 59 through 1 via message 1; at the tick that reaches 0, message 2 re-enables
     * the button and stops the reposts.
     */
    private void countDown() {
        // Removing the old task first keeps a second successful send from leaving two chains of
        // ticks running at once.
        handler.removeCallbacks(countDownRunnable);
        secondsLeft = 60;
        countDownRunnable = new Runnable() {
            public void run() {
                secondsLeft--;
                if (secondsLeft <= 0) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                    handler.postDelayed(this, 1000);
                }
            }
        };
        Thread thread = new Thread(countDownRunnable);
        thread.start();
    }

    private void loginEMChat(String user) {
        // Logs in to the chat server with the user id as the user name. The callback only logs the
        // outcome, so a chat login failure does not stop the move to MainActivity.
        EMClient.getInstance().login(user, "YOUR_CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                // After a successful login, the groups and conversations are loaded into the
                // client's memory.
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

    // 绑定手机号
    private void bindMobile(String code, String number, String token, String user_id) {
        // Sends the verification code, new number, token and user id. On result_code "0" it opens
        // MainActivity, and on any other code it shows a toast. This activity is not finished
        // here.
        AppApi.getInstance().updateNewMobileWithToken(code, number, token, user_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity t) {
                        if (t.result_code.equals("0")) {
                            FastUtil.startActivity(BindMobileActivity.this, MainActivity.class);
                        } else {
                            ToastUtil.show("绑定失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    // 注册并登陆
    private void registerThirdParty(String verificationCode, String mobile, String openid, String unionId, String nickname, String headimgurl, String sex) {
        // The unionId parameter, "4" or "5" from onViewClicked, goes first in the userLogin call;
        // the parameter order there differs from this method's own.
        AppApi.getInstance().userLogin(unionId, verificationCode, mobile, openid, headimgurl, nickname, sex)
                // 设置绑定到Activity生命周期
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                // 设置观察者
                .subscribe(new FastObserver<BasisEntity<UserEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<UserEntity> t) {
                        // Result codes: "0" stores the user through setSpUtils before successLogin
                        // and MainActivity, so that later screens can read the stored values;
                        // "1403" just finishes the activity; any other code shows a toast.
                        if (t.result_code.equals("0")) {
                            UserEntity userEntity = t.result_info;
                            UserInfoEntity userInfo = userEntity.user_info;
                            userEntity.setSpUtils(BindMobileActivity.this, userInfo);
                            ToastUtil.showSuccess("登录成功");
                            successLogin(userEntity);
                            FastUtil.startActivity(BindMobileActivity.this, MainActivity.class);
                        } else if (t.result_code.equals("1403")) {
                            finish();
                        } else {
                            ToastUtil.show("注册失败：其他错误");
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // After the base observer's handling, the exception message is also shown
                        // as a toast.
                        ToastUtil.show(throwable.getMessage());
                    }
                });
    }
}

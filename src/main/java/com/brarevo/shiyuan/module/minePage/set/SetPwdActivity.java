/*
 * Sets the payment password through one click handler: the user requests a verification code for a
 * phone number, enters it with a six-character password, and saves. Sending a code starts a
 * 60-second SendCodeCountDownTimer that blocks the send button until it finishes, whether or not
 * the request succeeds. Saving calls submitPassword, which sends phone, code and password to
 * AppApi and, on result code "0", stores the encrypted password under "pay_pwd" before closing.
 * The timer is created in initView and cancelled in onDestroy, and both network calls are bound to
 * the activity's DESTROY event.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MsgCodeEntity;

import unnamed.PhoneUtils;
import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.SecurityUtil;

/**
 * @Purpose： 设置支付密码
 */
public class SetPwdActivity extends FastTitleActivity {

    @BindView(R.id.et_phone)
    public EditText etPhone;                 //手机号
    @BindView(R.id.et_code)
    public EditText etCode;                 //验证码
    @BindView(R.id.et_pwd)
    public EditText etPwd;                 //密码
    @BindView(R.id.bt_send_code)
    public Button btSendCode;              //发送验证码按钮
    /**
     * Created in initView and nulled in onDestroy, so it is non-null only between those two
     * callbacks; onClick relies on initView having run first.
     */
    public SendCodeCountDownTimer countDownTimer;      //验证码倒计时

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_pwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 60000 ms in all with a 1000 ms interval gives about sixty ticks, and onTick shows the
        // whole seconds left.
        countDownTimer = new SendCodeCountDownTimer(60000, 1000);     //验证码1分钟倒计时
    }

    @OnClick({R.id.bt_send_code, R.id.bt_pwd_save, R.id.iv_phone_delete,
            R.id.iv_code_delete, R.id.iv_pwd_delete, R.id.pwd_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:             //验证码
                // Only a number that passes PhoneUtils.isPhoneNumber starts the countdown and the
                // request; otherwise the button stays clickable and a toast asks for a valid
                // number.
                if (PhoneUtils.isPhoneNumber(etPhone.getText().toString())) {       //手机号格式正确
                    // The countdown starts before the request is sent and runs its full minute
                    // even if the request fails, since nothing in the observer stops it.
                    countDownTimer.start();     //倒计时设置
                    // Bound to DESTROY, so the success toast is not delivered once the activity is
                    // gone; only _onNext is overridden, so failures are left to FastObserver.
                    AppApi.getInstance()
                            .sendVerificationCode(etPhone.getText().toString())
                            .compose(this.<BasisEntity<MsgCodeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<BasisEntity<MsgCodeEntity>>() {

                                @Override
                                public void _onNext(BasisEntity<MsgCodeEntity> entity) {
                                    showToast("验证码发送成功");
                                }
                            });
                } else {
                    showToast("手机号格式不对");
                }
                break;
            case R.id.bt_pwd_save:              //保存
                // Phone and code are only tested for being non-empty here.
                if (etPhone.getText().toString().equals("") || etCode.getText().toString().equals("")) {
                    showToast("请填写完信息");
                } else {
                    // Length alone is tested, so any six characters pass; for example "12345" (5)
                    // and "1234567" (7) are both rejected.
                    if (etPwd.getText().toString().length() != 6) {
                        showToast("请输入6位数密码");
                    } else {
                        submitPassword();
                    }
                }
                break;
            case R.id.iv_phone_delete:       //手机号清空
                etPhone.setText("");
                break;
            case R.id.iv_code_delete:        //验证码清空
                etCode.setText("");
                break;
            case R.id.iv_pwd_delete:        //密码清空
                etPwd.setText("");
                break;
            case R.id.pwd_back:              //返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 密码提交
     */
    public void submitPassword() {
        // The three fields are read at the moment of the call, so what is sent is what the screen
        // shows when save is tapped.
        AppApi.getInstance()
                .updatePayPwd(mContext, etPhone.getText().toString(), etCode.getText().toString(), etPwd.getText().toString())
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {

                    @Override
                    public void _onNext(BasisEntity entity) {
                        // A refusal (wrong code) must not count as set, as in SetPhoneActivity.
                        if (!entity.result_code.equals("0")) {
                            ToastUtil.show(entity.err_msg);
                            return;
                        }
                        // PayPwdActivity reads it back only to tell whether a password is set, so it is kept
                        // as its MD5, never as the digits typed.
                        SPUtil.put(mContext, "pay_pwd", SecurityUtil.encrypt(etPwd.getText().toString()));
                        ToastUtil.show("设置成功");
                        finish();
                    }
                });
    }

    /**
     * 验证码倒计时
     */
    public class SendCodeCountDownTimer extends CountDownTimer {

        public SendCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 42500 ms left shows "42s后再次发送".
            btSendCode.setText("" + millisUntilFinished / 1000 + "s后再次发送");
            // Clickability is reset on every tick; CountDownTimer calls onTick right after start,
            // so the button is blocked almost at once and stays so until onFinish.
            btSendCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btSendCode.setText("发送验证码");
            // Restores the label and re-enables sending once the full interval has passed.
            btSendCode.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise keep writing to btSendCode after the
        // activity is destroyed; the null check and reset make a second pass harmless.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}

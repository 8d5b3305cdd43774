/*
 * Phone-change screen with a verification code. The send button checks the number with PhoneUtils,
 * starts a 60-second SendCodeTimer that relabels and locks the button every second, and asks
 * AppApi to send a code. The save button requires both fields to be non-empty and calls
 * submitPhone, which posts PayResultEvent(10) and finishes on result_code "0" and otherwise toasts
 * err_msg. The delete icons clear their fields, and onDestroy cancels the timer.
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
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MsgCodeEntity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;
import unnamed.PhoneUtils;

public class SetPhoneActivity extends FastTitleActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_send_code)
    Button btSendCode;

    /**
     * Created in initView and cancelled and nulled in onDestroy; the send case in onClick relies
     * on initView having run first.
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * An inner, non-static class, so its callbacks can reach btSendCode of the enclosing activity.
     */
    public class SendCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables the button once the minute is up.
            btSendCode.setText("发送验证码");
            btSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows "59s后再次发送"; clickability is set
            // to false again on every tick.
            btSendCode.setText(millisUntilFinished/1000 +"s后再次发送");
            btSendCode.setClickable(false);
        }
    }

    public void submitPhone(){
        // Reads both fields at call time instead of caching them; the DESTROY binding keeps a late
        // reply from finishing a destroyed screen.
        AppApi.getInstance().updateNewMobile(mContext,etPhone.getText().toString(),etCode.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    // Only calls the parent, so errors are handled exactly as FastObserver handles
                    // them.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        if(basisEntity.result_code.equals("0")){
                            EventBus.getDefault().post(new PayResultEvent(10));
                            finish();
                        }else{
                            showToast(basisEntity.err_msg);
                        }
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_phone;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A total of 60 * 1000 ms with 1000 ms ticks gives about one label update per second for a
        // minute.
        sendCodeTimer = new SendCodeTimer( 60 * 1000, 1000);

    }

    @OnClick({
            R.id.bt_send_code,
            R.id.bt_phone_save,
            R.id.iv_phone_delete,
            R.id.iv_code_delete,
            R.id.phone_back
    })
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_send_code:

                if(PhoneUtils.isPhoneNumber(etPhone.getText().toString())){
                    // The countdown starts before the request, so the button stays locked for the
                    // full minute whether or not the send succeeds; the returned MsgCodeEntity is
                    // not read.
                    sendCodeTimer.start();
                    AppApi.getInstance().sendVerificationCode(etPhone.getText().toString())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<BasisEntity<MsgCodeEntity>>() {
                                @Override
                                public void _onNext(BasisEntity<MsgCodeEntity> basisEntity) {
                                    showToast("验证码发送成功");

                                }
                            });
                }else{
                    showToast("手机号格式不对");
                }
                break;
            case R.id.bt_phone_save:

                // Save checks only for empty fields; the phone format test applies just to the
                // send button, and the server's result_code decides the rest.
                if(etPhone.getText().toString().equals("")||etCode.getText().toString().equals("")){
                    showToast("信息请填写完整");
                }else{
                    submitPhone();
                }
                break;
            case R.id.iv_phone_delete:
                etPhone.setText("");
                break;
            case R.id.iv_code_delete:
                etCode.setText("");
                break;
            case R.id.phone_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would write to btSendCode after
        // destruction; the null check covers a timer that was never created.
        if(sendCodeTimer!=null){
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

}

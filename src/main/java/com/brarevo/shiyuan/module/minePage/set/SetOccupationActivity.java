/*
 * Occupation screen: the title bar's save listener stores the field text in occupation, refuses an
 * empty value with a toast, and otherwise calls submitOccupation, which sends it through
 * AppApi.updateUserInfo with "208". On success it toasts, posts PayResultEvent(10) on the default
 * EventBus and finishes.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;
import unnamed.TitleUtil;

/**
 * Occupation screen. It closes only when result_code is "0"; otherwise it shows the server's err_msg
 * and stays open, as the nickname screen does.
 */
public class SetOccupationActivity extends FastTitleActivity{

    @BindView(R.id.et_occupation)EditText etOccupation;
    private String occupation="";

    public void submitOccupation(){
        // Sends the value the click listener last wrote; the DESTROY binding drops the
        // subscription so a late reply cannot finish a destroyed screen.
        AppApi.getInstance().updateUserInfo(mContext,"208",occupation)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        if (!basisEntity.result_code.equals("0")) {
                            ToastUtil.show(basisEntity.err_msg);
                            return;
                        }
                        ToastUtil.show("设置成功");
                        // Because of the early return above, the event is posted only for a
                        // successful update, never for a rejected one.
                        EventBus.getDefault().post(new PayResultEvent(10));
                        finish();
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_occupation;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitleBar(SetOccupationActivity.this,"职业",false,false,"保存",saveClickListener);

    }
    /**
     * Built as a field initializer, so it is already non-null when initView passes it to
     * TitleUtil; a value of only spaces is not equal to "" and is submitted.
     */
    private View.OnClickListener saveClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //获取当前输入的职业
            occupation = etOccupation.getText().toString();
            //验证输入
            if(occupation.equals("")){
                showToast("请输入职业");
            }else{
                submitOccupation();
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }
}

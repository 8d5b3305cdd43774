/*
 * Lets the user type a preferred partner type and saves it to their profile. initView attaches
 * saveClickListener to the title bar's save button. On a click, the listener copies the EditText
 * text into spouse, and only a non-empty value goes on to saveSpouse. saveSpouse sends spouse to
 * AppApi.updateUserInfo under the key "205" and binds the request to the activity's DESTROY event,
 * so the observer is dropped once the screen is torn down. A result_code of "0" shows a success
 * toast, posts PayResultEvent(10) on the default EventBus and closes the screen. Any other code
 * shows the server's err_msg and leaves the screen open for another try.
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
 * 设置期望对象
 */
public class SetSpouseActivity extends FastTitleActivity{
    /**
     * Assigned by SetSpouseActivity_ViewBinding from R.id.et_spouse and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.et_spouse)
    public EditText etSpouse;

    /**
     * Holds the text read on the last save click; saveSpouse sends this value, not the live
     * EditText contents.
     */
    public String spouse = "";

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            spouse = etSpouse.getText().toString();
            // Only the exact empty string is rejected, so text made only of spaces passes and is
            // sent as typed.
            if (spouse.equals("")){
                showToast("请输入喜欢的类型");
            }else {
                saveSpouse();
            }
        }
    };

    public void saveSpouse(){
        // With the input "tall", the request carries the key "205" and the value "tall".
        AppApi.getInstance().updateUserInfo(mContext,"205",spouse)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity result) {
                        // Any code other than "0" counts as failure; err_msg is shown as is, and
                        // finish is skipped so the user can edit and retry.
                        if (!result.result_code.equals("0")) {
                            ToastUtil.show(result.err_msg);
                            return;
                        }
                        ToastUtil.show("设置成功");
                        // Posted before finish so that PayResultEvent subscribers can react to
                        // code 10; this class only posts the event.
                        EventBus.getDefault().post(new PayResultEvent(10));
                        finish();
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_spouse;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The "保存" text button gets saveClickListener, which is the only path into saveSpouse.
        TitleUtil.initTitleBar(this,"期望对象",false,false,"保存",saveClickListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after the superclass call on every focus change, whether focus is gained or lost.
        StatusBarUtil.c(mContext);
    }
}

/*
 * A screen where the user enters one text value and saves it to their profile under attribute code
 * "201". Tapping save copies the EditText into height, shows a toast if it is empty, and otherwise
 * calls saveHeight. A "0" result code shows a success toast, posts PayResultEvent(10) and finishes
 * the activity. Any other code shows err_msg.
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

public class SetHeightActivity extends FastTitleActivity {

    @BindView(R.id.et_height)
    public EditText etHeight;

    /**
     * Last text read from etHeight. It is sent exactly as typed, with no numeric parsing or range
     * check.
     */
    public String height = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        // saveListener is assigned by a field initializer, which runs before initView, so it is
        // not null here.
        TitleUtil.setTitle(this,"身高", false,  false, "保存", saveListener);
    }

    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SetHeightActivity.this.height = etHeight.getText().toString();
            // Only the empty string is refused. Whitespace or non-digit text goes to the server
            // unchanged.
            if (getHeight().equals("")) {
                showToast("请输入身高");
            } else {
                saveHeight();
            }
        }
    };

    public void saveHeight() {
        // The subscription ends on DESTROY, so finish() and the toasts cannot run after the
        // activity is gone.
        AppApi.getInstance().updateUserInfo(mContext, "201", height)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity ret) {
                        // A non-"0" code keeps the screen open with the server's message, so the
                        // user can edit and save again.
                        if (!ret.result_code.equals("0")) {
                            ToastUtil.show(ret.err_msg);
                            return;
                        }
                        ToastUtil.show("设置成功");
                        // 刷新页面
                        EventBus.getDefault().post(new PayResultEvent(10));
                        finish();
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    private String getHeight() {
        return height;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether gained or lost, and reapplies the light status bar
        // mode each time.
        StatusBarUtil.setStatusBarLightMode(mContext);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_height;
    }
}

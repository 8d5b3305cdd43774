/*
 * Edits the user's graduating school: the title bar's save action copies the text field into
 * school, rejects an empty value with a toast, and otherwise sends it through
 * AppApi.updateUserInfo with the code "209". On result code "0" it shows success, posts a
 * PayResultEvent(10) on the default EventBus and closes; any other result shows the server's
 * err_msg and keeps the screen open.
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

import unnamed.PayResultEvent;
import unnamed.ActivityEvent;
import unnamed.TitleUtil;
import unnamed.AppApi;

/**
 * @Purpose： 设置毕业院校
 */
public class SetSchoolActivity extends FastTitleActivity {

    @BindView(R.id.et_school)
    public EditText etSchool;         //毕业院校
    /**
     * Starts empty and is updated only by the save listener, so after a tap it holds the text from
     * that tap.
     */
    public String school = "";             //毕业院校

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_school;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitleBar(this, "毕业院校", false, false, "保存",
                saveClickListener);
    }

    /**
     * As a field initializer it runs before initView, so the listener already exists when it is
     * handed to the title bar.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setSchool(etSchool.getText().toString());
            // Only an exact empty string is rejected; a value of spaces is sent as typed.
            if (getSchool().equals("")) {
                showToast("请输入毕业院校");
            } else {
                submitSchool();
            }
        }
    };

    /**
     * 毕业院校信息设置
     */
    public void submitSchool() {
        // Sends the school field set by the listener, not a fresh read of the EditText.
        AppApi.getInstance()
                .updateUserInfo(mContext,"209", school)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        if (!entity.result_code.equals("0")) {
                            ToastUtil.show(entity.err_msg);
                            return;
                        }
                        ToastUtil.show("设置成功");
                        // Posted only after success, so subscribers on the default bus hear of it
                        // only when the server accepted the change.
                        EventBus.getDefault().post(new PayResultEvent(10));
                        finish();
                    }
                });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    public String getSchool() {
        return school;
    }

    /**
     * Returns its argument; the save listener ignores the result.
     */
    public String setSchool(String school) {
        this.school = school;
        return school;
    }

}

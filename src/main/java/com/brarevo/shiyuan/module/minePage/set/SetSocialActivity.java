/*
 * Edits the user's social channel text: the title bar's save action copies the field into social,
 * rejects an empty string with a toast, and otherwise sends it with updateUserInfo under "204". On
 * result code "0" it shows success, posts PayResultEvent(10) on the default EventBus and closes;
 * other results show the server's err_msg and keep the screen open. The field starts blank, as
 * initView loads no earlier value.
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
 * @Purpose：发布交友渠道
 */
public class SetSocialActivity extends FastTitleActivity {

    @BindView(R.id.et_social)
    public EditText etSocial;         //交友渠道
    /**
     * Starts empty and is replaced with the field's text on each save tap.
     */
    public String social = "";             //交友渠道

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_social;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitleBar(this, "交友节目", false, false, "保存",
                saveClickListener);
    }

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setSocial(etSocial.getText().toString());
            // Exact-empty check only; whitespace is sent as typed.
            if (getSocial().equals("")) {
                showToast("请输入交友的渠道");
            } else {
                submitSocial();
            }
        }
    };

    /**
     * 交友渠道信息设置
     */
    public void submitSocial() {
        // Sends the social field, which the listener has just refreshed from the EditText.
        AppApi.getInstance()
                .updateUserInfo(mContext,"204", social)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        if (!entity.result_code.equals("0")) {
                            ToastUtil.show(entity.err_msg);
                            return;
                        }
                        ToastUtil.show("设置成功");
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

    public String getSocial() {
        return social;
    }

    public String setSocial(String social) {
        this.social = social;
        return social;
    }

}

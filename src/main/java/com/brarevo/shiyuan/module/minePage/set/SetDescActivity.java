/*
 * Edits the user's personal introduction: initView fills the text box from the "mine_desc" intent
 * extra and sets up a title bar whose save action runs saveListener. Saving rejects empty text;
 * otherwise submitDesc sends the text with updateUserInfo under "206". On result_code "0" it posts
 * PayResultEvent(10) and closes the screen; on any other code it shows the server's err_msg.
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

public class SetDescActivity extends FastTitleActivity {
    @BindView(R.id.et_desc)
    public EditText etDesc;
    public String desc = "";


    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_desc;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // saveListener is a field initializer, so it is already set when initView passes it here.
        TitleUtil.initTitle(this, "个人介绍", false, false, "保存", saveListener);
        // If the extra is absent, desc is null and setText(null) leaves the box empty; save reads
        // the text again in any case.
        desc = getIntent().getStringExtra("mine_desc");
        etDesc.setText(desc);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    public View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            desc = etDesc.getText().toString();
            // Only exactly empty text is rejected; a single space passes and is submitted.
            if (desc.equals("")) {
                showToast("请输入内容");
            } else {
                submitDesc();
            }

        }
    };


    /**
     * 提交
     */
    public void submitDesc() {

        AppApi.getInstance().updateUserInfo(mContext, "206", desc)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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


}

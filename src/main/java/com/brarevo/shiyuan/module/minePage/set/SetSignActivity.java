/*
 * Edits the user's signature: initView fills the text field from the "mine_sign" extra, and the
 * title bar's save action copies the field into sign, rejects it if it is empty or if
 * EmojiUtil.containsEmoji finds an emoji, and otherwise sends it with updateUserInfo under "200".
 * On result code "0" it shows success and closes; otherwise it shows a fixed failure toast rather
 * than the server's message and stays open.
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

import unnamed.EmojiUtil;
import unnamed.ActivityEvent;
import unnamed.TitleUtil;
import unnamed.AppApi;

/**
 * @Purpose：个性签名设置
 */
public class SetSignActivity extends FastTitleActivity {

    @BindView(R.id.et_sign)
    public EditText etSign;
    public String sign = "";             //签名

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_sign;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitleBar(this, "签名", false, false, "保存",
                saveClickListener);
        // Seeds sign from the caller so the field starts with the current signature; sign is
        // replaced on the next save tap.
        sign = getIntent().getStringExtra("mine_sign");
        etSign.setText(sign);
    }

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setSign(etSign.getText().toString());
            // Checks run in order, empty first and then emoji, so an empty field gets the
            // empty-content message.
            if (getSign().equals("")) {
                showToast("内容不能为空");
            } else if(EmojiUtil.containsEmoji(getSign())) {
                showToast("您的签名中含有表情，请重新编辑");
            } else {
                submitSign();
            }
        }
    };

    /**
     * 签名信息设置
     */
    public void submitSign() {
        AppApi.getInstance()
                .updateUserInfo(mContext,"200", sign)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        // Any code other than "0", whatever the server said, falls to the same
                        // generic toast.
                        if (entity.result_code.equals("0")) {
                            ToastUtil.show("设置成功");
                            finish();
                        } else {
                            ToastUtil.show("设置失败");
                        }
                    }
                });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    public String getSign() {
        return sign;
    }

    public String setSign(String sign) {
        this.sign = sign;
        return sign;
    }

}

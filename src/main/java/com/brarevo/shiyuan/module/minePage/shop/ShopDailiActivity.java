/*
 * Collects a name, phone number and introduction for an agent application and submits them to the
 * server. Clicks on the back and save ids arrive in onClick. Save validates the input and only
 * then calls submitApply, whose request is tied to the activity's destroy event. A successful
 * reply is scanned for a state entry, which opens ShopTipActivity with that state as the shop_tip
 * extra; a failure code shows the server's error message.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PhoneUtils;

public class ShopDailiActivity extends FastTitleActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_about_introduce)
    public EditText etAboutIntroduce;
    @BindView(R.id.tv_shop_type)
    public TextView tvShopType;

    /**
     * Hold the key and value of the latest well-formed pair parsed from a successful reply. Each
     * pair overwrites them during a parse.
     */
    public String resultKey = "";
    public String resultValue = "";

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_shop_daili_apply;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    @OnClick({R.id.shop_back, R.id.bt_shop_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_back:
                this.finish();
                break;
            case R.id.bt_shop_save: {
                // The phone check runs before the name check, so when both fields are wrong only
                // the phone message appears. The introduction is sent as typed, even when empty.
                if (!PhoneUtils.isMobileNumber(etPhone.getText().toString())) {
                    showToast("手机号格式不对");
                } else if (etName.getText().toString().equals("")) {
                    showToast("请输入你的姓名");
                } else {
                    submitApply();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 申请经销商
     */
    public void submitApply() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // reply is not delivered to it.
        AppApi.getInstance().applyAgentInfo(mContext,
                etName.getText().toString(),
                etPhone.getText().toString(),
                etAboutIntroduce.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        // Only result code "0" counts as success; any other code shows err_msg as
                        // a toast.
                        if (entity.result_code.equals("0")) {
                            try {
                                String string = String.valueOf(entity.result_info);
                                // The reply is read from its text form: the first and last
                                // characters are dropped and the rest is split on commas. For text
                                // {state=1, msg=ok} this gives "state=1" and " msg=ok". Trimming
                                // yields key state and value 1, so ShopTipActivity opens with
                                // shop_tip "1".
                                String newString = string.substring(1, string.length() - 1);
                                String[] lStrings = newString.split(",");
                                if (lStrings.length > 0) {
                                    for (String s : lStrings) {
                                        if (s.contains("=")) {
                                            // A pair must split into exactly two parts. "note="
                                            // yields one part and "a=b=c" yields three, so both
                                            // are skipped rather than misread.
                                            if (s.split("=").length == 2) {
                                                resultKey = s.split("=")[0].trim();
                                                resultValue = s.split("=")[1].trim();

                                                if (resultKey.equals("state")) {
                                                    Intent intent = new Intent(ShopDailiActivity.this, ShopTipActivity.class);
                                                    intent.putExtra("shop_tip", resultValue);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are printed and otherwise ignored, so no screen
                                // opens. One example is text shorter than two characters, which
                                // makes substring throw.
                                e.printStackTrace();
                            }

                        } else {
                            ShopDailiActivity.this.showToast(entity.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        com.aries.ui.util.StatusBarUtil.c(mContext);
    }
}

/*
 * Lets the user pick a sex from two rows and save it. initView reads the current value from the
 * "user_sex" extra and preselects the matching row; taps on either row go through onClick to
 * selectSex, which updates the rows and the sex code. Saving from the title bar rejects an empty
 * code, otherwise submitSex sends it with updateUserInfo under "4"; success shows a toast, posts
 * PayResultEvent(10) and closes, while failure shows err_msg.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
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
 * @Purpose：设置性别
 */
public class SetSexActivity extends FastTitleActivity {

    @BindView(R.id.stv_sex_nan)
    public SuperTextView stvSexNan;        //性别男
    @BindView(R.id.stv_sex_nv)
    public SuperTextView stvSexNv;          //性别女
    /**
     * Holds "1" or "2" once a row is chosen and stays empty until then, which is what the save
     * check tests.
     */
    public String sex = "";            //性别

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_sex;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitleBar(this, "性别", false, false, "保存",
                saveClickListener);
        Bundle bundle = getIntent().getExtras();
        // Expects the starting intent to carry "user_sex"; a value other than "男" or "女" selects
        // nothing and leaves sex empty, so saving first asks for a choice.
        if (bundle.getString("user_sex").equals("男")) {         //初始化获取用户性别
            selectSex(1);
        } else if (bundle.getString("user_sex").equals("女")){
            selectSex(2);
        }
    }

    /**
     * Built as a field initializer so it exists before initView passes it to the title bar.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getSex().equals("")) {
                showToast("请选择性别");
            } else {
                submitSex();
            }
        }
    };

    @OnClick({R.id.stv_sex_nan, R.id.stv_sex_nv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.stv_sex_nan:              //男
                selectSex(1);
                break;
            case R.id.stv_sex_nv:              //女
                selectSex(2);
                break;
            default:
                break;
        }
    }

    /**
     * 设置性别信息
     */
    public void submitSex() {
        // Sends the current sex code, so the last row tapped before saving wins.
        AppApi.getInstance()
                .updateUserInfo(mContext,"4", sex)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                            if (!entity.result_code.equals("0")) {
                                ToastUtil.show(entity.err_msg);
                                return;
                            }
                            ToastUtil.show("设置成功");
                            // The same event the school and social screens post on success.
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

    /**
     * 选择性别
     */
    public void selectSex(int pos) {
        // pos 1 maps to "1" and pos 2 to "2"; any other pos changes neither the rows nor sex.
        if (pos == 1) {
            stvSexNan.n(R.mipmap.mine_sex_select);
            stvSexNv.n(R.color.white);
            sex = "1";
        } else if (pos == 2) {
            stvSexNv.n(R.mipmap.mine_sex_select);
            stvSexNan.n(R.color.white);
            sex = "2";
        }
    }

    public String getSex() {
        return sex;
    }
}

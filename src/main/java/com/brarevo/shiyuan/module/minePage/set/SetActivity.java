/*
 * Settings screen that shows the stored profile summary, sends each settings entry to its screen,
 * and handles sign-out and account removal. onResume refills the header from SPUtil every time the
 * screen comes back, so edits made on screens opened from here show on return. loginOutDialog and
 * logOffDialog both end in the same local sign-out: sendPushAlert, EMClient logout, removing the
 * "token" preference, opening LoginAuthActivity and finishing this activity. The log-off path does
 * this only after the server replies with result_code "0", while the plain logout does it as soon
 * as the user confirms.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.hyphenate.chat.EMClient;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.module.loginPage.LoginAuthActivity;
import com.brarevo.shiyuan.module.minePage.activity.FeedBackActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBaseInfoActivity;
import com.brarevo.shiyuan.module.minePage.activity.MineBlackListActivity;
import com.brarevo.shiyuan.module.minePage.activity.VersionActivity;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.PushUtils;

/**
 * 设置界面
 */
public class SetActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    @BindView(R.id.iv_set_head_img)
    public ImageView ivHeadImg;
    @BindView(R.id.tv_set_nick)
    public TextView tvNick;
    @BindView(R.id.iv_set_sex)
    public ImageView ivSex;
    @BindView(R.id.tv_set_age)
    public TextView tvAge;
    @BindView(R.id.stv_set_pay_pwd)
    public SuperTextView stvPayPwd;

    @BindView(R.id.bt_log_off)
    public TextView tvLogoff;


    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // setFlags replaces the paint's whole flag set with only the underline flag, rather than
        // adding it to the existing flags.
        tvLogoff.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }


    /**
     * 注销提示弹窗
     */
    public void logOffDialog() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this);

        dialog2.setTitle("提示")
                .setMessage("执行此操作后，您的账户个人数据将会删除，也将无法再次登录乐聚。确定要注销用户吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Sign-out waits for the server here; the request is bound to DESTROY, so
                        // a reply after the activity is destroyed is not delivered.
                        AppApi.getInstance().getUserBasis().compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastObserver<BasisEntity>() {
                                    @Override
                                    public void _onNext(BasisEntity entity) {
                                        // For any other result_code this handler does nothing, and
                                        // the user stays signed in.
                                        if (entity.result_code.equals("0")) {
                                            PushUtils.sendPushAlert();
                                            EMClient.getInstance().logout(true);
                                            // These steps match loginOutDialog's onConfirm; keep
                                            // the two in step if either changes.
                                            SPUtil.remove(mContext, "token");
                                            FastUtil.startActivity(mContext, LoginAuthActivity.class);
                                            finish();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * 退出登录提示弹窗
     */
    public void loginOutDialog() {

        ConfirmDialog2 dialog2 = new ConfirmDialog2(this);

        dialog2.setTitle("提示")
                .setMessage("确定要退出登录吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Signs out locally with no server call, using the same steps as the
                        // log-off success path.
                        PushUtils.sendPushAlert();
                        EMClient.getInstance().logout(true);
                        SPUtil.remove(mContext, "token");
                        FastUtil.startActivity(mContext, LoginAuthActivity.class);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * Each id listed here needs a case below, or its click does nothing; the ten ids map to ten
     * cases.
     */
    @OnClick({R.id.stv_set_msg, R.id.stv_set_blacklist, R.id.stv_set_common_problem, R.id.stv_set_feedback, R.id.stv_set_version, R.id.bt_set_exit,
            R.id.bt_log_off, R.id.iv_set_back, R.id.bt_set_info, R.id.stv_set_pay_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_set_back:
                finish();
                break;
            case R.id.bt_set_info:
                FastUtil.startActivity(mContext, MineBaseInfoActivity.class);
                break;
            case R.id.stv_set_msg:
                FastUtil.startActivity(mContext, SetMsgActivity.class);
                break;
            case R.id.stv_set_blacklist:
                FastUtil.startActivity(mContext, MineBlackListActivity.class);
                break;
            case R.id.stv_set_common_problem:
                // This entry only shows a toast and opens no screen.
                showToast("商家尚在统计中..");
                break;
            case R.id.stv_set_feedback:
                FastUtil.startActivity(mContext, FeedBackActivity.class);
                break;
            case R.id.stv_set_version:
                FastUtil.startActivity(mContext, VersionActivity.class);
                break;
            case R.id.stv_set_pay_pwd:
                FastUtil.startActivity(mContext, SetPwdActivity.class);
                break;
            case R.id.bt_set_exit:
                loginOutDialog();
                break;
            case R.id.bt_log_off:
                logOffDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each value defaults to "" when unset, so a missing nickname or age shows blank text and
        // an empty image URL is passed to Glide.
        String headImgUrl = (String) SPUtil.get(mContext, "head_image_url", "");
        GlideManager.loadRoundImg(headImgUrl, ivHeadImg, 5);
        tvNick.setText((String) SPUtil.get(mContext, "nick_name", ""));
        tvAge.setText((String) SPUtil.get(mContext, "age", ""));
        String sex = (String) SPUtil.get(mContext, "gender", "");
        // Only "1" selects the boys icon; "2", "" or any other value shows the girls icon.
        ivSex.setImageResource(sex.equals("1") ? R.mipmap.ic_sex_boys : R.mipmap.ic_sex_girls);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(this);
        // Status and navigation bar colors can only be set from API 21 (LOLLIPOP), hence the
        // guard; this runs on every focus change, whether focus is gained or lost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View bottomNav) {
        navigationViewHelper.e(false);
        navigationViewHelper.a(bottom_bt, true);
        //返回是否需要适配
        return true;
    }
}

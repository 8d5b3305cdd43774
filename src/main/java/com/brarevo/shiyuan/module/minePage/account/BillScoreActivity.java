/*
 * Shows one points bill entry from the "bill" extra that BillActivity sends for bill_type 1. It
 * shows only the amount, time and remark, with the same window styling as BillDetailActivity.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineBillEntity;

import unnamed.TitleUtil;

/**
 * @ClassName BillScoreActivity
 */
public class BillScoreActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.stv_bill_money)
    public SuperTextView stvBillMoney;
    @BindView(R.id.stv_bill_time)
    public SuperTextView stvBillTime;
    @BindView(R.id.stv_bill_remark)
    public TextView stvBillRemark;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_bill_score;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(BillScoreActivity.this, "积分详情", false,true,true);
        Intent intent = getIntent();
        // The extra must be present, because each following line reads bill's fields.
        MineBillEntity bill = (MineBillEntity) intent.getSerializableExtra("bill");
        // Unlike BillDetailActivity, the amount is shown as is, without dividing by 100: oper_flag
        // "+" with amount 20 shows "+ 20".
        stvBillMoney.h(bill.oper_flag+" "+bill.amount);
        stvBillTime.h(bill.create_time);
        // An empty remark shows "~"; a null remark would fail at equals.
        stvBillRemark.setText(bill.remark.equals("")?"~":bill.remark);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // The colour call is skipped below API 21, where setNavigationBarColor does not exist.
        if (Build.VERSION.SDK_INT >= 21) {

            //底部导航栏颜色
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View bottomLayout) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }
}

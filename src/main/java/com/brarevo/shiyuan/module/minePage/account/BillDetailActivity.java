/*
 * Shows one balance bill entry, read from the Serializable "bill" extra that BillActivity sends
 * for bill_type 2. initView fills labelled rows with the entry's serial, type, flag and amount,
 * time, operator name, state and remark. The window hooks apply the status-bar call and the
 * navigation bar colour.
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
 * @ClassName BillDetailActivity
 */
public class BillDetailActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.stv_bill_id)
    public SuperTextView stvBillId;
    @BindView(R.id.stv_bill_type)
    public SuperTextView stvBillType;
    @BindView(R.id.stv_bill_money)
    public SuperTextView stvBillMoney;
    @BindView(R.id.stv_bill_time)
    public SuperTextView stvBillTime;
    @BindView(R.id.stv_bill_opera)
    public SuperTextView stvBillOpera;
    @BindView(R.id.stv_bill_state)
    public SuperTextView stvBillState;
    @BindView(R.id.stv_bill_remark)
    public TextView stvBillRemark;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_bill_detail;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(BillDetailActivity.this, "账单详情", false,true,true);
        Intent intent = getIntent();
        // The extra must be present, since every line after this reads a field of bill.
        MineBillEntity bill = (MineBillEntity) intent.getSerializableExtra("bill");
        stvBillId.h(bill.oper_srl);
        // bill_type 1 shows 积分 (points); any other value shows 余额 (balance).
        stvBillType.h(bill.bill_type == 1?"积分":"余额");
        // The cast to double keeps the division from truncating: oper_flag "+" with amount 1250
        // shows "+ 12.5", and amount 5 shows "0.05".
        stvBillMoney.h(bill.oper_flag+" "+(double)bill.amount/100);
        stvBillTime.h(bill.create_time);
        stvBillOpera.h(bill.from_oper_name);
        // Only state 1 shows 正常 (normal); every other value shows 无效 (invalid).
        stvBillState.h(bill.state==1?"正常":"无效");
        // An empty remark is shown as "~". remark must not be null, because equals is called on
        // it.
        stvBillRemark.setText(bill.remark.equals("")?"~":bill.remark);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // The navigation bar colour is set only from API 21, where setNavigationBarColor exists.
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

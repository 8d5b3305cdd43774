/*
 * Shows the wallet screen. Each time the screen resumes it reads the string stored under "balance"
 * through SPUtil and shows it divided by 100. Its four clickable views open the recharge,
 * withdraw, bill and voucher screens through one shared onClick. The back icon in the title bar
 * finishes the activity, and destroying the activity sets PayConfig.payStatus back to 0.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

import unnamed.PayConfig;

/**
 * @ClassName AccountActivity
 */
public class AccountActivity extends FastTitleActivity {

    /**
     * Set by AccountActivity_ViewBinding from R.id.tv_wallet_balance; it is only written in
     * onResume.
     */
    @BindView(R.id.tv_wallet_balance)
    public TextView tvBalance;

    /**
     * Last value read in onResume; it is the empty string when nothing was stored, since "" is the
     * default passed to SPUtil.get.
     */
    public String balance;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so whatever PayConfig.payStatus held while this screen lived is
        // set to 0 once it closes.
        PayConfig.payStatus = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The read is in onResume rather than initView, so a balance saved while the recharge or
        // withdraw screen was on top shows up on return.
        balance = (String) SPUtil.get(mContext,"balance","");
        if (!balance.isEmpty()) {
            // Empty means nothing stored, and the old text stays. Otherwise the value is divided
            // by 100: "1250" shows "12.5" and "100" shows "1.0". Text that is not a number makes
            // parseDouble throw.
            tvBalance.setText(""+Double.parseDouble(balance)/100);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.y(R.mipmap.back_black)
                .c("我的账户")
                .b(false)
                .b(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountActivity.this.finish();
                    }
                });
    }
    /**
     * The binding class routes all four views here, and the view id picks the target screen.
     */
    @OnClick({R.id.bt_wallet_recharge, R.id.bt_wallet_withdraw, R.id.stv_wallet_bill, R.id.stv_wallet_voucher})
    public void onClick(View view){
        Bundle bundle;
        switch (view.getId()){
            case R.id.bt_wallet_recharge:
                FastUtil.startActivity(mContext,RechargeActivity.class);
                break;
            case R.id.bt_wallet_withdraw:
                FastUtil.startActivity(mContext,WithDrawActivity.class);
                break;
            case R.id.stv_wallet_bill:
                FastUtil.startActivity(mContext,BillActivity.class);
                break;
            case R.id.stv_wallet_voucher:
                bundle = new Bundle();
                // This is the only route that passes extras; it tells VoucherActivity under
                // "to_voucher_from" that it was opened from here.
                bundle.putString("to_voucher_from","AccountActivity");
                FastUtil.startActivity(mContext,VoucherActivity.class, bundle);
                break;
            default:
                break;
        }
    }

}

/*
 * Entry screen for business cooperation: a title bar whose back action finishes the activity, and
 * three buttons that each open an application screen. onClick is reached through
 * ShopActivity_ViewBinding for the three button ids. bt_shop_apply opens ShopApplyActivity with no
 * extras. bt_shop_daili_apply and bt_shop_ad_apply both start ShopDailiActivity and differ only in
 * the "shop_daili_ad_flag" string extra, "1" or "2". Any other id falls through to default and
 * does nothing.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

/**
 * 商务合作首页
 */
public class ShopActivity extends FastTitleActivity implements View.OnClickListener{
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.y(R.mipmap.back_black).c("商务合作").b(true).b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only finishes the activity; no result is set for the caller.
               finish();
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_shop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * ShopActivity_ViewBinding forwards clicks on these three ids to this method; implementing
     * View.OnClickListener lets the same method serve as the interface override.
     */
    @OnClick({R.id.bt_shop_apply,R.id.bt_shop_ad_apply,R.id.bt_shop_daili_apply})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_shop_apply:
                FastUtil.startActivity(ShopActivity.this,ShopApplyActivity.class);
                break;
            case R.id.bt_shop_daili_apply:
                Bundle bundle1 = new Bundle();
                // The string "1" marks the daili button; the ad button below sends "2" under the
                // same key.
                bundle1.putString("shop_daili_ad_flag","1");
                FastUtil.startActivity(ShopActivity.this,ShopDailiActivity.class,bundle1);
                break;
            case R.id.bt_shop_ad_apply:
                Bundle bundle2 = new Bundle();
                bundle2.putString("shop_daili_ad_flag","2");
                FastUtil.startActivity(ShopActivity.this,ShopDailiActivity.class,bundle2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after the superclass call on every focus change.
        StatusBarUtil.c(mContext);
    }
}

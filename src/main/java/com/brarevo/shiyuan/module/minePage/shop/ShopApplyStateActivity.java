/*
 * Shows a merchant application's review details, all taken from the launching intent's extras.
 * initView sets up the top bar, then writes the state label, name, creation time, mobile number,
 * shop name and address into the bound SuperTextView rows. Focus changes restyle the system bars.
 * setNavigationBar passes the bottom button to the navigation helper.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

import unnamed.TitleUtil;

/**
 * 审核状态
 */
public class ShopApplyStateActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.stv_state)
    public SuperTextView stvState;
    @BindView(R.id.stv_name)
    public SuperTextView stvName;
    @BindView(R.id.stv_create_time)
    public SuperTextView stvCreateTime;
    @BindView(R.id.stv_mobile)
    public SuperTextView stvMobile;
    @BindView(R.id.stv_shop_name)
    public SuperTextView stvShopName;
    @BindView(R.id.stv_address)
    public SuperTextView stvAddress;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_shop_apply_state;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 初始化顶部
        TitleUtil.initTitle(this,"我的入驻",false,true, true);

        //0待审核1正常营业2关闭营业
        Bundle getBundle = getIntent().getExtras();
        // Every extra read here must be present as a string, because each one is dereferenced with
        // equals before use. The launching screen therefore has to put all six keys.
        String apply_state = getBundle.getString("apply_state");
        // State code 0 means pending review, 1 means open for business and 2 means closed. For any
        // other code no call is made, so the row keeps whatever the layout shows.
        if (apply_state.equals("0")){
            stvState.h("待审核");
        }else if (apply_state.equals("1")) {
            stvState.h("正常营业");
        }else if (apply_state.equals("2")) {
            stvState.h("关闭营业");
        }
        String apply_name = getBundle.getString("apply_name");
        // An empty value is passed on as an empty string. A non-empty value is read again from the
        // bundle under the same key, which gives the same text.
        stvName.h(apply_name.equals("") ? "" : getBundle.getString("apply_name"));
        String apply_create_time = getBundle.getString("apply_create_time");
        stvCreateTime.h(apply_create_time.equals("") ? "" : getBundle.getString("apply_create_time"));
        String apply_mobile = getBundle.getString("apply_mobile");
        stvMobile.h(apply_mobile.equals("") ? "" : getBundle.getString("apply_mobile"));
        String apply_shop_name = getBundle.getString("apply_shop_name");
        stvShopName.h(apply_shop_name.equals("") ? "" : getBundle.getString("apply_shop_name"));
        String apply_shop_address = getBundle.getString("apply_shop_address");
        stvAddress.e(apply_shop_address.equals("") ? "" : getBundle.getString("apply_shop_address"));
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        com.aries.ui.util.StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API level 21, so older devices keep their default
        // navigation bar colour.
        if (Build.VERSION.SDK_INT >= 21)
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationView) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }
}

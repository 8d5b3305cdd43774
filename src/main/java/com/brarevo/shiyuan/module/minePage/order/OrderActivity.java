/*
 * Hosts a two-page order screen: a ViewPager holding a pending-payment fragment and an all-orders
 * fragment, linked to a TabLayout so tabs and swipes stay in step. initView stores the instance in
 * a static field, builds the pager and makes the back icon finish the screen. onDestroy clears the
 * static field only if it still points here. The window-focus hook also recolors the system
 * navigation bar on newer devices.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.module.minePage.order.subFragment.OrderAllFragment;
import com.brarevo.shiyuan.module.minePage.order.subFragment.OrderUnPayFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabPagerAdapter;

public class OrderActivity extends FastTitleActivity implements INavigationBar {

    public static OrderActivity orderActivity;

    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.tab_mine_order)
    public TabLayout tabLayout;
    @BindView(R.id.page_mine_order)
    public ViewPager viewPager;

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    public TabPagerAdapter pagerAdapter;
    public List<Fragment> xtabFragments;
    public List<String> xtabTitleName;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The static field keeps whichever instance ran initView most recently. It is overwritten
        // each time a new instance is created and cleared when that instance is destroyed.
        orderActivity = this;
        //初始化
        initViewPager();
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the fragments and titles as parallel lists: index 0 is the unpaid page and index 1
     * the all-orders page. getCount reads the title list, so a fragment added without a matching
     * title would be unreachable, and a title without a fragment would make getItem throw.
     */
    public void initViewPager() {
        xtabFragments = new ArrayList<>();
        xtabFragments.add(OrderUnPayFragment.newInstance());
        xtabFragments.add(OrderAllFragment.newInstance());

        xtabTitleName = new ArrayList<>();
        xtabTitleName.add(" 待付款 ");
        xtabTitleName.add(" 全部 ");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager()){

            @Override
            public Fragment getItem(int position) {
                return xtabFragments.get(position);
            }

            @Override
            public int getCount() {
                return xtabTitleName.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return xtabTitleName.get(position);
            }
        };
        //加载的页面
        viewPager.setOffscreenPageLimit(2);
        //页面viewPager
        viewPager.setAdapter(pagerAdapter);
        //双向绑定，点击切换
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // The navigation bar color setter exists only from API 21, hence the version check; on
        // older devices the color is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    /**
     * Public close hook, reachable for example through the static orderActivity reference.
     */
    public void finishPage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Identity check: if a newer instance has already replaced the static reference,
        // destroying this older one must not clear it.
        if (orderActivity == this) {
            orderActivity = null;
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }
}

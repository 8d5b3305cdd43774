/*
 * Hosts the screen for creating a new 拼剧 entry as three tabbed pages (条件拼, 随缘拼, 明星拼) held in a
 * ViewPager. initView reads from_type from the launching intent. For "shopDetail" it also reads
 * the serialized product list and shop, and it puts all three values into one params map.
 * setTitleBar inflates a custom title view holding the back button and the TabLayout, then calls
 * initViewPager. initViewPager builds each fragment from that shared map and links the tabs to the
 * pager, so it needs both params and tlTabBurcreate to be set already.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.module.homePage.fragment.BureauMxreleaseFragment;
import com.brarevo.shiyuan.module.homePage.fragment.BureauSyreleaseFragment;
import com.brarevo.shiyuan.module.homePage.fragment.BureauTjreleaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TabPagerAdapter;

/**
 * 拼剧 创建 页面
 */
public class BureauCreaterActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.vp_page_bureaucrt)
    public ViewPager vpPageBureaucrt;

    /**
     * Defaults for when the screen is not opened from a shop detail page: an empty ShopEntity and
     * an empty product list go into params unchanged for any other from_type.
     */
    public ShopEntity mShopEntity = new ShopEntity();
    public List<BuyCarEntity> mProductsList = new ArrayList<>();
    public String from_type = "";
    public Map<String,Object> params = new HashMap<>();

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    public ImageView ivBackItems;
    public TabLayout tlTabBurcreate;
    public View viewTitles;

    public TabPagerAdapter pagerAdapter;
    public List<Fragment> xtabFragments;//fragments
    public List<String> xtabTitleName;

    @Override
    public int getContentLayout() {
        return R.layout.activity_bureau_creater;
    }

    @Override
    public void initView(Bundle state) {
        // Both the extras bundle and its from_type value must be present, because the result is
        // dereferenced right away by equals on the next line.
        from_type = getIntent().getExtras().getString("from_type");
        if(from_type.equals("shopDetail")){
            mProductsList= (List<BuyCarEntity>) getIntent().getSerializableExtra("productList");
            mShopEntity= (ShopEntity) getIntent().getSerializableExtra("shopInfo");
        }

        // The same map object is handed to every fragment in initViewPager, so all three pages
        // read these three keys from it.
        params.put("from_type",from_type);
        params.put("productList",mProductsList);
        params.put("shopInfo",mShopEntity);
    }

    //初始化 创建拼剧界面的 tab 和 viewpager
    public void initViewPager() {
        xtabFragments = new ArrayList<>();
        // Fragment order must match the title order below, because the adapter pairs them by
        // index: position 0 is 条件拼, 1 is 随缘拼, 2 is 明星拼.
        xtabFragments.add(new BureauTjreleaseFragment().newInstance(params));
        xtabFragments.add(new BureauSyreleaseFragment().newInstance(params));
        xtabFragments.add(new BureauMxreleaseFragment().newInstance(params));

        xtabTitleName = new ArrayList<>();
        xtabTitleName.add("条件拼");
        xtabTitleName.add("随缘拼");
        xtabTitleName.add("明星拼");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count comes from the title list, so adding a fragment without a title, or
                // the reverse, breaks the index pairing in getItem.
                return xtabTitleName.size();
            }

            @Override
            public Fragment getItem(int i) {
                return xtabFragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return xtabTitleName.get(i);
            }
        };
        // With three pages the limit is 3, so every created fragment stays alive while switching
        // tabs, even when the user jumps from the first tab to the last.
        vpPageBureaucrt.setOffscreenPageLimit(xtabTitleName.size());
        vpPageBureaucrt.setAdapter(pagerAdapter);
        // Builds the tabs from getPageTitle and keeps tab selection and page swipes in step;
        // tlTabBurcreate is only non-null after setTitleBar has looked it up.
        tlTabBurcreate.setupWithViewPager(vpPageBureaucrt);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(mContext);
        // setStatusBarColor and setNavigationBarColor exist from API 21, hence the version check;
        // the colours are reapplied every time window focus changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorMain));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));//颜色 和 资源
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View oldViewHelper) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorMain));//titlebar背景色
        viewTitles = View.inflate(mContext, R.layout.titlebar_bureau_create, null);
        // Width and height of -1 are MATCH_PARENT, so the custom title view fills the title bar.
        titleBar.a(titleBar.new ViewAction(viewTitles), new LinearLayout.LayoutParams(-1, -1));//设置中间其他view
        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        tlTabBurcreate = (TabLayout) viewTitles.findViewById(R.id.tl_tab_burcreate);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last because the pager setup uses tlTabBurcreate, which is found just above.
        initViewPager();
    }
}

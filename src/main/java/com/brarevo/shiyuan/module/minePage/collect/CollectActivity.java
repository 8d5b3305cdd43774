/*
 * Shows the user's collections as two tabbed lists. initView builds a ViewPager whose adapter
 * takes its pages from a fragment list and its tab labels from a parallel title list. The
 * TabLayout is then linked to that pager so tabs and pages switch together. setTitleBar does
 * nothing, and the layout's own back image closes the activity. Every window focus change also
 * restyles the status bar.
 */
package com.brarevo.shiyuan.module.minePage.collect;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.TabPagerAdapter;

/**
 * Describe：我的收藏
 */
public class CollectActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.iv_back)
    public ImageView back;
    @BindView(R.id.tab_mine_collect)
    public TabLayout tabLayout;
    @BindView(R.id.page_mine_collect)
    public ViewPager viewPager;

    /**
     * Page fragments in tab order. Index i here must pair with index i in xtabTitleName.
     */
    public List<Fragment> xtabFragments;
    public List<String> xtabTitleName;
    public TabPagerAdapter pagerAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_collect;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViewPager();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both lists get two entries in the same order. Tab 0 pairs the first fragment with
     * title_ping, and tab 1 pairs the second fragment with title_store.
     */
    public void initViewPager() {
        xtabFragments = new ArrayList<>();
        xtabFragments.add(CollectPinjuFragment.newInstance());
        xtabFragments.add(CollectCtFragment.newInstance());
        xtabTitleName = new ArrayList<>();
        xtabTitleName.add(getString(R.string.title_ping));
        xtabTitleName.add(getString(R.string.title_store));

        // getCount reads the title list but getItem reads the fragment list. The two lists must
        // therefore stay the same length, or getItem throws IndexOutOfBoundsException for an extra
        // title.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return xtabTitleName.size();
            }

            @Override
            public Fragment getItem(int position) {
                return xtabFragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return xtabTitleName.get(position);
            }
        };
        // With only two pages, a limit of 2 keeps both fragments retained whichever tab is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Comes after setAdapter, since TabLayout builds its tabs from the adapter's getPageTitle
        // values.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost.
        StatusBarUtil.c(mContext);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // status bar colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    /**
     * Returns false for this screen and does nothing with navigationBar or backView.
     */
    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationBar, View backView) {
        return false;
    }
}

/*
 * Hosts two tab pages, the bureaus the user created and those the user joined, in a ViewPager
 * whose tab bar sits inside a custom title bar view. setTitleBar inflates that view, routes its
 * back icon to onClick and takes its TabLayout, then calls initViewPager. initViewPager fills the
 * fragment and title lists, builds the adapter and links the tabs to vpPageMb. initView is empty,
 * so all setup runs from setTitleBar.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.brarevo.shiyuan.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MineBureauCreateFragment;
import unnamed.MineBureauJoinFragment;
import unnamed.TabPagerAdapter;

public class MineBureauActivity extends FastTitleActivity implements View.OnClickListener, INavigationBar {
  public List<Fragment> xtabFragments;
  public List<String> xtabTitleName;
  public TabPagerAdapter pagerAdapter;
  public TabLayout tlTabMinebureau;
  public @BindView(R.id.vp_page_minebur) ViewPager vpPageMb;

  @Override
  public int getContentLayout() {
    return R.layout.activity_mine_pingju;
  }

  @Override
  public void setTitleBar(TitleBarView titleBar) {
    titleBar.c(false);
    titleBar.c("");
    viewTitles = View.inflate(mContext, R.layout.titlebar_mine_pj, null);
    titleBar.a(titleBar.new ViewAction(viewTitles),
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    ivBackItems = viewTitles.findViewById(R.id.iv_back_items);
    ivBackItems.setOnClickListener(this);
    tlTabMinebureau = viewTitles.findViewById(R.id.tl_tab_minebureau);
    // Must come after tlTabMinebureau is assigned, because initViewPager uses it; vpPageMb, bound
    // through @BindView, must also be set by this point.
    initViewPager();
  }

  @Override
  public void initView(Bundle savedInstanceState) {

  }

  public void initViewPager() {
    xtabFragments = new ArrayList<>();
    new MineBureauCreateFragment();
    xtabFragments.add(MineBureauCreateFragment.newInstance());
    new MineBureauJoinFragment();
    xtabFragments.add(MineBureauJoinFragment.newInstance());
    xtabTitleName = new ArrayList<>();
    xtabTitleName.add("我创建的");
    xtabTitleName.add("我参与的");
    //构建适配器
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager()) {
      @Override
      public CharSequence getPageTitle(int position) {
        return xtabTitleName.get(position);
      }

      @Override
      public Fragment getItem(int position) {
        return xtabFragments.get(position);
      }

      @Override
      public int getCount() {
        return xtabTitleName.size();
      }
    };
    // With only two pages, a limit of 2 keeps both of them, so neither fragment is dropped when
    // the user switches tabs.
    vpPageMb.setOffscreenPageLimit(2);
    vpPageMb.setAdapter(pagerAdapter);
    // Tab labels come from the adapter's getPageTitle, that is, from xtabTitleName.
    tlTabMinebureau.setupWithViewPager(vpPageMb);
  }

  @Override
  public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View statusBar) {
    return false;
  }

  public View viewTitles;
  public ImageView ivBackItems;

  @Override
  public void onClick(View v) {
    // Only the back icon registers this listener, so the default branch never does anything.
    switch (v.getId()){
      case R.id.iv_back_items:
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}

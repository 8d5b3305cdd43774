/*
 * Hosts the screen for editing an existing 拼剧 entry, showing one tab chosen by the entry's type.
 * initView reads to_page from the intent and, when it is "BureauEditor", also the entry's id and
 * type, storing all three in a params map. setTitleBar inflates the same title view used for
 * creation, takes its back button and TabLayout, then calls initViewPager. initViewPager picks the
 * fragment by bureauType and links the TabLayout to the pager.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.NoScrollViewPager;
import com.brarevo.shiyuan.module.homePage.fragment.BureauMxeditorFragment;
import com.brarevo.shiyuan.module.homePage.fragment.BureauSyeditorFragment;
import com.brarevo.shiyuan.module.homePage.fragment.BureauTjeditorFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TabPagerAdapter;

public class BureauEditorsActivity extends FastTitleActivity {

    @BindView(R.id.vp_page_bureauedi)
    public NoScrollViewPager vpPageBureauedi;

    public ImageView ivBackItems;
    public TabLayout tabLayout;
    public View viewTitles;

    public Map<String, Object> params = new HashMap<>();
    public TabPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    public List<String> fragmentTitles;

    /**
     * bureauId and bureauType keep these initial values unless to_page is BureauEditor.
     */
    public String toPage = "", bureauType = "", bureauId = "";


    @Override
    public int getContentLayout() {
        return R.layout.activity_bureau_editors;
    }

    @Override
    public void initView(Bundle state) {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle and its to_page value must both exist, since toPage is dereferenced on
        // the next line.
        toPage = bundle.getString("to_page");
        if(toPage.equals("BureauEditor")){
            bureauId = bundle.getString("bureau_id");
            bureauType = bundle.getString("bureau_type");
        }
        params.put("from_type", toPage);
        params.put("bureau_id", bureauId);
        params.put("bureau_type", bureauType);
    }

    public void initViewPager() {
        fragments = new ArrayList<>();
        fragmentTitles = new ArrayList<>();
        // Type "1" maps to 随缘拼, "2" to 条件拼, "3" to 明星拼. Any other value adds no fragment, so
        // getCount returns 0 and the pager shows no page.
        if(bureauType.equals("1")){
            // The 随缘拼 fragment is built through createInstance, the other two through newInstance.
            fragments.add(new BureauSyeditorFragment().createInstance(params));
            fragmentTitles.add("随缘拼");
        }else if(bureauType.equals("2")){
            fragments.add(new BureauTjeditorFragment().newInstance(params));
            fragmentTitles.add("条件拼");
        }else if(bureauType.equals("3")){
            fragments.add(new BureauMxeditorFragment().newInstance(params));
            fragmentTitles.add("明星拼");
        }
        pagerAdapter= new TabPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragmentTitles.get(position);
            }
        };

        // At most one page exists, so a limit of 1 already keeps it.
        vpPageBureauedi.setOffscreenPageLimit(1);
        vpPageBureauedi.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpPageBureauedi);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.b(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar uses color89B24C here while the title bar below uses colorMain; the
            // version check guards these API 21 calls.
            window.setStatusBarColor(getResources().getColor(R.color.color89B24C));
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));//颜色 和 资源
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorMain));//titlebar背景色
        // Reuses the creation screen's title layout, so the tab strip is looked up under the id
        // tl_tab_burcreate.
        viewTitles = View.inflate(mContext, R.layout.titlebar_bureau_create, null);
        titleBar.a(titleBar.new ViewAction(viewTitles), new LinearLayout.LayoutParams(-1, -1));//设置中间其他view
        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        tabLayout = (TabLayout) viewTitles.findViewById(R.id.tl_tab_burcreate);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come after tabLayout is assigned above, since initViewPager calls
        // setupWithViewPager on it.
        initViewPager();
    }
}

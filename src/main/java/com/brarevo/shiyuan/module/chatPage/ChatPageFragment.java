/*
 * Builds a chat screen with two tabbed pages in a pager, with the tab strip and an add button
 * placed in a custom title bar. setTitleBar inflates that bar, finds its tab strip and add button,
 * wires the button to open ChatFriendAddActivity, and then calls initTabs. initTabs fills the
 * fragments and titles lists and hands them to an adapter for the pager. The status bar color is
 * set again each time the fragment becomes visible.
 */
package com.brarevo.shiyuan.module.chatPage;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.google.android.material.tabs.TabLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendAddActivity;
import com.brarevo.shiyuan.module.chatPage.fragment.ChatFriendFragment;
import com.brarevo.shiyuan.module.chatPage.fragment.ChatMessFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabPagerAdapter;

public class ChatPageFragment extends FastTitleFragment
{
    public View titleBar;
    public TabPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    public List<String> titles;

    public TabLayout tabLayout;
    public ImageView addButton;

    public static ChatPageFragment newInstance()
    {
        Bundle args = new Bundle();
        ChatPageFragment fragment = new ChatPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.page_chat)
    public ViewPager viewPager;

    @Override
    public int getContentLayout()
    {
        return R.layout.fragment_chat_page;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView)
    {
        // The title bar content comes from its own layout, so tabLayout and addButton are looked
        // up in titleBar rather than in the fragment's content view.
        titleBar = View.inflate(mContext, R.layout.titlebar_chat_page, null);
        titleBarView.a(titleBarView.new ViewAction(titleBar), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabLayout = titleBar.findViewById(R.id.tab_chat);
        addButton = titleBar.findViewById(R.id.iv_add);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastUtil.startActivity(getActivity(), ChatFriendAddActivity.class);
            }
        });

        // initTabs uses tabLayout from the lines above and the bound viewPager, so it runs last
        // here.
        initTabs();
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            StatusBarUtil.c(mContext);
            // Window.setStatusBarColor exists only from API level 21, so older devices skip the
            // color change.
            if (Build.VERSION.SDK_INT >= 21) {
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
            }
        }
    }


    public void initTabs() {

        fragments = new ArrayList<>();
        new ChatMessFragment();
        fragments.add(ChatMessFragment.newInstance());
        new ChatFriendFragment();
        fragments.add(ChatFriendFragment.newInstance());

        // Titles are matched to fragments by index, with index 0 labelling the first fragment and
        // index 1 the second, so both lists must keep the same order and length.
        titles = new ArrayList<>();
        titles.add("聊天");
        titles.add("好友");

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager()) {
            @Override public int getCount() {
                return titles.size();
            }

            @Override public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        // With two pages, a limit of 2 keeps both fragments alive while the user switches tabs, so
        // neither page is rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

}

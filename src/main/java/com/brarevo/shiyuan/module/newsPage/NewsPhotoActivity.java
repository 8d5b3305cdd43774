/*
 * Full-screen photo pager whose intent extra news_photo carries a serialized list. The from_type
 * extra decides how it is read: NewsDetailActivity gives DynamicAttEntity items shown by
 * NewsPhotoAdapter, and any other value gives UserPageImgEntity items shown by
 * NewsFriendPhotoAdapter. Both paths build a horizontal list with a PagerSnapHelper, and the back
 * icon closes the screen.
 */
package com.brarevo.shiyuan.module.newsPage;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.NewsFriendPhotoAdapter;
import com.brarevo.shiyuan.adapter.NewsPhotoAdapter;
import com.brarevo.shiyuan.entity.DynamicAttEntity;
import com.brarevo.shiyuan.entity.UserPageImgEntity;

import java.util.List;

public class NewsPhotoActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.rc_news_photo)
    public RecyclerView rcPhoto;

    public NewsPhotoAdapter mAdapter;
    public NewsFriendPhotoAdapter mFrinedAdapter;
    public List<DynamicAttEntity> dynamicAttList;
    public List<UserPageImgEntity> lastDynamicImageListList;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The from_type extra must be present, since equals is called on it; any value other than
        // NewsDetailActivity takes the second branch.
        if(getIntent().getStringExtra("from_type").equals("NewsDetailActivity")) {
            dynamicAttList = (List<DynamicAttEntity>) getIntent().getSerializableExtra("news_photo");
            mAdapter = new NewsPhotoAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcPhoto.setLayoutManager(linearLayoutManager);
            // The snap helper makes the horizontal list act like a pager, settling on one image
            // per swipe.
            new PagerSnapHelper().attachToRecyclerView(rcPhoto);
            rcPhoto.setAdapter(mAdapter);
            mAdapter.setNewData(dynamicAttList);
        } else {
            // Same layout as the first branch, but the list is read as UserPageImgEntity items for
            // the friend adapter.
            lastDynamicImageListList = (List<UserPageImgEntity>) getIntent().getSerializableExtra("news_photo");
            mFrinedAdapter = new NewsFriendPhotoAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcPhoto.setLayoutManager(linearLayoutManager);
            new PagerSnapHelper().attachToRecyclerView(rcPhoto);
            rcPhoto.setAdapter(mFrinedAdapter);
            mFrinedAdapter.setNewData(lastDynamicImageListList);
        }
    }
    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View view) {
        return false;
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Runs on every focus change; the navigation bar color is set only on API 21 and above, where
     * setNavigationBarColor exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //mContext 是Activity 的上下文环境
        StatusBarUtil.c(mContext);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_news_photo;
    }
}

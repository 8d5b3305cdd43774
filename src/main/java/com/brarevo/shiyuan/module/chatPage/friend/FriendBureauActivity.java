/*
 * Shows one friend's BureauEntity items as a refreshable, pageable single-column list. initView
 * reads friend_id from the launching intent. The refresh/load base class then calls loadData with
 * a page index, and the response goes to the shared HTTP request control, which fills mAdapter.
 * Requests carry the coordinates last stored under amap_latitude and amap_longitude. The bottom
 * button is handed to the navigation bar helper, and the navigation bar colour is reapplied
 * whenever the window gains focus.
 */
package com.brarevo.shiyuan.module.chatPage.friend;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineBureauJoinAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.TitleUtil;

public class FriendBureauActivity extends FastRefreshLoadActivity<BureauEntity> implements INavigationBar{

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    public MineBureauJoinAdapter mAdapter;

    /**
     * Set from the friend_id intent extra in initView and sent with every page request; it is null
     * if the launching intent lacks the extra.
     */
    public String friend_id;

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat_friend_bureau;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        friend_id = getIntent().getStringExtra("friend_id");
        TitleUtil.initTitleBar(FriendBureauActivity.this,"TA的拼局",false,true,false);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        helper.e(false);
        helper.a(bottom_bt,true);
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public BaseQuickAdapter<BureauEntity, BaseViewHolder> getAdapter() {
        // Created here and kept in mAdapter; this is the instance returned to the base class for
        // its list.
        mAdapter = new MineBureauJoinAdapter();
        return mAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A span count of 1 turns the grid into a plain vertical list.
        return new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void loadData(int pageIndex) {
        // Each stored value defaults to "" when nothing was saved, and the coordinates are passed
        // as longitude, then latitude.
        final String userId = (String) SPUtil.get(mContext, "user_id", "");
        final String token = (String) SPUtil.get(mContext, "token", "");
        final String latitude = (String) SPUtil.get(mContext, "amap_latitude", "");
        final String longitude = (String) SPUtil.get(mContext, "amap_longitude", "");
        AppApi.getInstance().getTaBureauList(mContext, friend_id, longitude, latitude, pageIndex)
                .compose(this.<BasisEntity<BureauListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauListEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BasisEntity<BureauListEntity> bureauListEntityBasisEntity) {
                        List<BureauEntity> bureauList = bureauListEntityBasisEntity.result_info.bureau_list;
                        mStatusManager.g();
                        // A missing bureau_list becomes an empty list, so httpRequestSuccess
                        // always receives a non-null list.
                        if (bureauList == null) bureauList = new ArrayList<>();
                        FastManager.getInstance().getHttpRequestControl()
                                .httpRequestSuccess(getIHttpRequestControl(), bureauList, null);
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<BureauEntity, BaseViewHolder> adapter, View view, int position) {
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21, hence the Lollipop guard, and the colour
        // is set again on every focus change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }
}

/*
 * Shows the user's blacklist in a swipeable list with pull-to-refresh and lets a row be removed. A
 * refresh clears the shared blackList, notifies the adapter and calls getFriendBlackList, which
 * appends the server's friend_list and hands blackList to the adapter. Tapping a row's bt_delete
 * stores the row's position in deletePosition and calls doFriendRelation. That method sends the
 * request for the entry and removes it locally once the server replies. Both requests are bound to
 * the activity's DESTROY event through bindUntilEvent.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineBlackListAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendListEntity;
import com.brarevo.shiyuan.util.common.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppApi;
import androidx.annotation.NonNull;
import unnamed.lc2;
import unnamed.ActivityEvent;
import unnamed.yb2;

public class MineBlackListActivity extends FastTitleActivity implements INavigationBar {

    public MineBlackListAdapter mAdapter;
    @BindView(R.id.rc_blacklist)
    public RecyclerView rcBlackList;
    @BindView(R.id.smartRefreshLayout_blacklist)
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list for the rows: a refresh empties it before each fetch, a fetch appends to it and
     * a successful delete removes from it.
     */
    public List<ChatFriendEntity> blackList = new ArrayList<>();
    /**
     * Index into blackList of the row whose delete was last tapped. doFriendRelation reads it when
     * sending.
     */
    public int deletePosition;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_blacklist;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every window focus change, not only when the screen is first shown.
        StatusBarUtil.c(mContext);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.
                y(R.mipmap.back_black).
                c("黑名单").
                b(true).
                b(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAdapter = new MineBlackListAdapter();
        rcBlackList.setLayoutManager(new LinearLayoutManager(mContext));
        rcBlackList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        rcBlackList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only bt_delete is handled; taps on any other child view of a row fall through
                // and do nothing.
                switch (view.getId()) {
                    case R.id.bt_delete:
                        deletePosition = position;
                        doFriendRelation();
                        break;
                }
            }
        });
        refreshLayout.a(new lc2() {
            @Override
            public void onRefresh(@NonNull yb2 refreshLayout) {
                // Clearing and notifying before the fetch keeps old rows from appearing twice,
                // because getFriendBlackList adds to blackList instead of replacing it.
                blackList.clear();
                mAdapter.notifyDataSetChanged();
                getFriendBlackList();
            }
        });
        refreshLayout.e();
    }

    public void getFriendBlackList() {
        AppApi.getInstance().getFriendList(this, "2", "")
                .compose(this.<BasisEntity<ChatFriendListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ChatFriendListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<ChatFriendListEntity> listEntity) {
                        // A non-empty reply is appended. An empty reply sets the placeholder view
                        // only when no rows are held; after a refresh the list has just been
                        // cleared, so an empty reply then shows the placeholder.
                        if (listEntity.result_info.friend_list.size() > 0) {
                            blackList.addAll(listEntity.result_info.friend_list);
                            mAdapter.setNewData(blackList);
                        } else {
                            if (blackList.size() == 0){
                                View emptyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                        // The same h() call on the refresh layout ends the success path and the
                        // error path alike.
                        refreshLayout.h();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.h();
                    }
                });
    }

    public void doFriendRelation() {
        // The entity is captured now because the reply comes later. It is removed by object rather
        // than by deletePosition, so if a refresh has cleared the list in the meantime,
        // List.remove just returns false and nothing else changes.
        final ChatFriendEntity target = blackList.get(deletePosition);
        AppApi.getInstance().doFriendRelation(mContext, "98", target.to_user_id)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        blackList.remove(target);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper navigationViewHelper, View statusBar) {
        return false;
    }
}

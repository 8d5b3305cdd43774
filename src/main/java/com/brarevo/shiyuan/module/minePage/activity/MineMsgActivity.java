/*
 * Shows a paged list of messages fetched through AppApi.getMyMsgList, with pull-to-refresh,
 * load-more and a retry action, and opens MsgDetailActivity for a tapped row. initView wires the
 * adapter and listeners, then asks for page 1. Every request goes through getMyMsgList, whose
 * reply appends rows to msgList and then settles the refresh and loading views. The refresh,
 * load-more and retry paths share pageIndex and msgList, so each path sets pageIndex before it
 * calls getMyMsgList.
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
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineMsgAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MineMsgEntity;
import com.brarevo.shiyuan.entity.reqlist.MineMsgListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import androidx.annotation.NonNull;
import unnamed.RefreshController;
import unnamed.RefreshListener;
import unnamed.TitleUtil;

public class MineMsgActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.mineMsgLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcMsg;
    public MineMsgAdapter mAdapter;
    /**
     * Page number sent with the next request. A refresh sets it to 1 and each load-more raises it
     * by one; a failed request leaves it as it is.
     */
    public int pageIndex = 1;
    /**
     * Rows in the order they arrived. Item taps index into this list, so it has to stay in step
     * with the rows the adapter shows.
     */
    public List<MineMsgEntity> msgList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_msg_list;
    }

    /**
     * Left empty because TitleUtil sets up the title in initView.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(MineMsgActivity.this,"我的消息",false,true,true);
        // The empty view is attached once here, before any data arrives.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
        mAdapter = new MineMsgAdapter();
        mAdapter.setEmptyView(view);
        rcMsg.setLayoutManager(new LinearLayoutManager(MineMsgActivity.this));
        rcMsg.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // These three keys must match the ones MsgDetailActivity reads; msg_type picks the
                // heading shown there.
                Bundle bundle = new Bundle();
                bundle.putString("msg_type",msgList.get(position).msg_type);
                bundle.putString("msg_date",msgList.get(position).create_time);
                bundle.putString("msg_content",msgList.get(position).content);
                FastUtil.startActivity(mContext, MsgDetailActivity.class, bundle);
            }
        });

        refreshLayout.a(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshController refreshLayout) {
                // A refresh starts over: page 1, an emptied list redrawn at once, then a new
                // request whose rows are added to the empty list.
                pageIndex = 1;
                msgList.clear();
                mAdapter.notifyDataSetChanged();
                refreshLayout.s(true);
                getMyMsgList(pageIndex+"");
            }

            @Override
            public void onLoadMore(@NonNull RefreshController refreshLayout) {
                // The page number is raised before the request and is not lowered on error, so a
                // retry after a failed load of page 3 asks for page 3 again.
                pageIndex += 1;
                getMyMsgList(pageIndex+"");
            }
        });

        // Status 4 is set before the first request; the reply later sets 0 on success or 3 on
        // error.
        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                // Retry repeats the request for the current pageIndex without clearing msgList, so
                // a successful retry appends its rows.
                getMyMsgList(pageIndex+"");
            }
        });
        getMyMsgList(pageIndex+"");
    }

    public void getMyMsgList(String page_number){
        AppApi.getInstance().getMyMsgList(MineMsgActivity.this,page_number)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MineMsgListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<MineMsgListEntity> entity) {
                        // An empty page adds nothing. A page of fewer than 10 rows, e.g. 7, gets
                        // the same refreshLayout.s(false) call as an empty page, while a full page
                        // of 10 does not get it.
                        if (entity.result_info.msg_list.size()>0){
                            msgList.addAll(entity.result_info.msg_list);
                            mAdapter.setNewData(msgList);
                            if (entity.result_info.msg_list.size()<10){
                                refreshLayout.s(false);
                            }
                        }else {
                            refreshLayout.s(false);
                        }
                        // Both finishing calls run after every reply, whether the request came
                        // from a refresh, a load-more, a retry or initView.
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error nothing is added and pageIndex keeps its value.
                        super.onError(e);
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(3);
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View bottomView) {
        return false;
    }

}

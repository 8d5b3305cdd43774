/*
 * Shows a paged list of vouchers from AppApi.getMyVoucherList in a RecyclerView inside a
 * SmartRefreshLayout, with a LoadingLayout around the content. initView wires the adapter and
 * listeners and requests page 1. Pull-to-refresh resets to page 1 and clears the list, load-more
 * advances pageIndex, and the LoadingLayout retry callback re-requests the current page. Every
 * request goes through getVoucherInfo, which appends to the shared voucherList and runs the same
 * closing calls after success or error.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineVoucherAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.VoucherEntity;
import com.brarevo.shiyuan.entity.reqlist.VoucherListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import androidx.annotation.NonNull;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

/**
 * 过期券列表
 */
public class VoucherOutActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.voucherLoading)
    public LoadingLayout loadingLayout;

    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcVoucher;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_voucher_to_use)
    public TextView tvToUse;

    public MineVoucherAdapter mAdapter;

    /**
     * This is a 1-based page number, sent as a string. Refresh resets it to 1, and load-more
     * increments it before each request.
     */
    public int pageIndex = 1;
    /**
     * Holds every page loaded since the last refresh. getVoucherInfo passes this whole list to
     * setNewData each time, not just the new page.
     */
    public List<VoucherEntity> voucherList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_voucher_out;
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View contentView) {
        return false;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.y(R.mipmap.back_black).c("过期券").b(true).b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
        mAdapter = new MineVoucherAdapter();
        mAdapter.setEmptyView(mEmptyView);

        rcVoucher.setLayoutManager(new LinearLayoutManager(this));
        rcVoucher.setAdapter(mAdapter);

        // This button only closes the screen.
        tvToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.a(new RefreshListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request, so a load-more after page 1
                // asks for page 2. The value is kept even if the request fails, and the retry
                // callback re-requests that same page.
                pageIndex += 1;
                getVoucherInfo(pageIndex + "");

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // The list is cleared and notified before the request. Old vouchers disappear at
                // once, and the page-1 response is not appended to stale items.
                voucherList.clear();
                mAdapter.notifyDataSetChanged();
                // Pairs with the s(false) calls in getVoucherInfo: a refresh passes true before
                // refetching page 1.
                refreshLayout.s(true);
                getVoucherInfo(pageIndex + "");

            }
        });

        // Status 4 is set before the first request. getVoucherInfo later sets 0 on success and 3
        // on error.
        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                getVoucherInfo(pageIndex + "");
            }
        });

        getVoucherInfo(pageIndex + "");
    }

    public void getVoucherInfo(String pageIndex) {
        // bindUntilEvent(DESTROY) ties the subscription to the activity's lifetime, so the
        // callbacks below stop once it is destroyed.
        AppApi.getInstance().getMyVoucherList(this, "2", pageIndex)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<VoucherListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<VoucherListEntity> entity) {
                        // A non-empty page is appended. A short page, for example 7 items, and an
                        // empty page both lead to s(false); a page of 10 or more leaves it
                        // untouched. On an empty page the adapter gets no new data.
                        if (entity.result_info.voucher_list.size() > 0) {
                            voucherList.addAll(entity.result_info.voucher_list);
                            mAdapter.setNewData(voucherList);
                            if (entity.result_info.voucher_list.size() < 10) {

                                refreshLayout.s(false);
                            }
                        } else {
                            refreshLayout.s(false);
                        }
                        // h() and b() run after every response, matching the onError branch,
                        // whichever of refresh or load-more started the request.
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(3);
                    }
                });
    }
}

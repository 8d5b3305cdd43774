/*
 * Lists the user's vouchers page by page. When the screen is opened from RechargeActivity or
 * PinjuActivity, the user can pick a voucher whose minimum use amount the passed money meets. The
 * pick is posted as a sticky EventBus event and the screen closes. The caller's source name and
 * money come in the intent extras and are read once in initView. getVoucherInfo loads pages into
 * voucherList, which pull-to-refresh clears and load-more extends by advancing pageIndex.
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
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineVoucherAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.VoucherEntity;
import com.brarevo.shiyuan.entity.reqlist.VoucherListEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import androidx.annotation.NonNull;
import unnamed.RefreshController;
import unnamed.RefreshListener;

public class VoucherActivity extends FastTitleActivity implements INavigationBar {
    @BindView(R.id.voucherLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcVoucher;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_voucher_to_out)
    public TextView tvToOut;
    public MineVoucherAdapter mAdapter;
    /**
     * 1-based page number of the latest request. Load-more increments it before requesting.
     */
    public int pageIndex = 1;
    /**
     * Source screen name from the intent. "AccountActivity" only browses, and the two picking
     * sources may choose a voucher.
     */
    public String voucherFrom = "";
    /**
     * Set only for the RechargeActivity and PinjuActivity sources, and compared against
     * min_use_amount in whole units.
     */
    public Double voucherMoney;
    public List<VoucherEntity> voucherList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_voucher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extras must contain "to_voucher_from". The money extra is parsed as a double only
        // for the two picking sources.
        Bundle bundle = getIntent().getExtras();
        voucherFrom = bundle.getString("to_voucher_from");
        if (voucherFrom.equals("RechargeActivity")) {
            voucherMoney = Double.parseDouble(bundle.getString("to_voucher_money"));
        } else if (voucherFrom.equals("PinjuActivity")) {
            voucherMoney = Double.parseDouble(bundle.getString("to_voucher_money"));
        }

        // The adapter shows this view while it has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
        mAdapter = new MineVoucherAdapter();
        mAdapter.setEmptyView(emptyView);

        rcVoucher.setLayoutManager(new LinearLayoutManager(this));
        rcVoucher.setAdapter(mAdapter);

        tvToOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastUtil.startActivity(mContext, VoucherOutActivity.class);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_voucher_use) {
                    VoucherEntity entity = ((VoucherEntity) adapter.getItem(position));
                    if (voucherFrom.equals("AccountActivity")) {
                        showToast("快去拼局使用吧");
                    } else {
                        // min_use_amount is in hundredths and integer-divided. For example, "5000"
                        // needs voucherMoney of at least 50, and "5050" also needs only 50.
                        if (voucherMoney >= Double.parseDouble("" + Integer.parseInt(entity.min_use_amount) / 100)) {
                            // The event is sticky, so a subscriber that registers after this
                            // screen finishes still receives the chosen voucher.
                            EventBus.getDefault().postSticky(entity);
                            finish();
                        } else {
                            showToast("充值金额达不到满减要求");
                        }
                    }
                }
            }
        });

        refreshLayout.a(new RefreshListener() {
            @Override
            public void onLoadMore(@NonNull RefreshController refreshlayout) {
                getVoucherInfo("" + (++pageIndex));
            }

            @Override
            public void onRefresh(@NonNull RefreshController refreshlayout) {
                // Refresh restarts from page 1 and empties the list before requesting, so new
                // pages do not append to old ones.
                pageIndex = 1;
                voucherList.clear();
                mAdapter.notifyDataSetChanged();
                refreshlayout.s(true);
                getVoucherInfo("" + pageIndex);
            }
        });

        loadingLayout.setStatus(4);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reload repeats the current page instead of restarting from page 1.
                getVoucherInfo("" + pageIndex);
            }
        });
        getVoucherInfo("" + pageIndex);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        return false;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.y(R.mipmap.back_black).c("我的优惠券").b(true).b(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getVoucherInfo(String p_index) {
        AppApi.getInstance().getMyVoucherList(this, "1", p_index)
                .compose(this.<BasisEntity<VoucherListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<VoucherListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<VoucherListEntity> value) {
                        // Each page is appended to the same list, which is handed to the adapter
                        // every time. A page of fewer than 10 items, or an empty page, leads to
                        // the s(false) call.
                        if (value.result_info.voucher_list.size() > 0) {
                            voucherList.addAll(value.result_info.voucher_list);
                            mAdapter.setNewData(voucherList);
                            if (value.result_info.voucher_list.size() < 10) {
                                refreshLayout.s(false);
                            }
                        } else {
                            refreshLayout.s(false);
                        }
                        // The success and error paths make the same two refresh-layout calls.
                        // Errors then set the loading layout to status 3, from which reload
                        // retries.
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

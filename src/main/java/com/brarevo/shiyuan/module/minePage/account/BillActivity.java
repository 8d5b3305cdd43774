/*
 * Lists the user's bills one month at a time, page by page. initView sets the title with a date
 * icon, builds the list with an empty view, sets reqTime to the current month as yyyyMM and
 * requests page 1. The date icon opens a year-month picker that restarts at page 1 for the chosen
 * month. pageIndex, reqTime and billList are shared by the picker, the refresh and load-more
 * callbacks and the retry callback. Each response is appended to billList, and the whole list is
 * handed to the adapter. Tapping a row opens BillScoreActivity for bill_type 1 or
 * BillDetailActivity for bill_type 2, passing the row as the "bill" extra.
 */
package com.brarevo.shiyuan.module.minePage.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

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
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineBillAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MineBillEntity;
import com.brarevo.shiyuan.entity.reqlist.MineBillListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import androidx.annotation.NonNull;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.OnTimeSelectListener;
import unnamed.RefreshLayout;
import unnamed.TimePickerBuilder;
import unnamed.TitleUtil;

public class BillActivity extends FastTitleActivity implements INavigationBar {
    /**
     * These four fields are set by BillActivity_ViewBinding before initView uses them.
     */
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcBill;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.billLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.bottom_bt)
    public Button bottom_bt;

    public MineBillAdapter mAdapter;
    /**
     * Page number counting from 1. It is sent as the string size argument of getBillInfo, so page
     * 3 is sent as "3".
     */
    public int pageIndex = 1;
    /**
     * Month being listed, in yyyyMM form. The picker and the retry callback change or read it, so
     * every request goes out for the current month.
     */
    public String reqTime = "";
    /**
     * Holds every page loaded so far for reqTime. A fresh start swaps in a new list instead of
     * clearing this one.
     */
    public List<MineBillEntity> billList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_account_bill;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    /**
     * Passed to TitleUtil.initTitle together with the date icon, so tapping the icon opens the
     * picker.
     */
    public View.OnClickListener doDateSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            birthTimePicker();
        }
    };

    public void birthTimePicker() {
        //时间选择器
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // pageIndex and billList are reset before the request, so the chosen month's rows
                // replace the old ones instead of being appended to them.
                pageIndex = 1;
                billList = new ArrayList<>();
                reqTime = getTime(date);
                refreshLayout.s(true);
                showProgressDialog();
                getBillInfo(reqTime,""+pageIndex);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build()
                .show();
    }
    /**
     * Fetches one page and appends it. bindUntilEvent(DESTROY) stops delivery once the activity is
     * destroyed, so callbacks never touch views that are gone.
     */
    public void getBillInfo(String reqTime, String size){
        AppApi.getInstance().getBillList(this,reqTime,size)
                .compose(this.<BasisEntity<MineBillListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MineBillListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<MineBillListEntity> entity) {
                        dismissProgressDialog();
                        // Pages build up: a first page of 10 rows and a second page of 4 leave 14
                        // rows, and all 14 go to setNewData.
                        billList.addAll(entity.result_info.bill_list);
                        mAdapter.setNewData(billList);
                        // A page with fewer than 10 rows takes the s(false) branch, while a fresh
                        // start from page 1 calls s(true) again.
                        if (entity.result_info.bill_list.size()<10){
                            refreshLayout.s(false);
                        }
                        // The success and error paths make the same h() and b() calls and dismiss
                        // the progress dialog; they differ only in the status given to
                        // loadingLayout.
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(3);
                    }
                });
    }

    /**
     * Uses the same yyyyMM pattern as initView, so a picked date and the starting month produce
     * strings of the same form.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        return format.format(date);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(this,
                "账单明细",
                false, false,
                R.mipmap.mine_account_date,
                doDateSelect,
                true);
        // Shown by the adapter whenever it has no rows, for example when a month has no bills.
        View nullView = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view,null);
        mAdapter = new MineBillAdapter();
        mAdapter.setEmptyView(nullView);
        rcBill.setLayoutManager(new LinearLayoutManager(this));
        rcBill.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineBillEntity object = (MineBillEntity) adapter.getItem(position);
                Intent intent ;
                // A bill_type other than 1 or 2 does nothing when tapped.
                switch (object.bill_type){
                    case 1:
                        intent = new Intent(BillActivity.this,BillScoreActivity.class);
                        intent.putExtra("bill",object);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(BillActivity.this,BillDetailActivity.class);
                        intent.putExtra("bill",object);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        refreshLayout.a(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more moves to the next page of the same month and appends its rows.
                pageIndex++;
                getBillInfo(reqTime,""+pageIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh follows the same reset as the picker, but without a progress dialog.
                pageIndex = 1;
                billList = new ArrayList<>();
                refreshLayout.s(true);
                getBillInfo(reqTime,""+pageIndex);
            }
        });
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        loadingLayout.setStatus(4);
        // The retry callback reads pageIndex and reqTime when it fires, so it asks again for the
        // page and month that were current at that moment.
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View view) {
                getBillInfo(reqTime,""+pageIndex);
            }
        });
        // reqTime is set before the first request, so page 1 of the current month is what the
        // screen starts with.
        reqTime = format.format(date);
        getBillInfo(reqTime,""+pageIndex);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        // setNavigationBarColor exists only from API 21, so older devices skip the colour change.
        if (Build.VERSION.SDK_INT >= 21) {
            //底部导航栏颜色
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View bottomLayout) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }

}

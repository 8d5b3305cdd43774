/*
 * Shows a paged list of the user's orders, requested through AppApi.getMyMenuList with the fixed
 * first argument "2". Tapping a row or its bt_order_cancel button opens OrderDetailActivity. The
 * int page field and the growing orderList are shared by the initial load, load-more,
 * pull-to-refresh, the retry listener and a PayResultEvent of type 11. Refresh and that event
 * reset both to page 1 and an empty list. Unlike the all-orders fragment, an empty response is
 * handled separately: it ends paging and, when nothing has been loaded at all, installs a fresh
 * empty view.
 */
package com.brarevo.shiyuan.module.minePage.order.subFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineOrderAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MineOrderEntity;
import com.brarevo.shiyuan.entity.reqlist.MineOrderListEntity;
import com.brarevo.shiyuan.module.minePage.order.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppApi;
import unnamed.FragmentLifecycleEvent;
import androidx.annotation.NonNull;
import unnamed.PayResultEvent;
import unnamed.mc2;
import unnamed.yb2;

public class OrderUnEatFragment extends FastTitleFragment {
    
    /**
     * Page number of the latest request, starting at 1; passed to loadOrders as a string.
     */
    public int page = 1;
    
    public MineOrderAdapter adapter;
    
    /**
     * Rows loaded since the last reset; the adapter is handed this same list and click handlers
     * read it by adapter position.
     */
    public List<MineOrderEntity> orderList = new ArrayList<>();
    
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcUnEat;
    
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    
    @BindView(R.id.mineOrderLoading)
    public LoadingLayout loadingLayout;
    
    /**
     * Creates the fragment with an empty argument Bundle, which this class never reads.
     */
    public static OrderUnEatFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderUnEatFragment fragment = new OrderUnEatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_order_all;
    }
    
    @Override
    public void setTitleBar(TitleBarView mTitleBar) {
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
        adapter = new MineOrderAdapter();
        adapter.setEmptyView(view);
        // Uses the stock LinearLayoutManager, where the all-orders list uses
        // WrapContentLinearLayoutManager.
        rcUnEat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcUnEat.setAdapter(adapter);
        
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle orderBundle = new Bundle();
                // Both extras go to the detail screen as strings; from_type is converted by
                // concatenation.
                orderBundle.putString("menu_type", orderList.get(position).from_type + "");
                orderBundle.putString("menu_id", orderList.get(position).menu_id);
                FastUtil.startActivity(getActivity(), OrderDetailActivity.class, orderBundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The cancel button opens the detail screen with the same extras as a row tap
                    // instead of acting on the order here.
                    case R.id.bt_order_cancel:
                        Bundle orderBundle = new Bundle();
                        orderBundle.putString("menu_type", orderList.get(position).from_type + "");
                        orderBundle.putString("menu_id", orderList.get(position).menu_id);
                        FastUtil.startActivity(getActivity(), OrderDetailActivity.class, orderBundle);
                        break;
                }
            }
        });
        refreshLayout.a(new mc2() {
            @Override
            public void a(@NonNull yb2 refreshLayout) {
                // Pre-increment, so from page 1 the request asks for "2", and the field keeps 2
                // whatever the response.
                loadOrders(++page + "");
            }
            
            @Override
            public void onRefresh(@NonNull yb2 refreshLayout) {
                // Clearing first lets page 1 replace the old rows; the s(true) call goes to the
                // yb2 argument, which shadows the field.
                page = 1;
                orderList.clear();
                refreshLayout.s(true);
                loadOrders(page + "");
            }
        });
        // Set before the first request; the response later changes it to 0 on success or 3 on
        // error.
        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                // Retries the current page without resetting page or orderList.
                loadOrders(page + "");
            }
        });
        loadOrders(page + "");
    }
    
    // Reloads the list from the first page when the event carries code 11
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayResultEvent event) {
        if (event.getType() == 11) {
            page = 1;
            orderList.clear();
            refreshLayout.s(true);
            loadOrders(page + "");
        }
    }
    
    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            // Runs StatusBarUtil.c each time the fragment turns visible.
            StatusBarUtil.c(mContext);
        }
    }
    
    /**
     * The page parameter shadows the field, which this method never updates.
     */
    public void loadOrders(String page) {
        AppApi.getInstance().getMyMenuList(getActivity(), "2",
                page)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MineOrderListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<MineOrderListEntity> entity) {
                        // A non-empty page is appended and the whole list re-shown. Only a page of
                        // 1 to 9 rows also calls s(false); 10 rows leaves load-more as it was.
                        if (entity.result_info.menu_list.size() > 0) {
                            orderList.addAll(entity.result_info.menu_list);
                            adapter.setNewData(orderList);
                            if (entity.result_info.menu_list.size() < 10) {
                                refreshLayout.s(false);
                            }
                        } else {
                            // An empty page always calls s(false). For example, page 3 returning 0
                            // rows after 20 were loaded leaves both the list and the adapter
                            // unchanged.
                            refreshLayout.s(false);
                            if (orderList.size() == 0) {
                                // Only when nothing has been loaded at all is a fresh empty view
                                // inflated and the empty list handed to the adapter, so that view
                                // is shown.
                                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
                                adapter.setEmptyView(view);
                                adapter.setNewData(orderList);
                            }
                        }
                        // h() and b() are called on success and on error alike, so both paths end
                        // the pull callbacks the same way.
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.h();
                        refreshLayout.b();
                        // Already loaded rows stay in place, and the retry listener can request
                        // the same page again.
                        loadingLayout.setStatus(3);
                    }
                });
    }
}

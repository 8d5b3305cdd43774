/*
 * Shows a paged list of one category of the user's orders in a pull-to-refresh RecyclerView.
 * initView sets up the adapter, the click handlers, the refresh listener and the retry listener,
 * then requests page 1. Every path ends in loadOrders, which appends each returned page to the
 * shared orders list and hands that list to the adapter. page and orders are the shared state:
 * full reloads (pull refresh, or a PayResultEvent with code 11) reset page to 1 and clear orders
 * first, while the a callback and the retry listener keep what is already loaded. Tapping a row or
 * its bt_order_cancel child opens OrderDetailActivity for that order.
 */
package com.brarevo.shiyuan.module.minePage.order.subFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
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

/**
 * 未支付订单
 */
public class OrderUnPayFragment extends FastTitleFragment {
    @BindView(R.id.mineOrderLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcUnPay;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public MineOrderAdapter adapter;
    /**
     * Number of the last page requested, starting at 1; it is sent to the server as a string.
     */
    public int page = 1;
    /**
     * Every order loaded so far across pages, in display order; the click handlers read it by
     * adapter position, so it must match the adapter rows.
     */
    public List<MineOrderEntity> orders = new ArrayList<>();


    public static OrderUnPayFragment newInstance() {
        Bundle bundle = new Bundle();
        OrderUnPayFragment fragment = new OrderUnPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (isVisibleToUser)
            StatusBarUtil.c(mContext);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_order_all;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
        adapter = new MineOrderAdapter();
        adapter.setEmptyView(view);
        rcUnPay.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rcUnPay.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Bundle bundle1 = new Bundle();
                // Position i indexes orders directly; from_type is turned into a string by
                // concatenation, so a value of 2 is sent as "2".
                bundle1.putString("menu_type", orders.get(i).from_type + "");
                bundle1.putString("menu_id", orders.get(i).menu_id);
                FastUtil.startActivity(getActivity(), OrderDetailActivity.class, bundle1);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only the bt_order_cancel child is handled, and it opens the same detail screen
                // as a row tap rather than acting on the order here.
                if (view.getId() == R.id.bt_order_cancel) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("menu_type", orders.get(i).from_type + "");
                    bundle1.putString("menu_id", orders.get(i).menu_id);
                    FastUtil.startActivity(getActivity(), OrderDetailActivity.class, bundle1);
                }
            }
        });

        refreshLayout.a(new mc2() {
            @Override
            public void a(@NonNull yb2 refreshLayout) {
                // The pre-increment moves page before the request, so from page 1 this asks for
                // "2" and the result is appended to orders.
                loadOrders(++page + "");
            }

            @Override
            public void onRefresh(@NonNull yb2 refreshLayout) {
                page = 1;
                orders.clear();
                refreshLayout.s(true);
                loadOrders(page + "");

            }
        });


        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                // Retries the current page without clearing orders.
                loadOrders(page + "");
            }
        });

        loadOrders(page + "");

    }


    /**
     * 加载
     */
    public void loadOrders(String s) {

        AppApi.getInstance().getMyMenuList(getActivity(), "1", s).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MineOrderListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<MineOrderListEntity> entity) {
                        // Appends the new page, then passes the whole accumulated list to the
                        // adapter.
                        orders.addAll(entity.result_info.menu_list);
                        adapter.setNewData(orders);
                        // A page with fewer than 10 entries, for example 7 on page 3, makes the
                        // code call s(false); a full page of 10 leaves it untouched.
                        if (entity.result_info.menu_list.size() < 10) {
                            refreshLayout.s(false);
                        }
                        // h() and b() are called on both success and error, so the refresh layout
                        // is finished whichever way the request ends.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayResultEvent event) {
        // Only code 11 triggers a reload; other codes, such as the 10 posted by SetDescActivity,
        // are ignored. The steps mirror onRefresh.
        if (event.getCode() == 11) {
            page = 1;
            orders.clear();
            refreshLayout.s(true);
            loadOrders(page + "");
        }
    }


}

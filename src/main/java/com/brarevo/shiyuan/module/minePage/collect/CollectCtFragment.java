/*
 * Shows the user's collected restaurants as a paged list with pull-to-refresh, load-more, a retry
 * hook and a delete button on each row. initView reads the stored coordinates, wires the adapter
 * and listeners, and requests page 1. loadPage appends each page's shops to the shared shops list
 * and hands that list to the adapter. Deleting takes two steps: the row's delete button stores its
 * index in position and opens a confirm dialog, and only a server reply with result_code "0"
 * removes that index from shops. page and position are fields shared by these callbacks, so each
 * reply acts on whatever they hold when it arrives.
 */
package com.brarevo.shiyuan.module.minePage.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.CollectCtAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.reqlist.CollectCtListEntity;
import com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.FragmentLifecycleEvent;
import androidx.annotation.NonNull;
import unnamed.RefreshLayoutView;
import unnamed.RefreshLoadMoreListener;
import unnamed.SimpleDividerDecoration;

/**
 * Describe：所有餐厅
 */
public class CollectCtFragment extends FastTitleFragment {
    @BindView(R.id.mineCollectLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcAll;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Read once in initView from stored preferences, defaulting to "" when nothing is stored, and
     * sent with every page request.
     */
    public String latitude, longitude;
    public CollectCtAdapter adapter;
    /**
     * 1-based number of the last requested page. onLoadMore pre-increments it and onRefresh resets
     * it to 1.
     */
    public int page = 1;
    /**
     * Index of the row whose delete button was last tapped. The success callback in deleteCollect
     * removes this index.
     */
    public int position = 0;
    /**
     * All loaded pages joined in order. The child-click handler and deleteCollect index into it
     * with the adapter's row positions.
     */
    public List<ShopEntity> shops = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_collect_pinju;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
    public static CollectCtFragment newInstance() {
        Bundle args = new Bundle();
        CollectCtFragment fragment = new CollectCtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cast assumes the stored coordinate values are Strings.
        latitude = (String) SPUtil.get(getActivity(), "amap_latitude", "");
        longitude = (String) SPUtil.get(getActivity(), "amap_longitude", "");
        adapter = new CollectCtAdapter();
        rcAll.addItemDecoration(new SimpleDividerDecoration(getActivity()));
        rcAll.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rcAll.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopEntity entity = (ShopEntity) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("shop_name", entity.shop_name);
                bundle.putString("shop_id", entity.shop_id);
                bundle.putString("shop_latitude", entity.shop_latitude);
                bundle.putString("shop_longitude", entity.shop_longitude);
                bundle.putString("from_type", "pinList");
                FastUtil.startActivity(getActivity(), RestaurantDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vid = view.getId();
                // Only the delete button reacts; taps on other child views do nothing.
                if (vid == R.id.bt_img_delete) {//删除
                    // Stored in the field so that the asynchronous delete callback knows which row
                    // to drop.
                    CollectCtFragment.this.position = position;
                    confirmDelete(shops.get(CollectCtFragment.this.position).shop_id);
                }
            }
        });
        //刷新
        refreshLayout.a(new RefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayoutView refreshLayout) {
                // Pre-increment: from page 1 the first load-more requests "2", and the next
                // requests "3".
                loadPage(++page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayoutView refreshLayout) {
                // shops is cleared before page 1 is requested, so fresh rows are not appended
                // after stale ones. s is called with true here, the opposite of the false calls
                // that loadPage makes.
                page = 1;
                shops.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.s(true);
                loadPage(page + "");
            }
        });
        // Status 4 is set before the first request. loadPage later sets 0 when a result arrives
        // and 3 on error.
        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                // Retry re-requests the current page number without changing it.
                loadPage(page + "");
            }
        });
        loadPage(page + "");
    }

    /**
     * Results always append to shops. Only onRefresh clears the list first.
     */
    public void loadPage(final String page_no) {
        // Passes "2" and the stored coordinates unchanged. bindUntilEvent ties the request to the
        // fragment's DESTROY event.
        AppApi.getInstance().getMyCtCollect(getActivity(), "2", page_no, longitude, latitude)
                .compose(this.< BasisEntity<CollectCtListEntity> >bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CollectCtListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<CollectCtListEntity> result) {
                        // Any non-empty page is appended. A page shorter than 10 rows, for example
                        // 7, also calls s(false), and so does an empty page.
                        if (result.result_info.shop_list.size() > 0) {
                            shops.addAll(result.result_info.shop_list);
                            adapter.setNewData(shops);
                            if (result.result_info.shop_list.size() < 10) {
                                refreshLayout.s(false);
                            }
                        } else {
                            // An empty page that follows earlier pages keeps the rows already
                            // shown. The empty view is set only when nothing has been loaded at
                            // all.
                            refreshLayout.s(false);
                            if(shops.size() == 0) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
                                adapter.setEmptyView(view);
                            }
                        }
                        // h() and b() are called on both the success path and the error path.
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves shops and page as they were, so retry asks again for the
                        // page number that failed.
                        super.onError(e);
                        refreshLayout.h();
                        refreshLayout.b();
                        loadingLayout.setStatus(3);
                    }
                });
    }

    /*** 确定要删除吗?*/
    public void confirmDelete(final String id) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
        // Cancel does nothing. Only confirm shows the progress dialog and sends the delete
        // request.
        dialog.setTitleText("提示").setMessageText("确定要删除该收藏吗?").setCancelText("取消").setConfirmText("确定")
                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showProgressDialog();
                        deleteCollect(id);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /*** 删除收藏*/
    public void deleteCollect(String id) {
        // "202" is the only argument that differs from the delete request in CollectPinjuFragment.
        AppApi.getInstance().undoCfsInfo(mContext, "202", id)
                .compose(this. <BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity result) {
                        // The progress dialog opened by confirmDelete is dismissed on every reply
                        // and on error.
                        dismissProgressDialog();
                        // Any result_code other than "0" shows err_msg and keeps the row.
                        if (!result.result_code.equals("0")) {
                            ToastUtil.show(result.err_msg);
                            return;
                        }
                        ToastUtil.show("删除成功");
                        // remove(int) drops the row by index, using the position stored by the
                        // child-click handler.
                        shops.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }
}

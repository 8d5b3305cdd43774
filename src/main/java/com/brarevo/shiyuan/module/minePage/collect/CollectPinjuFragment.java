/*
 * Shows the user's collected bureau entries as a paged list with pull-to-refresh, load-more, a
 * retry hook and per-row delete. It follows the same flow as CollectCtFragment: initView wires
 * everything and requests page 1, loadPage appends to the shared bureaus list, and confirmDelete
 * then deleteCollect remove the row at position. It differs from CollectCtFragment in three ways.
 * A tap routes to one of four detail screens chosen by bureau type. loadPage checks result_code
 * before using a page. onDestroy cancels the adapter's timers.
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
import com.brarevo.shiyuan.adapter.CollectPinjuAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauListEntity;
import com.brarevo.shiyuan.module.homePage.activity.BureauDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauMXOneDetailActivity;
import com.brarevo.shiyuan.module.homePage.activity.BureauTJDetailActivity;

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
 * Describe：所有拼局
 */
public class CollectPinjuFragment extends FastTitleFragment {
    @BindView(R.id.mineCollectLoading)
    public LoadingLayout loadingLayout;
    @BindView(R.id.smart_refresh_recycle)
    public RecyclerView rcAll;
    @BindView(R.id.smart_refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Read from stored preferences in initView, with "" as the default, and passed with each page
     * request.
     */
    public String latitude, longitude;
    public CollectPinjuAdapter adapter;
    /**
     * 1-based page counter. Load-more pre-increments it and refresh resets it to 1.
     */
    public int page = 1;
    /**
     * Row index chosen for deletion, read later by the asynchronous delete callback.
     */
    public int position = 0;
    /**
     * All loaded pages in order. Child clicks and deleteCollect index into it with adapter
     * positions.
     */
    public List<BureauEntity> bureaus = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_collect_pinju;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    public static CollectPinjuFragment newInstance() {
        Bundle args = new Bundle();
        CollectPinjuFragment fragment = new CollectPinjuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        latitude = (String) SPUtil.get(getActivity(), "amap_latitude", "");
        longitude = (String) SPUtil.get(getActivity(), "amap_longitude", "");
        adapter = new CollectPinjuAdapter();
        rcAll.addItemDecoration(new SimpleDividerDecoration(getActivity()));
        rcAll.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        rcAll.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                BureauEntity bureauEntity = (BureauEntity) adapter.getItem(position);
                bundle.putString("bureau_id", bureauEntity.bureau_id);
                bundle.putString("bureau_type", bureauEntity.bureau_type);
                // The same bundle, with from_page set to "bureau_list", goes to whichever screen
                // is chosen below.
                bundle.putString("from_page", "bureau_list");
                // bureau_type 1 opens BureauDetailActivity, 2 opens BureauTJDetailActivity, and 3
                // chooses between the two MX screens by join_mode. Any other number opens nothing.
                // A non-numeric value makes parseInt throw NumberFormatException.
                switch (Integer.parseInt(bureauEntity.bureau_type)) {
                    case 1:
                        FastUtil.startActivity(getActivity(), BureauDetailActivity.class, bundle);
                        break;
                    case 2:
                        FastUtil.startActivity(getActivity(), BureauTJDetailActivity.class, bundle);
                        break;
                    case 3:
                        // join_mode is parsed only for type 3. A value of 1 opens the MXOne
                        // screen, and any other number, for example 2, opens
                        // BureauMXDetailActivity.
                        int join_mode = Integer.parseInt(bureauEntity.join_mode);
                        if (join_mode == 1) {
                            FastUtil.startActivity(getActivity(), BureauMXOneDetailActivity.class, bundle);
                        } else {
                            FastUtil.startActivity(getActivity(), BureauMXDetailActivity.class, bundle);
                        }
                        break;
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In this list the delete control is btn_right, not the bt_img_delete id that the
                // restaurant list uses.
                if (view.getId() == R.id.btn_right) {
                    // Saved so that the success callback in deleteCollect removes this same index.
                    CollectPinjuFragment.this.position = position;
                    confirmDelete(bureaus.get(CollectPinjuFragment.this.position).bureau_id);
                }
            }
        });
        refreshLayout.a(new RefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayoutView refreshLayout) {
                // Pre-increment: after page 1 the first load-more requests "2".
                loadPage(++page + "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayoutView refreshLayout) {
                // bureaus is cleared before page 1 is requested, so a refresh never appends onto
                // old rows. s(true) here is the counterpart of the s(false) calls in loadPage.
                page = 1;
                bureaus.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.s(true);
                loadPage(page + "");
            }
        });
        // Status 4 is set before the first request. It becomes 0 after a result with code "0" and
        // 3 after a rejected result or an error.
        loadingLayout.setStatus(4);
        loadingLayout.a(new LoadingLayout.e() {
            @Override
            public void a(View v) {
                // Retry re-requests the current page without advancing it.
                loadPage(page + "");
            }
        });
        loadPage(page + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timers held by the adapter when the fragment is destroyed. adapter is
        // assigned in initView, so initView must have run first.
        adapter.cancelAllTimers();
    }

    public void loadPage(final String page_no) {
        // Passes "1" and the stored coordinates unchanged. bindUntilEvent ties the request to the
        // DESTROY event.
        AppApi.getInstance().getMyBureauCollect(getActivity(), "1", page_no, longitude, latitude)
                .compose(this. <BasisEntity<BureauListEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<BureauListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<BureauListEntity> result) {
                        // Only result_code "0" updates the list. Any other code shows err_msg
                        // and finishes the refresh layout and loading status as onError does.
                        if(result.result_code.equals("0")) {
                            // A non-empty page is appended. A page shorter than 10 rows, for
                            // example 4, also calls s(false).
                            if (result.result_info.bureau_list.size() > 0) {
                                bureaus.addAll(result.result_info.bureau_list);
                                adapter.setNewData(bureaus);
                                if (result.result_info.bureau_list.size() < 10) {
                                    refreshLayout.s(false);
                                }
                            } else {
                                // An empty page keeps existing rows. The empty view appears only
                                // when no rows have been loaded at all.
                                refreshLayout.s(false);
                                if (bureaus.size() == 0) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null);
                                    adapter.setEmptyView(view);
                                }
                            }
                            refreshLayout.h();
                            refreshLayout.b();
                            loadingLayout.setStatus(0);
                        }else{
                            // A rejected page leaves page unchanged, so retry asks for the same
                            // page number again.
                            ToastUtil.show(result.err_msg);
                            refreshLayout.h();
                            refreshLayout.b();
                            loadingLayout.setStatus(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error leaves bureaus and page as they were.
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
        // Cancel does nothing. Confirm shows the progress dialog and then sends the delete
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
        // "201" is the only argument that differs from the delete request in CollectCtFragment.
        AppApi.getInstance().undoCfsInfo(mContext, "201", id)
                .compose(this. <BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity result) {
                        // Dismissed on every reply and on error, closing the dialog that
                        // confirmDelete opened.
                        dismissProgressDialog();
                        // Any code other than "0" shows err_msg and keeps the row in the list.
                        if (!result.result_code.equals("0")) {
                            ToastUtil.show(result.err_msg);
                            return;
                        }
                        ToastUtil.show("删除成功");
                        // Removes by index, using the position stored by the child-click handler.
                        bureaus.remove(position);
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

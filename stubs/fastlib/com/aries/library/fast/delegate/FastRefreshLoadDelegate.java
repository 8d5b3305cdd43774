// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the list part shared by FastRefreshLoadActivity and FastRefreshLoadFragment.
package com.aries.library.fast.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.i.IFastRefreshLoadView;
import com.aries.library.fast.manager.StatusLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the first SmartRefreshLayout and RecyclerView in the screen's content (a RecyclerView
 * without one gets a SmartRefreshLayout put around it; a content without a RecyclerView gets both
 * added to its root), sets the adapter, layout manager, item clicks and the refresh / load-more
 * listener, and shows pages and failures.
 */
public class FastRefreshLoadDelegate<T> {
    public final SmartRefreshLayout mRefreshLayout;
    public final RecyclerView mRecyclerView;
    public final BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    public final StatusLayoutManager mStatusManager;
    private final IFastRefreshLoadView<T> view;

    public FastRefreshLoadDelegate(View content, final IFastRefreshLoadView<T> view) {
        this.view = view;
        RecyclerView list = find(content, RecyclerView.class);
        SmartRefreshLayout refresh = find(content, SmartRefreshLayout.class);
        if (list == null) {
            list = new RecyclerView(content.getContext());
            if (refresh == null) {
                refresh = new SmartRefreshLayout(content.getContext());
                if (content instanceof ViewGroup) {
                    ((ViewGroup) content).addView(refresh, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            refresh.addView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (refresh == null) {
            refresh = new SmartRefreshLayout(content.getContext());
            ViewGroup parent = (ViewGroup) list.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(list);
                ViewGroup.LayoutParams params = list.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(refresh, index, params);
            }
            refresh.addView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mRefreshLayout = refresh;
        mRecyclerView = list;

        RecyclerView.LayoutManager manager = view.getLayoutManager();
        mRecyclerView.setLayoutManager(manager != null ? manager : new LinearLayoutManager(content.getContext()));
        mAdapter = view.getAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                view.onItemClicked(mAdapter, v, position);
            }
        });
        mRefreshLayout.setEnableRefresh(view.isRefreshEnable());
        mRefreshLayout.setOnRefreshLoadMoreListener(view);
        mRefreshLayout.setEnableLoadMore(view.isLoadMoreEnable());
        // added after the list, so the refresh layout keeps the list as its content
        mStatusManager = new StatusLayoutManager(mRefreshLayout, new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        });
    }

    /** Shows the loading state and asks for the first page (the screen's onRefresh). */
    public void loadFirstPage() {
        mStatusManager.showLoadingLayout();
        view.onRefresh(mRefreshLayout);
    }

    /** The first page replaces the rows (none: the empty state), a later page is appended. */
    @SuppressWarnings("unchecked")
    public void showPage(List<?> rows, boolean firstPage, boolean noMore) {
        if (firstPage) {
            mAdapter.setNewData(new ArrayList<>((List<T>) rows));
            mRefreshLayout.finishRefresh();
            if (rows.isEmpty()) {
                mStatusManager.showEmptyLayout();
            } else {
                mStatusManager.showSuccessLayout();
            }
        } else {
            mAdapter.getData().addAll((List<T>) rows);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.setEnableLoadMore(view.isLoadMoreEnable() && !noMore);
    }

    /** Ends refreshing or loading more; a failed first page with no rows shows the error state. */
    public void showPageError(boolean firstPage) {
        if (firstPage) {
            mRefreshLayout.finishRefresh();
            if (mAdapter.getData().isEmpty()) {
                mStatusManager.showErrorLayout();
            }
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

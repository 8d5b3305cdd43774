// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// what a paged list screen supplies to FastRefreshLoadDelegate.
package com.aries.library.fast.i;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The hooks of FastRefreshLoadActivity / FastRefreshLoadFragment: the list's adapter and layout,
 * whether refresh and load-more are on, loading one page, and item clicks.
 */
public interface IFastRefreshLoadView<T> extends OnRefreshLoadMoreListener, IHttpRequestControl {
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    boolean isRefreshEnable();

    boolean isLoadMoreEnable();

    /** Requests page number {@code page} (the first page is 1). */
    void loadData(int page);

    void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position);
}

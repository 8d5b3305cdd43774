// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the base of activities that show a paged list with pull-to-refresh and load-more.
package com.aries.library.fast.module.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.delegate.FastRefreshLoadDelegate;
import com.aries.library.fast.i.IFastRefreshLoadView;
import com.aries.library.fast.manager.StatusLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A {@link FastTitleActivity} whose content holds a list (see {@link FastRefreshLoadDelegate}).
 * After initView the first page is loaded; a refresh loads page 1 again, loading more the next
 * page. {@code mDefaultPage} is the page last asked for. loadData hands its rows to the app's
 * HttpRequestControl, which calls {@link #showPage} / {@link #showPageError}.
 */
public abstract class FastRefreshLoadActivity<T> extends FastTitleActivity implements IFastRefreshLoadView<T> {
    /** Number of the first page. */
    public static final int DEFAULT_PAGE = 1;

    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> mQuickAdapter;
    public StatusLayoutManager mStatusManager;
    /** The page last asked for. */
    public int mDefaultPage = DEFAULT_PAGE;
    private View contentView;
    private FastRefreshLoadDelegate<T> delegate;

    @Override
    protected View createContent(ViewGroup root) {
        contentView = super.createContent(root);
        return contentView;
    }

    @Override
    protected void onContentViewBound() {
        super.onContentViewBound();
        delegate = new FastRefreshLoadDelegate<>(contentView, this);
        mRefreshLayout = delegate.mRefreshLayout;
        mRecyclerView = delegate.mRecyclerView;
        mQuickAdapter = delegate.mAdapter;
        mStatusManager = delegate.mStatusManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            delegate.loadFirstPage();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mDefaultPage = DEFAULT_PAGE;
        loadData(mDefaultPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mDefaultPage++;
        loadData(mDefaultPage);
    }

    @Override
    public int getCurrentPage() {
        return mDefaultPage;
    }

    @Override
    public int getDefaultPage() {
        return DEFAULT_PAGE;
    }

    @Override
    public void showPage(List<?> rows, boolean firstPage, boolean noMore) {
        delegate.showPage(rows, firstPage, noMore);
    }

    @Override
    public void showPageError(Throwable e, boolean firstPage) {
        if (!firstPage) {
            mDefaultPage--; // the page was not loaded: ask for it again next time
        }
        delegate.showPageError(firstPage);
    }
}

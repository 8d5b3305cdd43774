package unnamed;

/**
 * The code's name for SmartRefreshLayout's OnRefreshLoadMoreListener, whose callers take the
 * layout as {@link RefreshLayout}.
 */
public interface OnRefreshLoadMoreListener
        extends com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) RefreshLayout.of(refreshLayout));
    }

    @Override
    default void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) RefreshLayout.of(refreshLayout));
    }
}

package unnamed;

/**
 * The code's name for SmartRefreshLayout's OnRefreshLoadMoreListener, whose callers take the
 * layout as {@link RefreshLayoutView}.
 */
public interface RefreshLoadMoreListener
        extends com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayoutView refreshLayout);

    void onLoadMore(RefreshLayoutView refreshLayout);

    @Override
    default void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayoutView) RefreshLayout.of(refreshLayout));
    }

    @Override
    default void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayoutView) RefreshLayout.of(refreshLayout));
    }
}

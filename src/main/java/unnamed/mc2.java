package unnamed;

/**
 * The code's name for SmartRefreshLayout's OnRefreshLoadMoreListener; its load-more callback is
 * named a, and both take the layout as {@link yb2}.
 */
public interface mc2 extends com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    /** Load more. */
    void a(yb2 refreshLayout);

    void onRefresh(yb2 refreshLayout);

    @Override
    default void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        a((yb2) RefreshLayout.of(refreshLayout));
    }

    @Override
    default void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((yb2) RefreshLayout.of(refreshLayout));
    }
}

package unnamed;

/**
 * The code's name for SmartRefreshLayout's OnRefreshLoadMoreListener. Its callers take the layout
 * under three names (RefreshLayout, RefreshController, RefreshableLayout) and some leave out
 * load-more, so each form is a default method that does nothing, and the library's callbacks call
 * every form: only the one a caller overrides does anything.
 */
public interface RefreshListener extends com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    default void onRefresh(RefreshLayout refreshLayout) {
    }

    default void onRefresh(RefreshController refreshLayout) {
    }

    default void onRefresh(RefreshableLayout refreshLayout) {
    }

    default void onLoadMore(RefreshLayout refreshLayout) {
    }

    default void onLoadMore(RefreshController refreshLayout) {
    }

    @Override
    default void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        RefreshLayout.Any layout = RefreshLayout.of(refreshLayout);
        onRefresh((RefreshLayout) layout);
        onRefresh((RefreshController) layout);
        onRefresh((RefreshableLayout) layout);
    }

    @Override
    default void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        RefreshLayout.Any layout = RefreshLayout.of(refreshLayout);
        onLoadMore((RefreshLayout) layout);
        onLoadMore((RefreshController) layout);
    }
}

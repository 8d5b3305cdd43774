package unnamed;

/**
 * The code's name for SmartRefreshLayout's OnRefreshListener, whose callers take the layout as
 * {@link yb2}.
 */
public interface lc2 extends com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    void onRefresh(yb2 refreshLayout);

    @Override
    default void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((yb2) RefreshLayout.of(refreshLayout));
    }
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// the load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout starts loading more (content scrolled to its end, or pulled up). */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// the refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the layout starts a refresh (pulled down past the line, or SmartRefreshLayout.e()). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// the layout as the refresh and load-more listeners receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout handed to listeners. Only the members the app calls, under the names it
 * calls them; {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} implements it.
 */
public interface RefreshLayout {

    /** Enables or disables loading more: callers pass true on a refresh and false after a last page. */
    RefreshLayout s(boolean enabled);

    /** Ends refreshing. */
    RefreshLayout h();

    /** Ends loading more. */
    RefreshLayout b();
}

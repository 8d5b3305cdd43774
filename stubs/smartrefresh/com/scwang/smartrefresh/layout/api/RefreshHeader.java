// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// the header that shows the pull and the refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view the layout shows above its content while it is pulled down and while it refreshes. */
public interface RefreshHeader {

    /** The header's view; the layout adds it on top of the content. */
    View getView();

    /** Colors of the layout (set with SmartRefreshLayout.a(int...)): the first is the background. */
    void setPrimaryColors(int... colors);

    /**
     * Pull state: percent is 0 when hidden and 1 at the line that starts a refresh; refreshing is
     * true from the start of a refresh until it is finished.
     */
    void onMoving(float percent, boolean refreshing);
}

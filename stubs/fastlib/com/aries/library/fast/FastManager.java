// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the global registry of the app's controls, filled by App.onCreate.
package com.aries.library.fast;

import com.aries.library.fast.i.ActivityDispatchEventControl;
import com.aries.library.fast.i.ActivityFragmentControl;
import com.aries.library.fast.i.ActivityKeyEventControl;
import com.aries.library.fast.i.DefaultRefreshHeader;
import com.aries.library.fast.i.FastObserverControl;
import com.aries.library.fast.i.FastRecyclerViewControl;
import com.aries.library.fast.i.HttpRequestControl;
import com.aries.library.fast.i.LoadMoreFoot;
import com.aries.library.fast.i.LoadingDialog;
import com.aries.library.fast.i.MultiStatusView;
import com.aries.library.fast.i.QuitAppControl;
import com.aries.library.fast.i.SwipeBackControl;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.library.fast.i.ToastControl;

/**
 * Holds the controls the app registers once at start; each setter returns this for chaining.
 */
public final class FastManager {
    private static final FastManager INSTANCE = new FastManager();

    private LoadMoreFoot loadMoreFoot;
    private FastRecyclerViewControl recyclerViewControl;
    private MultiStatusView multiStatusView;
    private LoadingDialog loadingDialog;
    private DefaultRefreshHeader refreshHeader;
    private TitleBarViewControl titleBarViewControl;
    private SwipeBackControl swipeBackControl;
    private ActivityFragmentControl activityFragmentControl;
    private ActivityKeyEventControl activityKeyEventControl;
    private ActivityDispatchEventControl activityDispatchEventControl;
    private HttpRequestControl httpRequestControl;
    private FastObserverControl fastObserverControl;
    private QuitAppControl quitAppControl;
    private ToastControl toastControl;

    private FastManager() {
    }

    public static FastManager getInstance() {
        return INSTANCE;
    }

    public FastManager setLoadMoreFoot(LoadMoreFoot control) {
        loadMoreFoot = control;
        return this;
    }

    public FastManager setFastRecyclerViewControl(FastRecyclerViewControl control) {
        recyclerViewControl = control;
        return this;
    }

    public FastManager setMultiStatusView(MultiStatusView control) {
        multiStatusView = control;
        return this;
    }

    public FastManager setLoadingDialog(LoadingDialog control) {
        loadingDialog = control;
        return this;
    }

    public FastManager setDefaultRefreshHeader(DefaultRefreshHeader control) {
        refreshHeader = control;
        return this;
    }

    public FastManager setTitleBarViewControl(TitleBarViewControl control) {
        titleBarViewControl = control;
        return this;
    }

    public FastManager setSwipeBackControl(SwipeBackControl control) {
        swipeBackControl = control;
        return this;
    }

    public FastManager setActivityFragmentControl(ActivityFragmentControl control) {
        activityFragmentControl = control;
        return this;
    }

    public FastManager setActivityKeyEventControl(ActivityKeyEventControl control) {
        activityKeyEventControl = control;
        return this;
    }

    public FastManager setActivityDispatchEventControl(ActivityDispatchEventControl control) {
        activityDispatchEventControl = control;
        return this;
    }

    public FastManager setHttpRequestControl(HttpRequestControl control) {
        httpRequestControl = control;
        return this;
    }

    public FastManager setFastObserverControl(FastObserverControl control) {
        fastObserverControl = control;
        return this;
    }

    public FastManager setQuitAppControl(QuitAppControl control) {
        quitAppControl = control;
        return this;
    }

    public FastManager setToastControl(ToastControl control) {
        toastControl = control;
        return this;
    }

    /** The paging policy of list screens; null until the app registers one. */
    public HttpRequestControl getHttpRequestControl() {
        return httpRequestControl;
    }

    /** Builds screens' loading dialogs; null until the app registers one. */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /** Styles new title bars; null until the app registers one. */
    public TitleBarViewControl getTitleBarViewControl() {
        return titleBarViewControl;
    }
}

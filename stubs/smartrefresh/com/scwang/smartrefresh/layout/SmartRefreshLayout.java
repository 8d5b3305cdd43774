// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// a pull-to-refresh / load-more layout around one content view, with the app's shortened
// member names (s, h, b, e, a, k).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Hosts the content child given in XML. Pulling the content down past a line (when it is at its
 * top) starts a refresh; scrolling a list to its end, or pulling the content up there, starts
 * loading more. Both call the listeners, and both last until the app ends them with {@link #h()}
 * and {@link #b()}. Loading more is on once a load-more listener is set, unless the app switched
 * it with s(boolean).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerHeight;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader header;
    private int[] primaryColors;

    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByApp;
    private boolean headerTranslatesContent = true;
    private boolean refreshing;
    private boolean loading;

    // Touch state: dragDir is 1 while pulling down, -1 while pulling up, 0 otherwise.
    private float downX;
    private float downY;
    private float dragStartY;
    private int dragDir;
    private float offset;

    // A RecyclerView content loads more by itself when the user scrolls it to its end.
    private RecyclerView watchedList;
    private final RecyclerView.OnScrollListener listScrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkAutoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    // ---- listeners and settings -------------------------------------------------------------

    /** setOnRefreshListener. */
    public SmartRefreshLayout a(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    /** setOnRefreshLoadMoreListener. */
    public SmartRefreshLayout a(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }

    /** setRefreshHeader. */
    public SmartRefreshLayout a(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (header != null) {
            addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    triggerHeight, Gravity.TOP));
            if (primaryColors != null) {
                header.setPrimaryColors(primaryColors);
            }
            header.onMoving(refreshing ? 1f : 0f, refreshing);
        }
        return this;
    }

    /** setPrimaryColorsId: color resource ids for the header's background. */
    public SmartRefreshLayout a(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            try {
                colors[i] = getResources().getColor(colorIds[i], getContext().getTheme());
            } catch (Resources.NotFoundException e) {
                colors[i] = colorIds[i]; // not a resource: take it as a color
            }
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        return this;
    }

    /** setEnableHeaderTranslationContent: whether the content moves down with the header. */
    public SmartRefreshLayout k(boolean enabled) {
        headerTranslatesContent = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        if (!loadMoreSetByApp) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** setEnableLoadMore. */
    @Override
    public SmartRefreshLayout s(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByApp = true;
        enableLoadMore = enabled;
        return this;
    }

    // ---- starting and finishing -------------------------------------------------------------

    /** autoRefresh: shows the header and calls the refresh listener (from the message queue). */
    public boolean e() {
        if (refreshing || loading || !enableRefresh) {
            return false;
        }
        // The header jumps straight to the refresh line before the listener is posted, where the
        // library animates the header open.
        showRefreshing();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /** finishRefresh. */
    @Override
    public SmartRefreshLayout h() {
        return finishRefresh();
    }

    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            moveTo(0f);
        }
        return this;
    }

    /** finishLoadMore. */
    @Override
    public SmartRefreshLayout b() {
        return finishLoadMore();
    }

    public SmartRefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            moveTo(0f);
        }
        return this;
    }

    private void showRefreshing() {
        refreshing = true;
        ensureHeader();
        moveTo(triggerHeight);
    }

    private void startRefresh() {
        showRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // No footer is added or shown here; the content jumps back to zero and stays there while
        // loading. The library instead keeps a footer view in sight until loading more is
        // finished.
        loading = true;
        moveTo(0f);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void checkAutoLoadMore() {
        if (!enableLoadMore || loading || refreshing || loadMoreListener == null || dragDir != 0) {
            return;
        }
        View target = scrollTarget();
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    // ---- drawing the pull -------------------------------------------------------------------

    private void ensureHeader() {
        // With no header set, this stub adds a MaterialHeader, unlike SmartRefreshLayout 1.x,
        // whose default header is a BezierRadarHeader.
        if (header == null) {
            a(new MaterialHeader(getContext()));
        }
    }

    /** Moves the content (and the header) to a pull offset: positive down, negative up. */
    private void moveTo(float newOffset) {
        // The content and header jump straight to the new offset with no animation, unlike the
        // library, which animates the header open to the refresh line and animates the rebound
        // back to zero.
        offset = newOffset;
        boolean moveContent = offset < 0 || headerTranslatesContent;
        View headerView = header == null ? null : header.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                child.setTranslationY(moveContent ? offset : 0f);
            }
        }
        if (header != null) {
            header.onMoving(Math.max(0f, offset) / triggerHeight, refreshing);
        }
    }

    // ---- touch ------------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDir = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDir != 0 || tryStartDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDir = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (dragDir == 0 && !tryStartDrag(ev)) {
                    return true;
                }
                float pulled = (ev.getY() - dragStartY) * DRAG_RATE;
                moveTo(dragDir > 0 ? Math.max(0f, pulled) : Math.min(0f, pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag when the move is vertical, past the slop, and the content is at that end. */
    private boolean tryStartDrag(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        View target = scrollTarget();
        if (dy > 0 && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
            dragDir = 1;
        } else if (dy < 0 && enableLoadMore && (target == null || !target.canScrollVertically(1))) {
            dragDir = -1;
        } else {
            return false;
        }
        dragStartY = ev.getY();
        if (dragDir > 0) {
            ensureHeader();
        }
        return true;
    }

    private void release(boolean up) {
        int dir = dragDir;
        dragDir = 0;
        if (up && dir > 0 && offset >= triggerHeight) {
            startRefresh();
        } else if (up && dir < 0 && -offset >= triggerHeight / 2f && loadMoreListener != null) {
            startLoadMore();
        } else if (dir != 0) {
            moveTo(refreshing ? triggerHeight : 0f);
        }
    }

    // ---- content ----------------------------------------------------------------------------

    /** The view whose scroll position decides: the first scrolling view in the content. */
    private View scrollTarget() {
        View headerView = header == null ? null : header.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                View found = findScrolling(child);
                return found != null ? found : child;
            }
        }
        return null;
    }

    private static View findScrolling(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            watchedList = (RecyclerView) target;
            watchedList.removeOnScrollListener(listScrollWatcher);
            watchedList.addOnScrollListener(listScrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (watchedList != null) {
            watchedList.removeOnScrollListener(listScrollWatcher);
            watchedList = null;
        }
        super.onDetachedFromWindow();
    }
}

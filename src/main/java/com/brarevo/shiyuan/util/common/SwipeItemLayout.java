/*
 * Shows a list row's menu by scrolling the row's own content: scrollX is 0 when the row is closed
 * and menuWidth() when it is open. onMeasure gives every menu child the content's height, onLayout
 * places the menu children side by side to the right of the content, and open, close and dragBy
 * all move the row through scrollTo. The nested listener is attached to the RecyclerView and keeps
 * state across gestures: the row under the current touch and the one row left open. A down event
 * picks the row, a mostly horizontal move past touch slop starts a drag, and the release snaps the
 * row open or shut.
 */
package com.brarevo.shiyuan.util.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to show its menu: the first child is the row's content, the other
 * children are the menu buttons laid out to the right of it. The row is dragged by
 * {@link OnSwipeItemTouchListener}, added to the RecyclerView that holds such rows.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Only the first child sets the row's height; the menu children follow it.
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // With an unbounded parent the row takes its content's width, otherwise the full offered
        // width, so the content fills the visible row.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        // Menu buttons are forced to exactly the content's height so they line up with the row.
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getLayoutParams().width;
            // A positive layout width is a fixed pixel size and is used exactly; MATCH_PARENT and
            // WRAP_CONTENT are negative constants, so they fall to UNSPECIFIED and the button
            // takes its natural width.
            child.measure(childWidth > 0 ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x walks from the left edge. The content gets the whole row width r - l, and each visible
        // menu child starts where the previous one ended, so the menu sits past the right edge
        // until scrolled in. Example: a 400-wide row with buttons of 80 and 120 puts the content
        // at 0..400 and the buttons at 400..480 and 480..600, giving menuWidth 200.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        // If a button was hidden or shrank while the row was open, the scroll is pulled back so no
        // blank space shows past the menu.
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    /** Width of the menu buttons together. */
    public int menuWidth() {
        // Sums the measured widths of the visible menu children, so the result is 0 before the
        // first measure or when every button is GONE.
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                w += getChildAt(i).getMeasuredWidth();
            }
        }
        return w;
    }

    public boolean isOpen() {
        // The getScrollX() > 0 test stops a row with no visible menu (menuWidth 0, scrollX 0) from
        // counting as open.
        return getScrollX() > 0 && getScrollX() >= menuWidth();
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /** Slides the row by dx pixels (negative opens), within closed and open. */
    void dragBy(float dx) {
        // A finger moving left gives a negative dx, which raises scrollX. Example: scrollX 50 and
        // dx -30 give 80, which stays 80 with a 200 menu; dx -300 gives 350, which is clamped to
        // 200.
        int x = Math.round(getScrollX() - dx);
        scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row that is reattached later starts closed rather than still showing its menu.
        close();
        super.onDetachedFromWindow();
    }

    /**
     * Added to a RecyclerView (addOnItemTouchListener): a horizontal drag on a SwipeItemLayout
     * row slides it; on release the row opens when slid past half its menu, else closes. Only
     * one row is open at a time: touching elsewhere first closes the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Set only on a release that opens a row and cleared when another touch closes it, so at
         * most one row stays open.
         */
        private SwipeItemLayout openItem;
        /**
         * Null when the gesture began outside any SwipeItemLayout; in that case ACTION_MOVE never
         * starts a drag.
         */
        private SwipeItemLayout touched;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;
        /**
         * Set when a down event only closed another row; onTouchEvent then drops the rest of that
         * gesture.
         */
        private boolean swallowing;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Every new gesture resets the per-gesture state before it looks up the row.
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    swallowing = false;
                    // findChildViewUnder returns the RecyclerView child, and find searches inside
                    // it for the swipe row.
                    touched = find(rv.findChildViewUnder(e.getX(), e.getY()));
                    if (openItem != null && openItem != touched) {
                        // a touch outside the open row only closes it
                        openItem.close();
                        openItem = null;
                        // Returning true sends the rest of the gesture to onTouchEvent, where
                        // swallowing drops it, so the tap neither clicks nor scrolls.
                        swallowing = true;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (touched != null && !dragging) {
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        // The move must go beyond the slop horizontally and be wider than it is
                        // tall. With a slop of 16, dx 20 and dy 8 start a drag; dx 20 and dy 25 do
                        // not, which leaves the gesture to vertical scrolling.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            // lastX restarts here, so the first dragBy covers only movement made
                            // after the slop was passed.
                            lastX = e.getX();
                            ViewParent parent = rv.getParent();
                            if (parent != null) {
                                // Keeps the RecyclerView's ancestors from taking over the
                                // horizontal drag.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            return true;
                        }
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (swallowing) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moves the row by the finger's change since the previous event.
                    touched.dragBy(e.getX() - lastX);
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The snap threshold is half the menu: with a 200-pixel menu, a row scrolled
                    // 101 opens and one scrolled 100 closes.
                    if (touched.getScrollX() > touched.menuWidth() / 2) {
                        touched.open();
                        openItem = touched;
                    } else {
                        touched.close();
                        openItem = null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /** The SwipeItemLayout that is the row or inside it, or null. */
        private static SwipeItemLayout find(View view) {
            // Depth-first search that returns the first match in child order, or the view itself
            // when it is a SwipeItemLayout.
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = find(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}

// Stand-in for UIWidget (com.aries.ui), which no registry serves:
// keeping content clear of the navigation bar.
package com.aries.ui.helper.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Set up by a screen in INavigationBar.setNavigationBar and applied by the base activity. When
 * the window is drawn behind the navigation bar, the bottom view is lifted by the bar's height
 * and, if enabled, a view of that height in the bar's colour is laid under the bar.
 */
@SuppressWarnings("deprecation")
public class NavigationViewHelper {
    private final Activity activity;
    private boolean plusNavigationView = true;
    private View bottomView;
    private boolean bottomByPadding;

    public NavigationViewHelper(Activity activity) {
        this.activity = activity;
    }

    /** Whether a view of the bar's height and colour is laid under the bar. */
    public NavigationViewHelper setPlusNavigationViewEnable(boolean enable) {
        plusNavigationView = enable;
        return this;
    }

    /** Same as {@link #setPlusNavigationViewEnable}. */
    public NavigationViewHelper e(boolean enable) {
        return setPlusNavigationViewEnable(enable);
    }

    /** The view to keep above the bar: by bottom padding (true) or bottom margin (false). */
    public NavigationViewHelper setBottomView(View view, boolean byPadding) {
        bottomView = view;
        bottomByPadding = byPadding;
        return this;
    }

    /** Same as {@link #setBottomView}. */
    public NavigationViewHelper a(View view, boolean byPadding) {
        return setBottomView(view, byPadding);
    }

    /** Applies the settings; called by the base activity when setNavigationBar returned true. */
    public void apply() {
        int flags = activity.getWindow().getAttributes().flags;
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        boolean behindBar = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
                || (ui & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
        int height = behindBar ? NavigationBarUtil.b(activity) : 0;
        if (height == 0) {
            return;
        }
        if (bottomView != null) {
            if (bottomByPadding) {
                bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(),
                        bottomView.getPaddingRight(), bottomView.getPaddingBottom() + height);
            } else if (bottomView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) bottomView.getLayoutParams()).bottomMargin += height;
                bottomView.requestLayout();
            }
        }
        if (plusNavigationView) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View blank = new View(activity);
            blank.setBackgroundColor(activity.getWindow().getNavigationBarColor());
            content.addView(blank, new android.widget.FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, android.view.Gravity.BOTTOM));
        }
    }
}

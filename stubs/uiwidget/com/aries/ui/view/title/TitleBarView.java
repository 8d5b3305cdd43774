// Stand-in for UIWidget (com.aries.ui), which no registry serves:
// the title bar of the FastLib title screens.
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.aries.ui.util.StatusBarUtil;

/**
 * A bar of at least 48dp: a left (back) view, a centred title, a centre area for custom action
 * views that fills the bar, and a divider line under it. The back view finishes the activity
 * unless another listener is set. A bar with nothing to show (no title, no visible left icon or
 * text, no action view) takes no height.
 */
public class TitleBarView extends LinearLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final LinearLayout centerLayout;
    private final View divider;
    private int backgroundColor = Color.TRANSPARENT;
    private int statusBarAlpha = -1;

    /** A custom view added to the bar with {@link #a(ViewAction, LinearLayout.LayoutParams)}. */
    public class ViewAction {
        private final View view;

        public ViewAction(View view) {
            this.view = view;
        }
    }

    public TitleBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout row = new FrameLayout(context);
        row.setMinimumHeight((int) (48 * density));
        addView(row, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        centerLayout = new LinearLayout(context);
        centerLayout.setGravity(Gravity.CENTER);
        row.addView(centerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth((int) (220 * density));
        row.addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setTextColor(0xFF333333);
        leftView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        leftView.setOnClickListener(v -> {
            Activity activity = activity();
            if (activity != null) {
                activity.finish();
            }
        });
        row.addView(leftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        addView(divider, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
    }

    /** Back (left) icon, a drawable resource; 0 removes it. */
    public TitleBarView y(int drawableRes) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        requestLayout();
        return this;
    }

    /** Title text. */
    public TitleBarView c(String title) {
        titleView.setText(title);
        requestLayout();
        return this;
    }

    /** Shows or hides the left (back) view. */
    public TitleBarView c(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Shows or hides the divider line under the bar. */
    public TitleBarView b(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Click listener of the left (back) view, instead of finishing the activity. */
    public TitleBarView b(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
        return this;
    }

    /** Divider height in px; 0 hides it. */
    public TitleBarView s(int heightPx) {
        divider.getLayoutParams().height = heightPx;
        divider.setVisibility(heightPx > 0 ? VISIBLE : GONE);
        return this;
    }

    /**
     * Status-bar icons of the host activity: dark (true, for a light bar) or white (false).
     */
    public TitleBarView e(boolean darkIcons) {
        Activity activity = activity();
        if (darkIcons) {
            StatusBarUtil.c(activity);
        } else {
            StatusBarUtil.b(activity);
        }
        return this;
    }

    /**
     * Colours the status bar like this bar, darkened by black of the given alpha (0-255), so
     * white icons stay readable over a light bar.
     */
    public TitleBarView Q(int alpha) {
        statusBarAlpha = Math.max(0, Math.min(255, alpha));
        applyStatusBarColor();
        return this;
    }

    /** Background colour of the bar (also followed by the status bar after {@link #Q}). */
    public TitleBarView l(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundColor = color;
        applyStatusBarColor();
    }

    /** Adds a custom view to the centre area, which fills the bar. */
    public TitleBarView a(ViewAction action, LinearLayout.LayoutParams params) {
        centerLayout.addView(action.view, params);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean hasLeft = leftView.getVisibility() == VISIBLE
                && (leftView.length() > 0 || leftView.getCompoundDrawablesRelative()[0] != null);
        if (!hasLeft && titleView.length() == 0 && centerLayout.getChildCount() == 0) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
    }

    private void applyStatusBarColor() {
        Activity activity = activity();
        if (statusBarAlpha < 0 || activity == null) {
            return;
        }
        int base = ColorUtils.setAlphaComponent(backgroundColor, 255);
        activity.getWindow().setStatusBarColor(
                ColorUtils.compositeColors(Color.argb(statusBarAlpha, 0, 0, 0), base));
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}

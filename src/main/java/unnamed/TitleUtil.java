package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

/**
 * Sets up the title bar of a FastTitleActivity screen the way the app's screens do by hand: the
 * bar's own left view and title are cleared and the common back layout (titlebar_comm_back: back
 * arrow that finishes the screen, centred title) fills the bar, with an optional action (text or
 * icon) on the right.
 * <p>
 * Flags: hideBack hides the back arrow; showLine shows the divider under the bar; darkStatusIcons
 * gives dark status-bar icons for the white bar (true when not given).
 */
public class TitleUtil {

    private TitleUtil() {
    }

    /** Back arrow and title. */
    public static void initTitle(Activity activity, String title, boolean hideBack, boolean showLine) {
        initTitle(activity, title, hideBack, showLine, true);
    }

    /** Back arrow and title, with the status-bar icon colour. */
    public static void initTitle(Activity activity, String title, boolean hideBack, boolean showLine,
                                 boolean darkStatusIcons) {
        setup(activity, title, hideBack, showLine, darkStatusIcons);
    }

    /** Back arrow, title and a text action on the right (such as "保存"). */
    public static void initTitle(Activity activity, String title, boolean hideBack, boolean showLine,
                                 String rightText, View.OnClickListener rightListener) {
        RelativeLayout bar = setup(activity, title, hideBack, showLine, true);
        TextView right = new TextView(activity);
        right.setText(rightText);
        right.setTextColor(activity.getResources().getColor(R.color.colorMain));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        right.setGravity(android.view.Gravity.CENTER);
        int padding = dp(activity, 14);
        right.setPadding(padding, 0, padding, 0);
        right.setOnClickListener(rightListener);
        addRight(bar, right);
    }

    /** Back arrow, title and an icon action on the right. */
    public static void initTitle(Activity activity, String title, boolean hideBack, boolean showLine,
                                 int rightIcon, View.OnClickListener rightListener, boolean darkStatusIcons) {
        RelativeLayout bar = setup(activity, title, hideBack, showLine, darkStatusIcons);
        ImageView right = new ImageView(activity);
        right.setImageResource(rightIcon);
        right.setContentDescription("操作");
        int padding = dp(activity, 14);
        right.setPadding(padding, padding, padding, padding);
        right.setOnClickListener(rightListener);
        addRight(bar, right);
    }

    /** Same as {@link #initTitle(Activity, String, boolean, boolean, boolean)}. */
    public static void initTitleBar(Activity activity, String title, boolean hideBack, boolean showLine,
                                    boolean darkStatusIcons) {
        initTitle(activity, title, hideBack, showLine, darkStatusIcons);
    }

    /** Same as {@link #initTitle(Activity, String, boolean, boolean, String, View.OnClickListener)}. */
    public static void initTitleBar(Activity activity, String title, boolean hideBack, boolean showLine,
                                    String rightText, View.OnClickListener rightListener) {
        initTitle(activity, title, hideBack, showLine, rightText, rightListener);
    }

    /** Same as {@link #initTitle(Activity, String, boolean, boolean)}. */
    public static void setTitle(Activity activity, String title, boolean hideBack, boolean showLine) {
        initTitle(activity, title, hideBack, showLine);
    }

    /** Same as {@link #initTitle(Activity, String, boolean, boolean, String, View.OnClickListener)}. */
    public static void setTitle(Activity activity, String title, boolean hideBack, boolean showLine,
                                String rightText, View.OnClickListener rightListener) {
        initTitle(activity, title, hideBack, showLine, rightText, rightListener);
    }

    /** Same as {@link #initTitle(Activity, String, boolean, boolean)}. */
    public static void setupTitle(Activity activity, String title, boolean hideBack, boolean showLine) {
        initTitle(activity, title, hideBack, showLine);
    }

    /** Puts the common back layout into the screen's title bar; returns that layout. */
    private static RelativeLayout setup(final Activity activity, String title, boolean hideBack,
                                        boolean showLine, boolean darkStatusIcons) {
        RelativeLayout bar = (RelativeLayout) View.inflate(activity, R.layout.titlebar_comm_back, null);
        View back = bar.findViewById(R.id.iv_back_items);
        back.setVisibility(hideBack ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) bar.findViewById(R.id.tv_comm_title)).setText(title);
        TitleBarView titleBar = findTitleBar(activity.getWindow().getDecorView());
        if (titleBar != null) {
            titleBar.c(false);
            titleBar.c("");
            titleBar.b(showLine);
            titleBar.e(darkStatusIcons);
            titleBar.a(titleBar.new ViewAction(bar), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return bar;
    }

    private static void addRight(RelativeLayout bar, View right) {
        // As tall as the back arrow (48dp), so the bar keeps its height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(bar.getContext(), 48));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(right, params);
    }

    private static TitleBarView findTitleBar(View view) {
        if (view instanceof TitleBarView) {
            return (TitleBarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBarView found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}

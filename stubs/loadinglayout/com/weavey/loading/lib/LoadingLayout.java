// Stand-in for LoadingLayout (com.weavey.loading.lib), which no registry serves:
// a FrameLayout that shows its content or an empty, error, no-network or loading page.
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Wraps its XML children (the content). {@link #setStatus} picks the page: 0 content, 1 empty,
 * 2 error, 3 no network, 4 loading. The error and no-network pages have a reload button, which
 * shows the loading page and calls the reload listeners. Texts, icons, colours and sizes come
 * from the global {@link #getConfig()}.
 */
public class LoadingLayout extends FrameLayout {
    private static final Config CONFIG = new Config();

    private View loadingPage;
    private LinearLayout statePage;
    private ImageView stateIcon;
    private TextView stateText;
    private Button reloadButton;
    private OnReloadListener onReloadListener;
    private e reloadListener;

    /** Called when the reload button is pressed. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Same role as {@link OnReloadListener}, under the library's short name. */
    public interface e {
        void a(View v);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The settings shared by every LoadingLayout. */
    public static Config getConfig() {
        return CONFIG;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    /** Sets the reload listener of the short-named type. */
    public void a(e listener) {
        reloadListener = listener;
    }

    /** 0 content, 1 empty, 2 error, 3 no network, 4 loading. */
    public void setStatus(int status) {
        ensurePages();
        boolean content = status == 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingPage && child != statePage) {
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
        loadingPage.setVisibility(status == 4 ? VISIBLE : GONE);
        statePage.setVisibility(status >= 1 && status <= 3 ? VISIBLE : GONE);
        if (status == 1) {
            showState(CONFIG.emptyIcon, CONFIG.emptyText, false);
        } else if (status == 2) {
            showState(CONFIG.errorIcon, CONFIG.errorText, true);
        } else if (status == 3) {
            showState(CONFIG.noNetworkIcon, CONFIG.noNetworkText, true);
        }
    }

    private void showState(int icon, String text, boolean reload) {
        Drawable drawable = icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon);
        stateIcon.setImageDrawable(drawable);
        stateIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        stateText.setText(text);
        reloadButton.setVisibility(reload ? VISIBLE : GONE);
    }

    /** Builds the loading and state pages on first use, on top of the content. */
    private void ensurePages() {
        if (loadingPage != null) {
            return;
        }
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int background = CONFIG.backgroundColor == 0 ? 0
                : ContextCompat.getColor(context, CONFIG.backgroundColor);

        if (CONFIG.loadingLayout != 0) {
            loadingPage = LayoutInflater.from(context).inflate(CONFIG.loadingLayout, this, false);
        } else {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(new ProgressBar(context), new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingPage = frame;
        }
        if (background != 0) {
            loadingPage.setBackgroundColor(background);
        }
        addView(loadingPage, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        statePage = new LinearLayout(context);
        statePage.setOrientation(LinearLayout.VERTICAL);
        statePage.setGravity(Gravity.CENTER);
        if (background != 0) {
            statePage.setBackgroundColor(background);
        }
        stateIcon = new ImageView(context);
        statePage.addView(stateIcon);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONFIG.textSizeSp);
        if (CONFIG.textColor != 0) {
            stateText.setTextColor(ContextCompat.getColor(context, CONFIG.textColor));
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        statePage.addView(stateText, textParams);
        reloadButton = new Button(context);
        reloadButton.setText(CONFIG.reloadText);
        reloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONFIG.reloadTextSizeSp);
        reloadButton.setPadding(0, 0, 0, 0);
        if (CONFIG.reloadTextColor != 0) {
            reloadButton.setTextColor(ContextCompat.getColor(context, CONFIG.reloadTextColor));
        }
        if (CONFIG.reloadBackground != 0) {
            reloadButton.setBackgroundResource(CONFIG.reloadBackground);
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                (int) (CONFIG.reloadWidthDp * density), (int) (CONFIG.reloadHeightDp * density));
        buttonParams.topMargin = (int) (16 * density);
        statePage.addView(reloadButton, buttonParams);
        reloadButton.setOnClickListener(v -> {
            setStatus(4);
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
            if (reloadListener != null) {
                reloadListener.a(v);
            }
        });
        addView(statePage, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Global settings, chained (see App.initLoadingLayout). Colours, icons and layouts are
     * resource ids; sizes are sp for text, dp for the button. Pages built later use them.
     */
    public static class Config {
        private int loadingLayout;
        private int backgroundColor;
        private String emptyText = "";
        private String errorText = "";
        private String noNetworkText = "";
        private int emptyIcon;
        private int errorIcon;
        private int noNetworkIcon;
        private int textColor;
        private int textSizeSp = 14;
        private int reloadBackground;
        private String reloadText = "";
        private int reloadTextSizeSp = 14;
        private int reloadTextColor;
        private int reloadWidthDp = 100;
        private int reloadHeightDp = 36;

        /** Layout of the loading page. */
        public Config f(int layoutRes) {
            loadingLayout = layoutRes;
            return this;
        }

        /** Background colour of the pages. */
        public Config a(int colorRes) {
            backgroundColor = colorRes;
            return this;
        }

        /** Text of the error page. */
        public Config b(String text) {
            errorText = text;
            return this;
        }

        /** Text of the empty page. */
        public Config a(String text) {
            emptyText = text;
            return this;
        }

        /** Text of the no-network page. */
        public Config c(String text) {
            noNetworkText = text;
            return this;
        }

        /** Icon of the error page. */
        public Config e(int drawableRes) {
            errorIcon = drawableRes;
            return this;
        }

        /** Icon of the empty page. */
        public Config d(int drawableRes) {
            emptyIcon = drawableRes;
            return this;
        }

        /** Icon of the no-network page. */
        public Config g(int drawableRes) {
            noNetworkIcon = drawableRes;
            return this;
        }

        /** Colour of the page texts. */
        public Config b(int colorRes) {
            textColor = colorRes;
            return this;
        }

        /** Size of the page texts, sp. */
        public Config c(int sizeSp) {
            textSizeSp = sizeSp;
            return this;
        }

        /** Background of the reload button. */
        public Config h(int drawableRes) {
            reloadBackground = drawableRes;
            return this;
        }

        /** Text of the reload button. */
        public Config d(String text) {
            reloadText = text;
            return this;
        }

        /** Text size of the reload button, sp. */
        public Config j(int sizeSp) {
            reloadTextSizeSp = sizeSp;
            return this;
        }

        /** Text colour of the reload button. */
        public Config i(int colorRes) {
            reloadTextColor = colorRes;
            return this;
        }

        /** Size of the reload button, dp. */
        public Config a(int widthDp, int heightDp) {
            reloadWidthDp = widthDp;
            reloadHeightDp = heightDp;
            return this;
        }
    }
}

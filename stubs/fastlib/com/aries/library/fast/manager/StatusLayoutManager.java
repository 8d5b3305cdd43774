// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the loading / empty / error states of a list screen (FastLib's multi-status view).
package com.aries.library.fast.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A status message laid over the list inside its host (the refresh layout): hidden in the
 * success state, shown with "loading", "empty" or "failed". Tapping the empty or failed message
 * calls the retry action; the host still takes pulls to refresh.
 */
public class StatusLayoutManager {
    private final TextView statusView;
    private final Runnable retry;

    public StatusLayoutManager(ViewGroup host, Runnable retry) {
        this.retry = retry;
        statusView = new TextView(host.getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(Color.parseColor("#999999"));
        statusView.setTextSize(14);
        statusView.setVisibility(View.GONE);
        host.addView(statusView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Hides the message: the list shows. */
    public void showSuccessLayout() {
        statusView.setVisibility(View.GONE);
    }

    /** Same as showSuccessLayout. */
    public void showContent() {
        showSuccessLayout();
    }

    /** Same as showSuccessLayout (shortened name). */
    public void g() {
        showSuccessLayout();
    }

    public void showLoadingLayout() {
        show("加载中...", false);
    }

    public void showEmptyLayout() {
        show("暂无数据，点击重试", true);
    }

    public void showErrorLayout() {
        show("加载失败，点击重试", true);
    }

    private void show(String text, boolean tapToRetry) {
        statusView.setText(text);
        if (tapToRetry && retry != null) {
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.run();
                }
            });
        } else {
            statusView.setOnClickListener(null);
            statusView.setClickable(false);
        }
        statusView.setVisibility(View.VISIBLE);
    }
}

/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.widget.EaseTitleBar (old EaseUI is not served).
 * The chat screen's title bar: a back button on the left, the title, a button on the right.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    /**
     * There is only a Context constructor, so the bar can be built in code but cannot be declared
     * in an XML layout, which needs a (Context, AttributeSet) constructor.
     */
    public EaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#89B24C"));
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        leftView = text(context, "返回", pad);
        titleView = text(context, "", pad);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        rightView = text(context, "详情", pad);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static TextView text(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, 0, pad, 0);
        view.setSingleLine(true);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }
}

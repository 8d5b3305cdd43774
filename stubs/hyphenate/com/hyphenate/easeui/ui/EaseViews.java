/*
 * Part of the stand-in for old EaseUI (not served): small view helpers shared by the stand-in
 * fragments, which build their views in code (a stand-in has no resources).
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

final class EaseViews {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EaseViews() {
    }

    static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    static TextView text(Context context, float sizeSp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    /** A square avatar view of the given size; grey until an image loads. */
    static ImageView avatar(Context context, int sizeDp) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundColor(Color.parseColor("#DDDDDD"));
        view.setMinimumWidth(dp(context, sizeDp));
        view.setMinimumHeight(dp(context, sizeDp));
        return view;
    }

    /** Loads the image at url into the view (nothing when url is empty). */
    static void loadAvatar(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view.getContext().getApplicationContext()).load(url).into(view);
    }

    /** The text a message shows: a text body's text, otherwise empty. */
    static String textOf(EMMessage message) {
        if (message != null && message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }

    /** Runs on the main thread: at once when already on it. */
    static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// image loading through Glide.
package com.aries.library.fast.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.aries.library.fast.util.SizeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads a URL into an ImageView with Glide: as is, with rounded corners (radius in dp) or cut to
 * a circle. Views of a destroyed activity are left alone.
 */
public final class GlideManager {
    /** Corner radius of loadRoundImg without a radius. */
    private static final float DEFAULT_RADIUS_DP = 5f;

    private GlideManager() {
    }

    public static void loadImg(String url, ImageView view) {
        RequestBuilder<Drawable> request = request(url, view);
        if (request != null) {
            request.into(view);
        }
    }

    /** The placeholder shows while loading and when the load fails. */
    public static void loadImg(String url, ImageView view, Drawable placeholder) {
        RequestBuilder<Drawable> request = request(url, view);
        if (request != null) {
            request.placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public static void loadRoundImg(String url, ImageView view) {
        loadRoundImg(url, view, DEFAULT_RADIUS_DP);
    }

    public static void loadRoundImg(String url, ImageView view, float radiusDp) {
        RequestBuilder<Drawable> request = request(url, view);
        if (request != null) {
            request.transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtil.dp2px(radiusDp))))
                    .into(view);
        }
    }

    /** A drawable or mipmap resource with rounded corners. */
    public static void loadRoundImg(int resId, ImageView view, float radiusDp) {
        RequestBuilder<Drawable> request = request(resId, view);
        if (request != null) {
            request.transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtil.dp2px(radiusDp))))
                    .into(view);
        }
    }

    public static void loadCircleImg(String url, ImageView view) {
        RequestBuilder<Drawable> request = request(url, view);
        if (request != null) {
            request.circleCrop().into(view);
        }
    }

    private static RequestBuilder<Drawable> request(Object model, ImageView view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return null;
        }
        return Glide.with(view).load(model);
    }
}

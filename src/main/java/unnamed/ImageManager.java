/*
 * Wraps Glide so that callers chain with(context), asBitmap(), apply(options), load(url) and
 * into(target). Each step returns the same Request, which keeps the latest Glide RequestBuilder,
 * and nothing loads until into() runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Image loading through Glide: with(context).asBitmap().apply(options).load(url).into(target).
 */
public class ImageManager {
    private final com.bumptech.glide.RequestManager requestManager;

    private ImageManager(com.bumptech.glide.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageManager with(Context context) {
        return new ImageManager(Glide.with(context));
    }

    public Request<Bitmap> asBitmap() {
        return new Request<>(requestManager.asBitmap());
    }

    /**
     * One load being set up; into() starts it.
     */
    public static class Request<T> {
        private RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> apply(RequestOptions options) {
            // Glide's apply and load return a builder, so the field is reassigned to keep each
            // step's result; the app's RequestOptions is converted with toGlide first.
            builder = builder.apply(options.toGlide());
            return this;
        }

        public Request<T> load(String url) {
            builder = builder.load(url);
            return this;
        }

        public void into(ImageTarget<T> target) {
            builder.into(target);
        }
    }
}

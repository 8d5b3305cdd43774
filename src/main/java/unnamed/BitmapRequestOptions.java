/*
 * Builds Glide transition options for Bitmap loads by wrapping Drawable transition factories in a
 * BitmapTransitionFactory. Each static of-method creates a fresh instance and calls the matching
 * setter. The setters all end in setDrawableTransformation, which calls transition() and returns
 * this same instance, so calls can be chained. Cross-fade builders and int values are first turned
 * into a DrawableCrossFadeFactory.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.BitmapTransitionFactory;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class BitmapRequestOptions extends TransitionOptions<BitmapRequestOptions, Bitmap> {

    @NonNull
    public static BitmapRequestOptions ofBitmapTransformation(@NonNull TransitionFactory<Bitmap> transformation) {
        return new BitmapRequestOptions().transition(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofDrawableTransformation(@NonNull TransitionFactory<Drawable> transformation) {
        return new BitmapRequestOptions().setDrawableTransformation(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofTransformation(@NonNull DrawableCrossFadeFactory transformation) {
        return new BitmapRequestOptions().setTransformation(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofBuilder(@NonNull DrawableCrossFadeFactory.Builder transformationBuilder) {
        return new BitmapRequestOptions().setBuilder(transformationBuilder);
    }

    @NonNull
    public static BitmapRequestOptions ofSize(int placeholderResourceId) {
        return new BitmapRequestOptions().setSizeOption(placeholderResourceId);
    }

    @NonNull
    public static BitmapRequestOptions ofDefault() {
        return new BitmapRequestOptions().setDefault();
    }

    @NonNull
    public BitmapRequestOptions setTransformation(@NonNull DrawableCrossFadeFactory transformation) {
        // DrawableCrossFadeFactory implements TransitionFactory<Drawable>, so the raw cast only
        // selects the Drawable overload, and the factory is then wrapped like any other Drawable
        // transition.
        return this.setDrawableTransformation((TransitionFactory) transformation);
    }

    @NonNull
    public BitmapRequestOptions setDrawableTransformation(@NonNull TransitionFactory<Drawable> transformation) {
        // BitmapTransitionFactory lets a Drawable-based transition run on a Bitmap result.
        return this.transition(new BitmapTransitionFactory(transformation));
    }

    @NonNull
    public BitmapRequestOptions setBuilder(@NonNull DrawableCrossFadeFactory.Builder builder) {
        return this.setDrawableTransformation((TransitionFactory) builder.build());
    }

    @NonNull
    public BitmapRequestOptions setSizeOption(int size) {
        // The int goes to the DrawableCrossFadeFactory.Builder constructor, which Glide uses as
        // the cross-fade duration in milliseconds; for example, 300 gives a 300 ms fade.
        return this.setBuilder(new DrawableCrossFadeFactory.Builder(size));
    }

    @NonNull
    public BitmapRequestOptions setDefault() {
        // The no-argument Builder keeps Glide's default cross-fade settings.
        return this.setBuilder(new DrawableCrossFadeFactory.Builder());
    }
}

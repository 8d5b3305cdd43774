package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Each static factory returns a new options object with one transformation applied. The setters
 * return this type so calls can be chained.
 */
public final class BitmapRequestOptions extends BaseRequestOptions<BitmapRequestOptions, Bitmap> {

    @NonNull
    public static BitmapRequestOptions ofBitmapTransformation(@NonNull ResourceTransformation<Bitmap> transformation) {
        return new BitmapRequestOptions().setTransformation(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofDrawableTransformation(@NonNull ResourceTransformation<Drawable> transformation) {
        return new BitmapRequestOptions().setDrawableTransformation(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofTransformation(@NonNull Transformation transformation) {
        return new BitmapRequestOptions().setTransformation(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofBuilder(@NonNull Transformation.TransformationBuilder transformationBuilder) {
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
    public BitmapRequestOptions setTransformation(@NonNull Transformation transformation) {
        // This is a raw cast. A Transformation that is not a ResourceTransformation fails at
        // runtime with ClassCastException.
        return this.setDrawableTransformation((ResourceTransformation) transformation);
    }

    @NonNull
    public BitmapRequestOptions setDrawableTransformation(@NonNull ResourceTransformation<Drawable> transformation) {
        // A drawable transformation is wrapped in DrawableTransformation before it is applied.
        return this.setTransformation(new DrawableTransformation(transformation));
    }

    @NonNull
    public BitmapRequestOptions setBuilder(@NonNull Transformation.TransformationBuilder builder) {
        // The built transformation goes through the same unchecked cast as setTransformation.
        return this.setDrawableTransformation((ResourceTransformation) builder.build());
    }

    @NonNull
    public BitmapRequestOptions setSizeOption(int size) {
        // The size is passed to the builder's int constructor.
        return this.setBuilder(new Transformation.TransformationBuilder(size));
    }

    @NonNull
    public BitmapRequestOptions setDefault() {
        // Uses a builder created without a size.
        return this.setBuilder(new Transformation.TransformationBuilder());
    }
}

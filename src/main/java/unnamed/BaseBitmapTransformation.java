/*
 * Adapts a bitmap-level transform to Glide's Resource-based Transformation. The final transform
 * checks the requested size and swaps Integer.MIN_VALUE (Target.SIZE_ORIGINAL) for the bitmap's
 * own width or height. It then hands Glide's shared BitmapPool and the raw bitmap to the subclass,
 * and wraps whatever comes back.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class BaseBitmapTransformation implements Transformation<Bitmap> {

    /**
     * The subclass always receives positive target sizes. It may return toTransform itself to mean
     * that nothing changed.
     */
    public abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                     int outWidth, int outHeight);

    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                            int outWidth, int outHeight) {
        // This check passes only when both sizes are positive or equal SIZE_ORIGINAL. For example,
        // a width of 0 or -1 goes to the exception branch.
        if (Util.isValidDimensions(outWidth, outHeight)) {
            BitmapPool pool = Glide.get(context).getBitmapPool();
            Bitmap toTransform = resource.get();
            // Integer.MIN_VALUE keeps the original size
            int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
            Bitmap transformed = transform(pool, toTransform, targetWidth, targetHeight);

            final Resource<Bitmap> result;
            // When the subclass returns the input bitmap, the original resource is reused. Only a
            // new bitmap gets wrapped, and BitmapResource.obtain ties it to the pool.
            if (toTransform.equals(transformed)) {
                result = resource;
            } else {
                result = BitmapResource.obtain(transformed, pool);
            }

            return result;
        } else {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
    }
}

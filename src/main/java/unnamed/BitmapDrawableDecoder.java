/*
 * Adapts a decoder that produces Bitmap resources so that the same source type yields
 * BitmapDrawable resources bound to a Resources object. All three constructors end in the
 * Resources-based one, which stores the two collaborators. handles passes straight through to the
 * wrapped decoder. decode runs the wrapped decoder with the same size and options, then wraps its
 * result through LazyBitmapDrawableResource.obtain.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType>
        implements ResourceDecoder<DataType, BitmapDrawable> {

    public final Resources resources;

    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;


    public BitmapDrawableDecoder(Context context,
                                           ResourceDecoder<DataType, Bitmap> decoder) {
        this(context.getResources(), decoder);
    }


    /**
     * The pool argument is accepted but not stored; only the resources and the decoder are kept.
     */
    @Deprecated
    public BitmapDrawableDecoder(Resources resources, BitmapPool bitmapPool,
                                           ResourceDecoder<DataType, Bitmap> decoder) {
        this(resources, decoder);
    }


    public BitmapDrawableDecoder(@NonNull Resources resources,
                                           @NonNull ResourceDecoder<DataType, Bitmap> decoder) {
        // Preconditions.checkNotNull throws on null, so a missing argument fails at construction
        // rather than at decode time.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(decoder);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        return bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,
                                           @NonNull Options options) throws IOException {
        final Resource<Bitmap> bitmapResource =
                bitmapDecoder.decode(source, width, height, options);
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}

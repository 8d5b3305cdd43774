package unnamed;

/**
 * The code's name for Glide's disk cache strategies. DEFAULT is Glide's own default, AUTOMATIC.
 */
public final class DiskCacheStrategy {
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy ALL =
            com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
    public static final com.bumptech.glide.load.engine.DiskCacheStrategy DEFAULT =
            com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;

    private DiskCacheStrategy() {
    }
}

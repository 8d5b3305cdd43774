package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Chainable image request options, handed on to Glide's RequestOptions by ImageManager.
 */
public class RequestOptions {
    private com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();

    public RequestOptions centerCrop() {
        options = options.centerCrop();
        return this;
    }

    /**
     * Neither reads nor stores the decoded image in the memory cache.
     */
    public RequestOptions skipMemoryCache() {
        options = options.skipMemoryCache(true);
        return this;
    }

    public RequestOptions priority(Priority priority) {
        options = options.priority(priority);
        return this;
    }

    public RequestOptions setPriority(Priority priority) {
        return priority(priority);
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    public RequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * The Glide options built so far.
     */
    public com.bumptech.glide.request.RequestOptions toGlide() {
        return options;
    }
}

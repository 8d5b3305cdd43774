/*
 * Declares a file-based cache keyed by Key; entries are written through a DiskWriter callback, and
 * factories build the cache.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {

    @Nullable
    File get(Key key);

    void put(Key key, DiskWriter writer);

    void delete(Key key);

    void clear();

    public interface DiskCacheFactory {
        /**
         * Equals 250 × 1024 × 1024.
         */
        int DEFAULT_DISK_CACHE_SIZE = 262144000;
        String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

        @Nullable
        DiskCache build();
    }

    public interface DiskWriter {
        boolean write(@NonNull File file);
    }
}

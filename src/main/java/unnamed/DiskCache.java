package unnamed;

import java.io.File;

public interface DiskCache {

    @Nullable
    File get(Charsets key);

    void put(Charsets key, DiskWriter writer);

    void delete(Charsets key);

    void clear();

    public interface DiskCacheFactory {
        /**
         * 262144000 bytes is 250 * 1024 * 1024, i.e. 250 MiB.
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

/*
 * Fixed-capacity object pools behind the Pool interface. SimplePool keeps released instances in an
 * array used as a stack: acquire pops the most recently released one, or returns null when the
 * pool is empty. release pushes the instance if there is room and rejects one that is already
 * pooled. SynchronizedPool runs both operations under its own lock object.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
public final class Pools {
    public Pools() {
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        public final Object lock;

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
            this.lock = new Object();
        }

        @Override
        public T acquire() {
            synchronized(this.lock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(@NonNull T instance) {
            synchronized(this.lock) {
                return super.release(instance);
            }
        }
    }

    public static class SimplePool<T> implements Pools.Pool<T> {
        public final Object[] pool;
        public int size;

        public SimplePool(int maxPoolSize) {
            this.size = 0;
            // Capacity must be at least 1; zero or negative sizes throw.
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            } else {
                this.pool = new Object[maxPoolSize];
            }
        }

        @Override
        public T acquire() {
            if (this.size > 0) {
                int lastPooledIndex = this.size - 1;
                Object instance = this.pool[lastPooledIndex];
                // Clears the slot so the pool holds no reference to an instance it has handed out.
                this.pool[lastPooledIndex] = null;
                --this.size;
                return (T) instance;
            } else {
                return null;
            }
        }

        @Override
        public boolean release(@NonNull T instance) {
            // Duplicate detection compares by identity and scans every pooled entry.
            if (this.isInPool(instance)) {
                throw new IllegalStateException("Already in the pool!");
            } else if (this.size < this.pool.length) {
                this.pool[this.size] = instance;
                ++this.size;
                return true;
            } else {
                // A full pool declines the instance and reports false; the instance is simply not
                // kept.
                return false;
            }
        }

        private boolean isInPool(@NonNull T instance) {
            for (int i = 0; i < this.size; ++i) {
                if (this.pool[i] == instance) {
                    return true;
                }
            }

            return false;
        }
    }

    public interface Pool<T> {
        @Nullable
        T acquire();

        boolean release(@NonNull T instance);
    }
}

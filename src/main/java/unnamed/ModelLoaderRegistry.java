/*
 * Keeps Glide model loader factories in a MultiModelLoaderFactory and caches, per model class, an
 * unmodifiable list of loaders built from them. append, prepend, replace and remove each clear the
 * whole cache after changing the registrations, so the next lookup rebuilds its list from the
 * current factories. getLoaders finds the list for the model's runtime class, then keeps only the
 * loaders whose handles accepts that model instance. Registration and cache access run under the
 * registry's lock, but the filtering step runs outside it.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {
    public final MultiModelLoaderFactory factory;
    /**
     * The HashMap inside LoaderCache is not thread-safe itself. In this class, every read and
     * write of it happens inside a synchronized method.
     */
    public final LoaderCache cache = new LoaderCache();

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
        this(new MultiModelLoaderFactory(throwableListPool));
    }

    public ModelLoaderRegistry(@NonNull MultiModelLoaderFactory factory) {
        this.factory = factory;
    }

    public synchronized <Model, Data> void append(@NonNull Class<Model> modelClass,
                                                  @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        this.factory.a(modelClass, dataClass, factory);
        cache.clear();
    }

    public synchronized <Model, Data> void remove(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        // clear is called on each factory in the returned list before the cache is dropped.
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = factory.b(modelClass, dataClass);
        for (ModelLoaderFactory<? extends Model, ? extends Data> toRemove : removed) {
            toRemove.clear();
        }
        cache.clear();
    }

    public synchronized <Model, Data> void replace(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        teardownAll(this.factory.c(modelClass, dataClass, factory));
        cache.clear();
    }

    private <Model, Data> void teardownAll(@NonNull List<ModelLoaderFactory<? extends Model, ? extends Data>> factoriesBeingReplaced) {
        for (ModelLoaderFactory<? extends Model, ? extends Data> factoryBeingReplaced : factoriesBeingReplaced) {
            factoryBeingReplaced.clear();
        }
    }

    public synchronized <Model, Data> void prepend(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        this.factory.b(modelClass, dataClass, factory);
        cache.clear();
    }

    @NonNull
    public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        return factory.b(modelClass);
    }

    @NonNull
    public <A> List<ModelLoader<A, ?>> getLoaders(@NonNull A model) {
        List<ModelLoader<A, ?>> modelLoaders = getCachedLoaders(classOf(model));
        int size = modelLoaders.size();

        // Stays the shared immutable empty list when no loader handles the model, so callers must
        // not add to the result.
        List<ModelLoader<A, ?>> filteredLoaders = Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ModelLoader<A, ?> loader = modelLoaders.get(i);
            if (loader.handles(model)) {
                if (isEmpty) {
                    // Allocated only on the first match, with capacity for the loaders still to
                    // check. Example: with 5 cached loaders and the first match at i = 2, the
                    // capacity is 3.
                    filteredLoaders = new ArrayList<>(size - i);
                    isEmpty = false;
                }
                filteredLoaders.add(loader);
            }
        }
        return filteredLoaders;
    }

    @NonNull
    private synchronized <A> List<ModelLoader<A, ?>> getCachedLoaders(@NonNull Class<A> modelClass) {
        List<ModelLoader<A, ?>> modelLoaders = cache.get(modelClass);
        if (modelLoaders == null) {
            // Wrapping keeps callers from changing the cached list that later lookups share.
            modelLoaders = Collections.unmodifiableList(factory.a(modelClass));
            // put throws IllegalStateException for a class that is already cached. Here it runs
            // only after get returned null, under the same lock, so it cannot throw.
            cache.put(modelClass, modelLoaders);
        }

        return modelLoaders;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <A> Class<A> classOf(@NonNull A model) {
        // Uses the runtime class, so a subclass instance gets its own cache entry, separate from
        // its superclass.
        return (Class<A>) model.getClass();
    }

    public synchronized <Model, Data> ModelLoader<Model, Data> getLoaderFactory(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        return factory.a(modelClass, dataClass);
    }

    public static class LoaderCache {
        public final Map<Class<?>, CachedLoaders<?>> loaders = new HashMap<>();

        public void clear() {
            loaders.clear();
        }

        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            CachedLoaders<?> previous = this.loaders.put(modelClass, new CachedLoaders<Model>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        @Nullable
        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            CachedLoaders<?> cachedLoaders = loaders.get(modelClass);
            // The unchecked cast holds because put stores each list under the Class of its own
            // model type.
            return cachedLoaders == null ? null : ((CachedLoaders<Model>) cachedLoaders).loaderList;
        }

        public static class CachedLoaders<Model> {
            public final List<ModelLoader<Model, ?>> loaderList;

            public CachedLoaders(List<ModelLoader<Model, ?>> loaderList) {
                this.loaderList = loaderList;
            }
        }
    }
}

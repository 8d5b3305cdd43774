/*
 * Holds an ordered list of entries, each pairing a model class and a data class with a loader
 * factory, and answers queries over it: add at either end, remove or replace by pair, list data
 * classes, and build loaders. Matching uses isAssignableFrom, so an entry for a supertype also
 * serves its subtypes. The methods that touch the list are synchronized on this instance, and the
 * one- and two-letter methods only forward to them.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps loader factories in order, each for a model class and a data class, and builds loaders
 * from them. ModelLoaderRegistry calls it by the short names: a append / build, b remove /
 * prepend / getDataClasses, c replace.
 */
public class MultiModelLoaderFactory {
    /**
     * Order matters: build and getDataClasses walk the list from front to back, so prepended
     * entries are tried first.
     */
    public final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * The loaders combined here keep no error lists, so the pool is not needed.
     */
    public MultiModelLoaderFactory(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
    }

    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass,
                                                  ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    public synchronized <Model, Data> void prepend(Class<Model> modelClass, Class<Data> dataClass,
                                                   ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // Index 0 puts the new entry ahead of every existing one.
        entries.add(0, new Entry<>(modelClass, dataClass, factory));
    }

    /**
     * Removes every entry for the pair and hands back their factories, for tearing down.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> remove(
            Class<Model> modelClass, Class<Data> dataClass) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = new ArrayList<>();
        // Removal goes through the iterator, so the list can shrink inside the loop without a
        // ConcurrentModificationException.
        for (Iterator<Entry<?, ?>> it = entries.iterator(); it.hasNext(); ) {
            Entry<?, ?> entry = it.next();
            // Uses the same assignability test as build, so entries for a supertype of the
            // requested model class are removed too. For example, remove(String.class,
            // InputStream.class) also drops an Object-to-InputStream entry.
            if (entry.handles(modelClass, dataClass)) {
                it.remove();
                removed.add((ModelLoaderFactory<? extends Model, ? extends Data>) entry.factory);
            }
        }
        return removed;
    }

    public synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(
            Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // The new factory is appended after the removal, so it ends up last rather than in the
        // place of the old entries; the removed factories are returned to the caller.
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = remove(modelClass, dataClass);
        append(modelClass, dataClass, factory);
        return removed;
    }

    /**
     * The data classes of the entries that take this model class, each once, in entry order.
     */
    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // The contains check keeps each data class once: two entries for InputStream give a
            // single InputStream in the result.
            if (entry.handles(modelClass) && !result.contains(entry.dataClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    /**
     * One new loader from every entry that takes this model class, whatever its data class.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Model> List<ModelLoader<Model, ?>> build(Class<Model> modelClass) {
        List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(modelClass)) {
                // Each call builds new loaders. The factory gets this instance so it can build the
                // loaders it wraps, which re-enters these synchronized methods on the same thread;
                // Java monitors are reentrant, so this does not block.
                loaders.add((ModelLoader<Model, ?>) entry.factory.buildLoader(this));
            }
        }
        return loaders;
    }

    /**
     * The loader for the pair: the only one, or the matching ones tried in entry order.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        final List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(modelClass, dataClass)) {
                loaders.add((ModelLoader<Model, Data>) entry.factory.buildLoader(this));
            }
        }
        if (loaders.isEmpty()) {
            // Having no matching entry is an error here, not an empty result as in the one-class
            // build.
            throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
        }
        if (loaders.size() == 1) {
            // A single match is returned as it is, without the combining wrapper.
            return loaders.get(0);
        }
        // With several matches, the wrapper tries them in entry order. handles is true if any
        // loader takes the model, and buildLoadData returns null only when no loader gives load
        // data.
        return new ModelLoader<Model, Data>() {
            @Override
            public ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
                // The first loader that takes the model and gives load data wins.
                for (ModelLoader<Model, Data> loader : loaders) {
                    if (loader.handles(model)) {
                        ModelLoader.LoadData<Data> data = loader.buildLoadData(model, width, height, options);
                        if (data != null) {
                            return data;
                        }
                    }
                }
                return null;
            }

            @Override
            public boolean handles(Model model) {
                for (ModelLoader<Model, Data> loader : loaders) {
                    if (loader.handles(model)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    public <Model, Data> void a(Class<Model> modelClass, Class<Data> dataClass,
                                ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        append(modelClass, dataClass, factory);
    }

    public <Model, Data> void b(Class<Model> modelClass, Class<Data> dataClass,
                                ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        prepend(modelClass, dataClass, factory);
    }

    public <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> b(Class<Model> modelClass, Class<Data> dataClass) {
        return remove(modelClass, dataClass);
    }

    public <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> c(
            Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        return replace(modelClass, dataClass, factory);
    }

    public List<Class<?>> b(Class<?> modelClass) {
        return getDataClasses(modelClass);
    }

    public <Model> List<ModelLoader<Model, ?>> a(Class<Model> modelClass) {
        return build(modelClass);
    }

    public <Model, Data> ModelLoader<Model, Data> a(Class<Model> modelClass, Class<Data> dataClass) {
        return build(modelClass, dataClass);
    }

    public static class Entry<Model, Data> {
        public final Class<Model> modelClass;
        public final Class<Data> dataClass;
        public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(Class<Model> modelClass, Class<Data> dataClass,
                     ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handles(Class<?> modelClass) {
            // True when the entry's model class is the given class or a supertype of it: an Object
            // entry handles String, but a String entry does not handle Object.
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean handles(Class<?> modelClass, Class<?> dataClass) {
            // The data class is tested the same way: the entry's data class must be the requested
            // class or a supertype of it.
            return handles(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }
}

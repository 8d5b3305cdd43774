/*
 * Forwards ImageTarget's onResourceReady unchanged to the abstract onLoaded, so subclasses
 * implement only onLoaded.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
/**
 * An ImageTarget whose callback is named onLoaded.
 */
public abstract class BitmapTarget<T> extends ImageTarget<T> {

    public abstract void onLoaded(@NonNull T resource, @Nullable Transition<? super T> transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onLoaded(resource, transition);
    }
}

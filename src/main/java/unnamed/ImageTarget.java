package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target that hands the loaded resource to onResourceReady; callers that draw it keep
 * their own view, so a cleared load leaves that view as it is.
 */
public abstract class ImageTarget<T> extends CustomTarget<T> {

    public abstract void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition);

    @Override
    public void onResourceReady(T resource, com.bumptech.glide.request.transition.Transition<? super T> transition) {
        onResourceReady(resource, Transition.<T>of(transition));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

/*
 * Every Transition.TransitionListener callback has an empty body, so a subclass or anonymous
 * instance can override only the events it reacts to and ignore the rest.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

/**
 * A {@link Transition.TransitionListener} whose callbacks all do nothing.
 */
public class NoOpTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(@NonNull Transition transition) {}

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {}

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {}

    @Override
    public void onTransitionPause(@NonNull Transition transition) {}

    @Override
    public void onTransitionResume(@NonNull Transition transition) {}
}

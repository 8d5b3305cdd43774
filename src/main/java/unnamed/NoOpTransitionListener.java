package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

/**
 * A {@link Transition.TransitionListener} whose callbacks all do nothing.
 */
public class NoOpTransitionListener implements Transition.TransitionListener {

    /**
     * Every body is empty, so this can go wherever a listener is required, or be subclassed to
     * override only the needed callbacks.
     */
    @Override
    public void a(@NonNull Transition transition) {}

    @Override
    public void b(@NonNull Transition transition) {}

    @Override
    public void c(@NonNull Transition transition) {}

    @Override
    public void d(@NonNull Transition transition) {}

    @Override
    public void e(@NonNull Transition transition) {}
}

package unnamed;

/**
 * The code's name for Glide's Transition, handed to image target callbacks.
 */
public interface Transition<R> extends com.bumptech.glide.request.transition.Transition<R> {

    /**
     * Wraps the transition Glide passes to a target; null stays null.
     */
    static <R> Transition<R> of(final com.bumptech.glide.request.transition.Transition<? super R> transition) {
        if (transition == null) {
            return null;
        }
        return new Transition<R>() {
            @Override
            public boolean transition(R current, ViewAdapter adapter) {
                return transition.transition(current, adapter);
            }
        };
    }
}

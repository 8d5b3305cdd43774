package unnamed;

/**
 * Fragment lifecycle events for bindUntilEvent: a request bound to DESTROY ends with the fragment.
 */
public enum FragmentLifecycleEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}

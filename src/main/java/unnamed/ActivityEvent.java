package unnamed;

/**
 * Activity lifecycle events for bindUntilEvent: a request bound to DESTROY ends with the screen.
 */
public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}

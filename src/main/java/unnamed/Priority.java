package unnamed;

/**
 * The code's name for Glide's request priorities.
 */
public final class Priority {
    public static final com.bumptech.glide.Priority HIGH = com.bumptech.glide.Priority.HIGH;

    private Priority() {
    }
}

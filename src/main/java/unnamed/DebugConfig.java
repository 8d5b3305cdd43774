package unnamed;

/**
 * Build switches: IS_DEBUG turns on the pretty log output.
 */
public final class DebugConfig {
    public static final boolean IS_DEBUG = true;

    private DebugConfig() {
    }
}

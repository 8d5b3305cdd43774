package unnamed;

/**
 * The key that util.Security hands to every call of its native library. The app's keys live in
 * that library; this source holds none, so it gives an empty key.
 */
public final class KeySource {
    private KeySource() {
    }

    public static String get() {
        return "";
    }
}

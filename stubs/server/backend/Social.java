package backend;

/**
 * The backend replacement's endpoints for friends, relations, user pages.
 */
final class Social {
    private Social() {
    }

    static void register(Backend b) {
    }
}

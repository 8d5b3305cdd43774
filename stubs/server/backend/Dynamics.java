package backend;

/**
 * The backend replacement's endpoints for dynamics: post, list, detail, delete.
 */
final class Dynamics {
    private Dynamics() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * The backend replacement's endpoints for bureaus: list, detail, create, edit, join, states.
 */
final class Bureaus {
    private Bureaus() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * The backend replacement's file storage (the app's uploads) and the files it serves back.
 */
final class Storage {
    private Storage() {
    }

    static void register(Backend b) {
    }
}

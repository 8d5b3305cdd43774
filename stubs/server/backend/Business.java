package backend;

/**
 * The backend replacement's endpoints for shop and agent applications, file uploads, the merchant page.
 */
final class Business {
    private Business() {
    }

    static void register(Backend b) {
    }
}

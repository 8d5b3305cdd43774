package backend;

/**
 * The backend replacement's endpoints for cities, restaurants, menus, cart, dictionaries, collections/comments/likes (cfs), points.
 */
final class Restaurants {
    private Restaurants() {
    }

    static void register(Backend b) {
    }
}

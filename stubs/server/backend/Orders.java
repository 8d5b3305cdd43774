package backend;

/**
 * The backend replacement's endpoints for orders (menus), discounts, the pay calls.
 */
final class Orders {
    private Orders() {
    }

    static void register(Backend b) {
    }
}

package backend;

/**
 * The backend replacement's endpoints for bills, vouchers, recharge, withdrawal, bank cards, messages, my collections.
 */
final class Wallet {
    private Wallet() {
    }

    static void register(Backend b) {
    }
}

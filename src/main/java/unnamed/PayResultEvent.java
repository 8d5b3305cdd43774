package unnamed;

import android.os.Bundle;

/**
 * EventBus message between screens: a code saying what happened (0 logged in on another device,
 * 20 a new chat message, the pay results ...) and an optional bundle of details.
 */
public class PayResultEvent {
    private final int code;
    private final Bundle bundle;

    public PayResultEvent(int code) {
        this(code, null);
    }

    public PayResultEvent(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getType() {
        return getCode();
    }

    public int getMsgType() {
        return getCode();
    }

    public int getResultCode() {
        return getCode();
    }

    public Bundle getExtras() {
        return getBundle();
    }
}

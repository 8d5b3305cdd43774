package unnamed;

import android.content.Context;

/**
 * Top-up dialog of a star (明星) bureau for a member who already bid: the same step chooser as
 * PayMoneyDialog with no join price, so the total is the raise steps only.
 */
public class PayStartDialog extends PayMoneyDialog {

    public PayStartDialog(Context context, String tip, boolean cancelable, String confirmText, String cancelText,
                          PayStartListener listener) {
        super(context, tip, cancelable, confirmText, cancelText, listener);
    }

    /** The same listener under the name BureauMXDetailActivity uses. */
    public interface PayStartListener extends PayMoneyListener {
    }
}

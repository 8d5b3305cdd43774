package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * Pay-before-meal prompt: the amount to pay now (set in cents) above a tip, with a confirm and a
 * cancel button reported to the listener.
 */
public class PayNowDialog {
    private final Context context;
    private final String title;
    private final String tip;
    private final boolean cancelable;
    private final String confirmText;
    private final String cancelText;
    private final Listener listener;
    private int money;

    public PayNowDialog(Context context, String title, String tip, boolean cancelable, String confirmText,
                        String cancelText, Listener listener) {
        this.context = context;
        this.title = title;
        this.tip = tip;
        this.cancelable = cancelable;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    /** The amount in cents. */
    public void setMoney(int money) {
        this.money = money;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(String.format(Locale.CHINA, "支付金额：¥%.2f\n\n%s", money / 100.0, tip))
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancel())
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm())
                .show();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /** The same listener under the name BureauMXOneDetailActivity uses. */
    public interface PayNowListener extends Listener {
    }
}

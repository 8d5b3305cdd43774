package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Join prompt of a bureau: the pay mode as its heading ("餐前付款" / "餐后付款"), a tip or the
 * join conditions as its text, and a confirm and a cancel button reported to the listener.
 */
public class CustomInputDialog {
    private final Context context;
    private final boolean cancelable;
    private final String confirmText;
    private final String cancelText;
    private final Listener listener;
    private String payModeText;
    private String tipText;

    public CustomInputDialog(Context context, String payModeText, boolean cancelable, String confirmText,
                             String cancelText, Listener listener) {
        this.context = context;
        this.payModeText = payModeText;
        this.cancelable = cancelable;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    public void setPayModeText(String payModeText) {
        this.payModeText = payModeText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setPayWay(String payModeText) {
        setPayModeText(payModeText);
    }

    public void setContent(String tipText) {
        setTipText(tipText);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(payModeText)
                .setMessage(tipText)
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancel())
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm())
                .show();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /** The same listener under the name BureauDetailActivity uses. */
    public interface InputListener extends Listener {
    }
}

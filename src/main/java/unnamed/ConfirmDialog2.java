/*
 * Collects a title, a message, button labels, cancelability and a ConfirmListener through chained
 * setters. show then builds and displays an AlertDialog from whatever is set at that moment. Most
 * setters are aliases that delegate to setTitleText, setMessageText, setCancelText,
 * setConfirmText, setConfirmListener or setCancelable. Each pair writes the same field, so the
 * last call of either name wins.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog: title, message, a cancel and a confirm button, each reported to the
 * listener.
 */
public class ConfirmDialog2 {
    private final Context context;
    private String title;
    private String message;
    /**
     * Default button labels, used unless a setter replaces them.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * Handed to the builder's setCancelable: when false, the back key and touches outside the
     * dialog do not close it.
     */
    private boolean cancelable = true;
    private ConfirmListener listener;

    public ConfirmDialog2(Context context) {
        this.context = context;
    }

    public ConfirmDialog2 setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog2 setMessageText(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog2 setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog2 setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog2 setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog2 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Same as {@link #setCancelable(boolean)}. */
    public ConfirmDialog2 setTouchOutsideCancel(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public ConfirmDialog2 setTitle(String title) {
        return setTitleText(title);
    }

    public ConfirmDialog2 setMessage(String message) {
        return setMessageText(message);
    }

    public ConfirmDialog2 setNegativeButton(String cancelText) {
        return setCancelText(cancelText);
    }

    public ConfirmDialog2 setPositiveButton(String confirmText) {
        return setConfirmText(confirmText);
    }

    public ConfirmDialog2 setListener(ConfirmListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog2 setContent(String message) {
        return setMessageText(message);
    }

    public ConfirmDialog2 setNegativeText(String cancelText) {
        return setCancelText(cancelText);
    }

    public ConfirmDialog2 setPositiveText(String confirmText) {
        return setConfirmText(confirmText);
    }

    /**
     * Each call builds a new dialog from the current fields, so settings changed afterwards only
     * affect the next show.
     */
    public void show() {
        // Only the two buttons report to the listener. A dismissal by the back key or an outside
        // touch calls neither onCancel nor onConfirm.
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, (dialog, which) -> {
                    // With no listener set, tapping either button just closes the dialog.
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .show();
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}

/*
 * Shows a two-item list dialog over the activity and gives the listener a type constant for the
 * tapped row.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks what to do with the chosen dishes: 1 = order now (立即下单), 2 = start a bureau with them
 * (发起拼局); cancelling reports nothing.
 */
public class OrderTypePicker {
    public static final int TYPE_ORDER_NOW = 1;
    public static final int TYPE_BUREAU = 2;

    private final Activity activity;
    private final OnOrderTypeSelectListener listener;

    public OrderTypePicker(Activity activity, OnOrderTypeSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showPicker() {
        String[] items = {"立即下单", "发起拼局"};
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        // Row 0 gives TYPE_ORDER_NOW (1) and row 1 gives TYPE_BUREAU (2). The
                        // Cancel button has no handler, so it only closes the dialog.
                        listener.onSelect(which == 0 ? TYPE_ORDER_NOW : TYPE_BUREAU);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnOrderTypeSelectListener {
        void onSelect(int orderType);
    }
}

package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Picks who pays for a bureau ("我请客" / "AA制") from a list; the chosen text and its index go
 * to the listener.
 */
public class PayTypePicker {
    private final Context context;
    private final PayTypeSelectListener listener;
    private boolean cancelable = true;

    public PayTypePicker(Context context, PayTypeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(final ArrayList<String> options) {
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle("选择支付方式")
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    listener.onSelected(options.get(which), which);
                    listener.onSelect(options.get(which), which);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Gets the chosen option and its index; callers implement it under either name.
     */
    public interface PayTypeSelectListener {
        default void onSelected(String value, int index) {
        }

        default void onSelect(String value, int index) {
        }
    }
}

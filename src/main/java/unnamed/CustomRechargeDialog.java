/*
 * Chained setters store the title, message, button labels and a DialogActionListener. show lays
 * out a vertical panel in code, holding the optional message line and a number-only amount field,
 * and puts it into a fresh AlertDialog. The field exists only inside that one dialog. Its text is
 * read and trimmed when confirm is tapped and handed to the listener, and parsing is left to the
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * The recharge screen's custom amount dialog: a title, an optional message, a whole-yuan amount
 * field, and a cancel and a confirm button. Confirm hands the typed text to the listener.
 */
public class CustomRechargeDialog {
    private final Activity activity;
    private String title;
    private String message;
    /**
     * Default labels, used unless setNegativeText or setPositiveText replaces them.
     */
    private String negativeText = "取消";
    private String positiveText = "确定";
    private DialogActionListener listener;

    /** What the buttons report: onConfirm gets the amount as typed (possibly ""). */
    public interface DialogActionListener {
        void onConfirm(String msg);

        void onCancel();
    }

    public CustomRechargeDialog(Activity activity) {
        this.activity = activity;
    }

    public CustomRechargeDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    /** A line above the amount field; none when empty. */
    public CustomRechargeDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomRechargeDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CustomRechargeDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomRechargeDialog setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // 20 dp converted to pixels. At density 2.0 this is 40 px, used on both sides, with half
        // of it (20 px) on top and none below.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);
        // TextUtils.isEmpty covers both null and "", so either one leaves the line out entirely.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextColor(0xFF666666);
            content.addView(messageView);
        }
        final EditText input = new EditText(activity);
        input.setHint("请输入充值金额(元)");
        // TYPE_CLASS_NUMBER without the signed or decimal flags brings up a digit keyboard, so
        // only whole amounts can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // At most 7 characters, so the largest amount that can be typed is 9999999.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        input.setSingleLine();
        content.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setNegativeButton(negativeText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (listener != null) {
                        // The trimmed text goes out unchecked: an empty field reaches onConfirm as
                        // "".
                        listener.onConfirm(input.getText().toString().trim());
                    }
                })
                .show();
    }
}

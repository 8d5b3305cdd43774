/*
 * Builds and shows a bid dialog entirely in code. The setters fill in the join price, the step
 * price and the starting count, and they must run before show, because show reads the step price
 * once for its label. Inside show, one refresh runnable redraws the count and the total on every
 * minus or plus tap, and once before the dialog appears. Both dialog buttons pass the current
 * total and count to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * Bid dialog of a star (明星) bureau: the join price plus a number of raise steps, chosen with
 * minus and plus buttons (never below the count it opens with). All amounts are in cents; the
 * listener gets the total and the number of steps.
 */
public class PayMoneyDialog {
    private final Context context;
    private final String tip;
    private final boolean cancelable;
    private final String confirmText;
    private final String cancelText;
    private final PayMoneyListener listener;
    private int joinMoney;
    private int stepMoney;
    private int count;
    /**
     * The floor the minus button cannot go below, set only by setCount. Without that call it stays
     * 0.
     */
    private int minCount;

    public PayMoneyDialog(Context context, String tip, boolean cancelable, String confirmText, String cancelText,
                          PayMoneyListener listener) {
        this.context = context;
        this.tip = tip;
        this.cancelable = cancelable;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    public PayMoneyDialog setJoinMoney(int joinMoney) {
        this.joinMoney = joinMoney;
        return this;
    }

    public PayMoneyDialog setStepMoney(int stepMoney) {
        this.stepMoney = stepMoney;
        return this;
    }

    /** The number of steps the dialog opens with, which is also the least one can choose. */
    public PayMoneyDialog setCount(int count) {
        this.count = count;
        this.minCount = count;
        return this;
    }

    public void show() {
        // 16dp converted to pixels. This is the dialog padding, and three times it is the count's
        // minimum width.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView tipView = new TextView(context);
        tipView.setText(tip);
        Button minus = new Button(context);
        minus.setText("-");
        TextView countView = new TextView(context);
        countView.setGravity(Gravity.CENTER);
        countView.setMinWidth(pad * 3);
        Button plus = new Button(context);
        plus.setText("+");
        TextView totalView = new TextView(context);
        TextView stepView = new TextView(context);
        // Cents are shown as yuan, so 250 reads "¥2.50". The text is fixed here, so a later
        // setStepMoney changes the total but not this label.
        stepView.setText(String.format(Locale.CHINA, "加价(每次¥%.2f)", stepMoney / 100.0));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(stepView);
        row.addView(minus);
        row.addView(countView);
        row.addView(plus);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, 0);
        content.addView(tipView);
        content.addView(row);
        content.addView(totalView);

        // Worked example: a join price of 1000, a step of 200 and a count of 3 give 1600, shown as
        // "合计：¥16.00".
        Runnable refresh = () -> {
            countView.setText(String.valueOf(count));
            totalView.setText(String.format(Locale.CHINA, "合计：¥%.2f", total() / 100.0));
        };
        minus.setOnClickListener(v -> {
            // A tap at the floor is ignored, so the count never drops below the count the dialog
            // opened with.
            if (count > minCount) {
                count--;
                refresh.run();
            }
        });
        // There is no upper limit. Each tap adds one step to the total.
        plus.setOnClickListener(v -> {
            count++;
            refresh.run();
        });
        refresh.run();

        // Cancel also reports the total and count, so the listener gets the same numbers whichever
        // button closes the dialog.
        new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setView(content)
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancel(total(), count))
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm(total(), count))
                .show();
    }

    /**
     * Integer cents, computed on each call from the current fields.
     */
    private int total() {
        return joinMoney + stepMoney * count;
    }

    public interface PayMoneyListener {
        /** money: the total in cents; count: the raise steps chosen. */
        void onConfirm(int money, int count);

        void onCancel(int money, int count);
    }
}

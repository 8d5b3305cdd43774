package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Picks the age range of a conditional (条件) bureau: a lowest and a highest age, 18 to 80.
 * Confirm reports both and leaves closing to the listener, which may keep it open to correct a
 * reversed range; the wheels keep their values between openings.
 */
public class AgeRangePicker {
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 80;
    private final Context context;
    private AgeRangeSelectListener listener;
    private int minAge = MIN_AGE;
    private int maxAge = 30;
    private AlertDialog dialog;

    public AgeRangePicker(Context context) {
        this.context = context;
    }

    public void setOnSelectListener(AgeRangeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker from = wheel(minAge);
        final NumberPicker to = wheel(maxAge);
        TextView dash = new TextView(context);
        dash.setText("至");
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(from);
        wheels.addView(dash);
        wheels.addView(to);

        dialog = new AlertDialog.Builder(context)
                .setTitle("选择年龄(岁)")
                .setView(wheels)
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // Confirm keeps the dialog open: the listener closes it with dismiss().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            minAge = from.getValue();
            maxAge = to.getValue();
            listener.onSelected(String.valueOf(minAge), String.valueOf(maxAge));
            listener.onSelect(String.valueOf(minAge), String.valueOf(maxAge));
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private NumberPicker wheel(int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(MIN_AGE);
        picker.setMaxValue(MAX_AGE);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /**
     * Gets the lowest and highest age; callers implement the pick under either name.
     */
    public interface AgeRangeSelectListener {
        default void onSelected(String minAge, String maxAge) {
        }

        default void onSelect(String minAge, String maxAge) {
        }

        void onCancel();
    }
}

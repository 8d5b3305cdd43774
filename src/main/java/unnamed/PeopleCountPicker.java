package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Picks how many people a bureau wants: any gender (不限), men and women, one wheel each (0-20).
 * In mode "2" the any-gender count and the men/women counts exclude each other: choosing one
 * sets the other side to 0. Confirm reports the counts and leaves closing to the listener.
 */
public class PeopleCountPicker {
    private static final int MAX_COUNT = 20;
    private final Context context;
    private PeopleCountSelectListener listener;
    private String mode = "1";
    private AlertDialog dialog;

    public PeopleCountPicker(Context context) {
        this.context = context;
    }

    public void setOnSelectListener(PeopleCountSelectListener listener) {
        this.listener = listener;
    }

    public void setListener(PeopleCountSelectListener listener) {
        setOnSelectListener(listener);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /** Opens on the given counts. */
    public void show(int anyCount, int menCount, int womenCount) {
        final NumberPicker any = wheel(anyCount);
        final NumberPicker men = wheel(menCount);
        final NumberPicker women = wheel(womenCount);
        if ("2".equals(mode)) {
            any.setOnValueChangedListener((p, o, n) -> {
                if (n > 0) {
                    men.setValue(0);
                    women.setValue(0);
                }
            });
            NumberPicker.OnValueChangeListener gendered = (p, o, n) -> {
                if (n > 0) {
                    any.setValue(0);
                }
            };
            men.setOnValueChangedListener(gendered);
            women.setOnValueChangedListener(gendered);
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        addColumn(wheels, "不限", any);
        addColumn(wheels, "男", men);
        addColumn(wheels, "女", women);

        dialog = new AlertDialog.Builder(context)
                .setTitle("选择人数")
                .setView(wheels)
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .setPositiveButton("确定", null)
                .create();
        dialog.show();
        // Confirm keeps the dialog open: the listener closes it with dismiss().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            listener.onSelected(any.getValue(), men.getValue(), women.getValue());
            listener.onSelect(any.getValue(), men.getValue(), women.getValue());
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private NumberPicker wheel(int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(MAX_COUNT);
        picker.setValue(Math.max(0, Math.min(MAX_COUNT, value)));
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private void addColumn(LinearLayout wheels, String label, NumberPicker picker) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(context);
        title.setText(label);
        column.addView(title);
        column.addView(picker);
        wheels.addView(column);
    }

    /**
     * Gets the counts (any gender, men, women); callers implement the pick under either name.
     */
    public interface PeopleCountSelectListener {
        default void onSelected(int anyCount, int menCount, int womenCount) {
        }

        default void onSelect(int anyCount, int menCount, int womenCount) {
        }

        void onCancel();
    }
}

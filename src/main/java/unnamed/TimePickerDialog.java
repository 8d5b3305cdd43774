package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

/**
 * Date-time picker of the bureau forms: one wheel per shown field (year, month, day, and with
 * precise time the hour and minute), kept inside [start, end]. The chosen time goes to the
 * listener in milliseconds. Fields that are not shown keep the value of the time it opened on.
 */
public class TimePickerDialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    // Wheel bounds as shown (months 1-12); the year's come from the range.
    private static final int[] MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] MAX = {0, 12, 31, 23, 59, 59};

    private final Context context;
    private final DateSetListener listener;
    private final boolean[] visible = {true, true, true, false, false, false};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private long start;
    private long end;
    private String title;
    private boolean cancelable = true;
    private boolean scrollLoop = true;
    private boolean showAnim = true;

    public TimePickerDialog(Context context, DateSetListener listener, long start, long end) {
        this.context = context;
        this.listener = listener;
        setTimeRange(start, end);
    }

    public void setTimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    /** Shows the hour and minute wheels as well as the date. */
    public void setShowPreciseTime(boolean show) {
        visible[3] = show;
        visible[4] = show;
    }

    public void setShowSeconds(boolean show) {
        visible[5] = show;
    }

    public void setYearVisible(boolean show) {
        visible[0] = show;
    }

    public void setMonthVisible(boolean show) {
        visible[1] = show;
    }

    public void setDayVisible(boolean show) {
        visible[2] = show;
    }

    public void setHourVisible(boolean show) {
        visible[3] = show;
    }

    public void setCanShowAnim(boolean showAnim) {
        setShowAnim(showAnim);
    }

    public void setCanShowPreciseTime(boolean show) {
        setShowPreciseTime(show);
    }

    public void setShowTime(boolean show) {
        setShowPreciseTime(show);
    }

    /** Opens the picker on the given "yyyy-MM-dd HH:mm" time. */
    public void setDefaultDate(String time) {
        show(time);
    }

    /**
     * Opens the picker on the given "yyyy-MM-dd HH:mm" time (moved into the range when outside
     * it, or the range's start when it does not parse).
     */
    public void show(String time) {
        selected.setTimeInMillis(clamp(DateUtil.parseDate(time, true)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!visible[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(field == Calendar.YEAR ? year(start) : MIN[i]);
            picker.setMaxValue(field == Calendar.YEAR ? year(end) : MAX[i]);
            picker.setOnValueChangedListener((p, oldValue, newValue) ->
                    setField(field, field == Calendar.MONTH ? newValue - 1 : newValue));
            pickers[i] = picker;
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            wheels.addView(picker);
            wheels.addView(unit);
        }
        refresh();

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    listener.onDateSet(selected.getTimeInMillis());
                    listener.onTimeSelected(selected.getTimeInMillis());
                })
                .create();
        if (!showAnim && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    /** Sets one field, keeping the day inside the month, then the time inside the range. */
    private void setField(int field, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        selected.setTimeInMillis(clamp(selected.getTimeInMillis()));
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (!visible[i] || picker == null) {
                continue;
            }
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                picker.setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            picker.setValue(selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            picker.setWrapSelectorWheel(scrollLoop);
        }
    }

    private long clamp(long millis) {
        return Math.max(start, Math.min(end, millis));
    }

    private static int year(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Gets the chosen time in milliseconds; callers implement it under either name.
     */
    public interface DateSetListener {
        default void onDateSet(long millis) {
        }

        default void onTimeSelected(long millis) {
        }
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds a time picker on {@link PickerView}: one column for each of year, month, day, hour,
 * minute and second that {@link #setType} shows (year, month and day unless told), starting at
 * the current time. Fields without a column keep the current time's value.
 */
public class TimePickerBuilder {
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = {"年", "月", "日", "时", "分", "秒"};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a column. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** The text after the values of each of year, month, day, hour, minute, second. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hour,
                                      String minute, String second) {
        labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    public PickerView build() {
        final Calendar time = Calendar.getInstance();
        // The time field (index into FIELDS) that each column shows.
        final List<Integer> columnFields = new ArrayList<>();
        for (int f = 0; f < FIELDS.length; f++) {
            if (type[f]) {
                columnFields.add(f);
            }
        }
        PickerView picker = new PickerView(context, "", 0xFF333333, 0xFF2A2A2A, 18, 5) {
            @Override
            void onPicked(int column, int index) {
                setField(time, columnFields.get(column), index);
                fillDays(this, time, columnFields);
            }

            @Override
            void onConfirm(View v) {
                listener.onTimeSelect(time.getTime(), v);
            }
        };
        for (int column = 0; column < columnFields.size(); column++) {
            int f = columnFields.get(column);
            picker.setColumn(column, values(f, time), labels[f]);
            picker.select(column, time.get(FIELDS[f]) - first(f));
        }
        return picker;
    }

    /** The code's short name of build. */
    public PickerView a() {
        return build();
    }

    /** Sets field f of time to row index of its column, keeping the day within the month. */
    private static void setField(Calendar time, int f, int index) {
        int value = first(f) + index;
        if (FIELDS[f] == Calendar.YEAR || FIELDS[f] == Calendar.MONTH) {
            int day = time.get(Calendar.DAY_OF_MONTH);
            time.set(Calendar.DAY_OF_MONTH, 1);
            time.set(FIELDS[f], value);
            time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            time.set(FIELDS[f], value);
        }
    }

    /** Refills the day column (if shown) with the days of the picked month. */
    private void fillDays(PickerView picker, Calendar time, List<Integer> columnFields) {
        int column = columnFields.indexOf(2);
        if (column >= 0 && picker.columnSize(column) != time.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            picker.setColumn(column, values(2, time), labels[2]);
            picker.select(column, time.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    /** The value of the first row of field f's column (months count from 0 in Calendar). */
    private static int first(int f) {
        switch (FIELDS[f]) {
            case Calendar.YEAR:
                return FIRST_YEAR;
            case Calendar.DAY_OF_MONTH:
                return 1;
            default:
                return 0;
        }
    }

    /** The rows of field f's column. */
    private static List<String> values(int f, Calendar time) {
        int last;
        switch (FIELDS[f]) {
            case Calendar.YEAR:
                last = LAST_YEAR;
                break;
            case Calendar.MONTH:
                last = 11;
                break;
            case Calendar.DAY_OF_MONTH:
                last = time.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case Calendar.HOUR_OF_DAY:
                last = 23;
                break;
            default:
                last = 59;
                break;
        }
        List<String> values = new ArrayList<>();
        for (int v = first(f); v <= last; v++) {
            values.add(String.valueOf(FIELDS[f] == Calendar.MONTH ? v + 1 : v));
        }
        return values;
    }
}

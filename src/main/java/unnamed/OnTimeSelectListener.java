package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told the picked time when a time picker is confirmed. Callers override one of the two names.
 */
public interface OnTimeSelectListener {

    default void onTimeSelect(Date date, View v) {
        a(date, v);
    }

    /** The code's short name of onTimeSelect. */
    default void a(Date date, View v) {
    }
}

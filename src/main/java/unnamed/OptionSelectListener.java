package unnamed;

import android.view.View;

/**
 * Told the picked row of each column when an options picker is confirmed (0 for a column the
 * picker does not have). Callers override one of the two names.
 */
public interface OptionSelectListener {

    default void onOptionSelect(int options1, int options2, int options3, View v) {
        a(options1, options2, options3, v);
    }

    /** The code's short name of onOptionSelect. */
    default void a(int options1, int options2, int options3, View v) {
    }
}

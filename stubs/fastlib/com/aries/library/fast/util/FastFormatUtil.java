// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// date formatting.
package com.aries.library.fast.util;

import java.util.Calendar;

/**
 * Formats times for display.
 */
public final class FastFormatUtil {
    private static final String[] WEEK = {
        "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
    };

    private FastFormatUtil() {
    }

    /** The day of the week of the time in ms, e.g. "星期一". */
    public static String formatWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}

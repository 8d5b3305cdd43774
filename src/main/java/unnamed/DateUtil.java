package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between epoch milliseconds and the date strings the bureau forms use:
 * "yyyy-MM-dd HH:mm" with the time, "yyyy-MM-dd" without.
 */
public final class DateUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String DATE = "yyyy-MM-dd";

    private DateUtil() {
    }

    /**
     * Parses a date string into milliseconds; 0 when the text does not match the pattern.
     */
    public static long parseDate(String text, boolean withTime) {
        try {
            return new SimpleDateFormat(withTime ? DATE_TIME : DATE, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Formats milliseconds as a date string.
     */
    public static String formatDate(long millis, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_TIME : DATE, Locale.CHINA).format(new Date(millis));
    }

    public static long parseToMillis(String text, boolean withTime) {
        return parseDate(text, withTime);
    }

    public static long parseTime(String text, boolean withTime) {
        return parseDate(text, withTime);
    }

    public static long parse(String text, boolean withTime) {
        return parseDate(text, withTime);
    }

    public static String formatMillis(long millis, boolean withTime) {
        return formatDate(millis, withTime);
    }

    public static String formatTime(long millis, boolean withTime) {
        return formatDate(millis, withTime);
    }

    public static String format(long millis, boolean withTime) {
        return formatDate(millis, withTime);
    }
}

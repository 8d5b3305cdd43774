package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for the bureau screens: the current time in a pattern, the time left until a
 * deadline (as minutes or as text such as "1天2小时3分"), and the order of two times.
 */
public final class DateUtil2 {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil2() {
    }

    /**
     * The current time formatted with the pattern.
     */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Whole minutes from start to end (negative once end has passed); 0 when either does not
     * parse. The detail screens tick once a minute and act when this reaches 0.
     */
    public static long getTimeDiff(String start, String end, String pattern) {
        Long millis = diffMillis(start, end, pattern);
        return millis == null ? 0 : millis / (60 * 1000);
    }

    /**
     * The time left from start to end as "X天X小时X分" (days only when there are any), or
     * "已截止" once end is reached.
     */
    public static String formatTimeDiff(String start, String end, String pattern) {
        Long millis = diffMillis(start, end, pattern);
        if (millis == null || millis <= 0) {
            return "已截止";
        }
        long minutes = millis / (60 * 1000);
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        return (days > 0 ? days + "天" : "") + hours + "小时" + minutes % 60 + "分";
    }

    /**
     * 1 when first is later than second, 0 when equal, -1 when earlier (compared in
     * "yyyy-MM-dd HH:mm:ss"); text that does not parse compares as text.
     */
    public static int compareDates(String first, String second) {
        Long millis = diffMillis(second, first, DEFAULT_PATTERN);
        if (millis == null) {
            return Integer.signum(String.valueOf(first).compareTo(String.valueOf(second)));
        }
        return Long.signum(millis);
    }

    private static Long diffMillis(String start, String end, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String currentTime(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String getNowTime(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String getNowDate(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String getNow(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String formatNow(String pattern) {
        return getCurrentTime(pattern);
    }

    public static String formatTime(String start, String end, String pattern) {
        return formatTimeDiff(start, end, pattern);
    }

    public static String getTimeDifference(String start, String end, String pattern) {
        return formatTimeDiff(start, end, pattern);
    }

    public static String getCountDownText(String start, String end, String pattern) {
        return formatTimeDiff(start, end, pattern);
    }

    public static String getCountDown(String start, String end, String pattern) {
        return formatTimeDiff(start, end, pattern);
    }

    public static String getTimeDiffText(String start, String end, String pattern) {
        return formatTimeDiff(start, end, pattern);
    }

    public static String formatCountdown(String start, String end, String pattern) {
        return formatTimeDiff(start, end, pattern);
    }

    public static int compareTime(String first, String second) {
        return compareDates(first, second);
    }

    public static int compareDate(String first, String second) {
        return compareDates(first, second);
    }
}

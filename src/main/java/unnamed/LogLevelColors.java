/*
 * Maps integer log levels to color resource ids in four static tables and resolves them to color
 * values through ColorUtil. Each resolver falls back to the level-2 entry when a level has no
 * entry of its own.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.doraemonkit.R;

import java.util.HashMap;

public class LogLevelColors {

    public static final HashMap<Integer, Integer> defaultColors = new HashMap<>(6);

    /**
     * Same as defaultColors, except that levels 2 to 4 map to white instead of black; resolveColor
     * picks this table when whiteForeground is true.
     */
    public static final HashMap<Integer, Integer> alternateColors = new HashMap<>(6);

    public static final HashMap<Integer, Integer> foregroundColors = new HashMap<>(6);

    public static final HashMap<Integer, Integer> backgroundColors = new HashMap<>(6);

    static {


        // Keys 2 to 7 follow the level names in the background and foreground resources: 2
        // verbose, 3 debug, 4 info, 5 warn, 6 error and 7 wtf.
        defaultColors.put(3, R.color.dk_color_000000);
        defaultColors.put(4, R.color.dk_color_000000);
        defaultColors.put(2, R.color.dk_color_000000);

        defaultColors.put(7, R.color.dk_color_8F0005);
        defaultColors.put(6, R.color.dk_color_FF0006);
        defaultColors.put(5, R.color.dk_color_0099dd);

        alternateColors.put(3, R.color.dk_color_FFFFFF);
        alternateColors.put(4, R.color.dk_color_FFFFFF);
        alternateColors.put(2, R.color.dk_color_FFFFFF);

        alternateColors.put(7, R.color.dk_color_8F0005);
        alternateColors.put(6, R.color.dk_color_FF0006);
        alternateColors.put(5, R.color.dk_color_0099dd);

        backgroundColors.put(3, R.color.background_debug);
        backgroundColors.put(6, R.color.background_error);
        backgroundColors.put(4, R.color.background_info);
        backgroundColors.put(2, R.color.background_verbose);
        backgroundColors.put(5, R.color.background_warn);
        backgroundColors.put(7, R.color.background_wtf);

        foregroundColors.put(3, R.color.foreground_debug);
        foregroundColors.put(6, R.color.foreground_error);
        foregroundColors.put(4, R.color.foreground_info);
        foregroundColors.put(2, R.color.foreground_verbose);
        foregroundColors.put(5, R.color.foreground_warn);
        foregroundColors.put(7, R.color.foreground_wtf);
    }


    public static int resolveColor(Context context, int logLevel, boolean whiteForeground) {
        HashMap<Integer, Integer> target = whiteForeground ?
                alternateColors :
                defaultColors;
        // An unknown level, for example 8 or 0, misses the map and takes the level-2 entry; every
        // table contains that entry, so color is never null here.
        Integer color = target.get(logLevel);
        if (color == null) {
            color = target.get(2);
        }
        return ColorUtil.getColor(context, color);
    }

    public static int resolveForegroundColor(Context context, int logLevel) {
        Integer color = foregroundColors.get(logLevel);
        if (color == null) {
            color = foregroundColors.get(2);
        }
        return ColorUtil.getColor(context, color);
    }

    public static int resolveBackgroundColor(Context context, int logLevel) {
        Integer color = backgroundColors.get(logLevel);
        if (color == null) {
            color = backgroundColors.get(2);
        }
        return ColorUtil.getColor(context, color);
    }
}

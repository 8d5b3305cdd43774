// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// key/value storage in one SharedPreferences file.
package com.aries.library.fast.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores values in the app's default SharedPreferences file ({@code <package>_preferences}).
 * {@link #get} returns the stored value in the type of the given default.
 */
public final class SPUtil {
    private SPUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context != null ? context.getApplicationContext() : null;
        if (app == null) {
            app = context != null ? context : FastUtil.getApplication();
        }
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Long, Float or Boolean; other values as their text, null removes. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value converted to the default's type (String, Integer, Long, Float, Boolean),
     * or the default when nothing usable is stored. A null default returns the raw value.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : value;
        }
        try {
            if (defaultValue instanceof String) {
                return value.toString();
            } else if (defaultValue instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
            } else if (defaultValue instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
            } else if (defaultValue instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
            } else if (defaultValue instanceof Boolean) {
                return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return value;
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

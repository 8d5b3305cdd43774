package unnamed;

import android.content.Context;

/**
 * Keeps whether the align ruler is switched on, in the tool's own preferences.
 */
public final class AlignRulerHelper {
    private AlignRulerHelper() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("dokit", Context.MODE_PRIVATE).edit()
                .putBoolean("align_ruler_open", enabled).apply();
    }
}

package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource as a colour int.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

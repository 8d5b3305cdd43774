package unnamed;

import android.view.View;

/**
 * Shortened name of butterknife's view lookups: a(3) findRequiredView, a(4) castView,
 * c findRequiredViewAsType.
 */
public final class ux {
    private ux() {
    }

    public static View a(View source, int id, String who) {
        return ViewFinder.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return ViewFinder.castView(view, id, who, cls);
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return ViewFinder.findRequiredViewAsType(source, id, who, cls);
    }
}

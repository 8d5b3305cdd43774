/*
 * Static pass-throughs to ViewFinder: each method hands its arguments on unchanged and returns
 * ViewFinder's result, so binding code can call the lookups through this class.
 */
package unnamed;

import android.view.View;

/**
 * Another name of the bindings for butterknife's view lookups; c is findRequiredViewAsType.
 */
public final class Utils {
    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return ViewFinder.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return ViewFinder.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return ViewFinder.castView(view, id, who, cls);
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return ViewFinder.findRequiredViewAsType(source, id, who, cls);
    }
}

/*
 * Static view lookups for the generated _ViewBinding classes, each handed straight to
 * butterknife's internal Utils, which decides how a missing or mistyped view is reported. The four
 * extra names all route through findRequiredViewAsType, so a change there changes every one of
 * them.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups of the _ViewBinding classes, handed on to butterknife's internal Utils.
 * findView, findViewAsType, findViewOfType and requireView are the bindings' other names for
 * findRequiredViewAsType.
 */
public final class ViewFinder {
    /**
     * Only static methods are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Unlike the lookups, castView takes a view that was already found and only checks it against
     * cls; id and who are passed on with it.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewOfType(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T requireView(View source, int id, String who, Class<T> cls) {
        return findRequiredViewAsType(source, id, who, cls);
    }
}

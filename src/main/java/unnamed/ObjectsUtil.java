/*
 * Null-safe equality: two nulls are equal, and null against non-null is not.
 */
package unnamed;

public final class ObjectsUtil {
    public static boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}

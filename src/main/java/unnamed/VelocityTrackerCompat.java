/*
 * Static helpers that pass per-pointer X and Y velocity lookups straight through to a
 * VelocityTracker.
 */
package unnamed;

import android.view.VelocityTracker;

/**
 * @deprecated 直接使用{@link VelocityTracker}即可。
 */
@Deprecated
public final class VelocityTrackerCompat {

    /**
     * @deprecated 直接使用{@link VelocityTracker#getXVelocity(int)}
     */
    @Deprecated
    public static float getXVelocityForPointer(VelocityTracker tracker, int pointerId) {
        // Returns the value from the tracker's most recent computeCurrentVelocity call for this
        // pointer id.
        return tracker.getXVelocity(pointerId);
    }

    /**
     * @deprecated 直接使用{@link VelocityTracker#getYVelocity(int)}
     */
    @Deprecated
    public static float getYVelocityForPointer(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}

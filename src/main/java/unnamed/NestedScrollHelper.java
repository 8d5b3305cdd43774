/*
 * Tracks nested-scroll axes for touch and non-touch scrolls separately. setScrollAxes stores the
 * axes for the given type, and onStopNestedScroll zeroes that type's axes. getScrollAxes returns
 * both combined with a bitwise OR. The constructor keeps nothing from its argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper {

    public int touchScrollAxes;

    public int nonTouchScrollAxes;


    public NestedScrollHelper(@NonNull ViewGroup viewGroup) {

    }

    public void onNestedScrollAccepted(@NonNull View child,
                                       @NonNull View target, int axes) {
        // Calls without a type count as touch scrolls (type 0).
        setScrollAxes(child, target, axes, 0);
    }

    // type 1 is a non-touch scroll, any other value a touch scroll
    public void setScrollAxes(@NonNull View child, @NonNull View target,
                              int axes, int type) {
        if (type == 1) {
            nonTouchScrollAxes = axes;
        } else {
            touchScrollAxes = axes;
        }
    }

    public int getScrollAxes() {
        return touchScrollAxes | nonTouchScrollAxes;
    }

    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, 0);
    }

    public void onStopNestedScroll(@NonNull View target, int type) {
        if (type == 1) {
            nonTouchScrollAxes = 0;
        } else {
            touchScrollAxes = 0;
        }
    }
}

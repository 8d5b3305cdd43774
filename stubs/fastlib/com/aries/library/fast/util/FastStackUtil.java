// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the stack of open activities.
package com.aries.library.fast.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The base activities push themselves in onCreate and pop in onDestroy; the top is the current
 * screen.
 */
public final class FastStackUtil {
    private static final FastStackUtil INSTANCE = new FastStackUtil();
    private final List<Activity> stack = new ArrayList<>();

    private FastStackUtil() {
    }

    public static FastStackUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Activity activity) {
        stack.remove(activity);
        stack.add(activity);
    }

    public synchronized void pop(Activity activity) {
        stack.remove(activity);
    }

    /** The most recently created activity still alive, or null. */
    public synchronized Activity getCurrent() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }
}

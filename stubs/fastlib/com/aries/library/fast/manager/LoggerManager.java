// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// logging through com.orhanobut.logger.
package com.aries.library.fast.manager;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * Info logging through Logger; nothing is logged until {@link #init} enables it.
 */
public final class LoggerManager {
    private static volatile boolean enabled;

    private LoggerManager() {
    }

    /** Installs the format (with the tag) and turns logging on or off. */
    public static void init(String tag, boolean enable, PrettyFormatStrategy.Builder builder) {
        enabled = enable;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(builder.tag(tag).build()) {
            @Override
            public boolean isLoggable(int priority, String logTag) {
                return enabled;
            }
        });
    }

    public static void i(String message) {
        if (enabled) {
            Logger.i(String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (enabled) {
            Logger.t(tag).i(String.valueOf(message));
        }
    }
}

package unnamed;

import android.content.Context;

/**
 * A tool of the debug panel: switched on and off with a context, listed with its icon, its name
 * (resource ids) and its priority.
 */
public interface ToolEntry {
    void onAppear(Context context);

    void onDisappear(Context context);

    int getIcon();

    int getName();

    int getPriority();
}

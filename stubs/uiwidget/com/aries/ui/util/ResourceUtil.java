// Stand-in for UIWidget (com.aries.ui), which no registry serves:
// resource access for one activity.
package com.aries.ui.util;

import android.app.Activity;

/**
 * Resource access bound to an activity; the app only creates it (BaseHelper).
 */
public class ResourceUtil {
    private final Activity activity;

    public ResourceUtil(Activity activity) {
        this.activity = activity;
    }
}

/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served; its sign-in and sharing
 * need QQ/WeChat on a device and their servers. Shows and closes a dialog without failing on a closing window.
 */
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (RuntimeException ignored) {
            // The window may be gone (activity finishing).
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException ignored) {
            // The window may be gone (activity finishing).
        }
    }
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the library's shared flags.
package com.aries.library.fast.widget;

/**
 * Shared flags; the app sets permission_flag before asking for permissions.
 */
public final class LibraryConstant {
    public static int permission_flag;

    private LibraryConstant() {
    }
}

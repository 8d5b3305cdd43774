// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// lets the app give every title bar its look.
package com.aries.library.fast.i;

import com.aries.ui.view.title.TitleBarView;

/**
 * Called by the title bases for each new title bar, before the screen's own setTitleBar.
 */
public interface TitleBarViewControl {
    /** Applies the app-wide look to a new title bar of a screen of the given class. */
    void onTitleBarCreated(TitleBarView titleBar, Class<?> screen);
}

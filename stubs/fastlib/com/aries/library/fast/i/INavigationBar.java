// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// lets a screen set up its navigation-bar area.
package com.aries.library.fast.i;

import android.app.Activity;
import android.view.View;

import com.aries.ui.helper.navigation.NavigationViewHelper;

/**
 * Implemented by activities that tune the navigation-bar area. The base activity calls it once
 * the content is set; returning true makes the base apply the helper.
 */
public interface INavigationBar {
    boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View contentView);
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setActivityKeyEventControl.
package com.aries.library.fast.i;

/**
 * Global key handling of activities. Registered by the app; the stand-in bases ask it
 * nothing.
 */
public interface ActivityKeyEventControl {
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setSwipeBackControl.
package com.aries.library.fast.i;

/**
 * Swipe-back settings. The stand-in bases have no swipe-back gesture, so nothing asks
 * it anything.
 */
public interface SwipeBackControl {
}

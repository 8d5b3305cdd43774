// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setActivityDispatchEventControl.
package com.aries.library.fast.i;

/**
 * Global touch dispatch of activities. Registered by the app; the stand-in bases ask
 * it nothing.
 */
public interface ActivityDispatchEventControl {
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setActivityFragmentControl.
package com.aries.library.fast.i;

/**
 * Per-screen settings of activities and fragments. Registered by the app; the stand-in
 * bases ask it nothing.
 */
public interface ActivityFragmentControl {
}

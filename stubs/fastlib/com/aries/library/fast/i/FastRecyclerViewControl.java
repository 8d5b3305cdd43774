// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setFastRecyclerViewControl.
package com.aries.library.fast.i;

/**
 * Global settings of list screens. Registered by the app; no stand-in screen asks it
 * for anything yet.
 */
public interface FastRecyclerViewControl {
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setDefaultRefreshHeader.
package com.aries.library.fast.i;

/**
 * Supplies the pull-to-refresh header. Registered by the app; no stand-in screen asks
 * it for anything yet.
 */
public interface DefaultRefreshHeader {
}

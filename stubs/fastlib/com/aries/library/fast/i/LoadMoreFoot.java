// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setLoadMoreFoot.
package com.aries.library.fast.i;

/**
 * Supplies the load-more footer of list screens. Registered by the app; no stand-in
 * screen asks it for anything yet.
 */
public interface LoadMoreFoot {
}

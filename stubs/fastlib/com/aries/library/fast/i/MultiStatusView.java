// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setMultiStatusView.
package com.aries.library.fast.i;

/**
 * Supplies the empty/error/loading views of list screens. Registered by the app; no
 * stand-in screen asks it for anything yet.
 */
public interface MultiStatusView {
}

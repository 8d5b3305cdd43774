// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setQuitAppControl.
package com.aries.library.fast.i;

/**
 * Quit-the-app behaviour. Registered by the app; no stand-in screen asks it anything.
 */
public interface QuitAppControl {
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setFastObserverControl.
package com.aries.library.fast.i;

/**
 * Global hook of request observers. Registered by the app; FastObserver shows errors
 * itself.
 */
public interface FastObserverControl {
}

// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// the role behind FastManager.setToastControl.
package com.aries.library.fast.i;

/**
 * Toast look. Registered by the app; ToastUtil shows plain toasts.
 */
public interface ToastControl {
}

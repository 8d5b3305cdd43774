// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// builds the dialog that showProgressDialog() shows.
package com.aries.library.fast.i;

import android.app.Activity;
import android.app.Dialog;

/**
 * Builds the loading dialog of a screen; asked by showProgressDialog() of the base activities
 * and fragments.
 */
public interface LoadingDialog {
    /** Returns a new dialog, not yet shown, for the given activity. */
    Dialog createLoadingDialog(Activity activity);
}

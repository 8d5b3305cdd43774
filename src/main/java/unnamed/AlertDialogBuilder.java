package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Holder of the app's plain alert dialog builder (AppCompat's AlertDialog.Builder).
 */
public final class AlertDialogBuilder {
    private AlertDialogBuilder() {
    }

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

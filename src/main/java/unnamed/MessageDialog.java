/*
 * Builder collects the texts and callbacks, and its show() runs the private constructor, which
 * turns them into an AlertDialog, then shows it. The button handlers pass this MessageDialog and a
 * DialogButton value to the caller's callback, so a callback can tell the buttons apart or call
 * dismiss itself.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A prompt with a title, a message and two buttons, built with {@link Builder}. Tapping a button
 * calls its callback and closes the dialog.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    private MessageDialog(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.content);
        // A button is added only when its text was set, so a callback given without text is never
        // called.
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // The callback is read from the Builder at tap time; a button with text but no
                    // callback only closes the dialog, as AlertDialog buttons do.
                    if (builder.onPositive != null) {
                        builder.onPositive.onClick(MessageDialog.this, DialogButton.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onNegative != null) {
                        builder.onNegative.onClick(MessageDialog.this, DialogButton.NEGATIVE);
                    }
                }
            });
        }
        // The dialog is created here but not shown; Builder.show is the only caller of this
        // constructor, and it shows the dialog.
        dialog = b.create();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Called when a button is tapped. */
    public interface ButtonCallback {
        void onClick(MessageDialog dialog, DialogButton which);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Builds and shows the dialog. */
        public MessageDialog show() {
            // Texts are read now, but the callbacks are read from this Builder at each tap, so
            // calling onPositive after show still changes what the positive button does, as long
            // as that button had text.
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.dialog.show();
            return messageDialog;
        }
    }
}

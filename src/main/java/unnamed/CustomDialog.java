/*
 * Wraps the platform AlertDialog builder. Builder collects a title, a message, a gravity and one
 * positive button. create() builds the dialog and sets the gravity on the platform message view
 * once the dialog is shown.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/** A titled message with one button; the message is laid out with the given gravity. */
public class CustomDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Centred unless setGravity2 gives another gravity.
         */
        private int gravity = Gravity.CENTER;
        private String buttonText;
        private DialogInterface.OnClickListener buttonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setGravity2(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setButton(String text, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            return this;
        }

        public Dialog create() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonText, buttonListener)
                    .create();
            // The message view is looked up in the show listener, once the dialog's content is in
            // place, rather than right after create(). If no message view is found, the default
            // layout stays.
            dialog.setOnShowListener(d -> {
                TextView messageView = dialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setGravity(gravity);
                }
            });
            return dialog;
        }
    }
}

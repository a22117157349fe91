/*
 * Thin wrapper over the platform AlertDialog.Builder: each setter forwards and returns this for
 * chaining, and create() builds the dialog without showing it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with a confirm and a cancel button; the confirm button brings the message. */
public class AlertDialogBuilder {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * The message is set only here, so a dialog built without this call has no message; a
         * second call replaces both the message and the button.
         */
        public Builder setPositiveButton(String text, String message, DialogInterface.OnClickListener listener) {
            builder.setMessage(message);
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }
}

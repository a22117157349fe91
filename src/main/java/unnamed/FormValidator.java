/*
 * Keeps a submit button's enabled state in step with a set of text fields. One shared TextWatcher
 * reruns the check after any field's edit, and the check enables the button only if no field is
 * blank after trimming.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/** Enables a submit button only while every bound field has text. */
public class FormValidator {

    public void bindSubmitButton(View submitButton, TextView... fields) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(submitButton, fields);
            }
        };
        for (TextView field : fields) {
            field.addTextChangedListener(watcher);
        }
        // Runs once at bind time so the button starts in the right state before any typing; with
        // no fields the loop finds nothing empty, so the button is enabled.
        update(submitButton, fields);
    }

    private static void update(View submitButton, TextView[] fields) {
        boolean filled = true;
        for (TextView field : fields) {
            // Trimming means a field of only spaces counts as empty, e.g. "  " disables the
            // button.
            if (field.getText().toString().trim().length() == 0) {
                filled = false;
                break;
            }
        }
        submitButton.setEnabled(filled);
    }
}

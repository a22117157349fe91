/*
 * Binds a button to its fields through a fresh FormValidator; nothing is kept between calls.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** Second name of {@link FormValidator}. */
public class FormWatcher {

    public void bind(View button, TextView... fields) {
        new FormValidator().bindSubmitButton(button, fields);
    }
}

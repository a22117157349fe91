/*
 * Forwards to PickPopupHelper.showPickPopup, so the chosen name goes into the text and the value
 * into the tag.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

/** The store car form's name for PickPopupHelper.showPickPopup. */
public class PickerPopup {

    public static void show(Activity activity, TextView target, List<? extends PickItem> items) {
        PickPopupHelper.showPickPopup(activity, target, items);
    }
}

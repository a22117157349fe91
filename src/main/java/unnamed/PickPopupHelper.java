/*
 * Shows the items' names in an AlertDialog list and writes the choice back into the target view.
 * The list dialog closes itself after a tap.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A one-column pick list: shows the items' names; the chosen item's name becomes the target's
 * text and its value the target's tag (the value the form submits).
 */
public class PickPopupHelper {

    public static void showPickPopup(Activity activity, TextView target, List<? extends PickItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    target.setText(items.get(which).getName());
                    // Forms read the value from the tag, so the text is only for display. The
                    // items list must not change while the dialog is open, because which indexes
                    // it.
                    target.setTag(items.get(which).getValue());
                })
                .show();
    }
}

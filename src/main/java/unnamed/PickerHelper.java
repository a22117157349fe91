/*
 * Like PickPopupHelper but with a title, and it writes only the name. No value is stored on the
 * target, so a form that submits the tag gets nothing from this picker.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import android.app.AlertDialog;

import java.util.List;

/**
 * A one-column picker: shows the items' names under a title and writes the chosen name into the
 * target text view.
 */
public class PickerHelper {

    public static void showPicker(Activity activity, String title, TextView target, List<? extends PickItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> target.setText(items.get(which).getName()))
                .show();
    }
}

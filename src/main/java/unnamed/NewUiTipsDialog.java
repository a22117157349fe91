/*
 * Builds a dialog from the tips layout whose only action, the know button, closes it. Callers get
 * it from Builder.create and must show it themselves.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalviria.paimai.R;

/**
 * The one-time guide to the new home page.
 */
public class NewUiTipsDialog extends Dialog {

    public NewUiTipsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public NewUiTipsDialog create() {
            NewUiTipsDialog dialog = new NewUiTipsDialog(context);
            dialog.setContentView(R.layout.dialog_new_ui_tips);
            // The lookup works only after setContentView, and the layout must contain
            // tv_new_ui_know because the result is used without a null check.
            TextView knowButton = dialog.findViewById(R.id.tv_new_ui_know);
            knowButton.setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}

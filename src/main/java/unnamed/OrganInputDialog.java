/*
 * Shows the company-name and password form. Cancel closes it. Confirm passes both trimmed values
 * to the listener and leaves the dialog open until the listener dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalviria.paimai.R;

/**
 * Asks for the name of the company to verify and its password; confirm hands both to the
 * listener, which decides whether the dialog closes.
 */
public class OrganInputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String organName, String password);
    }

    /**
     * Optional and read at click time, so it can be set before or after showing. Without it,
     * confirm does nothing.
     */
    private OnConfirmListener listener;

    public OrganInputDialog(Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are looked up only after setContentView, so the lookups find the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_organ_input);
        EditText nameEdit = findViewById(R.id.et_organ_name);
        EditText passwordEdit = findViewById(R.id.et_organ_password);
        findViewById(R.id.tv_organ_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_organ_confirm).setOnClickListener((View v) -> {
            if (listener != null) {
                // Both values are trimmed, so input of only spaces arrives as an empty string and
                // the listener must check for that.
                listener.onConfirm(nameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
            }
        });
    }
}

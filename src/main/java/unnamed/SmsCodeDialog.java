/*
 * Adapter methods that map the contract screen's calls onto CountdownDialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/** The contract screen's name for the SMS-code dialog (CountdownDialog) and its members. */
public class SmsCodeDialog extends CountdownDialog {

    public SmsCodeDialog(@NonNull Context context) {
        super(context);
    }

    public void setCodeInputVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden field takes no layout space.
        codeEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCountdown(int seconds) {
        startCountdown(seconds);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        // Stops the countdown first, so it does not keep running after the dialog closes.
        cancelCountdown();
        dismiss();
    }
}

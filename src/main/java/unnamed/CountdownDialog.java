/*
 * Shows an SMS-code dialog whose resend link runs a one-second countdown on the main thread.
 * show() posts message 0 to the nested handler, which calls tick(). Each tick shows and lowers
 * remaining, disables the link and posts itself again a second later; when remaining reaches zero
 * it enables the link instead. startCountdown only resets the count and clears any queued tick, so
 * a caller must post message 0 afterwards, or show the dialog. The handler holds the dialog
 * weakly, so queued ticks do nothing once the dialog has been collected.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviria.paimai.R;

import java.lang.ref.WeakReference;

/**
 * SMS-code dialog of the e-sign screens: title, message, a code field, a resend link that counts
 * down the seconds until a new code may be asked for, and cancel / confirm buttons.
 */
public class CountdownDialog extends Dialog {
    protected final TextView titleView;
    protected final TextView messageView;
    protected final EditText codeEdit;
    protected final TextView resendView;
    protected final TextView cancelView;
    protected final TextView confirmView;
    protected final CountdownHandler handler;
    /**
     * Seconds still to show, 60 until startCountdown sets another value. Example: with 60 the link
     * first reads 60s, then counts down to 1s on the sixtieth tick. The sixty-first tick, about a
     * minute after show(), finds 0 and enables it.
     */
    protected int remaining = 60;

    public CountdownDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_sms_code);
        titleView = findViewById(R.id.sms_code_title);
        messageView = findViewById(R.id.sms_code_message);
        codeEdit = findViewById(R.id.sms_code_edit);
        resendView = findViewById(R.id.sms_code_resend);
        cancelView = findViewById(R.id.sms_code_cancel);
        confirmView = findViewById(R.id.sms_code_confirm);
        handler = new CountdownHandler(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setShowCancel(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setNegativeButton(String text, int color, int background, View.OnClickListener listener) {
        cancelView.setText(text);
        cancelView.setTextColor(color);
        cancelView.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, int color, int background, View.OnClickListener listener) {
        confirmView.setText(text);
        confirmView.setTextColor(color);
        confirmView.setOnClickListener(listener);
    }

    /** The resend link: enabled once the countdown is over. */
    public void setSmsCode(View.OnClickListener listener) {
        resendView.setOnClickListener(listener);
    }

    public String getCode() {
        // Trimmed, so spaces typed around the code are dropped; a blank field gives an empty
        // string.
        return codeEdit.getText().toString().trim();
    }

    /** Resets the countdown to seconds; sending message 0 to getHandler() starts it. */
    public void startCountdown(int seconds) {
        // Clears any queued tick first, so two tick chains never run together and drop the count
        // by two each second.
        handler.removeMessages(0);
        remaining = seconds;
    }

    public void cancelCountdown() {
        // Only removes the queued tick, so the link keeps its last disabled seconds text until
        // another tick runs.
        handler.removeMessages(0);
    }

    public boolean isCounting() {
        return isShowing();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void show() {
        super.show();
        // Posts the first tick at once, so the countdown begins as soon as the dialog appears.
        handler.sendEmptyMessage(0);
    }

    void tick() {
        if (remaining > 0) {
            resendView.setEnabled(false);
            resendView.setText(remaining + "s");
            remaining--;
            // Each tick posting the next one is the only thing that keeps the countdown going;
            // removing message 0 anywhere ends the chain.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            resendView.setEnabled(true);
            resendView.setText("重新发送");
        }
    }

    /** Ticks the countdown of its dialog once a second (message 0); without a dialog it does nothing. */
    public static class CountdownHandler extends Handler {
        private final WeakReference<CountdownDialog> dialog;

        public CountdownHandler(Context context) {
            // Builds a handler with no dialog; the context is not used.
            this((CountdownDialog) null);
        }

        CountdownHandler(CountdownDialog dialog) {
            // Bound to the main looper, so tick() touches the views on the UI thread whatever
            // thread built the handler.
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CountdownDialog d = dialog.get();
            // Other message codes are ignored, and so is a dialog that has been collected.
            if (msg.what == 0 && d != null) {
                d.tick();
            }
        }
    }
}

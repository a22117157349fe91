/*
 * The dialog is built lazily on the first show and reused afterwards, so typed text survives a
 * reopen. Clicks are checked here, and only valid input reaches the listener; the screen calls
 * startCountdown once its code request succeeds. A countdown is a chain of tick calls posted on
 * the shared main-thread handler, and countdownSeconds carries its progress across dismissing and
 * reopening.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;

/**
 * "Contact the seller" dialog of a used-car detail: mobile number and SMS code. The listener is
 * asked to send the code and to submit; after a sent code the button counts down 60 s.
 */
public class InquiryDialog {
    public final Context context;
    public InquiryListener listener;
    public AlertDialog dialog;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView sendCodeButton;
    /**
     * Seconds still to show. After each tick it holds the next value to display, and 0 means no
     * countdown is running.
     */
    public int countdownSeconds;
    /**
     * Shared by every tick; removeCallbacksAndMessages(null) clears all pending ticks at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InquiryDialog(Context context) {
        this.context = context;
    }

    public void setListener(InquiryListener listener) {
        this.listener = listener;
    }

    public void setInquiryListener(InquiryListener listener) {
        setListener(listener);
    }

    public void show() {
        // The views are found only here, so startCountdown does nothing before the first show.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_inquiry, null);
            phoneEdit = view.findViewById(R.id.phone_edittext);
            codeEdit = view.findViewById(R.id.code_edit);
            sendCodeButton = view.findViewById(R.id.send_code_textview);
            view.findViewById(R.id.cancel_imageview).setOnClickListener(v -> dismiss());
            sendCodeButton.setOnClickListener(v -> {
                String phone = phoneEdit.getText().toString().trim();
                // A number that RegexUtils.isMobileSimple rejects is refused; with no listener
                // set, a valid click does nothing.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (listener != null) {
                    listener.onSendCode(v, phone);
                }
            });
            view.findViewById(R.id.submit_textview).setOnClickListener(v -> {
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                } else if (listener != null) {
                    listener.onSubmit(v, phone, code);
                }
            });
            dialog = new AlertDialog.Builder(context).setView(view).create();
            // Dismissing stops the ticks so the button is not updated while hidden;
            // countdownSeconds keeps its value.
            dialog.setOnDismissListener(d -> handler.removeCallbacksAndMessages(null));
        }
        if (countdownSeconds > 0) {
            // Clearing first keeps two tick chains from running at once. For example, if the
            // dialog was dismissed showing (43s), a reopen continues at (42s).
            handler.removeCallbacksAndMessages(null);
            tick();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The code was sent: the send button waits 60 s. */
    public void startCountdown() {
        if (sendCodeButton == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = 60;
        sendCodeButton.setEnabled(false);
        tick();
    }

    public void startCountDown() {
        startCountdown();
    }

    private void tick() {
        // At zero the label goes back to the request text, the button is enabled again, and the
        // chain ends because nothing more is posted.
        if (countdownSeconds <= 0) {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
            return;
        }
        // Shows the current value, then decrements and reschedules itself one second later: 60,
        // 59, … 1, then the reset.
        sendCodeButton.setText("(" + countdownSeconds + "s)");
        countdownSeconds--;
        handler.postDelayed(this::tick, 1000);
    }

    /** What the dialog asks of its screen; onRequestCode is another name of onSendCode. */
    public interface InquiryListener {
        /**
         * A listener overrides either method; by default onSendCode forwards to onRequestCode,
         * which does nothing.
         */
        default void onSendCode(View view, String phone) {
            onRequestCode(view, phone);
        }

        default void onRequestCode(View view, String phone) {
        }

        void onSubmit(View view, String phone, String code);
    }
}

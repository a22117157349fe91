/*
 * Builds and shows a centered alert dialog that collects a phone number, a verification code and a
 * free-text note about a car. The title and question wording depend on the type passed to show2.
 * show2 inflates the views through setupViews and then shows the dialog. The send-code and submit
 * buttons check their input and pass it to the registered Listener. startCountdown runs a
 * one-second countdown on the send-code button through countdownHandler, which shares
 * countdownSeconds and sendCodeButton with it.
 */
package unnamed;

import com.zalviria.paimai.R;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

public class CarRequestDialog {

    public final Context context;
    public EditText phoneEdit, codeEdit, noteEdit;
    public TextView sendCodeButton;
    public TextView submitButton;
    public TextView titleText, questionText;
    public Listener listener;
    public View contentView;
    public AlertDialog dialog;

    public void dismiss() {
        if (null != dialog)
            dialog.dismiss();
    }

    public CarRequestDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before startCountdown, since it fills the view fields the handler writes to. Type 0
     * picks the find-a-car wording and any other value picks the ask-a-price wording.
     */
    public final void setupViews(final int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_car_request, null);
        noteEdit = contentView.findViewById(R.id.car_edit);
        phoneEdit = contentView.findViewById(R.id.phone_edittext);
        codeEdit = contentView.findViewById(R.id.code_edit);
        submitButton = contentView.findViewById(R.id.submit_textview);
        ImageView cancelButton = contentView.findViewById(R.id.cancel_imageview);
        sendCodeButton = contentView.findViewById(R.id.send_code_textview);
        titleText = contentView.findViewById(R.id.title_text);
        questionText = contentView.findViewById(R.id.car_text);
        if (type == 0) {
            titleText.setText("留下信息，我们帮你找车！");
            questionText.setText("您想要什么车？");
        } else {
            titleText.setText("留下信息，立即帮你询价！");
            questionText.setText("您想要处置什么车？");
        }

        // Clears any countdown still pending from an earlier show, which would otherwise keep
        // ticking on the newly inflated button.
        countdownHandler.removeCallbacksAndMessages(null);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = phoneEdit.getText().toString();
                // The listener is told only when the number passes the simple mobile check;
                // otherwise a centered toast asks for a valid number.
                if (RegexUtils.isMobileSimple(phoneNumber)) {
                    if (listener != null)
                        listener.onSendCode(view, phoneNumber);
                } else
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入正确的手机号");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                // The code is checked before the phone number, so when both are wrong only the
                // code prompt shows. The note text is passed as the listener's model argument even
                // when it is empty.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                } else {
                    if (RegexUtils.isMobileSimple(phoneNumber)) {
                        if (listener != null)
                            listener.onSubmit(view, phoneNumber, code, noteEdit.getText().toString());
                    } else
                        ToastUtils.showShort("请输入正确的手机号");
                }
            }
        });
    }

    public boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }

    /**
     * Built with the looper of the thread that constructs the dialog, so ticks run on that thread;
     * only messages with what 0 are handled.
     */
    public Handler countdownHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the counter and shows it zero-padded, so 9 becomes (09s) and 12
            // becomes (12s). Starting from 60, sixty ticks run, the first at once and the rest a
            // second apart. At 0 the button gets back its default label and color and is enabled
            // again.
            if (msg.what == 0) {
                countdownSeconds = countdownSeconds - 1;
                String text = countdownSeconds < 10 ? "(0" + countdownSeconds + "s)" : "(" + countdownSeconds + "s)";
                sendCodeButton.setText(text);
                if (countdownSeconds > 0)
                    sendEmptyMessageDelayed(0, 1000);
                else {
                    sendCodeButton.setText("获取验证码");
                    sendCodeButton.setTextColor(context.getResources().getColor(R.color.cl_0099FF));
                    sendCodeButton.setEnabled(true);
                }
            }
        }
    };
    public int countdownSeconds = 60;

    /**
     * Clearing queued messages before resetting to 60 keeps a repeated call from running two tick
     * chains at double speed.
     */
    public void startCountdown() {
        sendCodeButton.setEnabled(false);
        countdownHandler.removeCallbacksAndMessages(null);
        countdownSeconds = 60;
        countdownHandler.sendEmptyMessage(0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show2(final int type) {
        this.setupViews(type);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        if (contentView != null)
            builder.setView(contentView);
        dialog = builder.show();

        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(2131034433);
        dialog.getWindow().setWindowAnimations(R.style.Animation_Dialog);
        if (params != null) {
            params.gravity = Gravity.CENTER;
        }

        dialog.getWindow().setAttributes(params);
        // Stopping the handler keeps ticks from updating a dismissed view, and dropping the
        // listener means a later show needs setListener again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countdownHandler.removeCallbacksAndMessages(null);
                listener = null;
            }
        });
    }

    public interface Listener {
        void onSendCode(View view, String phone);

        void onSubmit(View submitButton, String phoneNumber, String code, String model);
    }
}

/*
 * Builds and shows an AlertDialog from an inflated layout with a phone field, a code field, an
 * agreement checkbox and a summary line of title, content and card number. Callers set the text,
 * checked flag, default type, user info and listener first, because show3 runs initViews, which
 * reads them once while wiring the views. Clicks on submit, the agreement text, the agreement
 * count and the protocol row all go to the listener with position -1 and null data. Submit also
 * disables itself and starts a CountdownHelper, and dismissing the dialog cancels that countdown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalviria.paimai.bean.UserData;

public class AgreementDialog implements View.OnClickListener {
    public Context context;
    public View dialogView;
    public AlertDialog dialog;
    public String titleText;
    public String contentText;
    public String formattedCardNo;
    /**
     * "0" leaves the agreement box unchecked with the hint shown; any other value checks the box
     * and hides both hint views when initViews runs.
     */
    public String defaultType ="0";
    public CountdownHelper dialogHandler;
    public UserData.UserInfoBean userInfo;
    public ClickListener listener;
    /**
     * Only refreshText reads this: when true the summary gets a "常用" prefix with a rounded span,
     * so a change shows on the next setText, refreshText or show3.
     */
    public boolean checked = false;

    public TextView commonAddressText;
    public ImageView clearButton;
    public TextView submitButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView carText;
    public TextView hintText;
    public TextView nameText;
    public TextView agreementCountText;
    public TextView agreementText;
    public RelativeLayout agreeLayout;
    public ImageView closeButton;
    public CheckBox agreeCheckBox;
    public LinearLayout hintLayout;

    public AgreementDialog(Context context) {
        this.context = context;
    }

    /**
     * show3 calls this on every show, so each show inflates a fresh layout and replaces every view
     * field and the CountdownHelper.
     */
    public final void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_chat, null);
        commonAddressText = this.dialogView.findViewById(R.id.tv_topTitle);
        clearButton = this.dialogView.findViewById(R.id.img_clear);
        submitButton = this.dialogView.findViewById(R.id.tv_check1);
        phoneEdit = this.dialogView.findViewById(R.id.edit_phone);
        codeEdit = this.dialogView.findViewById(R.id.edit_code);
        agreementCountText = this.dialogView.findViewById(R.id.tv_agreementCount);
        agreeCheckBox = this.dialogView.findViewById(R.id.check_agree);
        agreeLayout = this.dialogView.findViewById(R.id.rl_protocol);
        nameText = this.dialogView.findViewById(R.id.tv_name);
        carText = this.dialogView.findViewById(R.id.tv_car);  //车辆号
        closeButton = this.dialogView.findViewById(R.id.img_close);
        agreementText = this.dialogView.findViewById(R.id.tv_agreement);
        hintText = this.dialogView.findViewById(R.id.tv_hint);
        hintLayout = this.dialogView.findViewById(R.id.ll_hint);

        agreementText.setText(Html.fromHtml("我已阅读并同意<font color='#4A90E2' size='20'>《经济伙伴共享协议》</font>"));

        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int height = context.getResources().getDisplayMetrics().heightPixels;
        // 如果电话输入框不为空，则显示清除按钮，反之隐藏
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        agreementCountText.setOnClickListener(this);
        // The button starts GONE; the watcher below shows it for non-empty text and uses INVISIBLE
        // when emptied, so after one edit it keeps its space in the layout.
        clearButton.setVisibility(View.GONE);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

        });

        // The countdown drives the submit button; the code here only calls start on submit and
        // cancel on dismiss.
        dialogHandler = new CountdownHelper(submitButton, "#4A90E2");
        submitButton.setOnClickListener(v->onSubmitClick(v));
        agreementText.setOnClickListener(v->onAgreementClick(v));

        // Text passed to setText before showing is stored but not drawn, since commonAddressText
        // is null until the lookups above; this call draws it.
        refreshText();

        agreeLayout.setOnClickListener(this);
        // The watcher is already attached, so a non-empty mobile number set here makes the clear
        // button visible.
        if (userInfo != null) {
            nameText.setText(userInfo.getRealname());
            carText.setText(AppNavigator.formatCarNo(userInfo.getCar_id()));
            phoneEdit.setText(userInfo.getMobile());
        }
        closeButton.setOnClickListener(v->onCloseClick(v));

            if("0".equals(defaultType)) {
                agreeCheckBox.setChecked(false);
            }else{
                agreeCheckBox.setChecked(true);
                hintText.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
            }
    }

    /**
     * The button is disabled and the countdown started even when no listener is set; the listener
     * is notified first.
     */
    private void onSubmitClick(View view) {
        // 点击后禁用按钮并开始倒计时
        if (listener != null) {
            listener.onClick(view, -1, null);
        }
        submitButton.setEnabled(false);
        dialogHandler.start();
    }

    private void onAgreementClick(View view) {
        if (listener != null) {
            listener.onClick(view, -1, null);
        }
    }

    private void onCloseClick(View view) {
        dialog.dismiss();
    }

    /**
     * Registered in show3, so the countdown started by submit stops whenever the dialog closes by
     * any route.
     */
    private void onDismiss(DialogInterface dialog) {
        dialogHandler.cancel();
    }

    /**
     * Does nothing before show3 has created the dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Strips spaces, then inserts a space after each full group of four, but never at the end.
     * Example: "1234567890" has length 10, so pos is 2 and spaces go in at 8 then 4, giving "1234
     * 5678 90"; "12345678" gives pos 2 minus 1, one space at 4, "1234 5678". Insertion runs right
     * to left so earlier indices stay valid; an empty string skips the loop, and null throws.
     */
    public final void formatCardNo(String cardNo) {
        StringBuilder cardBuilder = new StringBuilder(cardNo.replace(" ", ""));
        int pos = cardBuilder.length() / 4;
        if (cardBuilder.length() % 4 == 0) {
            pos = pos - 1;
        }
        while (pos > 0) {
            cardBuilder = cardBuilder.insert(pos * 4, " ");
            pos--;
        }
        this.formattedCardNo = cardBuilder.toString();
    }

    /**
     * These getters return "" before initViews has found the views.
     */
    public String getCommonAddress() {
        return commonAddressText != null ? commonAddressText.getText().toString() : "";
    }

    public String getPhone() {
        return phoneEdit != null ? phoneEdit.getText().toString() : "";
    }

    public String getCode() {
        return codeEdit != null ? codeEdit.getText().toString() : "";
    }

    @SuppressLint("SetTextI18n")
    public final void refreshText() {
        if (commonAddressText != null) {
            if (checked) {
                int strokeWidth = 5;
                int strokeColor = Color.parseColor("#ff8041");
                int fillColor = Color.parseColor("#ff8041");
                RoundBackgroundSpan span = new RoundBackgroundSpan(strokeColor, fillColor, strokeWidth);
                // "\r\n" puts the title and the content with the card number on separate lines;
                // null fields are rendered as the text "null" by concatenation.
                SpannableString ss = new SpannableString("常用"+ titleText + "\r\n"+ contentText + " " + AppNavigator.formatNo(formattedCardNo));
                // Indices 0 to 2 cover just the two prefix characters "常用".
                ss.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                commonAddressText.setText(ss);
            } else {
                commonAddressText.setText(titleText + "\r\n" + contentText + " " + AppNavigator.formatNo(formattedCardNo));
            }
        }
    }

    /**
     * text1 is the title, text2 the content and text3 the card number; the number is formatted
     * before refreshText so the redraw uses the new value.
     */
    public void setText(String text1, String text2, String text3) {
        titleText = text1;
        formatCardNo(text3);
        contentText = text2;
        refreshText();
    }

   public void setChecked(boolean checked) {
       this.checked =checked;
   }

    public void setDefaultType(String defaultType) {
        this.defaultType =defaultType;
    }


    public void setUserInfo(UserData.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v, -1, null);
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void show3() {
        initViews();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (dialogView != null) {
            builder.setView(dialogView);
        }
        dialog = builder.show();
        dialog.show();
        // The window attributes are read and written back after the background and animation are
        // set.
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(2131034433);
        dialog.getWindow().setWindowAnimations(R.style.dialog_style);
        dialog.getWindow().setAttributes(params);
        dialog.setOnDismissListener(v->onDismiss(v));
    }


}

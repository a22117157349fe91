/*
 * A Dialog whose content is set from dialog_logistics_price in its constructor; the screen sets
 * the price and insurance texts and the two listeners, then shows it. Each button dismisses the
 * dialog before calling its listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalviria.paimai.R;

/**
 * The quote of a logistics inquiry: estimated price and insurance, with a call button and the
 * "send the car" button; both close the dialog and run their listener.
 */
public class LogisticsPriceDialog extends Dialog {

    public interface OnCallListener {
        void onCall();
    }

    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * Found once in the constructor; the setters only change their text.
     */
    private final TextView priceText;
    private final TextView insuranceText;
    private OnCallListener onCallListener;
    private OnSubmitListener onSubmitListener;

    public LogisticsPriceDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_logistics_price);
        priceText = findViewById(R.id.tv_estimated_price);
        insuranceText = findViewById(R.id.tv_car_insurance);
        findViewById(R.id.tv_call).setOnClickListener(v -> {
            dismiss();
            if (onCallListener != null) {
                onCallListener.onCall();
            }
        });
        findViewById(R.id.tv_submit_logistics).setOnClickListener(v -> {
            dismiss();
            if (onSubmitListener != null) {
                onSubmitListener.onSubmit();
            }
        });
    }

    public void setOnCallListener(OnCallListener listener) {
        this.onCallListener = listener;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.onSubmitListener = listener;
    }

    public void setPrice(String price) {
        // The value is shown exactly as given after the price label, with no formatting.
        priceText.setText("预估价格：" + price);
    }

    public void setInsurance(String insurance) {
        insuranceText.setText("车辆保险：" + insurance);
    }
}

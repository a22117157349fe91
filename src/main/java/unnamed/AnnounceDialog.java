/*
 * The constructor inflates the layout and looks up all five views once; the setters then only
 * change text, visibility and click listeners, so they can be called before or after show().
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalviria.paimai.R;

/**
 * The announcement dialog of the main screen: title, time and content, a primary button and a
 * close view.
 */
public class AnnounceDialog extends Dialog {
    private final TextView titleText;
    private final TextView timeText;
    private final TextView contentText;
    private final TextView primaryButton;
    private final View closeView;

    public AnnounceDialog(Context context) {
        super(context);
        // Must come before the findViewById calls, which search the content just set; without it
        // they would return null.
        setContentView(R.layout.dialog_announce);
        titleText = findViewById(R.id.tv_announce_title);
        timeText = findViewById(R.id.tv_announce_time);
        contentText = findViewById(R.id.tv_announce_content);
        primaryButton = findViewById(R.id.tv_announce_primary);
        closeView = findViewById(R.id.iv_announce_close);
    }

    public void setContent(String title, String time, String content) {
        titleText.setText(title);
        timeText.setText(time);
        contentText.setText(content);
    }

    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPrimaryButton(String text, View.OnClickListener listener) {
        primaryButton.setText(text);
        primaryButton.setOnClickListener(listener);
    }

    /**
     * No click listener is set on the close view here, so it does nothing until the caller
     * attaches one through this getter.
     */
    public View getCloseView() {
        return closeView;
    }
}

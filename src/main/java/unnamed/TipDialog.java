/*
 * A dialog that shows one message and an optional icon, and is dismissed by a main-thread timer
 * started in show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviria.paimai.R;

/**
 * A short message (with an optional icon) that closes itself after two seconds.
 */
public class TipDialog extends Dialog {

    private static final long SHOW_MILLIS = 2000;

    public TipDialog(Context context, String text) {
        this(context, text, 0);
    }

    public TipDialog(Context context, String text, int iconRes) {
        super(context, R.style.loadingDialog);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_tip_text)).setText(text);
        // 0 means no icon, which leaves the icon view as the layout sets it.
        if (iconRes != 0) {
            ImageView icon = findViewById(R.id.iv_tip_icon);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        // A timer is posted on every show. The isShowing check makes it do nothing if the dialog
        // was closed before the two seconds ran out.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, SHOW_MILLIS);
    }
}

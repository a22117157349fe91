/*
 * Builds its list of TextView lines in code each time show is called and places it in one Dialog
 * pinned to the bottom at full width. Item taps go to the listener with their index. The popup
 * passes itself so the listener can dismiss it, because tapping an item does not close the dialog;
 * the 取消 line only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen listing choices (e.g. 拍照 / 相册) above a 取消 line; a tap
 * reports the popup and the chosen index to the listener.
 */
public class BottomSelectPopup {
    public interface OnSelectListener {
        void onSelect(BottomSelectPopup popup, int index);
    }

    private final Context context;
    private final Dialog dialog;
    /**
     * Starts empty, so calling show before setItems gives just the 取消 line.
     */
    private List<String> items = new ArrayList<>();
    private OnSelectListener listener;

    public BottomSelectPopup(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // A copy per turn, because the lambda can only capture an effectively final variable.
            int index = i;
            layout.addView(line(items.get(i), v -> {
                if (listener != null) {
                    listener.onSelect(this, index);
                }
            }));
        }
        layout.addView(line("取消", v -> dismiss()));
        // Replaces any earlier content, so a second show rebuilds from the current items.
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView line(String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 14 dp on every side, converted to pixels for this screen.
        int pad = DensityUtil.dp2px(context, 14);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

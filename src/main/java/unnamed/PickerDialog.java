/*
 * Builds a bottom sheet in code: one text line per option, then a cancel line. Set the options and
 * the listener before showDialog. After a pick the sheet stays open until the listener calls
 * dismissDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of options (e.g. 相册 / 拍照) with a 取消 line; a tap reports the option and its
 * position to the listener, which dismisses the sheet.
 */
public class PickerDialog {
    public interface OnPickListener {
        void onPick(String choice, int position);
    }

    private final Context context;
    private final Dialog dialog;
    /**
     * Starts empty, so calling showDialog before setOptions shows only the cancel line.
     */
    private List<String> options = new ArrayList<>();
    private OnPickListener listener;

    public PickerDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<String> options) {
        // The list is kept, not copied. It must not change between showDialog and a tap, because
        // the click handlers index it by position and compare against its size.
        this.options = options;
    }

    public void showDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dp2px(context, 14);
        // One extra pass adds the cancel line. With two options, positions 0 and 1 are options and
        // position 2 is cancel.
        for (int i = 0; i < options.size() + 1; i++) {
            int position = i;
            TextView line = new TextView(context);
            line.setGravity(Gravity.CENTER);
            line.setPadding(pad, pad, pad, pad);
            line.setText(i < options.size() ? options.get(i) : "取消");
            line.setOnClickListener(v -> {
                // The cancel line dismisses by itself. A tap on an option while no listener is set
                // does nothing, and the sheet stays open.
                if (position == options.size()) {
                    dismissDialog();
                } else if (listener != null) {
                    listener.onPick(options.get(position), position);
                }
            });
            layout.addView(line);
        }
        dialog.setContentView(layout);
        // The window is null-checked before it is pinned to the bottom at full width. Each
        // showDialog rebuilds the content and replaces the previous layout.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}

/*
 * Builds a half-screen bottom sheet in code, with a scrolling column of tappable options above a
 * note field and a confirm button. setData rebuilds the options and clears any choice. Tapping an
 * option records its index and recolours the column, and confirm passes the item at that index
 * plus the trimmed note to the listener. Items are shown through String.valueOf, so the item
 * type's toString decides each label.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalviria.paimai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup listing refund reasons, one of which can be chosen, with an optional note. The
 * confirm button hands the chosen reason and the note to the listener and closes the popup.
 */
public class SingleSelectionPopupWindowRefundReason<T> extends PopupWindow {

    public interface OnSelectListener<T> {
        void onSelected(T item, String subReason);
    }

    private final Context context;
    private final OnSelectListener<T> listener;
    private final LinearLayout optionList;
    private final EditText noteInput;
    private final List<T> data = new ArrayList<>();
    /**
     * Index into data of the tapped option, or -1 when nothing is chosen. setData resets it so an
     * old index never points into new items.
     */
    private int selected = -1;

    public SingleSelectionPopupWindowRefundReason(Context context, OnSelectListener<T> listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(context);
        optionList = new LinearLayout(context);
        optionList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(optionList);
        // Zero height with weight 1 gives the options only the space left after the note and
        // button, scrolling when they overflow, so the button stays on screen.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        noteInput = new EditText(context);
        noteInput.setHint(R.string.refund_reason_note_hint);
        root.addView(noteInput);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.refund_reason_confirm);
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#2A7CF6"));
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height in pixels, for example 960 on a 1920px-tall display.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f));
        // Focusable so the note field can receive typing.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        selected = -1;
        optionList.removeAllViews();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setText(String.valueOf(data.get(i)));
            option.setPadding(0, pad, 0, pad);
            option.setOnClickListener(v -> select(index));
            optionList.addView(option);
        }
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < optionList.getChildCount(); i++) {
            ((TextView) optionList.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#2A7CF6") : Color.parseColor("#333333"));
        }
    }

    private void confirm() {
        // Confirming before an option is picked does nothing and leaves the popup open.
        if (selected < 0) {
            return;
        }
        if (listener != null) {
            listener.onSelected(data.get(selected), noteInput.getText().toString().trim());
        }
        // Closes after reporting, or straight away when there is no listener.
        dismiss();
    }

    public void show(View anchor) {
        // The anchor only supplies the window; the sheet always sits at the bottom of the screen.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}

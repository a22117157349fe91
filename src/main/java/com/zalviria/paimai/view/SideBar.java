/*
 * Splits an index string into single-character entries, draws them evenly spaced down the view's
 * height, and maps touch positions back to entries with the same spacing. Drawing, touch and
 * setSelectedIndex all share one selected position. A list scrolling past a group and a finger
 * sliding over the bar therefore move the same highlight.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A vertical index of letters (one per character of the index string). Touching or sliding over
 * it reports the letter under the finger to the index change listener.
 */
public class SideBar extends View {

    public interface IndexChangeListener {
        void indexChanged(String index);
    }

    private String[] indexes = new String[0];
    private IndexChangeListener listener;
    private int selected = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexStr(String indexStr) {
        String s = indexStr == null ? "" : indexStr;
        indexes = new String[s.length()];
        for (int i = 0; i < s.length(); i++) {
            // Each Java char becomes one entry, so "ABC" gives three cells.
            indexes[i] = String.valueOf(s.charAt(i));
        }
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    /** Highlights the letter of the group shown at the top of the list. */
    public void setSelectedIndex(String index) {
        // The first equal entry wins. An unknown letter leaves the highlight where it is, and an
        // unchanged one skips the redraw.
        for (int i = 0; i < indexes.length; i++) {
            if (indexes[i].equals(index)) {
                if (selected != i) {
                    selected = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.length == 0) {
            return;
        }
        float cell = (float) getHeight() / indexes.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#2A7CF6") : Color.parseColor("#666666"));
            // Each entry is centred in its own cell: 26 letters in 260px give 10px cells, with
            // letter i centred at 10i + 5.
            float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexes[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Scales the touch Y to an entry and clamps it, so dragging above or below the bar
            // picks the first or last entry. A y of 125 in 260px with 26 entries gives 12.
            int i = (int) (event.getY() / getHeight() * indexes.length);
            i = Math.max(0, Math.min(indexes.length - 1, i));
            // A down always reports, even on the same letter, but a move reports only when the
            // letter changes, so sliding within one cell fires once.
            if (i != selected || action == MotionEvent.ACTION_DOWN) {
                selected = i;
                invalidate();
                if (listener != null) {
                    listener.indexChanged(indexes[i]);
                }
            }
            return true;
        }
        // Up and cancel are consumed to end the gesture; other actions are not handled.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }
}

/*
 * Draws sticky group headers over a RecyclerView using two callback lookups per position: the
 * group id decides where groups change, and the group name gives the text. getItemOffsets opens a
 * header-high gap above each group's first row. onDrawOver paints headers into those gaps, adds
 * one pinned band for the topmost visible group, and passes that group's name to the side bar.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Group headers for a list sorted by group: a header band with the group name above the first
 * row of each group, the current group's band pinned at the top, and the side bar showing that
 * group's letter. Rows whose group id is "-1" get no header.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupName(int position);
    }

    public interface TagCallback extends DecorationCallback {
    }

    private static final String NO_GROUP = "-1";

    private final DecorationCallback callback;
    private final SideBar sideBar;
    private final int headerHeight;
    private final int textOffset;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionDecoration(Context context, List<?> marks, SideBar sideBar, DecorationCallback callback) {
        this.callback = callback;
        this.sideBar = sideBar;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (30 * density);
        textOffset = (int) (15 * density);
        bgPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Groups are told apart by id alone. A row starts a group at position 0 or when its id differs
     * from the row before, so a real group that follows a "-1" row also gets a header.
     */
    private boolean isFirstInGroup(int position) {
        String id = callback.getGroupId(position);
        if (NO_GROUP.equals(id)) {
            return false;
        }
        return position == 0 || !TextUtils.equals(id, callback.getGroupId(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String pinned = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows with no adapter position and ungrouped rows neither pin nor draw a header.
            if (position < 0 || NO_GROUP.equals(callback.getGroupId(position))) {
                continue;
            }
            String name = callback.getGroupName(position);
            if (pinned == null) {
                // The first visible row's group is pinned at the top; the next group's header
                // pushes it up as it arrives.
                pinned = name;
                // The pinned band never rises above the top. A first row whose top is at -40 still
                // gets a band ending at headerHeight, while a row whose top is lower keeps its
                // header in its own gap.
                int bottom = Math.max(headerHeight, child.getTop());
                // When that row is the last of its group and its bottom has moved above
                // headerHeight, the band follows that bottom: with a 30px band and a bottom of 18,
                // it spans -12 to 18.
                if (position + 1 < state.getItemCount() && child.getBottom() < headerHeight
                        && !TextUtils.equals(callback.getGroupId(position), callback.getGroupId(position + 1))) {
                    bottom = child.getBottom();
                }
                drawHeader(canvas, left, right, bottom, name);
            } else if (isFirstInGroup(position)) {
                drawHeader(canvas, left, right, child.getTop(), name);
            }
        }
        if (sideBar != null && pinned != null) {
            // The group name must equal one of the side bar's letters for the highlight to move; a
            // name that matches none leaves the highlight unchanged.
            sideBar.setSelectedIndex(pinned);
        }
    }

    private void drawHeader(Canvas canvas, int left, int right, int bottom, String name) {
        canvas.drawRect(left, bottom - headerHeight, right, bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The band's middle is bottom - headerHeight / 2, and subtracting the average of ascent
        // and descent moves the baseline so the glyphs sit centred on that middle.
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(name == null ? "" : name, left + textOffset, baseline, textPaint);
    }
}

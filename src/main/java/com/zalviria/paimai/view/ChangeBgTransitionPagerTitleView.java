/*
 * Builds on the scaling pager title, starting from minScale. It also swaps its background as the
 * tab is selected or deselected, and can draw a small dot drawable in its top-right corner.
 * Background ids of 0 leave the current background unchanged. Changing the dot settings redraws
 * the view right away.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A scaling tab title (scale from minScale) that swaps its background between the selected and
 * unselected drawables and can show a dot drawable at its top right corner.
 */
public class ChangeBgTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    private boolean showDot;
    private int dotDrawableId;
    private int selectedBgId;
    private int unSelectedBgId;

    public ChangeBgTransitionPagerTitleView(Context context, float minScale) {
        super(context);
        // minScale is a field of the parent title view, set here after its constructor has run.
        this.minScale = minScale;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        invalidate();
    }

    public void setDotDrawableId(int dotDrawableId) {
        this.dotDrawableId = dotDrawableId;
        invalidate();
    }

    public void setSelectedBgId(int selectedBgId) {
        // Stored only; it takes effect on the next onSelected.
        this.selectedBgId = selectedBgId;
    }

    public void setUnSelectedBgId(int unSelectedBgId) {
        this.unSelectedBgId = unSelectedBgId;
        // Applied right away, so the title starts with its unselected look before any selection
        // event.
        setBackgroundResource(unSelectedBgId);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The parent's selection handling runs first; a zero id means no selected background was
        // set.
        if (selectedBgId != 0) {
            setBackgroundResource(selectedBgId);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (unSelectedBgId != 0) {
            setBackgroundResource(unSelectedBgId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawable is loaded on every draw; it is drawn only when the dot is on and an id is
        // set.
        if (showDot && dotDrawableId != 0) {
            Drawable dot = ContextCompat.getDrawable(getContext(), dotDrawableId);
            if (dot != null) {
                int size = (int) (6 * getResources().getDisplayMetrics().density);
                // A square 6 dp on each side in the top-right corner; at density 2 that is 12 px,
                // spanning width - 12 to width and 0 to 12.
                dot.setBounds(getWidth() - size, 0, getWidth(), size);
                dot.draw(canvas);
            }
        }
    }
}

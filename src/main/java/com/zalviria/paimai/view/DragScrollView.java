/*
 * Lets a ScrollView's single child be pulled past the top or bottom while the scroll is at that
 * end. The child moves by half of each finger movement, and animates back to its resting place in
 * 200 ms when the finger is lifted or the gesture is cancelled. Other touches are handled by the
 * normal ScrollView logic.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content can be dragged past either end by half the finger's travel and
 * springs back when released.
 */
public class DragScrollView extends ScrollView {

    /**
     * -1 marks that no gesture is being tracked yet.
     */
    private float lastY = -1;

    public DragScrollView(Context context) {
        super(context);
    }

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no tracked down event the first move counts as 0, so the content does not
                // jump.
                float dy = lastY < 0 ? 0 : ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                float moved = content.getTranslationY();
                // Pulling starts only at an end, in the direction away from it. The moved check
                // keeps the pull going while the finger goes back, so an offset can shrink to
                // zero.
                if ((atTop && (dy > 0 || moved > 0)) || (atBottom && (dy < 0 || moved < 0))) {
                    // Half the finger's travel: a 40 px drag down at the top moves the content 20
                    // px.
                    content.setTranslationY(moved + dy / 2);
                    // Consumed here so the ScrollView does not also scroll for this move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (content.getTranslationY() != 0) {
                    content.animate().translationY(0).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}

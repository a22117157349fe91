/*
 * Treats a header view and a scrolling child as one vertical gesture by acting as their
 * nested-scrolling parent. The child reports each scroll step: onNestedPreScroll takes upward
 * steps while the header is still partly visible, and onNestedScroll takes the child's leftover
 * downward steps to bring the header back. This layout's own scrollY is the shared state, kept
 * between 0 and maxScroll.
 */
package com.zalviria.paimai.activity.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * The vertical nested-scrolling parent of ComboChildLayout: a header above a content part as tall
 * as this layout. Scrolling up first scrolls the header away, then the child scrolls; scrolling
 * down brings the header back once the child has nothing left to scroll. The state callback hears
 * each time a nested scroll stops.
 */
public class ComboScrollLayout extends LinearLayout implements NestedScrollingParent2 {

    public interface StateCallback {
        void onStopScroll();
    }

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private StateCallback stateCallback;

    public ComboScrollLayout(Context context) {
        this(context, null);
    }

    public ComboScrollLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    /** How far the header can scroll: its height. */
    private int maxScroll() {
        // With fewer than two children there is no header to hide, so the range is zero and nested
        // scrolls move only the child.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The last child is remeasured at exactly this layout's height so that, once the header
        // has scrolled off, it fills the whole view.
        if (getChildCount() > 1) {
            View content = getChildAt(getChildCount() - 1);
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted; horizontal ones go on without this parent.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
        if (stateCallback != null) {
            stateCallback.onStopScroll();
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Example: with a header of 300, scrollY 250 and dy 80, step is 50, and consumed[1] = 50
        // tells the child it gets only the remaining 30.
        if (dy > 0 && getScrollY() < maxScroll()) {
            int step = Math.min(dy, maxScroll() - getScrollY());
            scrollBy(0, step);
            consumed[1] = step;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        // A negative unconsumed dy means the child is already at its top; the header returns by at
        // most scrollY, so with 100 scrolled and -150 left over it scrolls back 100.
        if (dyUnconsumed < 0 && getScrollY() > 0) {
            scrollBy(0, Math.max(dyUnconsumed, -getScrollY()));
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}

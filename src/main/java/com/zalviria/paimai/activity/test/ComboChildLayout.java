/*
 * Touch-driven LinearLayout that acts as a nested-scrolling child along a single axis, which is
 * taken from its orientation at construction. onTouchEvent turns finger moves into deltas, offers
 * each one to the parent through dispatchNestedPreScroll, lets consumeTouchX/Y take a share, and
 * reports the rest through dispatchNestedScroll. On release, a velocity above the minimum starts a
 * Scroller fling, and computeScroll replays it frame by frame through the same pre-scroll, consume
 * and post-scroll steps as a non-touch scroll. The consume hooks return 0 here, so all remaining
 * distance goes to the parent.
 */
package com.zalviria.paimai.activity.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class ComboChildLayout extends LinearLayout implements NestedScrollingChild2 {
    public int lastTouchX = -1;
    public int lastTouchY = -1;
    /**
     * nestedOffset holds how far the parent moved this view during the latest pre-scroll.
     * totalNestedOffset sums these over the gesture so that velocity samples can be shifted back
     * to stable coordinates.
     */
    public final int[] nestedOffset = new int[2];
    private final int[] totalNestedOffset = new int[2];
    public final int[] nestedConsumed = new int[2];
    public final int[] consumed = new int[2];
    public NestedScrollingChildHelper nestedScrollingHelper;
    public int orientation;//0水平，1垂直

    public ComboChildLayout(Context context) {
        this(context, null);
    }

    public ComboChildLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboChildLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComboChildLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.nestedScrollingHelper = new NestedScrollingChildHelper(this);
        // The axis is captured once here, so a later setOrientation call does not change which
        // axis nested scrolling uses.
        this.orientation = this.getOrientation();
        setNestedScrollingEnabled(true);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
    }

    /**
     * Hook for the view's own scrolling along x: it receives the delta the parent did not claim
     * and returns the part it used, and returning 0 leaves the whole delta as unconsumed for
     * dispatchNestedScroll.
     */
    public int consumeTouchX(int dx) {
        return 0;
    }

    public int consumeTouchY(int dy) {
        return 0;
    }

    /**
     * These are the fling counterparts of the touch hooks, called once per animation frame from
     * computeScroll with that frame's delta.
     */
    public int consumeFlingX(int dx) {
        return 0;
    }

    public int consumeFlingY(int dy) {
        return 0;
    }

    //============================fling滑行==============================>
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public boolean isFlinging;
    public Scroller scroller;

    public int lastFlingX;
    public int lastFlingY;

    @Override
    public void computeScroll() {
        // Runs on each redraw. The fling started at 0,0, so each frame's delta is the previous
        // position minus the current one: lastFlingY 0 and currY 40 give dy -40, which matches the
        // sign onTouchEvent uses for finger moves.
        if (isFlinging && scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            int dx = lastFlingX - x;
            int dy = lastFlingY - y;
            lastFlingX = x;
            lastFlingY = y;
            // consumed is reused on every frame and is only read when the parent reports that it
            // took part of the delta.
            if (dispatchNestedPreScroll(dx, dy, consumed, null, ViewCompat.TYPE_NON_TOUCH)) {
                dx -= consumed[0];
                dy -= consumed[1];
            }
            int consumedX = 0;
            int consumedY = 0;
            if (orientation == 1) {
                consumedY = consumeFlingY(dy);
            } else {
                consumedX = consumeFlingX(dx);
            }
            dx = dx - consumedX;
            dy = dy - consumedY;
            dispatchNestedScroll(consumedX, consumedY, dx, dy, null, ViewCompat.TYPE_NON_TOUCH);
            // postInvalidate schedules the next frame, so computeScroll keeps looping until the
            // scroller finishes or isFlinging is cleared.
            postInvalidate();
        } else {
            // Reached when the fling has ended or a touch has cleared isFlinging; it ends the
            // non-touch nested scroll and zeroes the fling state.
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            resetScrollState();
        }
    }

    public void resetScrollState() {
        isFlinging = false;
        lastFlingX = 0;
        lastFlingY = 0;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        // Zeroing the off-axis delta means the parent is only offered movement along this view's
        // axis.
        if (orientation == 1) {
            dx = 0;
        } else {
            dy = 0;
        }
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        if (orientation == 1) {
            dxUnconsumed = 0;
        } else {
            dyUnconsumed = 0;
        }
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    public final void fling(int velocityX, int velocityY) {
        isFlinging = true;
        // With unbounded limits the scroller runs until its velocity decays instead of stopping at
        // an edge, and positions start at 0 because only differences are used.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidate();
    }

    public final boolean maybeFling(int velocityX, int velocityY) {
        // A fling starts if either axis reaches the minimum, even when the fast axis is not the
        // one this view scrolls. Velocities are clamped to ±maxFlingVelocity, so -9000 with a
        // maximum of 8000 becomes -8000.
        if (Math.abs(velocityX) >= minFlingVelocity || Math.abs(velocityY) >= minFlingVelocity) {
            if (orientation == 1) {
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
            } else {
                startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_NON_TOUCH);
            }
            fling(Math.max(-maxFlingVelocity, Math.min(velocityX, maxFlingVelocity)),
                    Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity)));
            return true;
        }
        return false;
    }

    //============================滑动==============================>
    public VelocityTracker velocityTracker;

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollingHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event clears isFlinging, so a running fling stops at its next computeScroll.
        resetScrollState();
        // The tracker is obtained once and kept; after each release it is cleared, not recycled.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            totalNestedOffset[0] = 0;
            totalNestedOffset[1] = 0;
        }
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        // The copy is shifted by the accumulated nested offset so the velocity reflects finger
        // motion on screen, not motion relative to a view the parent has been moving.
        trackedEvent.offsetLocation(totalNestedOffset[0], totalNestedOffset[1]);
        velocityTracker.addMovement(trackedEvent);
        trackedEvent.recycle();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                nestedConsumed[0] = 0;
                nestedConsumed[1] = 0;
                nestedOffset[0] = 0;
                nestedOffset[1] = 0;
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                if (orientation == 1) {
                    startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                } else {
                    startNestedScroll(ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Deltas are previous minus current, so dragging upward gives a positive dy.
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;
                nestedOffset[0] = 0;
                nestedOffset[1] = 0;
                if (dispatchNestedPreScroll(dx, dy, nestedConsumed, nestedOffset, ViewCompat.TYPE_TOUCH)) {
                    dx -= nestedConsumed[0];
                    dy -= nestedConsumed[1];
                }
                totalNestedOffset[0] += nestedOffset[0];
                totalNestedOffset[1] += nestedOffset[1];
                int consumedX = 0;
                int consumedY = 0;
                if (orientation == 1) {
                    consumedY = consumeTouchY(dy);
                } else {
                    consumedX = consumeTouchX(dx);
                }
                dx = dx - consumedX;
                dy = dy - consumedY;
                dispatchNestedScroll(consumedX, consumedY, dx, dy, null, ViewCompat.TYPE_TOUCH);
                // Subtracting the parent's shift keeps the next delta correct: with y 100 and
                // nestedOffset[1] -20 after the parent moved the view up 20, lastTouchY becomes
                // 120, so a finger that has not moved, now at local 120, yields dy 0.
                lastTouchX = x - nestedOffset[0];
                lastTouchY = y - nestedOffset[1];
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);

                if (velocityTracker != null) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity. The touch
                    // nested scroll is stopped before maybeFling starts a separate non-touch one.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    maybeFling((int) velocityTracker.getXVelocity(), (int) velocityTracker.getYVelocity());
                    velocityTracker.clear();
                }
                lastTouchX = -1;
                lastTouchY = -1;
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollingHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollingHelper.stopNestedScroll(type);
    }
}

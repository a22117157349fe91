/*
 * Turns a vertical LinearLayout into a pull-down refresh container whose header is shown or hidden
 * by changing its negative top margin. All state is the pulled distance: setPulled turns it into
 * the margin and reports it, touch moves set it directly, and a ValueAnimator eases it to 0 or to
 * the header height. The refreshing flag blocks new pulls until finishRefresh clears it.
 * setHeaderLayout must run before any pulling, because canPull needs a header.
 */
package com.zalviria.paimai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh around a content view (setContentView, addContentView and setTargetView all
 * place it). A header inflated from a layout sits hidden above the content. Pulling down while
 * the content is at its top reveals the header, reporting each step to the scroll listener;
 * releasing past REFRESH_RATIO of the header's height starts a refresh, and finishRefresh (or
 * stopRefresh) hides the header again over the rebound duration.
 */
public class RefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();

        default void onRefreshStart(View headerView) {
        }

        default void onRefreshFinish(View headerView) {
        }
    }

    /**
     * headerTop is minus the pulled distance; the two ratios are the fractions of headerHeight
     * past which the header reads "release" (refreshRatio) or starts to show (reboundRatio).
     */
    public interface OnScrollListener {
        void onScroll(View headerView, int headerHeight, float reboundRatio, float refreshRatio, int headerTop,
                      boolean pullingUp);
    }

    private static final float REBOUND_RATIO = 0.3f;
    private static final float REFRESH_RATIO = 0.8f;

    private View headerView;
    private View targetView;
    private OnRefreshListener onRefreshListener;
    private OnScrollListener onScrollListener;
    private int reboundDuration = 300;
    private boolean refreshing;
    /**
     * Distance the header has been pulled into view, from 0 (hidden) up to twice the header height
     * while dragging.
     */
    private int pulled;
    /**
     * Y of the last down touch, or -1 once a gesture has ended; onTouchEvent passes events on
     * while it is negative.
     */
    private float downY = -1;
    private final int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderLayout(int layoutId) {
        if (headerView != null) {
            removeView(headerView);
        }
        // Inflating with this layout as parent but without attaching gives the header LinearLayout
        // params, which setPulled casts and edits. Index 0 keeps the header above the content.
        headerView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(headerView, 0);
        // Measuring unconstrained yields a height before the first layout, so setPulled(0) can
        // hide the header at once.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setPulled(0);
    }

    public void setHeaderView(int layoutId) {
        setHeaderLayout(layoutId);
    }

    public void setTargetView(View view) {
        targetView = view;
        // A view that already has a parent, such as content declared inside this layout in XML, is
        // only recorded and not added again.
        if (view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setContentView(View view) {
        setTargetView(view);
    }

    public void addContentView(View view) {
        setTargetView(view);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setReboundAnimationDuration(int duration) {
        this.reboundDuration = duration;
    }

    private int headerHeight() {
        if (headerView == null) {
            return 0;
        }
        return headerView.getHeight() > 0 ? headerView.getHeight() : headerView.getMeasuredHeight();
    }

    private void setPulled(int distance) {
        pulled = distance;
        if (headerView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        // With a 100px header, pulled 0 gives a margin of -100 (hidden), 40 gives -60, and 100
        // gives 0 (fully shown).
        lp.topMargin = distance - headerHeight();
        headerView.setLayoutParams(lp);
        if (onScrollListener != null) {
            onScrollListener.onScroll(headerView, headerHeight(), REBOUND_RATIO, REFRESH_RATIO, -distance, false);
        }
    }

    /**
     * Each animation frame goes through setPulled, so the scroll listener sees the rebound step by
     * step.
     */
    private void animatePulled(int to) {
        ValueAnimator animator = ValueAnimator.ofInt(pulled, to);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(a -> setPulled((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** Ends the refresh: the header is told and slides back up. */
    public void finishRefresh() {
        // Repeated calls, including a delayed one that fires after an earlier finish, do nothing
        // once refreshing is false.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshFinish(headerView);
        }
        animatePulled(0);
    }

    public void finishRefresh(long delayMillis) {
        postDelayed(this::finishRefresh, delayMillis);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    private boolean canPull() {
        // Content that can still scroll up keeps the gesture, so the header only appears once the
        // content is at its top.
        return headerView != null && !refreshing && (targetView == null || !targetView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes over a move only after the finger has gone down more than the touch slop
                // and a pull is allowed; upward moves never intercept.
                return downY >= 0 && ev.getY() - downY > touchSlop && canPull();
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull() || downY < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance, clamped between 0 and twice the header: with a 100px
                // header, 300px of drag pulls 150, and 500px stops at 200.
                setPulled((int) Math.min(Math.max(0, (ev.getY() - downY) / 2), headerHeight() * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // Only a release, never a cancel, can start a refresh, and only at 80% of the
                // header, which is 80px for a 100px header. The header then settles at exactly its
                // own height while the listener refreshes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerHeight() * REFRESH_RATIO) {
                    refreshing = true;
                    animatePulled(headerHeight());
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshStart(headerView);
                        onRefreshListener.onRefresh();
                    }
                } else {
                    animatePulled(0);
                }
                return true;
            default:
                return true;
        }
    }
}

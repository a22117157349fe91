/*
 * Builds a ViewPager with a row of dots over its bottom edge and drives it from a page count set
 * by subclasses. setPageCount installs an adapter that asks createPage for each page view, wires
 * its click to onPageClick, and fills it through bindPage. It then rebuilds the dots and restarts
 * the timer. Each page change repaints the dots and calls onPageChanged. With loop on, at least
 * two pages and the view attached to a window, a runnable on the main thread moves the pager one
 * page on every interval and posts itself again. Detaching stops it and attaching starts it again.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager shared by the cycle (banner) views: one page per item, dots marking the current page,
 * and, with loop on, a move to the next page every few seconds, wrapping round at the end. Pages
 * are built by createPage, filled by bindPage and report clicks to onPageClick.
 */
public abstract class BaseCycleView extends FrameLayout {

    /** How pages move: CYCLE_VIEW_NORMAL slides them side by side. */
    public enum CycleType {
        CYCLE_VIEW_NORMAL
    }

    /**
     * Milliseconds between automatic page moves, as postDelayed counts time.
     */
    private static final long LOOP_INTERVAL = 4000;

    protected final ViewPager viewPager;
    private final LinearLayout dots;
    /**
     * Tied to the main looper, so the runnable always changes pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CycleType cycleType = CycleType.CYCLE_VIEW_NORMAL;
    private int count;
    private boolean loop;

    /**
     * Wraps with the modulo: with 3 pages, page 2 moves to (2 + 1) % 3 = 0. It posts itself again
     * even while there are fewer than two pages, and only restartLoop or detaching removes it.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, LOOP_INTERVAL);
        }
    };

    public BaseCycleView(Context context, AttributeSet attrs, boolean loop) {
        super(context, attrs);
        this.loop = loop;
        viewPager = new ViewPager(context);
        // The pager gets a generated id because view state saving is keyed on view ids.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        int pad = dp(8);
        dots.setPadding(0, pad, 0, pad);
        // Added after the pager, so the dots are drawn over the bottom of the pages.
        addView(dots, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                onPageChanged(position);
            }
        });
    }

    protected int dp(float value) {
        // Truncates toward zero: at density 2.75, dp(6) is 16.5 and becomes 16 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setCycle_T(CycleType cycleType) {
        this.cycleType = cycleType;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        restartLoop();
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    /** Shows count pages, starting at the first. */
    protected void setPageCount(final int count) {
        this.count = count;
        // A new adapter is set on every call, so the pager drops its old pages and starts again at
        // page 0.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is its own key object, returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final View page = createPage(position);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // The click captures the position the page was built for.
                page.setOnClickListener(v -> onPageClick(position, v));
                bindPage(position, page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        // No dots are built for a single page or none; updateDots then finds no children and does
        // nothing.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, lp);
        }
        // Setting an adapter does not call onPageSelected for the first page, so page 0's dot is
        // marked here.
        updateDots(0);
        restartLoop();
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Builds a fresh oval each time; the dot at the given position gets white and the
            // others the second colour.
            d.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(d);
        }
    }

    /** A page for the item; an ImageView unless a view needs another kind. */
    protected View createPage(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected abstract void bindPage(int position, View page);

    protected abstract void onPageClick(int position, View page);

    protected void onPageChanged(int position) {
    }

    private void restartLoop() {
        // Always removes the pending move first, so repeated calls never start two chains of
        // moves.
        handler.removeCallbacks(next);
        if (loop && count > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, LOOP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable, so it no longer moves pages while the view is off
        // screen; onAttachedToWindow starts it again.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

package com.zalviria.paimai.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its current page. Each page hands its view in under its position
 * (setViewForPosition, also named bindPageView), or else is its fragment's view; on a page change
 * the pager re-measures to that page's height.
 */
public class AutoViewPaper extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();

    public AutoViewPaper(Context context) {
        this(context, null);
    }

    public AutoViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setViewForPosition(View view, int position) {
        pageViews.put(position, view);
        // pages hand their views in while the list around the pager lays out, which drops a request made now
        post(this::requestLayout);
    }

    public void bindPageView(View view, int position) {
        setViewForPosition(view, position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(getCurrentItem());
        if (page == null && getAdapter() instanceof FragmentPagerAdapter && getCurrentItem() < getAdapter().getCount()) {
            // a page that hands no view in (NewCarFragment) is measured through its fragment's view
            page = ((FragmentPagerAdapter) getAdapter()).getItem(getCurrentItem()).getView();
        }
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

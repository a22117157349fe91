/*
 * A single-row vlayout section whose holder carries a ViewPager and a dot indicator built in code.
 * The adapter only inflates that row and always reports one item. The indicator is a LinearLayout
 * of square dots: setIndicatorCount rebuilds the dots and highlights the first one, and
 * setCurrentIndicator recolours the existing dots. setIndicatorCount has to run first, or
 * setCurrentIndicator has no dots to colour.
 */
package com.zalviria.paimai.adapter.index;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.UserServiceBean;

import java.util.List;

/**
 * A home page service grid row: a pager of entrance pages with a page indicator; the host fills
 * the pages.
 */
public class IndexVPGridLayoutAdapter extends DelegateAdapter.Adapter<IndexVPGridLayoutAdapter.MainViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Protected so that subclasses can build pages from the service entries; nothing in this class
     * reads it.
     */
    protected final List<UserServiceBean> sourceList;

    public IndexVPGridLayoutAdapter(Context context, LayoutHelper layoutHelper, List<UserServiceBean> sourceList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.sourceList = sourceList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_vp_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever sourceList holds; the entries belong on the pages inside the
        // pager.
        return 1;
    }

    /** Dots under the pager, one per page, the current one darker. */
    public static class IndicatorView extends LinearLayout {
        public IndicatorView(Context context) {
            super(context);
            // Horizontal orientation with centre gravity keeps the dots in one line in the middle
            // of the full-width indicator.
            setOrientation(HORIZONTAL);
            setGravity(android.view.Gravity.CENTER);
        }

        public void setIndicatorCount(int count) {
            // Removes the old dots first, so calling this again with a new count replaces the dots
            // rather than adding more.
            removeAllViews();
            // Converts 6 density-independent units to pixels, with the cast truncating the result.
            // For example, density 3.0 gives 18 px dots with 9 px side margins and 18 px above and
            // below. Density 1.5 gives 9 px dots with 4 px side margins.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                addView(dot, params);
            }
            // Marks page 0 as current for a fresh set of dots; a count of 0 leaves nothing to
            // colour.
            setCurrentIndicator(0);
        }

        public void setCurrentIndicator(int position) {
            for (int i = 0; i < getChildCount(); i++) {
                // Sets a colour on every dot each time. A position outside the dot range matches
                // no index, so every dot gets the light colour.
                getChildAt(i).setBackgroundColor(i == position ? Color.parseColor("#666666") : Color.parseColor("#DDDDDD"));
            }
        }
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout contentLayout;
        public final ViewPager viewPager;
        public final IndicatorView indicatorView;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_vp_grid_content);
            viewPager = itemView.findViewById(R.id.vp_grid);
            // Creates the indicator per holder and adds it after the layout's existing children,
            // so it comes after the pager inside ll_vp_grid_content.
            indicatorView = new IndicatorView(itemView.getContext());
            contentLayout.addView(indicatorView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

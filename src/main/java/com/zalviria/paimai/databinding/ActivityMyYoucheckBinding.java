/*
 * Binds the activity_my_youcheck layout: a back image, a MagicIndicator and a ViewPager. inflate
 * builds the tree, and bind resolves the three children by id before passing them, with the root
 * cast to LinearLayout, to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.zalviria.paimai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** Hand-written view binding of layout/activity_my_youcheck.xml. */
public final class ActivityMyYoucheckBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView back;
    /**
     * This class only holds the indicator and the pager; it does not link them, for example by
     * forwarding page changes from viewPager to indicator.
     */
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final ViewPager viewPager;

    private ActivityMyYoucheckBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull MagicIndicator indicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.back = back;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyYoucheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyYoucheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params, so the returned root is the inflated
        // LinearLayout.
        View root = inflater.inflate(R.layout.activity_my_youcheck, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyYoucheckBinding bind(@NonNull View rootView) {
        // Every id is searched from rootView downward; a duplicate id yields whichever matching
        // view is found first.
        ImageView back = rootView.findViewById(R.id.back);
        MagicIndicator indicator = rootView.findViewById(R.id.indicator);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        return new ActivityMyYoucheckBinding((LinearLayout) rootView, back, indicator, viewPager);
    }
}

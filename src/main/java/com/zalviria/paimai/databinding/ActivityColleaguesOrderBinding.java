/*
 * Binds the colleagues-order screen: an included top bar, a MagicIndicator for tabs and a
 * ViewPager beneath it. inflate produces the root and forwards it to bind. bind wraps the top
 * bar's root in LayoutColleaguesTopBarBinding, finds the indicator and pager by id, and only then
 * builds the binding.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.zalviria.paimai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** Hand-written view binding of layout/activity_colleagues_order.xml. */
public final class ActivityColleaguesOrderBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutColleaguesTopBarBinding topBar;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    private ActivityColleaguesOrderBinding(@NonNull LinearLayout rootView, @NonNull LayoutColleaguesTopBarBinding topBar, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityColleaguesOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityColleaguesOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only; the root is added by the explicit addView, so it never
        // ends up attached twice.
        View root = inflater.inflate(R.layout.activity_colleagues_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityColleaguesOrderBinding bind(@NonNull View rootView) {
        // The top bar is itself a binding, so its children are reached through topBar rather than
        // through this class.
        LayoutColleaguesTopBarBinding topBar = LayoutColleaguesTopBarBinding.bind(rootView.findViewById(R.id.top_bar));
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // The root is cast to LinearLayout; any other root type throws ClassCastException.
        return new ActivityColleaguesOrderBinding((LinearLayout) rootView, topBar, magicIndicator, viewPager);
    }
}

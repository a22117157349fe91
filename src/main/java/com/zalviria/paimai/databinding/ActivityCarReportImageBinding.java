/*
 * Gives typed access to the inspection-photo screen: a carreport title bar, a
 * CarReportImageCycleView, a bottom bar and a MagicIndicator. Both inflate overloads inflate the
 * layout without attaching and route the root through bind. bind looks up each child by id and
 * hands all five values straight to the private constructor in one expression.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.view.CarReportImageCycleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding of layout activity_car_report_image.xml: inspection photo pager, its section tabs
 * and the included title bar.
 */
public final class ActivityCarReportImageBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitlebarCarreportBinding titleBar;
    @NonNull
    public final CarReportImageCycleView cycleView;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * The constructor only assigns and does no lookups, so bind is the single place that ties ids
     * to fields.
     */
    private ActivityCarReportImageBinding(@NonNull LinearLayout rootView, @NonNull TitlebarCarreportBinding titleBar,
                                          @NonNull CarReportImageCycleView cycleView, @NonNull LinearLayout bottomBar,
                                          @NonNull MagicIndicator magicIndicator) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.cycleView = cycleView;
        this.bottomBar = bottomBar;
        this.magicIndicator = magicIndicator;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCarReportImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCarReportImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_car_report_image, parent, false);
        // attachToParent true needs a non-null parent, because addView is invoked on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCarReportImageBinding bind(@NonNull View rootView) {
        // Arguments are positional and must follow the constructor order: title bar, cycle view,
        // bottom bar, indicator. findViewById is generic, so each result takes the type of the
        // parameter it lands in; swapping the bottom_bar and magic_indicator lookups would compile
        // and then throw ClassCastException at runtime.
        return new ActivityCarReportImageBinding((LinearLayout) rootView,
                TitlebarCarreportBinding.bind(rootView.findViewById(R.id.title_bar)),
                rootView.findViewById(R.id.cycle_view),
                rootView.findViewById(R.id.bottom_bar),
                rootView.findViewById(R.id.magic_indicator));
    }
}

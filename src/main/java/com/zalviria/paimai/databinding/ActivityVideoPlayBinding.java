/*
 * Inflates or wraps the video-play screen and gives callers typed access to its FrameLayout root
 * and its single CycleView. Both inflate overloads end in bind, so the id lookup happens in one
 * place and a binding looks the same however it was built.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.CycleView;

/** Hand-written view binding of layout/activity_video_play.xml. */
public final class ActivityVideoPlayBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CycleView cycleView;

    private ActivityVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull CycleView cycleView) {
        this.rootView = rootView;
        this.cycleView = cycleView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent fixed at false still lets a non-null parent supply layout
        // params; the optional add is done just below, so passing true with a null parent fails at
        // parent.addView.
        View root = inflater.inflate(R.layout.activity_video_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
        CycleView cycleView = rootView.findViewById(R.id.cycle_view);
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new ActivityVideoPlayBinding((FrameLayout) rootView, cycleView);
    }
}

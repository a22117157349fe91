/*
 * Binds the accompany-together layout: a services title bar plus two name-and-status text pairs.
 * Here bind does every findViewById first and hands the views to a private constructor that only
 * stores them, so inflate → bind → constructor is the one path to an instance.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_accompany_together.xml. */
public final class ActivityAccompanyTogetherBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final TextView suNing;
    @NonNull
    public final TextView suNingStatus;
    @NonNull
    public final TextView youKe;
    @NonNull
    public final TextView youKeStatus;

    /**
     * Stores views that were already found; the parameter order must match the call in bind, since
     * the four TextViews share a type and a swap would compile.
     */
    private ActivityAccompanyTogetherBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull TextView suNing, @NonNull TextView suNingStatus, @NonNull TextView youKe, @NonNull TextView youKeStatus) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.suNing = suNing;
        this.suNingStatus = suNingStatus;
        this.youKe = youKe;
        this.youKeStatus = youKeStatus;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccompanyTogetherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccompanyTogetherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not the parent.
        // Attaching happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_accompany_together, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccompanyTogetherBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        TextView suNing = rootView.findViewById(R.id.su_ning);
        TextView suNingStatus = rootView.findViewById(R.id.su_ning_status);
        TextView youKe = rootView.findViewById(R.id.you_ke);
        TextView youKeStatus = rootView.findViewById(R.id.you_ke_status);
        // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, for
        // instance a child of the layout rather than its root.
        return new ActivityAccompanyTogetherBinding((LinearLayout) rootView, titleBar, suNing, suNingStatus, youKe, youKeStatus);
    }
}

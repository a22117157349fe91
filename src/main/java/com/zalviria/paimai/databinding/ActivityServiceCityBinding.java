/*
 * Looks up the title bar and the SideBar of the activity_service_city layout once and keeps them
 * in final fields, so callers avoid repeated findViewById calls. Both inflate overloads create the
 * view tree and pass its root to bind, which hands the views it finds to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.SideBar;

/** Hand-written view binding of layout/activity_service_city.xml. */
public final class ActivityServiceCityBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final SideBar indexBar;

    /**
     * Only bind calls this constructor, so every instance holds views taken from a single tree.
     */
    private ActivityServiceCityBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull SideBar indexBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.indexBar = indexBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServiceCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServiceCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while forcing attachToRoot to false lets the parent supply layout
        // params without attaching the root; attaching happens only in the branch below.
        View root = inflater.inflate(R.layout.activity_service_city, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServiceCityBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        SideBar indexBar = rootView.findViewById(R.id.index_bar);
        return new ActivityServiceCityBinding((LinearLayout) rootView, titleBar, indexBar);
    }
}

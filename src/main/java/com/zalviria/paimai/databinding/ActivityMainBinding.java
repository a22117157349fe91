/*
 * Binds the activity_main layout: a LinearLayout root with a FrameLayout container and a
 * BottomTabBar. inflate creates the tree, and bind finds the two children by id and passes them,
 * with the cast root, to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.BottomTabBar;

/** Hand-written view binding of layout/activity_main.xml. */
public final class ActivityMainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout container;
    /**
     * This is the custom tab bar type from the view package; the view with id bottom_tabs must be
     * that class or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final BottomTabBar bottomTabs;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull BottomTabBar bottomTabs) {
        this.rootView = rootView;
        this.container = container;
        this.bottomTabs = bottomTabs;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the root joins it through addView below, and
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        FrameLayout container = rootView.findViewById(R.id.container);
        BottomTabBar bottomTabs = rootView.findViewById(R.id.bottom_tabs);
        return new ActivityMainBinding((LinearLayout) rootView, container, bottomTabs);
    }
}

/*
 * Wraps the collection-car fragment layout and exposes only its LinearLayout root; no child views
 * are looked up. Both inflate overloads build the tree and pass it to bind, which forwards it
 * unchanged to the constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/fragment_collection_car.xml. */
public final class FragmentCollectionCarBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentCollectionCarBinding(@NonNull View rootView) {
        // The constructor takes a plain View and casts it, so a root that is not a LinearLayout
        // throws ClassCastException here rather than in bind.
        this.rootView = (LinearLayout) rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCollectionCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCollectionCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null for the addView below; with false the
        // caller adds getRoot() itself.
        View root = inflater.inflate(R.layout.fragment_collection_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCollectionCarBinding bind(@NonNull View rootView) {
        // Since no ids are looked up, bind succeeds for any LinearLayout, whatever its children
        // are.
        return new FragmentCollectionCarBinding(rootView);
    }
}

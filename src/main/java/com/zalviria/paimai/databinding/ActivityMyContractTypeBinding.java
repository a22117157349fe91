/*
 * Binds the activity_my_contract_type layout: a title bar include above a RecyclerView. The
 * private constructor takes the root as a plain View, casts it to LinearLayout for the root field
 * and looks up both children from it, so bind does no work beyond construction.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_my_contract_type.xml. */
public final class ActivityMyContractTypeBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RecyclerView recyclerView;

    private ActivityMyContractTypeBinding(@NonNull View rootView) {
        // The cast happens inside the constructor, so a non-LinearLayout root throws
        // ClassCastException here, before any child is searched.
        this.rootView = (LinearLayout) rootView;
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyContractTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyContractTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and is added to the parent only on request.
        View root = inflater.inflate(R.layout.activity_my_contract_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyContractTypeBinding bind(@NonNull View rootView) {
        return new ActivityMyContractTypeBinding(rootView);
    }
}

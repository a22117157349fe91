/*
 * Binds the configuration block of a car detail: a LinearLayout root with a RecyclerView and a
 * more text. bind does both id lookups inline in the constructor call, and the generic
 * findViewById infers each child's type from the matching parameter.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.zalviria.paimai.R;

/**
 * View binding of layout old_car_detail_config.xml: configuration block of a used-car detail.
 */
public final class OldCarDetailConfigBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView moreView;

    private OldCarDetailConfigBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView moreView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.moreView = moreView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OldCarDetailConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OldCarDetailConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the block root comes back for bind to cast.
        View root = inflater.inflate(R.layout.old_car_detail_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OldCarDetailConfigBinding bind(@NonNull View rootView) {
        // Argument order must follow the constructor, recycler_view first and then more_view; a
        // view of the wrong type throws ClassCastException here.
        return new OldCarDetailConfigBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.recycler_view),
                rootView.findViewById(R.id.more_view));
    }
}

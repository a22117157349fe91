/*
 * Gives typed access to the ID-picture upload layout: a LinearLayout root holding one RecyclerView
 * found by id recycler_view. inflate creates the view tree and hands it to bind, which does the
 * single lookup once, so callers reuse the stored reference instead of searching again.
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

/** Hand-written view binding of layout/fragment_upload_id_pic.xml. */
public final class FragmentUploadIdPicBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentUploadIdPicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUploadIdPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUploadIdPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so the returned view is always the layout root that
        // bind casts; parent only shapes its layout params.
        View root = inflater.inflate(R.layout.fragment_upload_id_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUploadIdPicBinding bind(@NonNull View rootView) {
        // The search starts at the root and goes down, so the list may sit at any depth of the
        // layout.
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        return new FragmentUploadIdPicBinding((LinearLayout) rootView, recyclerView);
    }
}

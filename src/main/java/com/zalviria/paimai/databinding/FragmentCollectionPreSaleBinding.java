/*
 * Inflates or wraps the pre-sale collection layout and exposes only its root, since no child view
 * is looked up. Both inflate overloads end in bind, which just wraps the given view.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/fragment_collection_pre_sale.xml. */
public final class FragmentCollectionPreSaleBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentCollectionPreSaleBinding(@NonNull View rootView) {
        // The cast requires a LinearLayout root; any other view type throws ClassCastException
        // here, when bind is called.
        this.rootView = (LinearLayout) rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCollectionPreSaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCollectionPreSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root's layout attributes be resolved for that parent,
        // while the inflater still returns the layout root that bind needs; attachToParent takes
        // effect only through the addView below.
        View root = inflater.inflate(R.layout.fragment_collection_pre_sale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCollectionPreSaleBinding bind(@NonNull View rootView) {
        return new FragmentCollectionPreSaleBinding(rootView);
    }
}

/*
 * Binds a list item of the left-hand city column: a FrameLayout root with one TextView, tvCity,
 * found by id tv_city. Every inflate path ends in bind, which does the lookup once and stores it.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/item_service_city_left.xml. */
public final class ItemServiceCityLeftBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvCity;

    private ItemServiceCityLeftBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCity) {
        this.rootView = rootView;
        this.tvCity = tvCity;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemServiceCityLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServiceCityLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so the view returned
        // here is always the item root itself.
        View root = inflater.inflate(R.layout.item_service_city_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServiceCityLeftBinding bind(@NonNull View rootView) {
        TextView tvCity = rootView.findViewById(R.id.tv_city);
        // The root must be a FrameLayout or the cast throws ClassCastException.
        return new ItemServiceCityLeftBinding((FrameLayout) rootView, tvCity);
    }
}

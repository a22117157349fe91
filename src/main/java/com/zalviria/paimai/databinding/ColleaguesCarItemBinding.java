/*
 * Binds one car entry: a car ImageView and six TextViews under a LinearLayout root. bind looks up
 * each id into a local and hands them to the private constructor in a fixed order. For rows inside
 * a list, the three-argument inflate with a parent and false gives the row the parent's layout
 * params while leaving the add to the list.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/colleagues_car_item.xml. */
public final class ColleaguesCarItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView carImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView plateText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView daysText;

    /**
     * Six parameters share the TextView type, so swapping two arguments in bind compiles silently
     * and puts text in the wrong view; keep the order here and in bind identical.
     */
    private ColleaguesCarItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView carImage, @NonNull TextView titleText, @NonNull TextView plateText, @NonNull TextView infoText, @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView daysText) {
        this.rootView = rootView;
        this.carImage = carImage;
        this.titleText = titleText;
        this.plateText = plateText;
        this.infoText = infoText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.daysText = daysText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColleaguesCarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColleaguesCarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because the add is done here rather than
        // by the inflater.
        View root = inflater.inflate(R.layout.colleagues_car_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColleaguesCarItemBinding bind(@NonNull View rootView) {
        // Lookups are confined to this item's subtree, so an id such as title_text, also used by
        // AppTopLayoutBinding, resolves only to this item's own view.
        ImageView carImage = rootView.findViewById(R.id.car_image);
        TextView titleText = rootView.findViewById(R.id.title_text);
        TextView plateText = rootView.findViewById(R.id.plate_text);
        TextView infoText = rootView.findViewById(R.id.info_text);
        TextView priceText = rootView.findViewById(R.id.price_text);
        TextView statusText = rootView.findViewById(R.id.status_text);
        TextView daysText = rootView.findViewById(R.id.days_text);
        // The cast requires a LinearLayout root; any other root type throws ClassCastException.
        return new ColleaguesCarItemBinding((LinearLayout) rootView, carImage, titleText, plateText, infoText, priceText, statusText, daysText);
    }
}

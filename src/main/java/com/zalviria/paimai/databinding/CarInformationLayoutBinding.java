/*
 * Binds the car information block: a LinearLayout root holding a number TextView, a RecyclerView
 * of rows, and a more control made of a LinearLayout and its TextView. bind resolves the four
 * children by id and passes them positionally to the private constructor; inflate builds the tree
 * first and defers to bind.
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
 * View binding of layout car_information_layout.xml: car information block with a foldable row list.
 */
public final class CarInformationLayoutBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final RecyclerView infoList;
    /**
     * moreLayout and moreText are separate views, so a caller can react to taps on the whole
     * layout while changing only the text.
     */
    @NonNull
    public final LinearLayout moreLayout;
    @NonNull
    public final TextView moreText;

    private CarInformationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView numberText, @NonNull RecyclerView infoList, @NonNull LinearLayout moreLayout, @NonNull TextView moreText) {
        this.rootView = rootView;
        this.numberText = numberText;
        this.infoList = infoList;
        this.moreLayout = moreLayout;
        this.moreText = moreText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarInformationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarInformationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since the add happens here and not
        // inside the inflater.
        View root = inflater.inflate(R.layout.car_information_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarInformationLayoutBinding bind(@NonNull View rootView) {
        // The arguments must follow the constructor's parameter order; each findViewById result is
        // cast to that parameter's type, so an id pointing at a view of another class throws
        // ClassCastException here.
        return new CarInformationLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.number_text),
                rootView.findViewById(R.id.info_list),
                rootView.findViewById(R.id.more_layout),
                rootView.findViewById(R.id.more_text));
    }
}

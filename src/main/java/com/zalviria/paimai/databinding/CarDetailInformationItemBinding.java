/*
 * Binds one title/value row of car detail information under a LinearLayout root. Each of the two
 * TextViews is reachable under two field names that refer to the same object, so text set through
 * either name lands in the same row; inflate and bind both end in the one constructor that sets up
 * those aliases.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout car_detail_information_item.xml: one title/value row.
 */
public final class CarDetailInformationItemBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvValue;
    /** Same view as tvTitle (callers use both names). */
    @NonNull
    public final TextView titleText;
    /** Same view as tvValue (callers use both names). */
    @NonNull
    public final TextView valueText;

    /**
     * Both aliases are assigned from the same arguments, so tvTitle == titleText and tvValue ==
     * valueText always hold for every instance.
     */
    private CarDetailInformationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.titleText = tvTitle;
        this.valueText = tvValue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarDetailInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarDetailInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at parent.addView; with false the caller
        // adds getRoot() itself.
        View root = inflater.inflate(R.layout.car_detail_information_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarDetailInformationItemBinding bind(@NonNull View rootView) {
        // findViewById's return types are inferred as TextView from the constructor's parameters,
        // and the arguments are passed positionally: tv_title first, then tv_value.
        return new CarDetailInformationItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_value));
    }
}

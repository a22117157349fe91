/*
 * Wraps the view tree of the activity_inquire_logistics layout and exposes its title include,
 * ticker, two address texts, swap image, car-type text, two edit fields, clear image, consult text
 * and confirm text as final fields. Both inflate overloads create the tree and hand it to bind,
 * which finds each child once by id and passes them to the private constructor. Callers that
 * already hold an inflated tree can call bind directly. Nothing is looked up again later, so a
 * replaced tree needs a new binding.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.robinhood.ticker.TickerView;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_inquire_logistics.xml. */
public final class ActivityInquireLogisticsBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding layoutTitle;
    @NonNull
    public final TickerView tickerQueryCount;
    @NonNull
    public final TextView tvDeparture;
    @NonNull
    public final ImageView ivSwap;
    @NonNull
    public final TextView tvDestination;
    @NonNull
    public final TextView tvCarType;
    @NonNull
    public final EditText etCarNumber;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivClearPhone;
    @NonNull
    public final TextView tvConsultPhone;
    @NonNull
    public final TextView tvSure;

    /**
     * The arguments are positional and several share a type, so a swapped pair of TextViews or
     * ImageViews in bind would still compile; the order here must match the call at the end of
     * bind.
     */
    private ActivityInquireLogisticsBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding layoutTitle, @NonNull TickerView tickerQueryCount, @NonNull TextView tvDeparture, @NonNull ImageView ivSwap, @NonNull TextView tvDestination, @NonNull TextView tvCarType, @NonNull EditText etCarNumber, @NonNull EditText etPhone, @NonNull ImageView ivClearPhone, @NonNull TextView tvConsultPhone, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.tickerQueryCount = tickerQueryCount;
        this.tvDeparture = tvDeparture;
        this.ivSwap = ivSwap;
        this.tvDestination = tvDestination;
        this.tvCarType = tvCarType;
        this.etCarNumber = etCarNumber;
        this.etPhone = etPhone;
        this.ivClearPhone = ivClearPhone;
        this.tvConsultPhone = tvConsultPhone;
        this.tvSure = tvSure;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInquireLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInquireLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This passes false even when a parent is given: the parent then only supplies layout
        // params for the root, and the returned view is the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_inquire_logistics, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, which makes a non-null parent a
            // precondition in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInquireLogisticsBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding layoutTitle = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.layout_title));
        TickerView tickerQueryCount = rootView.findViewById(R.id.ticker_query_count);
        TextView tvDeparture = rootView.findViewById(R.id.tv_getAddDepart);
        // The swap image comes from id iv_chage and the consult text below from phone_conscelt;
        // these ids must match the layout exactly.
        ImageView ivSwap = rootView.findViewById(R.id.iv_chage);
        TextView tvDestination = rootView.findViewById(R.id.tv_getAddArrive);
        TextView tvCarType = rootView.findViewById(R.id.tv_brand);
        EditText etCarNumber = rootView.findViewById(R.id.et_car_number);
        EditText etPhone = rootView.findViewById(R.id.et_phone);
        ImageView ivClearPhone = rootView.findViewById(R.id.iv_clear_phone);
        TextView tvConsultPhone = rootView.findViewById(R.id.phone_conscelt);
        TextView tvSure = rootView.findViewById(R.id.tv_sure);
        return new ActivityInquireLogisticsBinding((LinearLayout) rootView, layoutTitle, tickerQueryCount, tvDeparture, ivSwap, tvDestination, tvCarType, etCarNumber, etPhone, ivClearPhone, tvConsultPhone, tvSure);
    }
}

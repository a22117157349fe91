/*
 * Binds the bidding tab: a ComboScrollLayout holding a header with three count TextViews and a
 * content area with a MagicIndicator above a ViewPager. All nine views are resolved once in bind
 * and kept in final fields, so the binding reflects the tree as it was at bind time and does not
 * follow views added or replaced later.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.test.ComboScrollLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding of layout fragment_car_source_bidding.xml: auction hall tab with the three list totals.
 */
public final class FragmentCarSourceBiddingBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComboScrollLayout comboScrollLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView tvSpecialNum;
    @NonNull
    public final TextView tvAuctionNum;
    @NonNull
    public final TextView tvBalingNum;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Three TextViews and three LinearLayouts appear among these positional parameters, so
     * arguments of the same type can be swapped without a compile error; keep bind's order aligned
     * with this list.
     */
    private FragmentCarSourceBiddingBinding(@NonNull LinearLayout rootView, @NonNull ComboScrollLayout comboScrollLayout, @NonNull LinearLayout headerLayout, @NonNull TextView tvSpecialNum, @NonNull TextView tvAuctionNum, @NonNull TextView tvBalingNum, @NonNull LinearLayout contentLayout, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.comboScrollLayout = comboScrollLayout;
        this.headerLayout = headerLayout;
        this.tvSpecialNum = tvSpecialNum;
        this.tvAuctionNum = tvAuctionNum;
        this.tvBalingNum = tvBalingNum;
        this.contentLayout = contentLayout;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarSourceBiddingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarSourceBiddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at parent.addView; the inflater itself
        // never attaches the view.
        View root = inflater.inflate(R.layout.fragment_car_source_bidding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarSourceBiddingBinding bind(@NonNull View rootView) {
        // Each found view is cast to the matching constructor parameter's type, so the order here
        // must mirror the constructor's. This class only finds magic_indicator and view_pager;
        // connecting the indicator to the pager is left to the caller.
        return new FragmentCarSourceBiddingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.combo_scroll_layout),
                rootView.findViewById(R.id.header_layout),
                rootView.findViewById(R.id.tv_special_num),
                rootView.findViewById(R.id.tv_auction_num),
                rootView.findViewById(R.id.tv_baling_num),
                rootView.findViewById(R.id.content_layout),
                rootView.findViewById(R.id.magic_indicator),
                rootView.findViewById(R.id.view_pager));
    }
}

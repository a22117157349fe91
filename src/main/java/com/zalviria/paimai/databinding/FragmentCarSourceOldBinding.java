/*
 * Binds the old car-source tab: a LinearLayout root with a search-bar TextView, a city TextView, a
 * MagicIndicator and a ViewPager. inflate builds the tree and defers to bind, which resolves the
 * four children by id and passes them in constructor order.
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
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * View binding of layout fragment_car_source_old.xml: pre-sale car source tab: search bar, city and type pages.
 */
public final class FragmentCarSourceOldBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView searchBar;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    private FragmentCarSourceOldBinding(@NonNull LinearLayout rootView, @NonNull TextView searchBar, @NonNull TextView cityText, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.cityText = cityText;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCarSourceOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCarSourceOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because the add is done here instead of
        // inside the inflater.
        View root = inflater.inflate(R.layout.fragment_car_source_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCarSourceOldBinding bind(@NonNull View rootView) {
        // search_bar comes before city_text because both fill TextView parameters and the
        // constructor is positional; the two must not be swapped. As in the bidding tab, the
        // indicator and pager are only found here and are not linked to each other.
        return new FragmentCarSourceOldBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.search_bar),
                rootView.findViewById(R.id.city_text),
                rootView.findViewById(R.id.magic_indicator),
                rootView.findViewById(R.id.view_pager));
    }
}

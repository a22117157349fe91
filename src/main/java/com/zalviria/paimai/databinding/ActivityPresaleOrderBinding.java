/*
 * Binds the activity_presale_order layout: a MagicIndicator tab row, a ViewPager and an info view.
 * The constructor accepts the root as a View, casts it to LinearLayout and performs all three
 * lookups, leaving bind as a one-line factory.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.zalviria.paimai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** Hand-written view binding of layout/activity_presale_order.xml. */
public final class ActivityPresaleOrderBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final ViewPager viewPager;
    /**
     * This field is typed as plain View, so the view with id info_button can be any widget class;
     * callers get only View methods unless they cast.
     */
    @NonNull
    public final View infoButton;

    private ActivityPresaleOrderBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.tabIndicator = rootView.findViewById(R.id.tab_indicator);
        // The pager is found under view_pager, the same id the youcheck screen uses; lookups are
        // per tree, so the shared name does not clash.
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.infoButton = rootView.findViewById(R.id.info_button);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPresaleOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPresaleOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and is attached only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.activity_presale_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPresaleOrderBinding bind(@NonNull View rootView) {
        return new ActivityPresaleOrderBinding(rootView);
    }
}

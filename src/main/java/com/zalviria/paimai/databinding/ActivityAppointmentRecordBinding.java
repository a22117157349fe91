/*
 * Binds the appointment-record screen: a title bar, a MagicIndicator and a ViewPager. Here bind
 * hands the raw view to the constructor, which does the LinearLayout cast and the three lookups
 * itself.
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

/** Hand-written view binding of layout/activity_appointment_record.xml. */
public final class ActivityAppointmentRecordBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    private ActivityAppointmentRecordBinding(@NonNull View rootView) {
        // The cast lives here rather than in bind, so a root of another type throws
        // ClassCastException when the constructor runs.
        this.rootView = (LinearLayout) rootView;
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.magicIndicator = rootView.findViewById(R.id.magic_indicator);
        this.viewPager = rootView.findViewById(R.id.view_pager);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppointmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppointmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so root is the layout itself; a true attachToParent requires parent to
        // be non-null for addView.
        View root = inflater.inflate(R.layout.activity_appointment_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppointmentRecordBinding bind(@NonNull View rootView) {
        return new ActivityAppointmentRecordBinding(rootView);
    }
}

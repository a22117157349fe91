/*
 * Inflates or wraps the about-us layout and looks up its views once, so callers reach them through
 * public fields instead of repeated findViewById calls. Both inflate overloads end in bind, and
 * bind ends in the private constructor, which does all the lookups. The title bar is wrapped in
 * its own nested binding.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_about_us.xml: about us: version and the company, contact, rating, privacy and service agreement rows
 */
public final class ActivityAboutUsBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final RelativeLayout rlCompanyIntroduction;
    @NonNull
    public final RelativeLayout rlContactUs;
    @NonNull
    public final RelativeLayout rlYysc;
    @NonNull
    public final RelativeLayout rlYsxy;
    @NonNull
    public final RelativeLayout rlYhfwxy;

    /**
     * Every id must exist in this layout, because findViewById gives null for a missing id and
     * nothing here checks it.
     */
    private ActivityAboutUsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.tvVersion = rootView.findViewById(R.id.tv_version);
        this.rlCompanyIntroduction = rootView.findViewById(R.id.rl_company_introduction);
        this.rlContactUs = rootView.findViewById(R.id.rl_contact_us);
        this.rlYysc = rootView.findViewById(R.id.rl_yysc);
        this.rlYsxy = rootView.findViewById(R.id.rl_ysxy);
        this.rlYhfwxy = rootView.findViewById(R.id.rl_yhfwxy);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent and the LinearLayout cast in bind would fail. The parent is
        // still passed so the root gets its layout params.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        return new ActivityAboutUsBinding((LinearLayout) rootView);
    }
}

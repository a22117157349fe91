/*
 * Binds the activity_inquire_logistics_ok layout and exposes the shared services title include and
 * a message text. The inflate overloads build the tree and delegate to bind, which finds both
 * children by id and passes them, with the cast root, to the private constructor.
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

/** Hand-written view binding of layout/activity_inquire_logistics_ok.xml. */
public final class ActivityInquireLogisticsOkBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding layoutTitle;
    @NonNull
    public final TextView tvMessage;

    private ActivityInquireLogisticsOkBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding layoutTitle, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.tvMessage = tvMessage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInquireLogisticsOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInquireLogisticsOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the root's layout params here; attaching is left to
        // the addView call, so the inflated root is what bind receives.
        View root = inflater.inflate(R.layout.activity_inquire_logistics_ok, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInquireLogisticsOkBinding bind(@NonNull View rootView) {
        // The title include is bound through its own binding class and found under the same id,
        // layout_title, as on the inquiry screen.
        LayoutServicesTitleBinding layoutTitle = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.layout_title));
        TextView tvMessage = rootView.findViewById(R.id.tv_message);
        return new ActivityInquireLogisticsOkBinding((LinearLayout) rootView, layoutTitle, tvMessage);
    }
}

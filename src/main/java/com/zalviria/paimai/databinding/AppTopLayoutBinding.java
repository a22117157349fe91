/*
 * Wraps the app_top_layout bar, exposing its LinearLayout root and the title TextView. Both
 * inflate overloads end in bind, which finds title_text under the root and builds the holder.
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

/** Hand-written view binding of layout/app_top_layout.xml. */
public final class AppTopLayoutBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;

    private AppTopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppTopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; with attachToParent true the parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.app_top_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppTopLayoutBinding bind(@NonNull View rootView) {
        TextView titleText = rootView.findViewById(R.id.title_text);
        // The cast requires a LinearLayout root, and the title_text lookup searches only this
        // bar's subtree.
        return new AppTopLayoutBinding((LinearLayout) rootView, titleText);
    }
}

/*
 * Binds the colleagues top bar: a RelativeLayout root and its search button, found by id
 * search_button. inflate creates the bar and passes it to bind, which does the only lookup and
 * keeps the result in a final field.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/layout_colleagues_top_bar.xml. */
public final class LayoutColleaguesTopBarBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView searchButton;

    private LayoutColleaguesTopBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView searchButton) {
        this.rootView = rootView;
        this.searchButton = searchButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutColleaguesTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutColleaguesTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the bar root, not parent, comes back and
        // is what bind casts.
        View root = inflater.inflate(R.layout.layout_colleagues_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutColleaguesTopBarBinding bind(@NonNull View rootView) {
        ImageView searchButton = rootView.findViewById(R.id.search_button);
        // A root that is not a RelativeLayout throws ClassCastException.
        return new LayoutColleaguesTopBarBinding((RelativeLayout) rootView, searchButton);
    }
}

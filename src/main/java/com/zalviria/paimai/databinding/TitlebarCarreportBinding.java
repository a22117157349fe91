/*
 * Wraps an inflated titlebar_carreport layout, holding its root LinearLayout, an inner bar layout,
 * a back button and a title text. inflate creates the view, optionally adds it to a parent, and
 * passes it to bind, which finds the three children by id and hands everything to the private
 * constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout titlebar_carreport.xml: title bar of the inspection photo screen.
 */
public final class TitlebarCarreportBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout titleBarLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;

    /**
     * Takes views that have already been looked up, so the constructor does no searching and only
     * stores references.
     */
    private TitlebarCarreportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBarLayout, @NonNull ImageView backButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleBarLayout = titleBarLayout;
        this.backButton = backButton;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarCarreportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarCarreportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the parent only supplies layout params; the view is added
        // by hand just below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.titlebar_carreport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarCarreportBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws. The three children are found by id
        // in argument order: bar layout, back button, then title.
        return new TitlebarCarreportBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.title_bar_layout),
                rootView.findViewById(R.id.back_button),
                rootView.findViewById(R.id.title_text));
    }
}

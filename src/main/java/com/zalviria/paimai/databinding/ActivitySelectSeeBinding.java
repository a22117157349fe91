/*
 * Binds the activity_select_see layout: a services title include, a RecyclerView and a confirm
 * text. The inflate overloads produce the tree and defer to bind, which finds the three children
 * and passes them, with the cast root, to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_select_see.xml. */
public final class ActivitySelectSeeBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    /**
     * The list is exposed bare: this binding sets no adapter or layout manager, and a RecyclerView
     * without a layout manager lays out no items.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView confirm;

    private ActivitySelectSeeBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull RecyclerView recyclerView, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.confirm = confirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectSeeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectSeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A supplied parent only shapes the layout params; attaching is deferred to addView.
        View root = inflater.inflate(R.layout.activity_select_see, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectSeeBinding bind(@NonNull View rootView) {
        // Here the services title include sits under id title_bar, as it does on the violation
        // screen.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        TextView confirm = rootView.findViewById(R.id.confirm);
        return new ActivitySelectSeeBinding((LinearLayout) rootView, titleBar, recyclerView, confirm);
    }
}

/*
 * Wraps the welcome screen, exposing the FrameLayout root and the CountDownTextView found by id.
 * Callers either inflate, optionally attaching to a parent, or bind a tree that is already
 * inflated; both routes end in the single bind method.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.style.CountDownTextView;

/** Hand-written view binding of layout/activity_welcome.xml. */
public final class ActivityWelcomeBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CountDownTextView countDownView;

    private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull CountDownTextView countDownView) {
        this.rootView = rootView;
        this.countDownView = countDownView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here for layout params only; the add below runs only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // findViewById's return type is inferred as CountDownTextView from the constructor
        // parameter, so a view of another class under count_down_view throws ClassCastException at
        // this call.
        return new ActivityWelcomeBinding((FrameLayout) rootView, rootView.findViewById(R.id.count_down_view));
    }
}

/*
 * Binds the confirm-order screen: a remark input, count and price texts and a submit button, with
 * no title bar binding. inflate creates the root unattached and passes it to bind. bind finds the
 * four children and hands them to the private constructor, whose parameter order bind must follow.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_confirm_order.xml. */
public final class ActivityConfirmOrderBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText remarkEdit;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView submitButton;

    private ActivityConfirmOrderBinding(@NonNull LinearLayout rootView, @NonNull EditText remarkEdit, @NonNull TextView countText, @NonNull TextView priceText, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.remarkEdit = remarkEdit;
        this.countText = countText;
        this.priceText = priceText;
        this.submitButton = submitButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for layout params only; the explicit addView decides
        // attachment.
        View root = inflater.inflate(R.layout.activity_confirm_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfirmOrderBinding bind(@NonNull View rootView) {
        EditText remarkEdit = rootView.findViewById(R.id.remark_edit);
        TextView countText = rootView.findViewById(R.id.count_text);
        // This id is spelled priceText, in camel case, unlike the snake-case ids around it; a
        // rename in the layout must keep this reference in step.
        TextView priceText = rootView.findViewById(R.id.priceText);
        TextView submitButton = rootView.findViewById(R.id.submit_button);
        // countText, priceText and submitButton are all TextView, so swapping two of them here
        // compiles and would bind the wrong views.
        return new ActivityConfirmOrderBinding((LinearLayout) rootView, remarkEdit, countText, priceText, submitButton);
    }
}

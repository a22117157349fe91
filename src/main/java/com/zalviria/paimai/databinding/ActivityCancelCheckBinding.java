/*
 * Binds the cancel-check screen to typed fields for its title bar, reason row, remark field and
 * submit button. It reads the same five ids as ActivityCancelAppointmentBinding over a different
 * layout, so code for both screens can address children by matching field names. inflate hands the
 * inflated root to bind, which performs all lookups before the private constructor stores them.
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

/** Hand-written view binding of layout/activity_cancel_check.xml. */
public final class ActivityCancelCheckBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final LinearLayout reasonLayout;
    @NonNull
    public final TextView reasonText;
    @NonNull
    public final EditText remarkEdit;
    @NonNull
    public final TextView submitButton;

    private ActivityCancelCheckBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull LinearLayout reasonLayout, @NonNull TextView reasonText, @NonNull EditText remarkEdit, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.reasonLayout = reasonLayout;
        this.reasonText = reasonText;
        this.remarkEdit = remarkEdit;
        this.submitButton = submitButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCancelCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCancelCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the layout resource differs from the cancel-appointment binding; the root is
        // created unattached and parent serves only for layout params.
        View root = inflater.inflate(R.layout.activity_cancel_check, parent, false);
        // Example: inflate(inflater, container, true) inflates against container, adds the root to
        // it once, then binds; passing null with true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCancelCheckBinding bind(@NonNull View rootView) {
        // The title bar child is passed to LayoutServicesTitleBinding.bind, so this field is a
        // nested binding rather than a view.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        LinearLayout reasonLayout = rootView.findViewById(R.id.reason_layout);
        TextView reasonText = rootView.findViewById(R.id.reason_text);
        EditText remarkEdit = rootView.findViewById(R.id.remark_edit);
        TextView submitButton = rootView.findViewById(R.id.submit_button);
        return new ActivityCancelCheckBinding((LinearLayout) rootView, titleBar, reasonLayout, reasonText, remarkEdit, submitButton);
    }
}

/*
 * Collects the views of the add-inspection form: a services title bar, edit fields for contact,
 * phone and address, text views for inspection type, province and city, date and car model, plus
 * the intro and submit buttons. bind looks each view up by id and passes the views to a
 * constructor that only stores them. Field names differ from ids in several places.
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

/** Hand-written view binding of layout/activity_add_check.xml. */
public final class ActivityAddCheckBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final TextView detectTypeText;
    @NonNull
    public final EditText contactEdit;
    @NonNull
    public final EditText telEdit;
    @NonNull
    public final TextView provinceCityText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final EditText addressEdit;
    @NonNull
    public final TextView carModelText;
    @NonNull
    public final TextView serviceTipButton;
    @NonNull
    public final TextView submitButton;

    /**
     * Stores the views exactly as given. The long positional list must match the order in bind,
     * since most parameters share the TextView or EditText types.
     */
    private ActivityAddCheckBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull TextView detectTypeText, @NonNull EditText contactEdit, @NonNull EditText telEdit, @NonNull TextView provinceCityText, @NonNull TextView dateText, @NonNull EditText addressEdit, @NonNull TextView carModelText, @NonNull TextView serviceTipButton, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.detectTypeText = detectTypeText;
        this.contactEdit = contactEdit;
        this.telEdit = telEdit;
        this.provinceCityText = provinceCityText;
        this.dateText = dateText;
        this.addressEdit = addressEdit;
        this.carModelText = carModelText;
        this.serviceTipButton = serviceTipButton;
        this.submitButton = submitButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the LinearLayout root; a true attachToParent
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_add_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddCheckBinding bind(@NonNull View rootView) {
        // Several ids end in _layout yet are assigned to TextView variables. The generic
        // findViewById casts at assignment, so the view with that id must really be a TextView or
        // bind throws ClassCastException.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        TextView detectTypeText = rootView.findViewById(R.id.detect_type_layout);
        EditText contactEdit = rootView.findViewById(R.id.contact_edit);
        EditText telEdit = rootView.findViewById(R.id.tel_edit);
        TextView provinceCityText = rootView.findViewById(R.id.province_city_layout);
        // dateText reads time_line_layout, and below it carModelText reads car_type_layout,
        // serviceTipButton reads youcheck_intro_btn and submitButton reads confirm_btn; keep these
        // pairings when renaming ids.
        TextView dateText = rootView.findViewById(R.id.time_line_layout);
        EditText addressEdit = rootView.findViewById(R.id.address_edit);
        TextView carModelText = rootView.findViewById(R.id.car_type_layout);
        TextView serviceTipButton = rootView.findViewById(R.id.youcheck_intro_btn);
        TextView submitButton = rootView.findViewById(R.id.confirm_btn);
        return new ActivityAddCheckBinding((LinearLayout) rootView, titleBar, detectTypeText, contactEdit, telEdit, provinceCityText, dateText, addressEdit, carModelText, serviceTipButton, submitButton);
    }
}

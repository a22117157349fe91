/*
 * Binds the activity_inquire_violation layout: a services title include, a tip container, three
 * edit fields each paired with a clear image, a scan image and a search text. Inflating goes
 * through bind, which resolves every view once by id and passes them to the private constructor in
 * declaration order. The title include here is found under title_bar rather than layout_title, so
 * the two services screens use different ids for the same include binding.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_inquire_violation.xml. */
public final class ActivityInquireViolationBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    /**
     * The tip container is typed LinearLayout, so the view with id ll_tip_popup must be a
     * LinearLayout or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout tipView;
    @NonNull
    public final EditText vinEdit;
    @NonNull
    public final ImageView clearVinButton;
    @NonNull
    public final EditText plateEdit;
    @NonNull
    public final ImageView clearPlateButton;
    @NonNull
    public final EditText engineEdit;
    @NonNull
    public final ImageView clearEngineButton;
    @NonNull
    public final ImageView scanButton;
    @NonNull
    public final TextView searchButton;

    /**
     * Three EditText and four ImageView parameters alternate in the argument list; their order
     * must match the call in bind, since a swap still compiles.
     */
    private ActivityInquireViolationBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull LinearLayout tipView, @NonNull EditText vinEdit, @NonNull ImageView clearVinButton, @NonNull EditText plateEdit, @NonNull ImageView clearPlateButton, @NonNull EditText engineEdit, @NonNull ImageView clearEngineButton, @NonNull ImageView scanButton, @NonNull TextView searchButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tipView = tipView;
        this.vinEdit = vinEdit;
        this.clearVinButton = clearVinButton;
        this.plateEdit = plateEdit;
        this.clearPlateButton = clearPlateButton;
        this.engineEdit = engineEdit;
        this.clearEngineButton = clearEngineButton;
        this.scanButton = scanButton;
        this.searchButton = searchButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInquireViolationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInquireViolationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself, so the root handed to bind is always the layout's
        // own LinearLayout.
        View root = inflater.inflate(R.layout.activity_inquire_violation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInquireViolationBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        LinearLayout tipView = rootView.findViewById(R.id.ll_tip_popup);
        EditText vinEdit = rootView.findViewById(R.id.vin_edit);
        ImageView clearVinButton = rootView.findViewById(R.id.img_clear_vin);
        EditText plateEdit = rootView.findViewById(R.id.plate_edit);
        ImageView clearPlateButton = rootView.findViewById(R.id.img_clear_plate);
        EditText engineEdit = rootView.findViewById(R.id.engine_edit);
        ImageView clearEngineButton = rootView.findViewById(R.id.img_clear_engine);
        ImageView scanButton = rootView.findViewById(R.id.btn_scan);
        TextView searchButton = rootView.findViewById(R.id.btn_search_car);
        // The cast of rootView throws ClassCastException if bind is handed a tree whose top view
        // is not a LinearLayout.
        return new ActivityInquireViolationBinding((LinearLayout) rootView, titleBar, tipView, vinEdit, clearVinButton, plateEdit, clearPlateButton, engineEdit, clearEngineButton, scanButton, searchButton);
    }
}

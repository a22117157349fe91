/*
 * Binds the complaint form. It covers the title bar, a block for the last complaint with its
 * description, an order info block with order number and plate, the description input, the image
 * title and image RecyclerView, and three action texts. Unlike the positional bindings, bind only
 * casts the root and the constructor does all twelve lookups itself, so each field is set right
 * beside the id it reads.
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
import androidx.recyclerview.widget.RecyclerView;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_complain.xml: complaint form: description, screenshot grid, hotline, latest complaint card
 */
public final class ActivityComplainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final LinearLayout layoutLastComplain;
    @NonNull
    public final TextView tvLastDescription;
    @NonNull
    public final LinearLayout layoutOrderInfo;
    @NonNull
    public final TextView tvOrderNo;
    @NonNull
    public final TextView tvPlateNumber;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final TextView tvImageTitle;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final TextView tvCopyNumber;
    @NonNull
    public final TextView tvToDetail;
    @NonNull
    public final TextView tvSubmit;

    /**
     * The constructor takes the LinearLayout already cast by bind. findViewById returns the first
     * match in the root's subtree, so each id must be unique within this layout for the intended
     * child to be found.
     */
    private ActivityComplainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The title bar is wrapped as a LayoutTitleBarBinding, so its own children are reached
        // through titleBar.
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.layoutLastComplain = rootView.findViewById(R.id.layout_last_complain);
        this.tvLastDescription = rootView.findViewById(R.id.tv_last_description);
        this.layoutOrderInfo = rootView.findViewById(R.id.layout_order_info);
        this.tvOrderNo = rootView.findViewById(R.id.tv_order_no);
        this.tvPlateNumber = rootView.findViewById(R.id.tv_plate_number);
        this.etDescription = rootView.findViewById(R.id.et_description);
        this.tvImageTitle = rootView.findViewById(R.id.tv_image_title);
        // No adapter or layout manager is set here; binding only finds the RecyclerView.
        this.rvImages = rootView.findViewById(R.id.rv_images);
        this.tvCopyNumber = rootView.findViewById(R.id.tv_copy_number);
        this.tvToDetail = rootView.findViewById(R.id.tv_to_detail);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that attachToParent alone decides whether addView
        // runs.
        View root = inflater.inflate(R.layout.activity_complain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComplainBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException at this cast, before any
        // lookup.
        return new ActivityComplainBinding((LinearLayout) rootView);
    }
}

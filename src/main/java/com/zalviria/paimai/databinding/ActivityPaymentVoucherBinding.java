/*
 * Binds the activity_payment_voucher layout: a mine action bar include above a FrameLayout with id
 * paymentVoucherFrame. The constructor does the lookups from the root it receives, so bind only
 * casts and constructs.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_payment_voucher.xml: payment vouchers: action bar over the review-state tabs
 */
public final class ActivityPaymentVoucherBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MineActionBarBinding actionBar;
    /**
     * The frame is only a container; this binding adds nothing to it.
     */
    @NonNull
    public final FrameLayout paymentVoucherFrame;

    private ActivityPaymentVoucherBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The action bar include is found by id action_bar and wrapped in its own binding before
        // the frame is resolved.
        this.actionBar = MineActionBarBinding.bind(rootView.findViewById(R.id.action_bar));
        this.paymentVoucherFrame = rootView.findViewById(R.id.paymentVoucherFrame);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaymentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaymentVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root pick up layout params from it
        // without being attached yet.
        View root = inflater.inflate(R.layout.activity_payment_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaymentVoucherBinding bind(@NonNull View rootView) {
        return new ActivityPaymentVoucherBinding((LinearLayout) rootView);
    }
}

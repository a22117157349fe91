/*
 * Binds the bid sheet's views: the current price, a price input between minus and add buttons, a
 * total, agreementText, a charge-bid row with its loading spinner, and the bid button with its own
 * spinner. bind looks up fourteen views inline and passes them straight to a constructor that only
 * stores them, so the order of the arguments is the only link between ids and fields.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_bid_dialog.xml: bid bottom sheet; click ids tvPrice/ivMinPrice/tvRecord/tvBid/llService/ivClose.
 */
public final class ActivityBidDialogBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout backgroundView;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView currentPriceText;
    @NonNull
    public final TextView minusPriceButton;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final TextView addPriceButton;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final TextView agreementText;
    @NonNull
    public final LinearLayout chargeBidLayout;
    @NonNull
    public final TextView chargeBidText;
    @NonNull
    public final ProgressBar chargeBidLoading;
    @NonNull
    public final TextView bidButton;
    @NonNull
    public final ProgressBar bidLoading;

    /**
     * Only stores the views. Both ProgressBars and both LinearLayouts sit next to TextViews in the
     * list, so keep the order aligned with the call in bind.
     */
    private ActivityBidDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backgroundView, @NonNull TextView closeButton, @NonNull TextView currentPriceText, @NonNull TextView minusPriceButton, @NonNull EditText priceInput, @NonNull TextView addPriceButton, @NonNull TextView totalText, @NonNull TextView agreementText, @NonNull LinearLayout chargeBidLayout, @NonNull TextView chargeBidText, @NonNull ProgressBar chargeBidLoading, @NonNull TextView bidButton, @NonNull ProgressBar bidLoading) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.closeButton = closeButton;
        this.currentPriceText = currentPriceText;
        this.minusPriceButton = minusPriceButton;
        this.priceInput = priceInput;
        this.addPriceButton = addPriceButton;
        this.totalText = totalText;
        this.agreementText = agreementText;
        this.chargeBidLayout = chargeBidLayout;
        this.chargeBidText = chargeBidText;
        this.chargeBidLoading = chargeBidLoading;
        this.bidButton = bidButton;
        this.bidLoading = bidLoading;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBidDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBidDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the layout root; addView attaches it
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_bid_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBidDialogBinding bind(@NonNull View rootView) {
        // Ids pair with fields by position: ivClose fills closeButton, ivMinPrice fills
        // minusPriceButton, tvPrice fills addPriceButton, llService fills agreementText, tvRecord
        // fills chargeBidText and tvBid fills bidButton; the rest match by name. View types are
        // inferred from the constructor parameters, so a swap between two TextView slots compiles
        // and binds the wrong view, while a swap across types throws ClassCastException.
        return new ActivityBidDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.background_view),
                rootView.findViewById(R.id.ivClose),
                rootView.findViewById(R.id.current_price_text),
                rootView.findViewById(R.id.ivMinPrice),
                rootView.findViewById(R.id.price_input),
                rootView.findViewById(R.id.tvPrice),
                rootView.findViewById(R.id.total_text),
                rootView.findViewById(R.id.llService),
                rootView.findViewById(R.id.charge_bid_layout),
                rootView.findViewById(R.id.tvRecord),
                rootView.findViewById(R.id.charge_bid_loading),
                rootView.findViewById(R.id.tvBid),
                rootView.findViewById(R.id.bid_loading));
    }
}

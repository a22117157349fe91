/*
 * Wraps one account card view and holds its seven child views: container, icon, title and four
 * amount texts. Unlike most bindings here, the id lookups run in the private constructor, so bind
 * only casts the root, and every path, inflate or bind, ends there.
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
 * View binding of layout item_account_card.xml: one account card of the all-accounts screen
 */
public final class ItemAccountCardBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView balance;
    @NonNull
    public final TextView frozenBalance;
    @NonNull
    public final TextView paidTotal;
    @NonNull
    public final TextView paidCarTotal;

    /**
     * Lookups run once per binding and the results are final, so repeated updates of the same card
     * skip the tree search.
     */
    private ItemAccountCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.icon = rootView.findViewById(R.id.icon);
        this.title = rootView.findViewById(R.id.title);
        this.balance = rootView.findViewById(R.id.balance);
        this.frozenBalance = rootView.findViewById(R.id.frozen_balance);
        this.paidTotal = rootView.findViewById(R.id.paid_total);
        this.paidCarTotal = rootView.findViewById(R.id.paid_car_total);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching keeps the card root as the returned view and gives it
        // layout params for that parent.
        View root = inflater.inflate(R.layout.item_account_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountCardBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view is not a LinearLayout.
        return new ItemAccountCardBinding((LinearLayout) rootView);
    }
}

/*
 * Shows all accounts on one screen. The three account cards are each wrapped by
 * ItemAccountCardBinding, so the same field names address each card's inner views. All lookups
 * happen in the private constructor reached from bind, which every inflate path ends in.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalviria.paimai.R;

/**
 * View binding of layout activity_all_account.xml: all accounts: total balance and one card per account
 */
public final class ActivityAllAccountBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView tips;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView totalBalance;
    @NonNull
    public final ItemAccountCardBinding usedCarAccount;
    @NonNull
    public final ItemAccountCardBinding auctionAccount;
    @NonNull
    public final ItemAccountCardBinding newCarAccount;
    @NonNull
    public final TextView uploadVoucher;

    private ActivityAllAccountBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.tips = rootView.findViewById(R.id.tips);
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.totalBalance = rootView.findViewById(R.id.total_balance);
        // Each card is found by its own id within this layout and bound separately, so the three
        // card bindings address different views even though they share one binding class.
        this.usedCarAccount = ItemAccountCardBinding.bind(rootView.findViewById(R.id.used_car_account));
        this.auctionAccount = ItemAccountCardBinding.bind(rootView.findViewById(R.id.auction_account));
        this.newCarAccount = ItemAccountCardBinding.bind(rootView.findViewById(R.id.new_car_account));
        this.uploadVoucher = rootView.findViewById(R.id.upload_voucher);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value for the LinearLayout cast
        // in bind. Attaching is done by addView, with a non-null parent.
        View root = inflater.inflate(R.layout.activity_all_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllAccountBinding bind(@NonNull View rootView) {
        // The view given to bind must be the LinearLayout root of activity_all_account, not a view
        // within it.
        return new ActivityAllAccountBinding((LinearLayout) rootView);
    }
}

/*
 * Binds the colleagues order-detail screen: a back button, an included car item row, and labelled
 * rows for order number, time, sale time, name and phone, plus a call button and a remark text.
 * bind resolves all thirteen children of the root, wraps the car item in ColleaguesCarItemBinding
 * and passes everything to the private constructor, which stores the values unchanged. inflate
 * just inflates the layout and delegates to bind.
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

/** Hand-written view binding of layout/activity_colleagues_order_detail.xml. */
public final class ActivityColleaguesOrderDetailBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ColleaguesCarItemBinding carItem;
    @NonNull
    public final TextView orderSnText;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout saleTimeLayout;
    @NonNull
    public final TextView saleTimeText;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneLabel;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView callButton;
    @NonNull
    public final TextView remarkText;

    /**
     * Nine of the parameters are TextView, so the compiler cannot catch two of them passed in the
     * wrong order; the parameter order here is the contract bind must follow.
     */
    private ActivityColleaguesOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ColleaguesCarItemBinding carItem, @NonNull TextView orderSnText, @NonNull TextView timeLabel, @NonNull TextView timeText, @NonNull LinearLayout saleTimeLayout, @NonNull TextView saleTimeText, @NonNull TextView nameLabel, @NonNull TextView nameText, @NonNull TextView phoneLabel, @NonNull TextView phoneText, @NonNull TextView callButton, @NonNull TextView remarkText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.carItem = carItem;
        this.orderSnText = orderSnText;
        this.timeLabel = timeLabel;
        this.timeText = timeText;
        this.saleTimeLayout = saleTimeLayout;
        this.saleTimeText = saleTimeText;
        this.nameLabel = nameLabel;
        this.nameText = nameText;
        this.phoneLabel = phoneLabel;
        this.phoneText = phoneText;
        this.callButton = callButton;
        this.remarkText = remarkText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityColleaguesOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityColleaguesOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached; parent, when given, only shapes the root's layout
        // params.
        View root = inflater.inflate(R.layout.activity_colleagues_order_detail, parent, false);
        // parent must be non-null once attachToParent is true, because addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityColleaguesOrderDetailBinding bind(@NonNull View rootView) {
        ImageView backButton = rootView.findViewById(R.id.back_button);
        // car_item is an included layout; its root is handed to ColleaguesCarItemBinding.bind, so
        // the car fields live on carItem.
        ColleaguesCarItemBinding carItem = ColleaguesCarItemBinding.bind(rootView.findViewById(R.id.car_item));
        TextView orderSnText = rootView.findViewById(R.id.order_sn_text);
        TextView timeLabel = rootView.findViewById(R.id.time_label);
        TextView timeText = rootView.findViewById(R.id.time_text);
        // saleTimeLayout holds the sale-time row as a whole, separate from saleTimeText, so the
        // row and its text can be reached independently.
        LinearLayout saleTimeLayout = rootView.findViewById(R.id.sale_time_layout);
        TextView saleTimeText = rootView.findViewById(R.id.sale_time_text);
        // Label and value views are bound separately for name and phone, so code can change a
        // label without touching the value beside it.
        TextView nameLabel = rootView.findViewById(R.id.name_label);
        TextView nameText = rootView.findViewById(R.id.name_text);
        TextView phoneLabel = rootView.findViewById(R.id.phone_label);
        TextView phoneText = rootView.findViewById(R.id.phone_text);
        TextView callButton = rootView.findViewById(R.id.call_button);
        TextView remarkText = rootView.findViewById(R.id.remark_text);
        // Arguments follow the constructor order exactly; for example, swapping nameText and
        // phoneText would compile and show each value in the other's row.
        return new ActivityColleaguesOrderDetailBinding((LinearLayout) rootView, backButton, carItem, orderSnText, timeLabel, timeText, saleTimeLayout, saleTimeText, nameLabel, nameText, phoneLabel, phoneText, callButton, remarkText);
    }
}

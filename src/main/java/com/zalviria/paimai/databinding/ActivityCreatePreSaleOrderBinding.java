/*
 * Binds the pre-sale order sheet: a back control, car image, type name, sale price, payment way,
 * city, color, a minus/count/plus quantity stepper, the total price and a create-order control.
 * inflate inflates the layout without attaching and passes the root to bind. bind resolves all
 * twelve children inline as arguments to the private constructor.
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
 * View binding of layout activity_create_pre_sale_order.xml: create pre-sale order sheet.
 */
public final class ActivityCreatePreSaleOrderBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView back;
    @NonNull
    public final ImageView carImage;
    @NonNull
    public final TextView typeName;
    @NonNull
    public final TextView salePrice;
    @NonNull
    public final TextView payWay;
    @NonNull
    public final TextView city;
    @NonNull
    public final TextView color;
    @NonNull
    public final TextView minus;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView plus;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView createOrder;

    /**
     * The constructor just assigns. Eleven of its twelve children are TextView, so only the
     * argument order in bind decides which view each field gets.
     */
    private ActivityCreatePreSaleOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull ImageView carImage, @NonNull TextView typeName, @NonNull TextView salePrice, @NonNull TextView payWay, @NonNull TextView city, @NonNull TextView color, @NonNull TextView minus, @NonNull TextView count, @NonNull TextView plus, @NonNull TextView totalPrice, @NonNull TextView createOrder) {
        this.rootView = rootView;
        this.back = back;
        this.carImage = carImage;
        this.typeName = typeName;
        this.salePrice = salePrice;
        this.payWay = payWay;
        this.city = city;
        this.color = color;
        this.minus = minus;
        this.count = count;
        this.plus = plus;
        this.totalPrice = totalPrice;
        this.createOrder = createOrder;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreatePreSaleOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreatePreSaleOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, supplies layout params; the root joins it only through the addView
        // below.
        View root = inflater.inflate(R.layout.activity_create_pre_sale_order, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreatePreSaleOrderBinding bind(@NonNull View rootView) {
        // Several field names differ from their ids: back reads pre_sale_back, city reads
        // pre_sale_city, color reads pre_sale_color, minus reads pre_sale_minus, plus reads
        // pre_sale_plus and createOrder reads pre_sale_create_order, while count and total_price
        // match directly. Arguments are positional in constructor order, so moving a line
        // compiles; for example, swapping the minus and plus lookups silently swaps the stepper
        // buttons.
        return new ActivityCreatePreSaleOrderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.pre_sale_back),
                rootView.findViewById(R.id.car_image),
                rootView.findViewById(R.id.type_name),
                rootView.findViewById(R.id.sale_price),
                rootView.findViewById(R.id.pay_way),
                rootView.findViewById(R.id.pre_sale_city),
                rootView.findViewById(R.id.pre_sale_color),
                rootView.findViewById(R.id.pre_sale_minus),
                rootView.findViewById(R.id.count),
                rootView.findViewById(R.id.pre_sale_plus),
                rootView.findViewById(R.id.total_price),
                rootView.findViewById(R.id.pre_sale_create_order));
    }
}

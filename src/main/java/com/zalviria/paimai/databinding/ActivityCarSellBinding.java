/*
 * Binds the car-sell form. It covers the vehicle summary views (image, plate, title, info, price,
 * inventory status, length time), the inputs for price, sale date, mobile, real name and remark
 * with a remark counter, and a submit control. inflate creates the root unattached and passes it
 * to bind. bind resolves the title bar as a nested LayoutServicesTitleBinding and every other
 * child by id, then hands all sixteen children to the private constructor in one positional call.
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

/** Hand-written view binding of layout/activity_car_sell.xml. */
public final class ActivityCarSellBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final ImageView carImage;
    @NonNull
    public final TextView plateNumber;
    @NonNull
    public final TextView carTitle;
    @NonNull
    public final TextView carInfo;
    @NonNull
    public final TextView carPrice;
    @NonNull
    public final TextView inventoryStatus;
    @NonNull
    public final TextView lengthTime;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final LinearLayout saleDateLayout;
    @NonNull
    public final TextView saleDate;
    @NonNull
    public final EditText mobileInput;
    @NonNull
    public final EditText realnameInput;
    @NonNull
    public final EditText remarkInput;
    @NonNull
    public final TextView remarkCount;
    @NonNull
    public final TextView submit;

    /**
     * The constructor stores the sixteen children in declaration order and does no lookups.
     * Because many of its parameters are adjacent TextView and EditText values, two swapped
     * arguments in bind still compile.
     */
    private ActivityCarSellBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull ImageView carImage, @NonNull TextView plateNumber, @NonNull TextView carTitle, @NonNull TextView carInfo, @NonNull TextView carPrice, @NonNull TextView inventoryStatus, @NonNull TextView lengthTime, @NonNull EditText priceInput, @NonNull LinearLayout saleDateLayout, @NonNull TextView saleDate, @NonNull EditText mobileInput, @NonNull EditText realnameInput, @NonNull EditText remarkInput, @NonNull TextView remarkCount, @NonNull TextView submit) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.carImage = carImage;
        this.plateNumber = plateNumber;
        this.carTitle = carTitle;
        this.carInfo = carInfo;
        this.carPrice = carPrice;
        this.inventoryStatus = inventoryStatus;
        this.lengthTime = lengthTime;
        this.priceInput = priceInput;
        this.saleDateLayout = saleDateLayout;
        this.saleDate = saleDate;
        this.mobileInput = mobileInput;
        this.realnameInput = realnameInput;
        this.remarkInput = remarkInput;
        this.remarkCount = remarkCount;
        this.submit = submit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCarSellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCarSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for layout params but never attached by the
        // inflater, so the addView below adds it at most once.
        View root = inflater.inflate(R.layout.activity_car_sell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCarSellBinding bind(@NonNull View rootView) {
        // Each local takes its type from its declaration, so a wrong id whose view has another
        // class fails with ClassCastException here rather than later.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        ImageView carImage = rootView.findViewById(R.id.car_image);
        TextView plateNumber = rootView.findViewById(R.id.plate_number);
        TextView carTitle = rootView.findViewById(R.id.car_title);
        TextView carInfo = rootView.findViewById(R.id.car_info);
        TextView carPrice = rootView.findViewById(R.id.car_price);
        TextView inventoryStatus = rootView.findViewById(R.id.inventory_status);
        TextView lengthTime = rootView.findViewById(R.id.length_time);
        EditText priceInput = rootView.findViewById(R.id.price_input);
        // saleDateLayout is read from id point_date, not from a sale_date_layout id; the field
        // name and the layout id differ.
        LinearLayout saleDateLayout = rootView.findViewById(R.id.point_date);
        TextView saleDate = rootView.findViewById(R.id.sale_date);
        EditText mobileInput = rootView.findViewById(R.id.mobile_input);
        EditText realnameInput = rootView.findViewById(R.id.realname_input);
        EditText remarkInput = rootView.findViewById(R.id.remark_input);
        TextView remarkCount = rootView.findViewById(R.id.remark_count);
        // The submit field maps to id comit, so the layout must keep that spelling for this lookup
        // to find the view.
        TextView submit = rootView.findViewById(R.id.comit);
        // Argument order here must match the constructor exactly; for example, swapping
        // mobileInput and realnameInput compiles and silently binds each field to the other input.
        return new ActivityCarSellBinding((LinearLayout) rootView, titleBar, carImage, plateNumber, carTitle, carInfo, carPrice, inventoryStatus, lengthTime, priceInput, saleDateLayout, saleDate, mobileInput, realnameInput, remarkInput, remarkCount, submit);
    }
}

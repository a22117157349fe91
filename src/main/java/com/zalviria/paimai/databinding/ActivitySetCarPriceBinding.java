/*
 * Holds the title bar, four EditText fields and the submit TextView of the activity_set_car_price
 * layout, each found once from the root view. Both inflate overloads build the tree and route it
 * through bind. bind performs every lookup before the private constructor stores the results, so
 * the fields are never reassigned afterwards.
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

/** Hand-written view binding of layout/activity_set_car_price.xml. */
public final class ActivitySetCarPriceBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final EditText priceInput;
    @NonNull
    public final EditText costInput;
    @NonNull
    public final EditText preparePayInput;
    @NonNull
    public final EditText otherPayInput;
    @NonNull
    public final TextView submit;

    /**
     * The four EditText parameters share one type, so swapping two of them in the call from bind
     * would still compile and would silently wire priceInput to the wrong box. Keep the argument
     * order in bind in step with this list.
     */
    private ActivitySetCarPriceBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull EditText priceInput, @NonNull EditText costInput, @NonNull EditText preparePayInput, @NonNull EditText otherPayInput, @NonNull TextView submit) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.priceInput = priceInput;
        this.costInput = costInput;
        this.preparePayInput = preparePayInput;
        this.otherPayInput = otherPayInput;
        this.submit = submit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetCarPriceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the result is a detached tree whose layout params come
        // from whatever later adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetCarPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_set_car_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetCarPriceBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        // Each lookup searches the whole subtree under rootView. The assignment to EditText
        // inserts a cast that throws ClassCastException if the id belongs to another view type.
        EditText priceInput = rootView.findViewById(R.id.price_input);
        EditText costInput = rootView.findViewById(R.id.cost_input);
        EditText preparePayInput = rootView.findViewById(R.id.prepare_pay_input);
        EditText otherPayInput = rootView.findViewById(R.id.other_pay_input);
        TextView submit = rootView.findViewById(R.id.submit);
        return new ActivitySetCarPriceBinding((LinearLayout) rootView, titleBar, priceInput, costInput, preparePayInput, otherPayInput, submit);
    }
}

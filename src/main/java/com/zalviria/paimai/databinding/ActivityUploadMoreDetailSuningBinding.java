/*
 * Binds the activity_upload_more_detail_suning layout. It holds a title bar, a SwitchButton, a car
 * type TextView, two city rows each made of a LinearLayout, a value TextView and an arrow
 * ImageView, four EditTexts, a counter for the last one and a submit TextView. bind finds all
 * fifteen children, then the private constructor stores them with the root, sixteen arguments in
 * total. Both inflate overloads finish in bind.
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
import com.zalviria.paimai.view.SwitchButton;

/** Hand-written view binding of layout/activity_upload_more_detail_suning.xml. */
public final class ActivityUploadMoreDetailSuningBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final SwitchButton switchSuning;
    @NonNull
    public final TextView tvCarType;
    /**
     * onCityRow, tvOnCity and onCityArrow form one row, and the sale city trio after them forms
     * another. Each row's container, text and arrow are separate fields, so callers can change any
     * one of them on its own.
     */
    @NonNull
    public final LinearLayout onCityRow;
    @NonNull
    public final TextView tvOnCity;
    @NonNull
    public final ImageView onCityArrow;
    @NonNull
    public final LinearLayout saleCityRow;
    @NonNull
    public final TextView tvSaleCity;
    @NonNull
    public final ImageView saleCityArrow;
    @NonNull
    public final EditText etYearLimit;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etSellTime;
    @NonNull
    public final EditText etSalePoint;
    @NonNull
    public final TextView tvSalePointCount;
    @NonNull
    public final TextView btnSubmit;

    /**
     * The two city rows pass LinearLayout, TextView and ImageView in identical order, so swapping
     * the on-city and sale-city arguments in bind would compile without complaint.
     */
    private ActivityUploadMoreDetailSuningBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull SwitchButton switchSuning, @NonNull TextView tvCarType, @NonNull LinearLayout onCityRow, @NonNull TextView tvOnCity, @NonNull ImageView onCityArrow, @NonNull LinearLayout saleCityRow, @NonNull TextView tvSaleCity, @NonNull ImageView saleCityArrow, @NonNull EditText etYearLimit, @NonNull EditText etPrice, @NonNull EditText etSellTime, @NonNull EditText etSalePoint, @NonNull TextView tvSalePointCount, @NonNull TextView btnSubmit) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.switchSuning = switchSuning;
        this.tvCarType = tvCarType;
        this.onCityRow = onCityRow;
        this.tvOnCity = tvOnCity;
        this.onCityArrow = onCityArrow;
        this.saleCityRow = saleCityRow;
        this.tvSaleCity = tvSaleCity;
        this.saleCityArrow = saleCityArrow;
        this.etYearLimit = etYearLimit;
        this.etPrice = etPrice;
        this.etSellTime = etSellTime;
        this.etSalePoint = etSalePoint;
        this.tvSalePointCount = tvSalePointCount;
        this.btnSubmit = btnSubmit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUploadMoreDetailSuningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadMoreDetailSuningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so the parent only provides layout params. Attaching,
        // when asked, happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_upload_more_detail_suning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadMoreDetailSuningBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        SwitchButton switchSuning = rootView.findViewById(R.id.switch_suning);
        // tv_car_type and et_price also appear in ActivityUploadCarDetailBinding. That works
        // because each lookup here is scoped to this rootView's subtree.
        TextView tvCarType = rootView.findViewById(R.id.tv_car_type);
        // The row ids carry a suning_ prefix, while the arrows use on_city_arrow and
        // sale_city_arrow without it.
        LinearLayout onCityRow = rootView.findViewById(R.id.suning_on_city_row);
        TextView tvOnCity = rootView.findViewById(R.id.tv_on_city);
        ImageView onCityArrow = rootView.findViewById(R.id.on_city_arrow);
        LinearLayout saleCityRow = rootView.findViewById(R.id.suning_sale_city_row);
        TextView tvSaleCity = rootView.findViewById(R.id.tv_sale_city);
        ImageView saleCityArrow = rootView.findViewById(R.id.sale_city_arrow);
        EditText etYearLimit = rootView.findViewById(R.id.et_year_limit);
        EditText etPrice = rootView.findViewById(R.id.et_price);
        EditText etSellTime = rootView.findViewById(R.id.et_sell_time);
        EditText etSalePoint = rootView.findViewById(R.id.et_sale_point);
        TextView tvSalePointCount = rootView.findViewById(R.id.tv_sale_point_count);
        // btnSubmit is read from tv_submit_next, so the XML element is found under that id, not
        // under a btn name.
        TextView btnSubmit = rootView.findViewById(R.id.tv_submit_next);
        return new ActivityUploadMoreDetailSuningBinding((LinearLayout) rootView, titleBar, switchSuning, tvCarType, onCityRow, tvOnCity, onCityArrow, saleCityRow, tvSaleCity, saleCityArrow, etYearLimit, etPrice, etSellTime, etSalePoint, tvSalePointCount, btnSubmit);
    }
}

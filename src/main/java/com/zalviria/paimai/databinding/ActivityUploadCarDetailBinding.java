/*
 * Binds the activity_upload_car_detail form. It covers three picture groups, each with a
 * thumbnail, a count and an add control; VIN and plate inputs with clear icons; a long run of
 * select rows, each paired with a value TextView; a description box with its counter; four price
 * inputs; two sync TextViews; and a submit control. bind resolves all 57 child views with
 * findViewById and passes them with the root to the private constructor, 58 arguments in all,
 * which only stores them. Both inflate overloads end in bind. Many field names differ from their
 * layout ids, so the mapping in bind is the reference when searching the XML.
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

/** Hand-written view binding of layout/activity_upload_car_detail.xml. */
public final class ActivityUploadCarDetailBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the LinearLayout this binding
     * was built from.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    /**
     * ivCarPic, tvCarPicCount and addCarPic form one picture group. The credentials and other
     * groups below follow the same thumbnail, count and add pattern.
     */
    @NonNull
    public final ImageView ivCarPic;
    @NonNull
    public final TextView tvCarPicCount;
    @NonNull
    public final TextView addCarPic;
    @NonNull
    public final ImageView ivCredentialsPic;
    @NonNull
    public final TextView tvCredentialsPicCount;
    @NonNull
    public final TextView addCredentialsPic;
    @NonNull
    public final ImageView ivOtherPic;
    @NonNull
    public final TextView tvOtherPicCount;
    @NonNull
    public final TextView addOtherPic;
    @NonNull
    public final ImageView ivSeeMorePhoto;
    /**
     * etVin has ivVinClear and ivScanVin beside it. In bind these two are read from ids iv_vin_del
     * and iv_get_360, not from ids named like the fields.
     */
    @NonNull
    public final EditText etVin;
    @NonNull
    public final ImageView ivVinClear;
    @NonNull
    public final ImageView ivScanVin;
    @NonNull
    public final EditText etPlateNumber;
    /**
     * ivPlateClear pairs with etPlateNumber the same way ivVinClear pairs with etVin; bind reads
     * it from iv_car_num_del.
     */
    @NonNull
    public final ImageView ivPlateClear;
    /**
     * From here through selectInsuranceDate, each select field is a LinearLayout row and the tv
     * field after it is the TextView showing its value. There are two exceptions: selectBrand is
     * followed by both tvCarType and tvRecommendPrice, and selectSee is followed by
     * tvAppearanceColor and then the typed etKilometre.
     */
    @NonNull
    public final LinearLayout selectBrand;
    @NonNull
    public final TextView tvCarType;
    @NonNull
    public final TextView tvRecommendPrice;
    @NonNull
    public final LinearLayout selectSee;
    @NonNull
    public final TextView tvAppearanceColor;
    @NonNull
    public final EditText etKilometre;
    @NonNull
    public final LinearLayout selectRegisterDate;
    @NonNull
    public final TextView tvRegisterDate;
    @NonNull
    public final LinearLayout selectInventoryStatus;
    @NonNull
    public final TextView tvInventoryStatus;
    @NonNull
    public final LinearLayout selectShelfStatus;
    @NonNull
    public final TextView tvShelfStatus;
    @NonNull
    public final LinearLayout selectPreparedness;
    @NonNull
    public final TextView tvPreparedness;
    @NonNull
    public final LinearLayout selectEnvironmental;
    @NonNull
    public final TextView tvEnvironmental;
    @NonNull
    public final LinearLayout selectTransferNum;
    @NonNull
    public final TextView tvTransferNum;
    @NonNull
    public final LinearLayout selectCertificate;
    @NonNull
    public final TextView tvCertificate;
    @NonNull
    public final LinearLayout selectDrivingLicense;
    @NonNull
    public final TextView tvDrivingLicense;
    @NonNull
    public final LinearLayout selectUseNature;
    @NonNull
    public final TextView tvUseNature;
    @NonNull
    public final LinearLayout selectOwnershipPlace;
    @NonNull
    public final TextView tvOwnershipPlace;
    @NonNull
    public final LinearLayout selectLocation;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final LinearLayout selectInspectionDate;
    @NonNull
    public final TextView tvInspectionDate;
    @NonNull
    public final LinearLayout selectInsuranceDate;
    @NonNull
    public final TextView tvInsuranceDate;
    /**
     * etDescription and tvDescriptionCount are separate views. Nothing here ties the counter to
     * the text, so keeping the count in step is the caller's job.
     */
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final TextView tvDescriptionCount;
    /**
     * These four EditTexts use ids et_price, et_cost, et_prepare_pay and et_other_pay. These
     * differ from the price_input style ids used by ActivitySetCarPriceBinding for its four
     * inputs.
     */
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etCost;
    @NonNull
    public final EditText etPreparePay;
    @NonNull
    public final EditText etOtherPay;
    /**
     * syncYoucku and syncSuning are plain TextViews, not switches, and this class stores no state
     * for them.
     */
    @NonNull
    public final TextView syncYoucku;
    @NonNull
    public final TextView syncSuning;
    @NonNull
    public final TextView submit;

    /**
     * Every parameter must appear in the same position in the call at the end of bind. Since most
     * are TextView or LinearLayout, a swap still compiles and only shows up as the wrong view
     * being updated; for example, exchanging tvRegisterDate and tvInventoryStatus would
     * type-check.
     */
    private ActivityUploadCarDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull ImageView ivCarPic, @NonNull TextView tvCarPicCount, @NonNull TextView addCarPic, @NonNull ImageView ivCredentialsPic, @NonNull TextView tvCredentialsPicCount, @NonNull TextView addCredentialsPic, @NonNull ImageView ivOtherPic, @NonNull TextView tvOtherPicCount, @NonNull TextView addOtherPic, @NonNull ImageView ivSeeMorePhoto, @NonNull EditText etVin, @NonNull ImageView ivVinClear, @NonNull ImageView ivScanVin, @NonNull EditText etPlateNumber, @NonNull ImageView ivPlateClear, @NonNull LinearLayout selectBrand, @NonNull TextView tvCarType, @NonNull TextView tvRecommendPrice, @NonNull LinearLayout selectSee, @NonNull TextView tvAppearanceColor, @NonNull EditText etKilometre, @NonNull LinearLayout selectRegisterDate, @NonNull TextView tvRegisterDate, @NonNull LinearLayout selectInventoryStatus, @NonNull TextView tvInventoryStatus, @NonNull LinearLayout selectShelfStatus, @NonNull TextView tvShelfStatus, @NonNull LinearLayout selectPreparedness, @NonNull TextView tvPreparedness, @NonNull LinearLayout selectEnvironmental, @NonNull TextView tvEnvironmental, @NonNull LinearLayout selectTransferNum, @NonNull TextView tvTransferNum, @NonNull LinearLayout selectCertificate, @NonNull TextView tvCertificate, @NonNull LinearLayout selectDrivingLicense, @NonNull TextView tvDrivingLicense, @NonNull LinearLayout selectUseNature, @NonNull TextView tvUseNature, @NonNull LinearLayout selectOwnershipPlace, @NonNull TextView tvOwnershipPlace, @NonNull LinearLayout selectLocation, @NonNull TextView tvLocation, @NonNull LinearLayout selectInspectionDate, @NonNull TextView tvInspectionDate, @NonNull LinearLayout selectInsuranceDate, @NonNull TextView tvInsuranceDate, @NonNull EditText etDescription, @NonNull TextView tvDescriptionCount, @NonNull EditText etPrice, @NonNull EditText etCost, @NonNull EditText etPreparePay, @NonNull EditText etOtherPay, @NonNull TextView syncYoucku, @NonNull TextView syncSuning, @NonNull TextView submit) {
        // The assignments are pure stores: no listener, text or visibility is set, so the views
        // keep their XML state until a caller changes them.
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.ivCarPic = ivCarPic;
        this.tvCarPicCount = tvCarPicCount;
        this.addCarPic = addCarPic;
        this.ivCredentialsPic = ivCredentialsPic;
        this.tvCredentialsPicCount = tvCredentialsPicCount;
        this.addCredentialsPic = addCredentialsPic;
        this.ivOtherPic = ivOtherPic;
        this.tvOtherPicCount = tvOtherPicCount;
        this.addOtherPic = addOtherPic;
        this.ivSeeMorePhoto = ivSeeMorePhoto;
        this.etVin = etVin;
        this.ivVinClear = ivVinClear;
        this.ivScanVin = ivScanVin;
        this.etPlateNumber = etPlateNumber;
        this.ivPlateClear = ivPlateClear;
        this.selectBrand = selectBrand;
        this.tvCarType = tvCarType;
        this.tvRecommendPrice = tvRecommendPrice;
        this.selectSee = selectSee;
        this.tvAppearanceColor = tvAppearanceColor;
        this.etKilometre = etKilometre;
        this.selectRegisterDate = selectRegisterDate;
        this.tvRegisterDate = tvRegisterDate;
        this.selectInventoryStatus = selectInventoryStatus;
        this.tvInventoryStatus = tvInventoryStatus;
        this.selectShelfStatus = selectShelfStatus;
        this.tvShelfStatus = tvShelfStatus;
        this.selectPreparedness = selectPreparedness;
        this.tvPreparedness = tvPreparedness;
        this.selectEnvironmental = selectEnvironmental;
        this.tvEnvironmental = tvEnvironmental;
        this.selectTransferNum = selectTransferNum;
        this.tvTransferNum = tvTransferNum;
        this.selectCertificate = selectCertificate;
        this.tvCertificate = tvCertificate;
        this.selectDrivingLicense = selectDrivingLicense;
        this.tvDrivingLicense = tvDrivingLicense;
        this.selectUseNature = selectUseNature;
        this.tvUseNature = tvUseNature;
        this.selectOwnershipPlace = selectOwnershipPlace;
        this.tvOwnershipPlace = tvOwnershipPlace;
        this.selectLocation = selectLocation;
        this.tvLocation = tvLocation;
        this.selectInspectionDate = selectInspectionDate;
        this.tvInspectionDate = tvInspectionDate;
        this.selectInsuranceDate = selectInsuranceDate;
        this.tvInsuranceDate = tvInsuranceDate;
        this.etDescription = etDescription;
        this.tvDescriptionCount = tvDescriptionCount;
        this.etPrice = etPrice;
        this.etCost = etCost;
        this.etPreparePay = etPreparePay;
        this.etOtherPay = etOtherPay;
        this.syncYoucku = syncYoucku;
        this.syncSuning = syncSuning;
        this.submit = submit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUploadCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent layout params at inflation, and a detached tree
        // is returned.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadCarDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params for that parent
        // while leaving attachment to the branch below.
        View root = inflater.inflate(R.layout.activity_upload_car_detail, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadCarDetailBinding bind(@NonNull View rootView) {
        // Lookups run against rootView's whole subtree. Each assignment to a narrower type inserts
        // a cast that throws ClassCastException if the view with that id has another type.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        ImageView ivCarPic = rootView.findViewById(R.id.iv_car_pic);
        TextView tvCarPicCount = rootView.findViewById(R.id.tv_car_pic_count);
        // addCarPic and addCredentialsPic read ids tv_add_car_pic and tv_add_card_pic, so the
        // credentials field is found under tv_add_card_pic rather than an id containing
        // credentials.
        TextView addCarPic = rootView.findViewById(R.id.tv_add_car_pic);
        ImageView ivCredentialsPic = rootView.findViewById(R.id.iv_credentials_pic);
        TextView tvCredentialsPicCount = rootView.findViewById(R.id.tv_credentials_pic_count);
        TextView addCredentialsPic = rootView.findViewById(R.id.tv_add_card_pic);
        ImageView ivOtherPic = rootView.findViewById(R.id.iv_other_pic);
        TextView tvOtherPicCount = rootView.findViewById(R.id.tv_other_pic_count);
        TextView addOtherPic = rootView.findViewById(R.id.tv_add_other_pic);
        ImageView ivSeeMorePhoto = rootView.findViewById(R.id.iv_see_more_photo);
        EditText etVin = rootView.findViewById(R.id.et_vin);
        ImageView ivVinClear = rootView.findViewById(R.id.iv_vin_del);
        ImageView ivScanVin = rootView.findViewById(R.id.iv_get_360);
        EditText etPlateNumber = rootView.findViewById(R.id.et_plate_number);
        ImageView ivPlateClear = rootView.findViewById(R.id.iv_car_num_del);
        // These select rows are typed LinearLayout even though several ids start with tv_, such as
        // tv_select_brand and tv_com_num_title. The XML elements must be LinearLayout or a
        // subclass, or the cast fails.
        LinearLayout selectBrand = rootView.findViewById(R.id.tv_select_brand);
        TextView tvCarType = rootView.findViewById(R.id.tv_car_type);
        TextView tvRecommendPrice = rootView.findViewById(R.id.tv_recommend_price);
        LinearLayout selectSee = rootView.findViewById(R.id.tv_com_num_title);
        TextView tvAppearanceColor = rootView.findViewById(R.id.tv_appearance_color);
        EditText etKilometre = rootView.findViewById(R.id.et_kilometre);
        // The date and status rows use ids that do not follow the field names: for example,
        // selectRegisterDate is tv_jiao_see_time and selectInventoryStatus is tv_car_zai_shou.
        // Search the XML by these ids.
        LinearLayout selectRegisterDate = rootView.findViewById(R.id.tv_jiao_see_time);
        TextView tvRegisterDate = rootView.findViewById(R.id.tv_register_date);
        LinearLayout selectInventoryStatus = rootView.findViewById(R.id.tv_car_zai_shou);
        TextView tvInventoryStatus = rootView.findViewById(R.id.tv_inventory_status);
        LinearLayout selectShelfStatus = rootView.findViewById(R.id.tv_car_shang_jia);
        TextView tvShelfStatus = rootView.findViewById(R.id.tv_shelf_status);
        LinearLayout selectPreparedness = rootView.findViewById(R.id.tv_car_zheng_bei);
        TextView tvPreparedness = rootView.findViewById(R.id.tv_preparedness);
        LinearLayout selectEnvironmental = rootView.findViewById(R.id.tv_car_paifang);
        TextView tvEnvironmental = rootView.findViewById(R.id.tv_environmental);
        LinearLayout selectTransferNum = rootView.findViewById(R.id.tv_car_people);
        TextView tvTransferNum = rootView.findViewById(R.id.tv_transfer_num);
        LinearLayout selectCertificate = rootView.findViewById(R.id.tv_car_sure);
        TextView tvCertificate = rootView.findViewById(R.id.tv_certificate);
        LinearLayout selectDrivingLicense = rootView.findViewById(R.id.tv_car_nianjian);
        TextView tvDrivingLicense = rootView.findViewById(R.id.tv_driving_license);
        // selectUseNature comes from tv_current_user and selectOwnershipPlace from tv_car_piaoza.
        // Their value TextViews keep ids named after the fields, such as tv_use_nature.
        LinearLayout selectUseNature = rootView.findViewById(R.id.tv_current_user);
        TextView tvUseNature = rootView.findViewById(R.id.tv_use_nature);
        LinearLayout selectOwnershipPlace = rootView.findViewById(R.id.tv_car_piaoza);
        TextView tvOwnershipPlace = rootView.findViewById(R.id.tv_ownership_place);
        LinearLayout selectLocation = rootView.findViewById(R.id.tv_car_location);
        TextView tvLocation = rootView.findViewById(R.id.tv_location);
        LinearLayout selectInspectionDate = rootView.findViewById(R.id.tv_car_year_over_time);
        TextView tvInspectionDate = rootView.findViewById(R.id.tv_inspection_date);
        // The two expiry rows read tv_car_year_over_time and tv_danger_over_time, while their
        // TextViews use tv_inspection_date and tv_insurance_date.
        LinearLayout selectInsuranceDate = rootView.findViewById(R.id.tv_danger_over_time);
        TextView tvInsuranceDate = rootView.findViewById(R.id.tv_insurance_date);
        EditText etDescription = rootView.findViewById(R.id.et_description);
        TextView tvDescriptionCount = rootView.findViewById(R.id.tv_description_count);
        EditText etPrice = rootView.findViewById(R.id.et_price);
        EditText etCost = rootView.findViewById(R.id.et_cost);
        EditText etPreparePay = rootView.findViewById(R.id.et_prepare_pay);
        EditText etOtherPay = rootView.findViewById(R.id.et_other_pay);
        // The three trailing TextViews come from tv_syncro_to_youckin, tv_syncro_to_suning and
        // tv_submit_to_be_review, so syncYoucku's id is spelled differently from its field.
        TextView syncYoucku = rootView.findViewById(R.id.tv_syncro_to_youckin);
        TextView syncSuning = rootView.findViewById(R.id.tv_syncro_to_suning);
        TextView submit = rootView.findViewById(R.id.tv_submit_to_be_review);
        // The argument order here mirrors the constructor's parameter list exactly. With 58
        // arguments, this call is the first place to check when a field holds the wrong view.
        return new ActivityUploadCarDetailBinding((LinearLayout) rootView, titleBar, ivCarPic, tvCarPicCount, addCarPic, ivCredentialsPic, tvCredentialsPicCount, addCredentialsPic, ivOtherPic, tvOtherPicCount, addOtherPic, ivSeeMorePhoto, etVin, ivVinClear, ivScanVin, etPlateNumber, ivPlateClear, selectBrand, tvCarType, tvRecommendPrice, selectSee, tvAppearanceColor, etKilometre, selectRegisterDate, tvRegisterDate, selectInventoryStatus, tvInventoryStatus, selectShelfStatus, tvShelfStatus, selectPreparedness, tvPreparedness, selectEnvironmental, tvEnvironmental, selectTransferNum, tvTransferNum, selectCertificate, tvCertificate, selectDrivingLicense, tvDrivingLicense, selectUseNature, tvUseNature, selectOwnershipPlace, tvOwnershipPlace, selectLocation, tvLocation, selectInspectionDate, tvInspectionDate, selectInsuranceDate, tvInsuranceDate, etDescription, tvDescriptionCount, etPrice, etCost, etPreparePay, etOtherPay, syncYoucku, syncSuning, submit);
    }
}

/*
 * Drives a form for entering or editing one car listing and sending it to the server through the
 * presenter. onCreate inflates the view binding and registers for EventBus events. It then asks
 * the presenter for picture slot names and emission options and, when an "id" extra is present,
 * for the existing record, which fillCarDetail copies into the form. Input arrives through click
 * handlers, option and date pickers, a VIN scan that uploads a photo and fills fields from the
 * reply, and EventBus events that replace the shared picture lists, counts, colour and sync beans.
 * Submission validates the fields, builds one string map with codes read from view tags and
 * picture key names, and opens the car information screen with the id the server returns.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.ScanVinCameraActivity;
import com.zalviria.paimai.activity.index.sasa.CarInformationActivity;
import com.zalviria.paimai.activity.mine.SelectcarBrandActivity;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.MustPicBean;
import com.zalviria.paimai.bean.PickBean;
import com.zalviria.paimai.bean.SuningBean;
import com.zalviria.paimai.bean.TogetherYoucku;
import com.zalviria.paimai.bean.UploadBean;
import com.zalviria.paimai.bean.UploadFragmentPic;
import com.zalviria.paimai.databinding.ActivityUploadCarDetailBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bigkoo.pickerview.view.OptionsPickerView;
import unnamed.UpperCaseTransformation;
import unnamed.ImageFileUtils;
import unnamed.NavigationBarUtil;
import unnamed.KeyboardHelper;
import unnamed.AppNavigator;
import unnamed.PriceUtils;
import unnamed.ToastUtil;
import unnamed.ImageLoadHelper;
import unnamed.JsonHelper;
import unnamed.DensityUtil;
import unnamed.LogUtils2;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import unnamed.StringUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import unnamed.TabConstants;
import unnamed.PermissionHelper;
import unnamed.PickerPopup;
import unnamed.UploadCarDetailView;
import unnamed.UploadCarDetailPresenter;
import com.bigkoo.pickerview.view.TimePickerView;
import unnamed.DialogHelper;

public class UploadCarDetailActivity extends MVPBaseActivity<UploadCarDetailView, UploadCarDetailPresenter> implements UploadCarDetailView, View.OnClickListener {
    /**
     * View binding for the whole form; it is set in onCreate before any listener, picker or
     * presenter callback touches a view.
     */
    public ActivityUploadCarDetailBinding binding;

    /**
     * Set by a CarColor event or, in edit mode while still null, built from the loaded record;
     * submit refuses to send while it is null and sends only its id.
     */
    public HttpResponse.CarColor carColor; // 外观颜色
    /**
     * Filled from getExternalFilesDir(null) in onCreate; the camera output URI and the saved scan
     * bitmap both point into this directory.
     */
    public String storagePath; // 本地临时存储路径
    /**
     * Record loaded for editing; fillCarDetail reads it, and the three picture-screen launches
     * read its you_synchro.audit_status when present.
     */
    public HttpResponse.UploadCarDetail carDetail;
    /**
     * Id of the car being edited, from the "id" extra; null or empty means a new listing. After a
     * successful submit it holds the id the server returned.
     */
    public String carId;
    /**
     * Latest TogetherYoucku received as an event; it is passed to UploadMoreDetailYouckuActivity
     * only when not null.
     */
    public TogetherYoucku togetherYoucku;
    /**
     * Latest SuningBean from an event, or one built in onNewIntent from the selected model name
     * when no bean exists yet.
     */
    public SuningBean suningBean;
    /**
     * Model configuration id from the model picker or the loaded record; submit stops with a toast
     * while it is empty.
     */
    public String configId = "";
    /**
     * Stays null until the first city-data reply; that null is what makes the two address clicks
     * request the data instead of opening the picker.
     */
    public ArrayList<HttpResponse.Province> provinces;
    /**
     * Parallel to provinces: cities.get(i) is the child list of provinces.get(i), so the picker
     * and both address updaters index it as cities.get(options1).get(options2).
     */
    public ArrayList<ArrayList<HttpResponse.City>> cities;
    /**
     * The three picture lists come from the loaded record, from picture-screen events, or, for car
     * and credentials, from the server slot names; submit sends their non-empty key names.
     */
    public ArrayList<UploadBean> carPicList;
    public ArrayList<UploadBean> credentialsPicList;
    public ArrayList<UploadBean> otherPicList;
    /**
     * Counts of pictures that actually have an image; submit needs both carPicCount and
     * credentialsPicCount above zero, regardless of list sizes.
     */
    public int carPicCount;
    public int credentialsPicCount;
    /**
     * videoUrl is passed to the picture screen and videoName is what submit sends as "video"; both
     * are cleared when a car-picture event reports a delete.
     */
    public String videoUrl;
    public String videoName;
    /**
     * Options from the get_pic_arr_name reply; while null the emission picker only shows a toast
     * and onNewIntent leaves the emission field alone.
     */
    public List<String> environmentalStandards; // 排放
    /**
     * Which address field to fill once city data arrives; it is set just before the city request
     * and read by onCityDataLoaded.
     */
    public AddressTarget pendingAddressTarget;
    /**
     * Server slot names used to seed empty car and credential lists right before the picture
     * screen opens.
     */
    public MustPicBean.PicArrNameBean picArrName;

    /**
     * ADDRESS_ON targets the ownership place (and also the location on confirm); ADDRESS_NOW
     * targets only the location.
     */
    public enum AddressTarget {
        ADDRESS_ON, ADDRESS_NOW
    }

    /**
     * Selects the date view a picker writes to: ON_CAR_TIME the registration date, YEAR_TIME the
     * inspection date, SAFE_TIME the insurance date.
     */
    public enum TimeTarget {
        ON_CAR_TIME, YEAR_TIME, SAFE_TIME, TO_STOCK_TIME
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadCarDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 赋初始值
        binding.tvCertificate.setTag("1");
        // Together with the certificate tag above, these defaults are what submit sends unless the
        // user picks another option or the loaded record overrides them: certificate and driving
        // license "1", transfer count "0".
        binding.tvDrivingLicense.setTag("1");
        binding.tvTransferNum.setTag("0");

        // The guard keeps a second register call from happening; registration is needed for the
        // colour, sync and picture events handled at the end of the class and is undone in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.titleBar.tvTitle.setText("上传车源");
        storagePath = getExternalFilesDir(null).getPath();
        carId = getIntent().getStringExtra("id");
        // The transformation changes only how the plate is displayed, which is why submit
        // upper-cases the text itself before sending.
        binding.etPlateNumber.setTransformationMethod(new UpperCaseTransformation());

        // Edit mode: the existing record is requested behind a loading dialog, which
        // onCarDetailLoaded dismisses before filling the form.
        if (!TextUtils.isEmpty(carId)) {
            getContext();
            DialogHelper.showLoading(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("id", carId);
            presenter.getCarEditPage("https://www.carsource.example/foreign1/PersonalAPI/carEditPage", params);
        }

        // Sent in both add and edit mode, and without a loading dialog, so emission options and
        // slot names arrive either way; onMustPicLoaded stores them.
        HashMap<String, String> picParams = new HashMap<>();
        picParams.put("uid", uid);
        picParams.put("token", token);
        presenter.getPicArrName("https://www.carsource.example/foreign1/PersonalAPI/get_pic_arr_name", picParams);

        // Listeners are bound after the requests are sent; replies come back through the view
        // callbacks further down.
        bindListeners();
    }

    /**
     * Unregistering stops the bus from delivering events to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives the model picker's result when this activity is brought back with a new intent;
     * only fromPage "SelectCarType" changes anything.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a fromPage extra are ignored.
        if (!StringUtils.isNotEmpty(intent.getStringExtra("fromPage"))) return;
        if ("SelectCarType".equals(intent.getStringExtra("fromPage"))) {
            binding.tvCarType.setText(intent.getStringExtra("name"));
            configId = intent.getStringExtra("config_id");
            // The recommended price is shown with a ¥ prefix, e.g. price "12.5" displays as
            // "¥12.5"; it is display only and not submitted.
            binding.tvRecommendPrice.setText("¥" + intent.getStringExtra("price"));

            // The model's emission standard is applied only when the option list is loaded and the
            // value appears inside the list's JSON text, e.g. env "E6" against the list
            // ["E5","E6"]; both text and tag are then set.
            String env = intent.getStringExtra("environmental_standards");
            if (environmentalStandards != null) {
                String jsonStr = JsonHelper.toJson(environmentalStandards);
                if (env != null && jsonStr.contains(env)) {
                    binding.tvEnvironmental.setText(env);
                    binding.tvEnvironmental.setTag(env);
                }
            }

            // A bean is built only when none came from the sync screen, so an existing suningBean
            // keeps its own names.
            if (suningBean == null) {
                suningBean = new SuningBean();
                suningBean.setItemName(intent.getStringExtra("name"));
                suningBean.setItemTitle(intent.getStringExtra("name"));
            }

            LogUtils2.logDebug("ddddddddddddddddddd", intent.getStringExtra("name") + ">>>>"
                    + intent.getStringExtra("config_id") + ">>>>>>>>>>" + intent.getStringExtra("year"));
        }
    }

    /**
     * Routes every clickable view to onClick and attaches three text watchers; called once from
     * onCreate after the binding exists.
     */
    public final void bindListeners() {
        binding.submit.setOnClickListener(this);
        binding.addCarPic.setOnClickListener(this);
        binding.addCredentialsPic.setOnClickListener(this);
        binding.addOtherPic.setOnClickListener(this);
        binding.syncYoucku.setOnClickListener(this);
        binding.syncSuning.setOnClickListener(this);
        binding.ivVinClear.setOnClickListener(this);
        binding.selectBrand.setOnClickListener(this);
        binding.selectRegisterDate.setOnClickListener(this);
        binding.selectSee.setOnClickListener(this);
        binding.selectInventoryStatus.setOnClickListener(this);
        binding.selectShelfStatus.setOnClickListener(this);
        binding.ivPlateClear.setOnClickListener(this);
        binding.selectOwnershipPlace.setOnClickListener(this);
        binding.selectLocation.setOnClickListener(this);
        binding.selectInspectionDate.setOnClickListener(this);
        binding.selectInsuranceDate.setOnClickListener(this);
        binding.ivScanVin.setOnClickListener(this);
        binding.ivSeeMorePhoto.setOnClickListener(this);
        binding.selectCertificate.setOnClickListener(this);
        binding.selectDrivingLicense.setOnClickListener(this);
        binding.selectTransferNum.setOnClickListener(this);
        binding.selectPreparedness.setOnClickListener(this);
        binding.selectUseNature.setOnClickListener(this);
        binding.selectEnvironmental.setOnClickListener(this);

        // Each clear icon is visible only while its field has text, so clearing the field hides
        // its own icon again.
        binding.etVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    binding.ivVinClear.setVisibility(View.GONE);
                } else {
                    binding.ivVinClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        binding.etPlateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    binding.ivPlateClear.setVisibility(View.GONE);
                } else {
                    binding.ivPlateClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a live character count that includes whitespace, while submit trims the
                // description before sending it.
                binding.tvDescriptionCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Single dispatcher for all form clicks, switched on the view id; the pickers it opens write
     * back into the form views.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_brand:
                // Opens the brand screen through SelectcarBrandActivity's launch helper.
                new SelectcarBrandActivity().launch(this);
                break;
            case R.id.iv_vin_del:
                binding.etVin.setText("");
                break;
            case R.id.tv_com_num_title:
                getContext();
                startActivity(new Intent(this, SelectSeeActivity.class));
                break;
            case R.id.iv_see_more_photo:
                // Hides the more-photos icon itself and nothing else.
                binding.ivSeeMorePhoto.setVisibility(View.GONE);
                break;
            case R.id.iv_car_num_del:
                binding.etPlateNumber.setText("");
                break;
            // Opens the camera-or-album menu that leads to a VIN scan upload.
            case R.id.iv_get_360:
                showPopupMenu();
                break;
            // Insurance date; true lets the picker range run to 2030.
            case R.id.tv_danger_over_time:
                showTimePicker(TimeTarget.SAFE_TIME, true);
                break;
            // City data is loaded on first use: the target is remembered in pendingAddressTarget
            // and onCityDataLoaded opens the picker when the reply arrives; later clicks open it
            // straight away.
            case R.id.tv_car_location:
                if (provinces == null) {
                    getContext();
                    DialogHelper.showLoading(this);
                    HashMap<String, String> cityParams = new HashMap<>();
                    cityParams.put("uid", uid);
                    pendingAddressTarget = AddressTarget.ADDRESS_NOW;
                    presenter.getCityData("https://www.carsource.example/foreign1/HighQualityAPI/get_city_data", cityParams);
                } else {
                    showAddressPicker(AddressTarget.ADDRESS_NOW);
                }
                break;
            case R.id.tv_car_piaoza:
                if (provinces == null) {
                    getContext();
                    DialogHelper.showLoading(this);
                    HashMap<String, String> piaozaParams = new HashMap<>();
                    piaozaParams.put("uid", uid);
                    pendingAddressTarget = AddressTarget.ADDRESS_ON;
                    presenter.getCityData("https://www.carsource.example/foreign1/HighQualityAPI/get_city_data", piaozaParams);
                } else {
                    showAddressPicker(AddressTarget.ADDRESS_ON);
                }
                break;
            // Inspection date; true lets the picker range run to 2030.
            case R.id.tv_car_year_over_time:
                showTimePicker(TimeTarget.YEAR_TIME, true);
                break;
            // Registration date; false ends the range at the current moment, so no future date can
            // be picked.
            case R.id.tv_jiao_see_time:
                showTimePicker(TimeTarget.ON_CAR_TIME, false);
                break;
            // Shelf status options use the same text for name and value; submit later maps the
            // displayed text to is_shift.
            case R.id.tv_car_shang_jia:
                List<PickBean> list5 = new ArrayList<>();
                PickBean bean5 = new PickBean();
                bean5.setName("未上架");
                bean5.setValue("未上架");
                list5.add(bean5);
                PickBean bean6 = new PickBean();
                bean6.setName("已上架");
                bean6.setValue("已上架");
                list5.add(bean6);
                PickerPopup.show(this, binding.tvShelfStatus, list5);
                break;
            // Inventory status options; submit maps 在售, 停售 and 已售 to codes 1, 2 and 3, and
            // fillCarDetail maps them back.
            case R.id.tv_car_zai_shou:
                List<PickBean> list4 = new ArrayList<>();
                PickBean bean4 = new PickBean();
                bean4.setName("在售");
                bean4.setValue("在售");
                list4.add(bean4);
                PickBean bean7 = new PickBean();
                bean7.setName("停售");
                bean7.setValue("停售");
                list4.add(bean7);
                PickBean bean8 = new PickBean();
                bean8.setName("已售");
                bean8.setValue("已售");
                list4.add(bean8);
                PickerPopup.show(this, binding.tvInventoryStatus, list4);
                break;
            // Preparedness options pair display text with codes "1" and "2"; submit reads
            // tvPreparedness's tag and stops while it is null.
            case R.id.tv_car_zheng_bei:
                List<PickBean> list6 = new ArrayList<>();
                PickBean bean11 = new PickBean();
                bean11.setName("是");
                bean11.setValue("1");
                list6.add(bean11);
                PickBean bean12 = new PickBean();
                bean12.setName("否");
                bean12.setValue("2");
                list6.add(bean12);
                PickerPopup.show(this, binding.tvPreparedness, list6);
                break;
            // Emission options come only from the server list; with none loaded the click shows a
            // toast and returns before building a picker.
            case R.id.tv_car_paifang:
                if (environmentalStandards == null || environmentalStandards.size() == 0) {
                    ToastUtils.showShort("没有数据");
                    return;
                }
                List<PickBean> paifangList = new ArrayList<>();
                for (String env : environmentalStandards) {
                    PickBean pb = new PickBean();
                    pb.setName(env);
                    pb.setValue(env);
                    paifangList.add(pb);
                }
                PickerPopup.show(this, binding.tvEnvironmental, paifangList);
                break;
            // Transfer counts 0 through 10, eleven options, each with the number as both name and
            // value.
            case R.id.tv_car_people:
                List<PickBean> peopleList = new ArrayList<>();
                for (int i = 0; i <= 10; i++) {
                    PickBean pb = new PickBean();
                    pb.setName(i + "");
                    pb.setValue(i + "");
                    peopleList.add(pb);
                }
                PickerPopup.show(this, binding.tvTransferNum, peopleList);
                break;
            // Certificate options with codes 1, 2 and 3; fillCarDetail turns the same codes back
            // into this text.
            case R.id.tv_car_sure:
                List<PickBean> sureList = new ArrayList<>();
                PickBean sb1 = new PickBean();
                sb1.setName("有");
                sb1.setValue("1");
                sureList.add(sb1);
                PickBean sb2 = new PickBean();
                sb2.setName("无");
                sb2.setValue("2");
                sureList.add(sb2);
                PickBean sb3 = new PickBean();
                sb3.setName("抵押");
                sb3.setValue("3");
                sureList.add(sb3);
                PickerPopup.show(this, binding.tvCertificate, sureList);
                break;
            // Use nature options take the array index as value, so fillCarDetail turns a stored
            // code back into text by indexing TabConstants.USE_NATURES.
            case R.id.tv_current_user:
                List<PickBean> userList = new ArrayList<>();
                for (int i = 0; i < TabConstants.USE_NATURES.length; i++) {
                    PickBean ub = new PickBean();
                    ub.setName(TabConstants.USE_NATURES[i]);
                    ub.setValue(i + "");
                    userList.add(ub);
                }
                PickerPopup.show(this, binding.tvUseNature, userList);
                break;
            case R.id.tv_car_nianjian:
                List<PickBean> njList = new ArrayList<>();
                PickBean nb1 = new PickBean();
                nb1.setName("有");
                nb1.setValue("1");
                njList.add(nb1);
                PickBean nb2 = new PickBean();
                nb2.setName("无");
                nb2.setValue("2");
                njList.add(nb2);
                PickerPopup.show(this, binding.tvDrivingLicense, njList);
                break;
            case R.id.tv_add_car_pic:
                getContext();
                Intent intent4 = new Intent(this, UploadAccompanyPictureActivity.class);
                // When no pictures have been chosen yet, the lists are seeded from the server's
                // slot names so the picture screen has its named slots. These three cases differ
                // only in the "positin" value: 0 for car, 1 for card, 2 for other.
                if (this.carPicList == null || this.carPicList.size() == 0) {
                    // Seeding replaces the field itself, so a seeded list is also what submit
                    // later reads; lists that already hold entries are kept.
                    if (picArrName != null) carPicList = picArrName.getCar_pic();
                }
                if (this.credentialsPicList == null || this.credentialsPicList.size() == 0) {
                    if (picArrName != null) credentialsPicList = picArrName.getCredentials_pic();
                }
                intent4.putExtra(UploadAccompanyPictureActivity.UploadType.CAR.key, this.carPicList);
                intent4.putExtra(UploadAccompanyPictureActivity.UploadType.PAPER.key, this.credentialsPicList);
                // Other pictures are never seeded, so null is passed when none exist.
                intent4.putExtra(UploadAccompanyPictureActivity.UploadType.OTHER.key, this.otherPicList);
                intent4.putExtra("video", this.videoUrl);
                if (this.carDetail != null && this.carDetail.you_synchro != null) {
                    // audit_status is added only in edit mode when the loaded record carries sync
                    // data.
                    intent4.putExtra("audit_status", this.carDetail.you_synchro.audit_status);
                }
                intent4.putExtra("positin", 0);
                if (!TextUtils.isEmpty(carId)) intent4.putExtra("id", carId);
                startActivity(intent4);
                break;
            case R.id.tv_add_card_pic:
                getContext();
                Intent intent3 = new Intent(this, UploadAccompanyPictureActivity.class);
                if (this.carPicList == null || this.carPicList.size() == 0) {
                    if (picArrName != null) carPicList = picArrName.getCar_pic();
                }
                if (this.credentialsPicList == null || this.credentialsPicList.size() == 0) {
                    if (picArrName != null) credentialsPicList = picArrName.getCredentials_pic();
                }
                intent3.putExtra(UploadAccompanyPictureActivity.UploadType.CAR.key, this.carPicList);
                intent3.putExtra(UploadAccompanyPictureActivity.UploadType.PAPER.key, this.credentialsPicList);
                intent3.putExtra(UploadAccompanyPictureActivity.UploadType.OTHER.key, this.otherPicList);
                intent3.putExtra("video", this.videoUrl);
                if (this.carDetail != null && this.carDetail.you_synchro != null) {
                    intent3.putExtra("audit_status", this.carDetail.you_synchro.audit_status);
                }
                intent3.putExtra("positin", 1);
                if (!TextUtils.isEmpty(carId)) intent3.putExtra("id", carId);
                startActivity(intent3);
                break;
            case R.id.tv_add_other_pic:
                getContext();
                Intent intent2 = new Intent(this, UploadAccompanyPictureActivity.class);
                if (this.carPicList == null || this.carPicList.size() == 0) {
                    if (picArrName != null) carPicList = picArrName.getCar_pic();
                }
                if (this.credentialsPicList == null || this.credentialsPicList.size() == 0) {
                    if (picArrName != null) credentialsPicList = picArrName.getCredentials_pic();
                }
                intent2.putExtra(UploadAccompanyPictureActivity.UploadType.CAR.key, this.carPicList);
                intent2.putExtra(UploadAccompanyPictureActivity.UploadType.PAPER.key, this.credentialsPicList);
                intent2.putExtra(UploadAccompanyPictureActivity.UploadType.OTHER.key, this.otherPicList);
                intent2.putExtra("video", this.videoUrl);
                if (this.carDetail != null && this.carDetail.you_synchro != null) {
                    intent2.putExtra("audit_status", this.carDetail.you_synchro.audit_status);
                }
                intent2.putExtra("positin", 2);
                if (!TextUtils.isEmpty(carId)) intent2.putExtra("id", carId);
                startActivity(intent2);
                break;
            case R.id.tv_syncro_to_youckin:
                // Syncing is allowed only when inventory reads 在售 and shelf reads 已上架, compared on
                // the trimmed display text.
                if (!"在售".equals(binding.tvInventoryStatus.getText().toString().trim()) || !"已上架".equals(binding.tvShelfStatus.getText().toString().trim())) {
                    ToastUtils.showShort("在售-上架才可同步信息");
                    return;
                }
                getContext();
                Intent intent5 = new Intent(this, UploadMoreDetailYouckuActivity.class);
                // The youcku extra is added only when an event supplied a bean; carId may be null
                // for a new listing.
                if (this.togetherYoucku != null) intent5.putExtra("youcku", this.togetherYoucku);
                intent5.putExtra("id", carId);
                startActivity(intent5);
                break;
            case R.id.tv_syncro_to_suning:
                if (!"在售".equals(binding.tvInventoryStatus.getText().toString().trim()) || !"已上架".equals(binding.tvShelfStatus.getText().toString().trim())) {
                    ToastUtils.showShort("在售且上架才可同步信息");
                    return;
                }
                // This target also needs a chosen model, checked on the displayed model text.
                if (TextUtils.isEmpty(binding.tvCarType.getText().toString().trim())) {
                    ToastUtils.showShort("请选择车型");
                    return;
                }
                getContext();
                Intent intent6 = new Intent(this, UploadMoreDetailSuningActivity.class);
                // count is the transfer-number tag, which is "0" from onCreate unless changed.
                intent6.putExtra("count", (String) binding.tvTransferNum.getTag());
                intent6.putExtra("suningBean", suningBean);
                intent6.putExtra("id", carId);
                startActivity(intent6);
                break;
            // Submit runs its checks in order and the first failure shows its toast and returns,
            // so nothing is sent until every check passes.
            case R.id.tv_submit_to_be_review:
                // Counts are checked rather than list sizes, because seeded slot lists can be
                // non-empty with no image uploaded.
                if (credentialsPicCount == 0 || carPicCount == 0) {
                    ToastUtils.showShort("车辆图片和证件图片至少各上传一张");
                    return;
                }
                // 各种校验
                if (TextUtils.isEmpty(binding.etVin.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (TextUtils.isEmpty(configId)) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (TextUtils.isEmpty(binding.etKilometre.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (this.carColor == null) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (TextUtils.isEmpty(binding.tvRegisterDate.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (TextUtils.isEmpty(binding.tvInventoryStatus.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (TextUtils.isEmpty(binding.tvShelfStatus.getText().toString().trim())) {
                    ToastUtils.showShort("请输入完整信息"); return;
                }
                if (binding.tvPreparedness.getTag() == null) {
                    ToastUtils.showShort("请选择是否整备"); return;
                }
                if (binding.tvUseNature.getTag() == null) {
                    ToastUtils.showShort("请选择使用性质"); return;
                }
                if (binding.tvEnvironmental.getTag() == null) {
                    ToastUtils.showShort("请选择排放标准"); return;
                }
                // Price, cost, preparation and other costs are each checked with
                // PriceUtils.isValidPrice only when non-empty.
                if (!TextUtils.isEmpty(binding.etPrice.getText().toString().trim())) {
                    if (!PriceUtils.isValidPrice(binding.etPrice.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确的价格"); return;
                    }
                }
                if (!TextUtils.isEmpty(binding.etCost.getText().toString().trim())) {
                    if (!PriceUtils.isValidPrice(binding.etCost.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确的价格"); return;
                    }
                }
                if (!TextUtils.isEmpty(binding.etPreparePay.getText().toString().trim())) {
                    if (!PriceUtils.isValidPrice(binding.etPreparePay.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确的价格"); return;
                    }
                }
                if (!TextUtils.isEmpty(binding.etOtherPay.getText().toString().trim())) {
                    if (!PriceUtils.isValidPrice(binding.etOtherPay.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确的价格"); return;
                    }
                }
                if (TextUtils.isEmpty(binding.etDescription.getText().toString())) {
                    ToastUtils.showShort("请输入车辆卖点"); return;
                }
                if (TextUtils.isEmpty(binding.etDescription.getText().toString())) {
                    ToastUtils.showShort("请输入车辆卖点"); return;
                }
                // Price is validated above only when present; here an empty price is rejected
                // outright.
                if (TextUtils.isEmpty(binding.etPrice.getText().toString())) {
                    ToastUtils.showShort("请输入车辆售价"); return;
                }

                // 构建参数
                HashMap<String, String> submitParams = new HashMap<>();
                submitParams.put("uid", uid);
                submitParams.put("vin", binding.etVin.getText().toString().trim());
                submitParams.put("config_id", configId);
                submitParams.put("kilometre", binding.etKilometre.getText().toString().trim());
                submitParams.put("license_reg_date", binding.tvRegisterDate.getText().toString().trim());
                // Colour is sent by id, not by its displayed name.
                submitParams.put("appearance_color", this.carColor.id);
                // Option fields are sent from view tags, which hold codes, rather than from their
                // display text.
                submitParams.put("certificate", (String) binding.tvCertificate.getTag());
                submitParams.put("driving_license", (String) binding.tvDrivingLicense.getTag());
                submitParams.put("transfer_num", (String) binding.tvTransferNum.getTag());
                submitParams.put("environmental_standards", (String) binding.tvEnvironmental.getTag());
                submitParams.put("preparedness", (String) binding.tvPreparedness.getTag());
                submitParams.put("use_nature", (String) binding.tvUseNature.getTag());
                submitParams.put("form", "1");

                // Display text is mapped back to codes; text outside the three options leaves
                // inventory_status out of the map.
                String kucun = binding.tvInventoryStatus.getText().toString().trim();
                if ("在售".equals(kucun)) {
                    submitParams.put("inventory_status", "1");
                } else if ("停售".equals(kucun)) {
                    submitParams.put("inventory_status", "2");
                } else if ("已售".equals(kucun)) {
                    submitParams.put("inventory_status", "3");
                }

                // Any shelf text other than 未上架 is sent as "2".
                String shangjia = binding.tvShelfStatus.getText().toString().trim();
                if ("未上架".equals(shangjia)) {
                    submitParams.put("is_shift", "1");
                } else {
                    submitParams.put("is_shift", "2");
                }

                // Sent upper-case, e.g. "ab12" becomes "AB12".
                submitParams.put("plate_number", binding.etPlateNumber.getText().toString().trim().toUpperCase());
                submitParams.put("owenership_place", binding.tvOwnershipPlace.getText().toString().trim());
                submitParams.put("location", binding.tvLocation.getText().toString().trim());
                submitParams.put("inspection_valid_date", binding.tvInspectionDate.getText().toString().trim());
                submitParams.put("insurance_valid_date", binding.tvInsuranceDate.getText().toString().trim());
                submitParams.put("description", binding.etDescription.getText().toString().trim());
                submitParams.put("price", binding.etPrice.getText().toString().trim());
                submitParams.put("cost", binding.etCost.getText().toString().trim());
                submitParams.put("prepare_pay", binding.etPreparePay.getText().toString().trim());
                submitParams.put("other_pay", binding.etOtherPay.getText().toString().trim());

                // For each category only entries with a non-empty key name are kept, e.g. key
                // names "a", "" and "c" send ["a","c"] as JSON; the same list is stored through
                // AppNavigator.saveList. A null list leaves out both the stored list and the
                // parameter.
                ArrayList<String> sss = new ArrayList<>();
                if (this.carPicList != null) {
                    for (int i = 0; i < this.carPicList.size(); i++) {
                        if (!TextUtils.isEmpty(this.carPicList.get(i).getKey_name())) {
                            sss.add(this.carPicList.get(i).getKey_name());
                        }
                    }
                    AppNavigator.saveList(sss, "ACCOMPANY_PICS_CAR");
                    submitParams.put("car_pic", JsonHelper.toJson(sss));
                }

                ArrayList<String> paperNames = new ArrayList<>();
                if (this.credentialsPicList != null) {
                    for (int i = 0; i < this.credentialsPicList.size(); i++) {
                        if (!TextUtils.isEmpty(this.credentialsPicList.get(i).getKey_name())) {
                            paperNames.add(this.credentialsPicList.get(i).getKey_name());
                        }
                    }
                    AppNavigator.saveList(paperNames, "ACCOMPANY_PICS_PAPER");
                    submitParams.put("credentials_pic", JsonHelper.toJson(paperNames));
                }

                ArrayList<String> otherNames = new ArrayList<>();
                if (this.otherPicList != null) {
                    for (int i = 0; i < this.otherPicList.size(); i++) {
                        if (!TextUtils.isEmpty(this.otherPicList.get(i).getKey_name())) {
                            otherNames.add(this.otherPicList.get(i).getKey_name());
                        }
                    }
                    AppNavigator.saveList(otherNames, "ACCOMPANY_PICS_OTHER");
                    submitParams.put("other_pic", JsonHelper.toJson(otherNames));
                }

                // Video and store_car_id are added only when present; store_car_id is what marks
                // the request as an edit of carId.
                if (!TextUtils.isEmpty(videoName)) {
                    submitParams.put("video", videoName);
                }
                if (!TextUtils.isEmpty(carId)) {
                    submitParams.put("store_car_id", carId);
                }
                submitParams.put("commit", "2");

                getContext();
                DialogHelper.showLoading(this);
                // onCarSourceSubmitted dismisses the loading dialog and handles the reply.
                presenter.uploadCars("https://www.carsource.example/foreign1/PersonalAPI/uploadCars", submitParams);
                break;
        }
    }

    /**
     * Builds a two-level province and city picker over provinces and cities, so both must already
     * be loaded; the target decides which views it writes.
     */
    public final void showAddressPicker(AddressTarget target) {
        KeyboardHelper.hideKeyboard(this);

        // The confirm callback writes the final choice; the change listener below rewrites the
        // text live while the wheels move.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
           updateAddressWithView(target, options1, options2, options3, v);
        });
        builder.setTitleText("请选择");
        builder.setContentTextSize(16);
        builder.setDividerColor(Color.parseColor("#D8D8D8"));
        // Initial wheel positions: first province, second city in it.
        builder.setSelectOptions(0, 1);
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setTitleColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        // Taps outside do not dismiss the picker, and the outside area gets colour 0, which is
        // fully transparent.
        builder.setOutSideCancelable(false);
        builder.setOutSideColor(0);
        builder.setOptionsSelectChangeListener((options1, options2, options3) -> {
            updateAddressText(target, options1, options2, options3);
        });

        OptionsPickerView view = builder.build();
        view.setPicker(provinces, cities);

        // In dialog mode the container is anchored to the bottom at full width and lifted by the
        // navigation bar height so the bar does not cover it.
        Dialog dialog = view.getDialog();
        FrameLayout.LayoutParams params = null;
        if (dialog != null) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);
            view.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.PickerAlertDialogAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        view.show();
    }

    /**
     * Confirm handler: the city name gets 市 appended, e.g. "杭州" becomes "杭州市"; ADDRESS_ON fills
     * both ownership place and location, ADDRESS_NOW only the location.
     */
    private void updateAddressWithView(AddressTarget target, int options1, int options2, int options3, View v) {
        switch (target) {
            case ADDRESS_ON:
                binding.tvOwnershipPlace.setText(cities.get(options1).get(options2).name + "市");
                binding.tvLocation.setText(cities.get(options1).get(options2).name + "市");
                break;
            case ADDRESS_NOW:
                binding.tvLocation.setText(cities.get(options1).get(options2).name + "市");
                break;
        }
    }

    /**
     * Live handler while scrolling: unlike the confirm handler, ADDRESS_ON here updates only the
     * ownership place.
     */
    private void updateAddressText(AddressTarget target, int options1, int options2, int options3) {
        switch (target) {
            case ADDRESS_ON:
                binding.tvOwnershipPlace.setText(cities.get(options1).get(options2).name + "市");
                break;
            case ADDRESS_NOW:
                binding.tvLocation.setText(cities.get(options1).get(options2).name + "市");
                break;
        }
    }

    /**
     * Shows a year-month-day picker whose range depends on isAfterCurrent and whose result goes to
     * the view chosen by target.
     */
    public final void showTimePicker(TimeTarget target, boolean isAfterCurrent) {
        KeyboardHelper.hideKeyboard(this);

        // One-element array so the lambdas can share the last confirmed date; each call gets its
        // own holder, so nothing carries over between pickers.
        Date[] dateHolder = {null};

        Calendar startCal = Calendar.getInstance();
        // All three calendars use GMT+8 and keep the current time of day; set() replaces only
        // year, month and day, and Calendar months are zero-based.
        startCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        startCal.set(2010, 1, 1);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // With isAfterCurrent false, endCal keeps the current moment, which becomes the latest
        // pickable date.
        if (isAfterCurrent) {
            endCal.set(2030, 1, 1);
        }

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        TimePickerBuilder timeBuilder = new TimePickerBuilder(this, (date, v) ->
                updateTimeWithView(target, dateHolder, date, v));
        timeBuilder.setTimeSelectChangeListener(date -> {
            updateTimeText(target, date);
        });
        // Only the year, month and day wheels are shown.
        timeBuilder.setType(new boolean[]{true, true, true, false, false, false});
        timeBuilder.isDialog(true);
        timeBuilder.isCenterLabel(true);
        timeBuilder.setCancelColor(Color.parseColor("#3E90FF"));
        timeBuilder.setSubmitColor(Color.parseColor("#3E90FF"));
        timeBuilder.setBgColor(Color.WHITE);
        timeBuilder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        timeBuilder.setRangDate(startCal, endCal);
        // Both branches start at the current moment, since endCal equals now whenever
        // isAfterCurrent is false.
        timeBuilder.setDate(isAfterCurrent ? nowCal : endCal);
        // Cancel rewrites the view from the last confirmed date, undoing text the live listener
        // wrote while scrolling; if nothing was confirmed in this picker, the scrolled text stays.
        timeBuilder.addOnCancelClickListener(v -> updateTimeFromArray(dateHolder, target, v));

        TimePickerView timePicker = timeBuilder.build();
        Dialog dialog = timePicker.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);

            timePicker.getDialogContainerLayout().setLayoutParams(params);
            // -1 is opaque white as an ARGB int.
            timePicker.getDialogContainerLayout().setBackgroundColor(-1);
            timePicker.getDialogContainerLayout().setPadding(25, 0, 25, 0);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.PickerAlertDialogAnim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }

        timePicker.show();
    }

    /**
     * Confirm handler: writes the formatted date and records it in dateHolder so a later cancel
     * can restore it.
     */
    private void updateTimeWithView(TimeTarget target, Date[] dateHolder, Date date, View v) {
        String time = AppNavigator.formatDate(date);
        switch (target) {
            case ON_CAR_TIME:
                binding.tvRegisterDate.setText(time);
                break;
            case YEAR_TIME:
                binding.tvInspectionDate.setText(time);
                break;
            case SAFE_TIME:
                binding.tvInsuranceDate.setText(time);
                break;
        }
        dateHolder[0] = date;
    }

    /**
     * Live handler called as the wheels move; it leaves dateHolder untouched, which is what lets
     * cancel restore the confirmed value.
     */
    private void updateTimeText(TimeTarget target, Date date) {
        String time = AppNavigator.formatDate(date);
        switch (target) {
            case ON_CAR_TIME:
                binding.tvRegisterDate.setText(time);
                break;
            case YEAR_TIME:
                binding.tvInspectionDate.setText(time);
                break;
            case SAFE_TIME:
                binding.tvInsuranceDate.setText(time);
                break;
        }
    }

    /**
     * Cancel handler: does nothing when no date was confirmed, otherwise writes the confirmed date
     * back to the target view.
     */
    private void updateTimeFromArray(Date[] dateHolder, TimeTarget target, View v) {
        if (dateHolder[0] != null) {
            String time = AppNavigator.formatDate(dateHolder[0]);
            switch (target) {
                case ON_CAR_TIME:
                    binding.tvRegisterDate.setText(time);
                    break;
                case YEAR_TIME:
                    binding.tvInspectionDate.setText(time);
                    break;
                case SAFE_TIME:
                    binding.tvInsuranceDate.setText(time);
                    break;
            }
        }
    }

    /**
     * Shows a camera, album and cancel menu as a full-width popup 250 dp tall at the bottom,
     * dimming the activity while it is open.
     */
    public final void showPopupMenu() {
        View bg = LayoutInflater.from(this).inflate(R.layout.activity_upload_car_detail, null);
        View menu = View.inflate(this, R.layout.dialog_select_photo, null);

        Button camera = menu.findViewById(R.id.btn_camera);
        Button album = menu.findViewById(R.id.btn_local);
        Button cancel = menu.findViewById(R.id.btn_cancel);
        Button confirm = menu.findViewById(R.id.btn_ok);
        // The confirm button is hidden, leaving three actions.
        confirm.setVisibility(View.GONE);

        int screenW = getResources().getDisplayMetrics().widthPixels;
        int popupHeight = DensityUtil.dp2px(this, 250.0F);

        PopupWindow popup = new PopupWindow(menu, screenW, popupHeight);
        popup.setAnimationStyle(R.style.picture_AlertDialogStyle);

        // Alpha 0.7 dims the screen; restoreWindowAlpha sets it back to 1.0 on dismiss, whether by
        // button, outside tap or back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setOnDismissListener(() -> restoreWindowAlpha());

        popup.showAtLocation(bg, Gravity.BOTTOM | Gravity.START, 0, 0);

        // One listener serves all three buttons; each click dismisses the popup after its action,
        // so cancel only dismisses.
        View.OnClickListener listener = v -> onPopupButtonClick(popup, v);
        camera.setOnClickListener(listener);
        album.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    private void onPopupButtonClick(PopupWindow popup, View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                openCameraIfPermitted();
                break;
            case R.id.btn_local:
                openGalleryIfPermitted();
                break;
        }
        popup.dismiss();
    }

    /**
     * Request code 1 ties a grant reported later in onRequestPermissionsResult back to
     * launchCamera; when checkPermission returns false nothing opens here.
     */
    public final void openCameraIfPermitted() {
        String permission = "android.permission.CAMERA";
        if (PermissionHelper.checkPermission(this, permission, 1)) {
            // Any exception while starting the camera screen becomes a toast.
            try {
                launchCamera();
            } catch (Exception e) {
                ToastUtils.showShort("无法打开相机");
            }
        }
    }

    /**
     * Request code 2 ties a later grant back to openGallery in onRequestPermissionsResult.
     */
    public final void openGalleryIfPermitted() {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        if (PermissionHelper.checkPermission(this, permission, 2)) {
            openGallery();
        }
    }

    /**
     * Creates the storage directory when needed and starts ScanVinCameraActivity for result code
     * 161 with a file URI for store_image.jpg as "output"; nothing happens when ImageFileUtils
     * reports no storage.
     */
    public final void launchCamera() {
        String path = this.storagePath;
        if (ImageFileUtils.isStorageAvailable()) {
            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            Uri outputUri = Uri.fromFile(new File(path, "store_image.jpg"));
            getContext();
            Intent camIntent = new Intent(this, ScanVinCameraActivity.class);
            camIntent.putExtra("output", outputUri);
            startActivityForResult(camIntent, 161);
        }
    }

    /**
     * Opens the system image picker for result code 160.
     */
    public final void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(galleryIntent, 160);
    }

    /**
     * resultCode 0 is Activity.RESULT_CANCELED; a cancel from either screen clears DialogHelper
     * and returns before data is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            DialogHelper.clear();
            return;
        }

        // Gallery result: the picked image is decoded, compressed, saved and uploaded as a scan; a
        // missing stream becomes a toast.
        if (requestCode == 160) {
            try {
                Bitmap placeholder = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                Bitmap scaled = ImageFileUtils.compressBitmap(placeholder);
                uploadScanBitmap(scaled);
                AppNavigator.setFromCamera(this, false);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show(this, "无法获取图片");
            }
        } else if (requestCode == 161) {
            try {
                String filePath = data.getStringExtra("data");
                if (filePath != null) {
                    AppNavigator.setFromCamera(this, true);
                    uploadScanFile(new File(filePath));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(this, "无法获取图片");
            }
        }
    }

    /**
     * Saves the bitmap as scan.jpg in storagePath and posts it as scan_pic; the target url travels
     * inside the params map, and onScanResult handles the reply.
     */
    public final void uploadScanBitmap(Bitmap bitmap) {
        File imgFile = ImageFileUtils.saveBitmap(this.storagePath, "scan.jpg", bitmap);
        getContext();
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "https://www.carsource.example/foreign1/PersonalAPI/postScan");
        params.put("uid", uid);
        params.put("token", token);
        HashMap<String, File> files = new HashMap<>();
        files.put("scan_pic", imgFile);
        presenter.postScan(params, files);
    }

    /**
     * Same request as uploadScanBitmap, for a file that already exists on disk.
     */
    public final void uploadScanFile(File file) {
        getContext();
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "https://www.carsource.example/foreign1/PersonalAPI/postScan");
        params.put("uid", uid);
        params.put("token", token);
        HashMap<String, File> files = new HashMap<>();
        files.put("scan_pic", file);
        presenter.postScan(params, files);
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED; an empty result array, as after an interrupted
     * request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == 0) launchCamera();
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == 0) openGallery();
                break;
        }
    }

    /**
     * Non-200 shows the server message; a reply of any other response subclass is ignored after
     * the dialog is dismissed.
     */
    @Override
    public void onCityDataLoaded(HttpResponse response) {
        DialogHelper.dismissLoading();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
            return;
        }
        if(!(response instanceof HttpResponse.CityData)){
            return;
        }
        HttpResponse.CityData cityData = (HttpResponse.CityData) response;
        // A later reply is dropped once provinces is set, so cities is never appended twice; e.g.
        // two quick taps send two requests, but only the first reply builds the lists and opens a
        // picker.
        if (provinces != null) return;
        provinces = cityData.data;
        if (cities == null) cities = new ArrayList<>();
        // Builds the parallel city list in province order.
        for (int i = 0; i < provinces.size(); i++) {
            cities.add(provinces.get(i).child);
        }
        // Opens the picker for the field whose tap started the load.
        if (pendingAddressTarget != null) {
            showAddressPicker(pendingAddressTarget);
        }
    }

    /**
     * Non-200 shows the server message; on success only store_cars is kept and copied into the
     * form.
     */
    @Override
    public void onCarDetailLoaded(HttpResponse response) {
        DialogHelper.dismissLoading();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
            return;
        }
        if(!(response instanceof HttpResponse.UploadCarDetailData)){
            return;
        }
        HttpResponse.UploadCarDetailData data = (HttpResponse.UploadCarDetailData) response;
        this.carDetail = data.data.store_cars;
        fillCarDetail();
    }

    /**
     * Copies the loaded record into fields and views; it needs carDetail set, and its three
     * picture lists replace whatever lists the activity held.
     */
    @SuppressLint("SetTextI18n")
    public final void fillCarDetail() {
        carPicList = carDetail.car_pic_url;
        if (carPicList != null && carPicList.size() != 0) {
            // Counts only entries with a URL, e.g. four slots with two URLs give 2, while the
            // thumbnail always uses the first entry's URL.
            carPicCount = 0;
            for (UploadBean bean : carPicList) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    carPicCount++;
                }
            }
            binding.tvCarPicCount.setText(String.format(AppNavigator.getString(R.string.car_pic), carPicCount));
            ImageLoadHelper.getInstance().load(this, binding.ivCarPic, carPicList.get(0).getUrl(), R.drawable.default_icon);
        } else {
            carPicCount = 0;
            binding.tvCarPicCount.setText(String.format(AppNavigator.getString(R.string.car_pic), 0));
            ImageLoadHelper.getInstance().load(this, binding.ivCarPic, "", R.drawable.default_icon);
        }

        // Same counting as car pictures; an empty or null list resets count, label and thumbnail.
        credentialsPicList = carDetail.credentials_pic_url;
        if (credentialsPicList == null || credentialsPicList.size() == 0) {
            credentialsPicCount = 0;
            binding.tvCredentialsPicCount.setText(String.format(AppNavigator.getString(R.string.card_pic), 0));
            ImageLoadHelper.getInstance().load(this, binding.ivCredentialsPic, "", R.drawable.default_icon);
        } else {
            credentialsPicCount = 0;
            for (UploadBean bean : credentialsPicList) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    credentialsPicCount++;
                }
            }
            binding.tvCredentialsPicCount.setText(String.format(AppNavigator.getString(R.string.card_pic), credentialsPicCount));
            ImageLoadHelper.getInstance().load(this, binding.ivCredentialsPic, credentialsPicList.get(0).getUrl(), R.drawable.default_icon);
        }

        otherPicList = carDetail.other_pic_url;
        if (otherPicList == null || otherPicList.size() == 0) {
            binding.tvOtherPicCount.setText(String.format(AppNavigator.getString(R.string.other_pic), 0));
            ImageLoadHelper.getInstance().load(this, binding.ivOtherPic, "", R.drawable.default_icon);
        } else {
            // Other pictures are counted by list size rather than by URL.
            binding.tvOtherPicCount.setText(String.format(AppNavigator.getString(R.string.other_pic), otherPicList.size()));
            ImageLoadHelper.getInstance().load(this, binding.ivOtherPic, otherPicList.get(0).getUrl(), R.drawable.default_icon);
        }

        binding.etVin.setText(carDetail.vin);
        binding.tvCarType.setText(carDetail.type_name);
        configId = carDetail.config_id;
        binding.etKilometre.setText(carDetail.kilometre);
        binding.tvRegisterDate.setText(carDetail.license_reg_date);
        // A colour already chosen through an event is kept; otherwise one is built from the
        // record's id and name so submit can send the id.
        if (carColor == null) {
            carColor = new HttpResponse.CarColor();
            carColor.id = carDetail.appearance_color_id;
            carColor.name = carDetail.appearance_color;
        }
        binding.tvAppearanceColor.setText(carDetail.appearance_color);
        videoUrl = carDetail.video_url;
        // Server codes map back to the texts submit maps from; an unknown code leaves the view
        // unchanged.
        if ("1".equals(carDetail.inventory_status)) {
            binding.tvInventoryStatus.setText("在售");
        } else if ("2".equals(carDetail.inventory_status)) {
            binding.tvInventoryStatus.setText("停售");
        } else if ("3".equals(carDetail.inventory_status)) {
            binding.tvInventoryStatus.setText("已售");
        }
        if ("1".equals(carDetail.is_shift)) {
            binding.tvShelfStatus.setText("未上架");
        } else if ("2".equals(carDetail.is_shift)) {
            binding.tvShelfStatus.setText("已上架");
        }

        binding.etPlateNumber.setText(carDetail.plate_number);
        binding.tvOwnershipPlace.setText(carDetail.owenership_place);
        binding.tvLocation.setText(carDetail.location);
        binding.tvInspectionDate.setText(carDetail.inspection_valid_date);
        binding.tvInsuranceDate.setText(carDetail.insurance_valid_date);
        binding.etDescription.setText(carDetail.description);
        binding.tvRecommendPrice.setText("\u00A5" + carDetail.recommend_price);
        binding.etPrice.setText(carDetail.price);
        binding.etCost.setText(carDetail.cost);
        binding.etPreparePay.setText(carDetail.prepare_pay);
        binding.etOtherPay.setText(carDetail.other_pay);
        // The emission value is set as both text and tag without checking it against the option
        // list.
        binding.tvEnvironmental.setText(carDetail.environmental_standards);
        binding.tvEnvironmental.setTag(carDetail.environmental_standards);
        binding.tvTransferNum.setText(carDetail.transfer_num);
        // An empty transfer count keeps the default tag "0".
        if (!TextUtils.isEmpty(carDetail.transfer_num)) {
            binding.tvTransferNum.setTag(carDetail.transfer_num);
        }

        if ("1".equals(carDetail.preparedness)) {
            binding.tvPreparedness.setText("是");
            binding.tvPreparedness.setTag("1");
        } else if ("2".equals(carDetail.preparedness)) {
            binding.tvPreparedness.setText("否");
            binding.tvPreparedness.setTag("2");
        }

        // use_nature is an index into TabConstants.USE_NATURES, e.g. "2" shows USE_NATURES[2] with
        // tag "2"; a non-numeric value falls back to index 0, and an index at or past the array
        // length leaves view and tag unchanged.
        if (!TextUtils.isEmpty(carDetail.use_nature)) {
            int idx = 0;
            try {
                idx = Integer.parseInt(carDetail.use_nature);
            } catch (Exception ignored) {
            }
            if (idx < TabConstants.USE_NATURES.length) {
                binding.tvUseNature.setText(TabConstants.USE_NATURES[idx]);
                binding.tvUseNature.setTag(carDetail.use_nature);
            }
        }

        // Unknown certificate or license codes keep the defaults set in onCreate.
        if ("1".equals(carDetail.certificate)) {
            binding.tvCertificate.setText("有");
            binding.tvCertificate.setTag("1");
        } else if ("2".equals(carDetail.certificate)) {
            binding.tvCertificate.setText("无");
            binding.tvCertificate.setTag("2");
        } else if ("3".equals(carDetail.certificate)) {
            binding.tvCertificate.setText("抵押");
            binding.tvCertificate.setTag("3");
        }

        if ("1".equals(carDetail.driving_license)) {
            binding.tvDrivingLicense.setText("有");
            binding.tvDrivingLicense.setTag("1");
        } else if ("2".equals(carDetail.driving_license)) {
            binding.tvDrivingLicense.setText("无");
            binding.tvDrivingLicense.setTag("2");
        }
    }

    /**
     * The server message is shown for success and failure alike; success then opens
     * CarInformationActivity for the returned id.
     */
    @Override
    public void onCarSourceSubmitted(HttpResponse response) {
        DialogHelper.dismissLoading();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
            return;
        }
        ToastUtils.showShort(response.msg);
        HttpResponse.UploadCarSourceData data = (HttpResponse.UploadCarSourceData) response;
        if (data == null) {
            ToastUtils.showShort("提交失败");
            return;
        }
        getContext();
        Intent intent = new Intent(this, CarInformationActivity.class);
        // carId takes the returned id, so a later submit from this screen sends it as
        // store_car_id.
        carId = data.data.id;
        intent.putExtra("car_id", carId);
        startActivity(intent);
    }

    /**
     * On status 200 content is JSON parsed to ScanData; registration date, VIN and plate are
     * filled, and any parse or field error becomes one toast.
     */
    @Override
    public void onScanResult(int status, String content) {
        DialogHelper.dismissLoading();
        if (status != 200) {
            ToastUtils.showShort(content);
            return;
        }
        try {
            HttpResponse.ScanData scanData = JsonHelper.fromJson(content, HttpResponse.ScanData.class);
            String regDate = AppNavigator.convertDate(scanData.register_date);
            binding.tvRegisterDate.setText(regDate);
            binding.etVin.setText(scanData.vin);
            binding.etPlateNumber.setText(scanData.plate_num);
            ToastUtils.showShort("扫描完成");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据解析异常");
        }
    }

    /**
     * Stores emission options and slot names; unlike the other callbacks it dismisses no dialog,
     * since its request in onCreate is sent without one.
     */
    @Override
    public void onMustPicLoaded(BaseBean bean) {
        if (bean.getStatus() == 200) {
            MustPicBean mustPicBean = (MustPicBean) bean.getData();
            environmentalStandards = mustPicBean.getEnvironmental();
            picArrName = mustPicBean.getPic_arr_name();
        } else {
            ToastUtils.showShort(bean.getMsg());
        }
    }

    /**
     * Event handlers run on the main thread because they touch views; this one replaces the
     * colour, whose id submit sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void carColor(HttpResponse.CarColor color) {
        this.carColor = color;
        binding.tvAppearanceColor.setText(color.name);
    }

    /**
     * The two UploadYoucku overloads differ by parameter type, and EventBus delivers each event
     * only to the method whose type matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UploadYoucku(TogetherYoucku youcku) {
        this.togetherYoucku = youcku;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UploadYoucku(SuningBean bean) {
        this.suningBean = bean;
    }

    /**
     * Applies one picture category per event, chosen by its type key, updating that list, its
     * count, label and thumbnail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadFragmentPic(UploadFragmentPic photoEvent) {
        if (photoEvent.getType().equals(UploadAccompanyPictureActivity.UploadType.CAR.key)) {
            carPicList = photoEvent.getUploadBeans();
            // An empty list resets count, label and thumbnail and returns before the video fields,
            // so video state stays as it was.
            if (carPicList == null || carPicList.size() == 0) {
                carPicCount = 0;
                binding.tvCarPicCount.setText(String.format(AppNavigator.getString(R.string.car_pic), 0));
                ImageLoadHelper.getInstance().load(this, binding.ivCarPic, "", R.drawable.default_icon);
                return;
            }
            // Video state travels with the car category: delete clears name and URL; otherwise the
            // name is always taken and the URL only when a path is given.
            if (photoEvent.isDelete()) {
                videoName = "";
                videoUrl = "";
            } else {
                videoName = photoEvent.getVideoName();
                if (!TextUtils.isEmpty(photoEvent.getVideoPath())) {
                    videoUrl = photoEvent.getVideoPath();
                }
            }
            // The count comes from the event rather than from counting URLs as fillCarDetail does.
            carPicCount = photoEvent.getUploadCount();
            binding.tvCarPicCount.setText(String.format(AppNavigator.getString(R.string.car_pic), carPicCount));
            ImageLoadHelper.getInstance().load(this, binding.ivCarPic, carPicList.get(0).getUrl(), R.drawable.default_icon);
        } else if (photoEvent.getType().equals(UploadAccompanyPictureActivity.UploadType.PAPER.key)) {
            credentialsPicList = photoEvent.getUploadBeans();
            if (credentialsPicList == null || credentialsPicList.size() == 0) {
                credentialsPicCount = 0;
                binding.tvCredentialsPicCount.setText(String.format(AppNavigator.getString(R.string.card_pic), 0));
                ImageLoadHelper.getInstance().load(this, binding.ivCredentialsPic, "", R.drawable.default_icon);
                return;
            }
            // As with car pictures, the count comes from the event.
            credentialsPicCount = photoEvent.getUploadCount();
            binding.tvCredentialsPicCount.setText(String.format(AppNavigator.getString(R.string.card_pic), credentialsPicCount));
            ImageLoadHelper.getInstance().load(this, binding.ivCredentialsPic, credentialsPicList.get(0).getUrl(), R.drawable.default_icon);
        } else if (photoEvent.getType().equals(UploadAccompanyPictureActivity.UploadType.OTHER.key)) {
            // Other pictures have no count field, so the label uses the list size.
            otherPicList = photoEvent.getUploadBeans();
            if (otherPicList == null || otherPicList.size() == 0) {
                binding.tvOtherPicCount.setText(String.format(AppNavigator.getString(R.string.other_pic), 0));
                ImageLoadHelper.getInstance().load(this, binding.ivOtherPic, "", R.drawable.default_icon);
            } else {
                binding.tvOtherPicCount.setText(String.format(AppNavigator.getString(R.string.other_pic), otherPicList.size()));
                ImageLoadHelper.getInstance().load(this, binding.ivOtherPic, otherPicList.get(0).getUrl(), R.drawable.default_icon);
            }
        }
    }
}

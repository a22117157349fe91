/*
 * Lets the user pick a city from a server-provided, letter-grouped list, or fill in their current
 * city from a location fix, and returns the pick to the caller. onCreate builds the request URL
 * and asks the presenter for the list. showCityList parses the JSON, flattens the groups into
 * allCities and wires the adapter, section headers and side index; index taps scroll the list
 * through scrollToMark. A pick from the adapter goes to finishWithSelection, which sets the
 * result, posts an event and closes. Location runs on its own path: the button checks permission,
 * startLocation begins periodic fixes, and onLocationChanged counts down locateRetryCount until a
 * city is found or the tries run out.
 */
package com.zalviria.paimai.activity.index;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.CarAddressParentAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.EventLocation;
import com.zalviria.paimai.bean.MarkBean;
import com.zalviria.paimai.bean.WholeCountry;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.SectionDecoration;
import com.zalviria.paimai.view.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.CityPresenter;
import unnamed.CityView;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.NetworkUtil;
import unnamed.PermissionHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UiHelper;

public class ChoseAddressActivity extends MVPBaseActivity<CityView, CityPresenter>
        implements CityView, AMapLocationListener {

    public TextView cityTitleView;

    public TextView locationTextView;

    public TextView locateButton;

    public RecyclerView cityRecyclerView;

    public SideBar sideBar;

    /**
     * Every city from all groups in one list, in server order. Its positions match adapter
     * positions, and scrollToMark and the section headers rely on that. Created empty in initData
     * and appended to in showCityList.
     */
    public List<WholeCountry.AllCityBean> allCities;

    public AMapLocationClient locationClient;

    /**
     * Location callbacks left before updates stop. startLocation resets it to 5 and
     * onLocationChanged sets it to 0 once a city is found. onStart restarts updates only while it
     * is above 0, that is, while a search was still running when the activity stopped.
     */
    public int locateRetryCount = 5;

    public LinearLayoutManager layoutManager;

    /**
     * A null map means nothing was picked; it becomes {"全国": ""} with select type 0. The result
     * code comes from the caller's "requestCode" extra, falling back to -1, the value of the
     * platform's RESULT_OK. Because of the break, only one entry is posted as an EventLocation.
     * With several entries, which one is posted follows HashMap iteration order.
     */
    private void finishWithSelection(HashMap map, int selectType) {
        if (map == null) {
            map = new HashMap<>();
            map.put("全国", "");
            selectType = 0;
        }

        Intent intent = new Intent();
        intent.putExtra("carAddressSelect", map);
        intent.putExtra("SELECT_TYPE", selectType);
        setResult(getIntent().getIntExtra("requestCode", -1), intent);

        Set<String> keys = map.keySet();
        for (String key : keys) {
            EventLocation eventLocation = new EventLocation();
            eventLocation.setName(key);
            eventLocation.setId((String) map.get(key));
            EventBus.getDefault().post(eventLocation);
            break;
        }
        finish();
    }

    /**
     * Finds the first city whose mark equals the tapped index text or contains it. That city is
     * scrolled to the top with zero offset, followed by a 100 ms vibration. An empty mark, an
     * empty list (before data arrives) or no match does nothing.
     */
    private void scrollToMark(String mark) {
        if (TextUtils.isEmpty(mark) || allCities.size() <= 0) {
            return;
        }
        for (int i = 0; i < allCities.size(); i++) {
            if (mark.equals(allCities.get(i).getMark())
                    || allCities.get(i).getMark().contains(mark)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                UiHelper.vibrate(YouCheKuApplication.getInstance(), 100);
                return;
            }
        }
    }

    /**
     * Request code 4 must match the check in onRequestPermissionsResult. If permission is already
     * held, location starts at once; otherwise it starts from that callback once the user grants
     * it.
     */
    private void onLocateClick(View view) {
        if (PermissionHelper.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 4)) {
            startLocation();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showShort(error);
        DialogUtils.dismissLoading();
    }

    public final void initViews() {
        cityTitleView = findViewById(R.id.head_content);
        locationTextView = findViewById(R.id.city_et_location);
        locateButton = findViewById(R.id.btn_location);
        cityRecyclerView = findViewById(R.id.city_rv_city_list);
        sideBar = findViewById(R.id.sidebar_index);
    }

    /**
     * Privacy consent flags are set before the client is built. The button stays disabled until
     * onLocationChanged finishes the countdown. If construction throws, locationClient keeps its
     * earlier value, and updates start only if that is non-null. Updates come every 2000 ms, so
     * five tries span about ten seconds.
     */
    public final void startLocation() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        locateRetryCount = 5;
        locateButton.setEnabled(false);
        locationTextView.setText("正在获取定位信息");
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        if (locationClient != null) {
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    /**
     * Side-bar taps pass the chosen index text to scrollToMark. This is wired only after the list
     * has loaded, so taps always search a filled allCities.
     */
    public void initSideBar() {
        sideBar.setIndexChangeListener(this::scrollToMark);
    }

    /**
     * The location line first shows the caller's "city" extra; a later location fix overwrites it.
     */
    public final void initData() {
        cityTitleView.setText("选择城市");
        String city = getIntent().getStringExtra("city");
        locationTextView.setText(city);
        allCities = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        cityRecyclerView.setLayoutManager(layoutManager);
        locateButton.setOnClickListener(this::onLocateClick);
    }

    /**
     * 与城市列表一一对应的标记列表，用于列表的分组标题
     */
    public final List<MarkBean> getMarks(List<WholeCountry.AllCityBean> data) {
        List<MarkBean> marks = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            MarkBean markBean = new MarkBean();
            markBean.setMark(data.get(i).getMark());
            marks.add(markBean);
        }

        return marks;
    }

    @Override
    public void showCityList(Object result) {
        // The loading dialog is dismissed before parsing, so it closes on every path, including a
        // parse failure.
        DialogUtils.dismissLoading();
        try {
            WholeCountry country = new Gson().fromJson(String.valueOf(result), WholeCountry.class);
            // all_city is a list of groups; null means that field was missing from the response.
            List<List<WholeCountry.AllCityBean>> allCity = country.getAll_city();

            if (allCity == null) {
                ToastUtils.showShort("数据解析错误");
                return;
            }

            // The index string joins every city's mark in list order, so a mark shared by several
            // cities repeats. For example, marks A, A, B give "AAB".
            StringBuilder st = new StringBuilder();
            for (List<WholeCountry.AllCityBean> wholeCountries : allCity) {
                allCities.addAll(wholeCountries);
                for (WholeCountry.AllCityBean wholeCountry : wholeCountries) {
                    st.append(wholeCountry.getMark());
                }
            }

            // The caller's current selection is handed to the adapter. When there is none, {"全国":
            // "all"} is used, which differs from the "" id that finishWithSelection uses for a
            // null pick.
            HashMap<String, String> carAddressSelect = (HashMap<String, String>) getIntent().getSerializableExtra("carAddressSelect");
            if (carAddressSelect == null || carAddressSelect.size() == 0) {
                carAddressSelect = new HashMap<>();
                carAddressSelect.put("全国", "all");
            }
            sideBar.setIndexStr(st.toString());
            // The adapter's selection callback goes straight to finishWithSelection, which ends
            // the activity.
            CarAddressParentAdapter adapter = new CarAddressParentAdapter(allCities, carAddressSelect, (m, selectType) -> finishWithSelection(m, selectType), this);
            if (allCities != null) {
                List<MarkBean> marks = getMarks(allCities);
                // Both callbacks fall back for a position past the marks list or with a null mark:
                // getGroupId returns "-1" and getGroupName returns "".
                cityRecyclerView.addItemDecoration(new SectionDecoration(this, marks, sideBar, new SectionDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {
                        if (position < marks.size() && marks.get(position).getMark() != null)
                            return marks.get(position).getMark();
                        else
                            return "-1";
                    }

                    @Override
                    public String getGroupName(int position) {
                        if (position < marks.size() && marks.get(position).getMark() != null)
                            return marks.get(position).getMark();
                        else
                            return "";
                    }
                }));
                initSideBar();
            }
            cityRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // Any failure in parsing or setup, such as malformed JSON, ends in a toast instead of
            // a crash, and the list is left without an adapter.
            e.printStackTrace();
            ToastUtils.showShort("数据解析错误");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_address);
        initViews();
        initData();
        //请求城市列表
        String url = "";
        // There are three endpoints. The store-city list is used when the "url_store_select_citys"
        // extra is non-empty. Otherwise the car-count list is used, with pre_sale=1 added only
        // when that extra equals 1. Every variant starts its query with uid, so the fixed
        // "&is_car_info=1" suffix always forms a valid extra parameter.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("url_store_select_citys"))) {
            url = "https://www.carapp.example/foreign1/HighQualityAPI/store_select_citys?uid=" + uid;
        } else {
            //是否预展
            int pre_sale = getIntent().getIntExtra("pre_sale", 0);
            if (pre_sale == 1) {
                url = "https://www.carapp.example/foreign1/HighQualityAPI/screen_cars_local_nums?uid=" + uid + "&pre_sale=" + pre_sale;
            } else {
                url = "https://www.carapp.example/foreign1/HighQualityAPI/screen_cars_local_nums?uid=" + uid;
            }
        }
        url += "&is_car_info=1";
        // The network check runs before the loading dialog, so when offline the screen shows only
        // a toast and an empty list.
        if (!NetworkUtil.isAvailable()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }
        DialogUtils.showLoading(this);
        presenter.loadCityList(url, token);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each callback uses one try. For example, five error callbacks take the count to 4, 3, 2,
        // 1 and 0; the fifth writes the failure text and stops updates. A success with a non-empty
        // city sets the count to 0 at once, so the same call stops updates. A success with an
        // empty city uses up a try and leaves the text unchanged.
        locateRetryCount--;
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 解析定位结果
                String city = aMapLocation.getCity();
                if (city != null && !"".equals(city)) {
                    locateRetryCount = 0;
                    locationTextView.setText(aMapLocation.getCity());
                }
            } else if (locateRetryCount == 0) {
                locationTextView.setText("无法获得当前位置");
            }
        }

        if (locateRetryCount == 0) {
            // Stopping and unregistering ends the periodic updates. Re-enabling the button lets
            // the user start a new search.
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locateButton.setEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked, matching
            // the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startLocation();
            } else {
                ToastUtil.showTip(this, "没有权限,无法精准定位");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes updates that onStop paused, but only if the countdown had not finished.
        if (locationClient != null && locateRetryCount > 0) {
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates pause while the activity is not visible. locateRetryCount keeps its value so
        // that onStart can decide whether to resume.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
        }
    }

}

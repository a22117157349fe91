/*
 * Shows a paged list of used cars that the user can narrow by sort order, price band, brand and
 * series, and location. The filter choices live in fields, and every change stores its value
 * before calling refresh on the list view. requestCarList reads all of those fields, together with
 * pageIndex, when it builds each query. Sort and price come from drop-down popups that are built
 * on first use. Brand and location arrive as EventBus events, and onCarListResult either replaces
 * or appends rows depending on pageIndex.
 */
package com.zalviria.paimai.fragment.carsource;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CarBrandSelectTllActivity;
import com.zalviria.paimai.activity.index.ChoseAddressActivity;
import com.zalviria.paimai.adapter.PopItemAdapter;
import com.zalviria.paimai.adapter.carsource.IndexCarLayoutTllAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarList;
import com.zalviria.paimai.bean.EventBrand;
import com.zalviria.paimai.bean.EventLocation;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.OnItemClickListener;
import unnamed.QueryPresenter;
import unnamed.QueryView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.VerifyConstants;

public class OldCarListFragment extends MVPBaseFragment<QueryView, QueryPresenter> implements View.OnClickListener, QueryView {
    private TextView titleView;
    private XRecyclerView carListView;
    /**
     * One-based page number sent as "page". A refresh sets it back to 1, a load-more raises it by
     * one, and a failed load-more lowers it again so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    private RelativeLayout sortLayout, priceLayout;
    private TextView sortTextView, priceTextView;
    private RelativeLayout addressLayout;
    private PopupWindow sortPopup, pricePopup;
    private View emptyView;
    /**
     * sortType is the position tapped in the sort popup (0 to 2) and is sent as orderBy. priceFrom
     * and priceTo bound the price filter, and 0 on either side leaves that side open: 0/0 means no
     * limit, and 500000/0 is the top band.
     */
    private int sortType = 0, priceFrom = 0, priceTo = 0;
    /**
     * An empty string means no filter and is sent as is. locationName is also set back to empty
     * when the 全国 entry is chosen.
     */
    private String brandName = "", seriesName = "", locationName = "";
    private TextView brandTextView, locationTextView;
    private IndexCarLayoutTllAdapter carAdapter;
    private View arrowView;

    public OldCarListFragment() {
        // Reads the constants table; the value itself is not used.
        String ignored = VerifyConstants.VALUES[0];
    }

    /**
     * Attaches an empty arguments bundle; nothing is read back from it, so every filter starts at
     * its field default.
     */
    public static OldCarListFragment newInstance() {
        OldCarListFragment fragment = new OldCarListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.old_car_list_fragment_tll, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.title_name_tll);
        carListView = view.findViewById(R.id.car_list_view);
        sortLayout = view.findViewById(R.id.sort_lay);
        RelativeLayout brand_select_lay = view.findViewById(R.id.brand_select_lay);
        sortTextView = view.findViewById(R.id.sort_text_view);
        addressLayout = view.findViewById(R.id.address_lay);
        addressLayout.setOnClickListener(this);
        sortTextView.setOnClickListener(this);
        priceLayout = view.findViewById(R.id.price_lay);
        priceTextView = view.findViewById(R.id.price_text_tll);
        View d_sort_view = view.findViewById(R.id.d_sort_view);
        View bottom_line_view = view.findViewById(R.id.bottom_line_view);
        arrowView = view.findViewById(R.id.arrow_tll);
        brandTextView = view.findViewById(R.id.car_brand_tv_tll);
        locationTextView = view.findViewById(R.id.car_location_text);
        emptyView = view.findViewById(R.id.car_list_empty_tll);
        titleView.setText("二手车广场");
        ImageView back_image_view = view.findViewById(R.id.back_image_view_tll);
        back_image_view.setVisibility(View.GONE);
        priceLayout.setOnClickListener(this);
        brand_select_lay.setOnClickListener(this);
        AppNavigator.initialize();
        // Pull-to-refresh restarts at page 1, which onCarListResult uses to choose between
        // replacing and appending rows. Load-more advances the page before requesting, so the
        // request asks for the next one.
        carListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestCarList();
            }

            @Override
            public void onLoadMore() {
                ++pageIndex;
                requestCarList();
            }
        });
        // pageIndex is still 1 here, so the first successful result creates the adapter.
        requestCarList();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so brand and location events stop
        // reaching this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The sort and price headers toggle: tapping one while its popup is open closes the popup
        // instead of reopening it.
        switch (v.getId()) {
            case R.id.sort_text_view:
                // The popup is built only on the first tap and reused for every later one.
                if (sortPopup == null) {
                    initSortPopup();
                }
                if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    return;
                }
                // The arrow fades in only for the sort popup, but the dismiss listeners of both
                // popups fade it back out.
                AppNavigator.animateAlpha(arrowView, 0f, 1);
                sortPopup.showAsDropDown(sortLayout, 0, 0);
                break;
            case R.id.address_lay:
                Intent intent = new Intent(requireActivity(), ChoseAddressActivity.class);
                // Passes the city currently shown and request code 100 to the chooser. The chosen
                // location is applied when an EventLocation reaches locationEventBus.
                intent.putExtra("city", locationTextView.getText().toString());
                intent.putExtra("requestCode", 100);
                startActivityForResult(intent, 100);
                break;
            case R.id.price_lay:
                if (pricePopup == null) {
                    initPricePopup();
                }
                if (pricePopup.isShowing()) {
                    pricePopup.dismiss();
                    return;
                }
                pricePopup.showAsDropDown(priceLayout, 0, 0);
                break;
            case R.id.brand_select_lay:
                CarBrandSelectTllActivity carBrandSelectTllActivity = new CarBrandSelectTllActivity();
                carBrandSelectTllActivity.launch(requireActivity(),true);
                break;
        }
    }

    /**
     * Builds a popup as wide as the screen with three sort options in a three-column grid. Picking
     * an option stores its position as sortType, copies its text to the header and refreshes the
     * list.
     */
    private void initSortPopup() {
        View pop = getLayoutInflater().inflate(R.layout.pop_select_layout, null, false);
        RecyclerView popListView = pop.findViewById(R.id.pop_list);

        sortPopup = new PopupWindow(pop, DensityUtil.getScreenWidth(requireContext()), (int) getResources().getDimension(R.dimen.sort_pop_height));
        sortPopup.setAnimationStyle(R.style.PopupWindowAnimation);

        List<String> list = new ArrayList<>();
        list.add("智能排序");
        list.add("里程最少");
        list.add("车龄最短");
        PopItemAdapter adapter = new PopItemAdapter();
        adapter.setData(list);
        adapter.setHasStableIds(true);
        popListView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        popListView.setLayoutManager(gridLayoutManager);
        popListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the right edge gets the 10 dp gap, so items are spaced horizontally but not
                // vertically.
                outRect.right = DensityUtil.dp2px(getContext(), 10);
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Dismissing the popup also fires its dismiss listener, which resets the header
                // icon and the arrow.
                sortPopup.dismiss();
                if (data instanceof String) {
                    sortTextView.setText((String) data);
                }
                // The position itself becomes the orderBy value, so reordering the labels above
                // would change which value each label sends.
                sortType = position;
                carListView.refresh();
            }
        });
        sortPopup.setOnDismissListener(() -> resetSortArrow());

    }

    /**
     * Builds the same grid popup as the sort one, but with eight price bands. The tapped position
     * is turned into the priceFrom and priceTo pair that requestCarList sends.
     */
    private void initPricePopup() {
        View pop = getLayoutInflater().inflate(R.layout.pop_select_layout, null, false);
        RecyclerView popListView = pop.findViewById(R.id.pop_list);

        pricePopup = new PopupWindow(pop, DensityUtil.getScreenWidth(requireContext()), (int) getResources().getDimension(R.dimen.price_pop_height));
        pricePopup.setAnimationStyle(R.style.PopupWindowAnimation);

        List<String> list = new ArrayList<>();
        list.add("价格不限");
        list.add("5万以下");
        list.add("5-8万");
        list.add("8-15万");
        list.add("15-20万");
        list.add("20-30万");
        list.add("30-50万");
        list.add("50万以上");
        PopItemAdapter adapter = new PopItemAdapter();
        adapter.setData(list);
        adapter.setHasStableIds(true);
        popListView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        popListView.setLayoutManager(gridLayoutManager);
        popListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dp2px(getContext(), 10);
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                pricePopup.dismiss();
                if (data instanceof String) {
                    priceTextView.setText((String) data);
                }
                // Positions match the label order above. For example, position 3 sets 80000 and
                // 150000, and requestCarList then sends price_from=80000 and price_to=150000.
                // Because 0 means open, position 0 clears both bounds and position 7 keeps only a
                // lower bound.
                switch (position) {
                    case 0:
                        priceFrom = 0;
                        priceTo = 0;
                        break;
                    case 1:
                        priceFrom = 0;
                        priceTo = 50000;
                        break;
                    case 2:
                        priceFrom = 50000;
                        priceTo = 80000;
                        break;
                    case 3:
                        priceFrom = 80000;
                        priceTo = 150000;
                        break;
                    case 4:
                        priceFrom = 150000;
                        priceTo = 200000;
                        break;
                    case 5:
                        priceFrom = 200000;
                        priceTo = 300000;
                        break;
                    case 6:
                        priceFrom = 300000;
                        priceTo = 500000;
                        break;
                    case 7:
                        priceFrom = 500000;
                        priceTo = 0;
                        break;
                    // Any other position leaves the previous bounds unchanged.
                    default:
                }
                carListView.refresh();
            }
        });
        pricePopup.setOnDismissListener(() -> resetPriceArrow());

    }

    /**
     * Copies every filter field, plus uid, token and pageIndex, into string parameters at the
     * moment of the call. A filter must therefore be stored before the refresh that leads here,
     * and the reply comes back through onCarListResult.
     */
    private void requestCarList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        map.put("orderBy", String.valueOf(sortType));
        map.put("location", locationName);
        map.put("price_from", String.valueOf(priceFrom));
        map.put("price_to", String.valueOf(priceTo));
        map.put("brand", brandName);
        map.put("series", seriesName);
        map.put("token", YouCheKuApplication.getInstance().getToken());
        map.put("page", "" + pageIndex);
        presenter.queryWithParams("https://www.carsource.example/foreign1/carInfo/carInfos", map);
    }

    /**
     * Branches on the status code from the presenter. Code 200 carries JSON to parse, 144 ends
     * further paging, 125 shows the empty view, and any other code shows the payload as an error.
     * Every branch then dismisses the loading dialog.
     */
    @Override
    public void onCarListResult(int code, Object object) {
        switch (code) {
            case 200:
                try {
                    // The empty view is hidden before parsing, so it stays hidden even if parsing
                    // fails.
                    emptyView.setVisibility(View.GONE);
                    // Gson parses the string form of the payload. Malformed JSON throws and falls
                    // into the catch below, which shows the same error toast as a null result.
                    CarList carListBean = new Gson().fromJson(String.valueOf(object), CarList.class);
                    if (carListBean != null) {
                        List<CarList.CarListBean> carList = carListBean.getCar_list();
                        // Page 1 replaces the whole list, creating the adapter and its vertical
                        // layout manager on the first success. Later pages append their rows to
                        // the existing adapter.
                        if (pageIndex == 1) {
                            carListView.refreshComplete();
                            carListView.loadMoreComplete();
                            if (carAdapter == null) {
                                carListView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
                                carAdapter = new IndexCarLayoutTllAdapter(requireActivity(), new LinearLayoutHelper(), false, carList);
                                carListView.setAdapter(carAdapter);
                            } else {
                                carAdapter.setCars(carList);
                            }
                            // The found-count toast appears only for a first page with a non-null
                            // car list, never for load-more pages.
                            if (carList != null)
                                ToastUtil.showMessage(requireActivity(), "为您找到了" + carListBean.getTotal_count() + "辆车");
                        } else {
                            carListView.loadMoreComplete();
                            carAdapter.appendCars(carList);
                        }
                    } else {
                        ToastUtil.showError(requireActivity(), "数据解析错误");
                    }
                } catch (Exception e) {
                    ToastUtil.showError(requireActivity(), "数据解析错误");
                }
                break;
            case 144:
                carListView.refreshComplete();
                carListView.setNoMore(true);
                break;
            case 125:
                carListView.refreshComplete();
                carListView.loadMoreComplete();
                // Undoes the load-more increment so a retry asks for the same page again; page 1
                // is never lowered.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                emptyView.setVisibility(View.VISIBLE);
                if (carAdapter != null) {
                    // Clearing the rows stops earlier results from showing behind the empty view
                    // when a filter matches nothing.
                    carAdapter.setCars(new ArrayList<>());
                }
                break;
            default:
                carListView.refreshComplete();
                carListView.loadMoreComplete();
                if (pageIndex > 1) {
                    --pageIndex;
                }
                // For any other code, the payload's text is shown to the user as it is.
                ToastUtil.showError(requireActivity(), object.toString());
                break;
        }
        DialogHelper.dismiss();
    }

    /**
     * Runs on the main thread, so views can be updated directly. The series is always stored, and
     * the brand is assigned inside the condition. An empty brand restores the 品牌 placeholder label
     * and sends an empty brand filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBrand eventBrand) {
        LogUtils.d("选择品牌返回");
        seriesName = eventBrand.getSeriesName();
        if ("".equals(brandName = eventBrand.getBrandName())) {
            brandTextView.setText("品牌");
        } else {
            brandTextView.setText(brandName);

        }
        carListView.refresh();
    }

    /**
     * An empty name and the 全国 entry both mean no location filter: locationName is cleared for the
     * request while the label shows 全国. Any other name is both sent and shown as given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationEventBus(EventLocation event) {
        LogUtils.d("选择品牌返回");
        if (!"".equals(locationName = event.getName()) && !"全国".equals(locationName)) {
            locationTextView.setText(locationName);
        } else {
            locationName = "";
            locationTextView.setText("全国");
        }
        carListView.refresh();
    }

    /**
     * Runs as the price popup's dismiss listener: restores the header's normal filter icon, then
     * hides and fades out the shared arrow.
     */
    private void resetPriceArrow() {
        priceTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_filter_normal, 0);
        arrowView.setVisibility(View.INVISIBLE);
        AppNavigator.animateAlpha(arrowView, 1f, 0);
    }

    /**
     * Does the same reset for the sort header when the sort popup closes.
     */
    private void resetSortArrow() {
        sortTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_filter_normal, 0);
        arrowView.setVisibility(View.INVISIBLE);
        AppNavigator.animateAlpha(arrowView, 1f, 0);
    }
}

/*
 * Lists pre-sale car types page by page, fetched over HTTP through the presenter. initViews reads
 * the current filter from MainActivity and prepares the list, and onCreateView then either shows
 * the no-network layout or loads page 1. Refresh and load-more set currentPage and call
 * loadCarTypes, and the presenter passes the reply to onCarTypeListLoaded. That method replaces
 * the items on page 1 and appends them on later pages. The filter fields and type are saved and
 * restored across recreation, but currentPage is not.
 */
package com.zalviria.paimai.fragment.carsource;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.NotNetWorkActivity;
import com.zalviria.paimai.adapter.carsource.PreSaleCarTypeAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.utils.SlideInOutLeftItemAnimator;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.PreSaleCarTypeView;
import unnamed.ToastUtil;
import unnamed.FooterStateListener;
import unnamed.NetworkUtil;
import unnamed.PreSaleCarTypePresenter;
import unnamed.DimenUtil;
import unnamed.DialogHelper;

public class PreSaleCarTypeFragment extends MVPBaseFragment<PreSaleCarTypeView, PreSaleCarTypePresenter>
        implements View.OnClickListener, PreSaleCarTypeView {
    /**
     * This page number is 1-based and is sent to the server as a string.
     */
    public int currentPage = 1;
    public LinearLayout noNetLayout;
    public Button settingsButton;
    public String linkageId;
    public String cityId;
    public PreSaleCarTypeAdapter adapter;
    public RelativeLayout loadingLayout;
    /**
     * Only saved and restored in this class; no request reads it.
     */
    public HashMap<String, String> selectMap;
    /**
     * Holds the value of MainActivity.getTabCount, and loadCarTypes uses it to choose which filter
     * parameter to send.
     */
    public int selectType;
    public XRecyclerView recyclerView;
    public String provinceId;
    /**
     * Set by newInstance and kept across recreation, but no other code in this class reads it.
     */
    public int type = 1;

    /**
     * type is stored in a field and not in the arguments bundle, so it survives recreation only
     * through onSaveInstanceState.
     */
    public static PreSaleCarTypeFragment newInstance(int type) {
        PreSaleCarTypeFragment fragment = new PreSaleCarTypeFragment();
        fragment.type = type;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The adapter is created here with an empty list, so it is never null when a reply arrives.
     * Rows are separated by a 10 dp divider.
     */
    public final void initRecyclerView() {
        recyclerView.setPullRefreshEnabled(true);
        View footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.footview_xfresh_layout, null, false);
        footView.setPadding(0, 14, 1, 39);
        footView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                DimenUtil.dp2px(Objects.requireNonNull(getContext()), 10),
                Objects.requireNonNull(getActivity()).getResources().getColor(R.color.color_f5f5f5)));
        recyclerView.setFootView(footView, new FooterStateListener() {
            @Override
            public void onSetNoMore(View containerView, boolean noMore) {
                if (noMore) {
                    containerView.findViewById(R.id.progress_view).setVisibility(View.GONE);
                    containerView.findViewById(R.id.ic_image).setVisibility(View.VISIBLE);
                    containerView.findViewById(R.id.tv_img_more_done).setVisibility(View.VISIBLE);
                    ((TextView) containerView.findViewById(R.id.txt_msg)).setText("已加载完毕");
                } else {
                    containerView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
                    containerView.findViewById(R.id.ic_image).setVisibility(View.GONE);
                    containerView.findViewById(R.id.tv_img_more_done).setVisibility(View.GONE);
                    ((TextView) containerView.findViewById(R.id.txt_msg)).setText("正在加载");
                }
            }

            @Override
            public void onLoadingMore(View containerView) {
                containerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View containerView) {
                containerView.setVisibility(View.GONE);
            }
        });
        // Both handlers request at once, with no delay.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadCarTypes();
            }

            @Override
            public void onLoadMore() {
                // Increments before the request, so a load-more after page 1 asks for page 2.
                currentPage++;
                loadCarTypes();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new SlideInOutLeftItemAnimator(recyclerView));
        adapter = new PreSaleCarTypeAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    public final void initViews(View view) {
        noNetLayout = view.findViewById(R.id.no_net_layout);
        settingsButton = view.findViewById(R.id.btn_settings);
        // This runs after onCreate, so when the host is MainActivity its values replace any
        // restored ids. If the cast or a call throws, the three ids fall back to "all". selectType
        // then keeps its restored value, or 0 by default.
        try {
            cityId = ((MainActivity) getActivity()).getDefaultRegion();
            provinceId = ((MainActivity) getActivity()).getDefaultSeries();
            linkageId = ((MainActivity) getActivity()).getDefaultBrand();
            selectType = ((MainActivity) getActivity()).getTabCount();
        } catch (Exception e) {
            linkageId = "all";
            cityId = "all";
            provinceId = "all";
        }
        recyclerView = view.findViewById(R.id.recyclerview_presale_cartype);
        loadingLayout = view.findViewById(R.id.rl_loading);
        initRecyclerView();
    }

    /**
     * Does nothing while the presenter is null. It casts the host to MainActivity, so any other
     * host throws here.
     */
    public final void loadCarTypes() {
        if (presenter != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", YouCheKuApplication.getInstance().getUid());
            String carAddress = ((MainActivity) getActivity()).getCarAddress();
            // Marks the adapter as nationwide when the tab index is 0 or the car address is 全国.
            if (selectType == 0 || "全国".equals(carAddress)) {
                adapter.setNationwide(true);
            } else {
                adapter.setNationwide(false);
            }
            // Indexes 0 and 2 send city_id, 1 sends linkage_id with provinceId, and 3 sends
            // city_name with the car address. Any other index sends city_id "all".
            switch (selectType) {
                case 0:
                    params.put("city_id", cityId);
                    break;
                case 1:
                    params.put("linkage_id", provinceId);
                    break;
                case 2:
                    params.put("city_id", cityId);
                    break;
                case 3:
                    params.put("city_name", carAddress);
                    break;
                default:
                    params.put("city_id", "all");
                    break;
            }
            // Page 2 is sent as the string "2".
            params.put("page", "" + currentPage);
            // The result arrives later in onCarTypeListLoaded, not as a return value.
            presenter.loadPreSaleCarTypes("https://api.carsale.example/foreign1/PreSaleOrderAPI/car_config_list", params);
        }
    }

    @Override
    public void onClick(View v) {
        // Only shows a toast when offline and takes no other action.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(getActivity(), "似乎与互联网断开了连接");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys match the ones written in onSaveInstanceState. The selectMap cast is
        // unchecked.
        if (savedInstanceState != null) {
            linkageId = savedInstanceState.getString("linkage_id");
            provinceId = savedInstanceState.getString("provinceId");
            cityId = savedInstanceState.getString("cityId");
            selectType = savedInstanceState.getInt("selectType");
            selectMap = (HashMap<String, String>) savedInstanceState.getSerializable("selectMap");
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_fragment_presale_cartype_layout, container, false);
        initViews(view);
        // When offline, tapping the no-network layout retries: it shows an error dialog if still
        // offline, otherwise it shows the loading dialog and loads. The settings button opens
        // NotNetWorkActivity.
        if (!NetworkUtil.isNetworkAvailable()) {
            noNetLayout.setVisibility(View.VISIBLE);
            noNetLayout.setOnClickListener(v -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    DialogHelper.showNetworkError(getActivity());
                } else {
                    DialogHelper.showLoading(getActivity());
                    loadCarTypes();
                }
            });
            settingsButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), NotNetWorkActivity.class)));
        } else {
            DialogHelper.showLoading(getActivity());
            loadCarTypes();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("linkage_id", linkageId);
            outState.putString("provinceId", provinceId);
            outState.putString("cityId", cityId);
            outState.putInt("selectType", selectType);
            outState.putSerializable("selectMap", selectMap);
            outState.putInt("type", type);
        }
    }

    /**
     * Always hides the loading dialog, the no-network layout and the loading layout, and ends the
     * refresh before checking the status.
     */
    @Override
    public void onCarTypeListLoaded(BaseBean<List<PreSaleCarTypeBean>> results) {
        DialogHelper.dismissLoading();
        noNetLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.refreshComplete();
        switch (results.getStatus()) {
            case 200:
                // A 200 reply turns load-more back on. If its data is null, the current items are
                // left unchanged.
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.loadMoreComplete();
                List<PreSaleCarTypeBean> dataList = results.getData();
                if (dataList != null) {
                    // After two load-mores currentPage is 3, so the reply is appended; after a
                    // refresh it is 1, so the reply replaces the list.
                    if (currentPage == 1) {
                        adapter.setItems(dataList);
                    } else {
                        adapter.appendItems(dataList);
                    }
                }
                break;
            case 125:
                // Status 125 clears the list and stops further paging.
                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.loadMoreComplete();
                adapter.setItems(new ArrayList<>());
                break;
            case 144:
                ToastUtil.showToast(getActivity(), results.getMsg());
                // Status 144 shows the server message and switches the footer to its finished
                // state.
                recyclerView.setNoMore(true);
                break;
            default:
                ToastUtil.showToast(getActivity(), results.getMsg());
                break;
        }
    }
}

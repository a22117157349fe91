/*
 * Shows a paged list of new cars filtered by the config_id or brand extra, loading pages through
 * InGarageCarSourcelistViewModel and rendering them with the inner CarListAdapter. Pull-to-refresh
 * resets page to 1 and load-more increments it before requestCarList posts. handleListResponse,
 * observing the view model's LiveData, replaces the rows on page 1, appends them on later pages,
 * and steps page back when a later page fails. A failed first page shows an inflated retry layout
 * whose button repeats the request, and tapping a row opens InGarageNewCarDetailActivity with that
 * car's id.
 */
package com.zalviria.paimai.activity.carsource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarDetailActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;
import com.zalviria.paimai.viewmodel.InGarageCarSourcelistViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.FooterStateListener;
import unnamed.DialogHelper;
import unnamed.GlideLoader;
import unnamed.PriceUtils;
import unnamed.ToastUtil;

public class InGarageCarSourceListActivity extends MVPBaseActivity {

    public TextView textViewTitle;

    public XRecyclerView recyclerView;
    public View viewEmpty;
    /**
     * onRefresh sets this to 1 and onLoadMore adds 1 before requesting, and the error paths in
     * handleListResponse subtract 1 for pages above 1.
     */
    public int page = 1;   // 分页，增加一页+1

    public CarListAdapter carListAdapter;

    // 请求列表时需要的两个参数，config_id 和 brand 都是从外面传递过来的
    public String configId, brand;

    public InGarageCarSourcelistViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427428);

        textViewTitle = findViewById(R.id.titleTextView);

        recyclerView = findViewById(R.id.recyclerView);
        viewEmpty = findViewById(R.id.viewEmpty);
        ((TextView) findViewById(R.id.listEmptyTextView)).setText("暂无新车");

        Intent intent = getIntent();
        configId = intent.getStringExtra("config_id");
        brand = intent.getStringExtra("brand");

        viewModel = new ViewModelProvider(this).get(InGarageCarSourcelistViewModel.class);
        textViewTitle.setText(
                AppNavigator.getString(2131689516)
        );

        initRecyclerView();
        // 真正监听数据的地方，返回结果后，解析通知list就行
        observeViewModel();
    }


    // 获取新车列表数据，传递configId或brand以及当前的页码
    public final void requestCarList() {
        HashMap<String, String> maps = new HashMap<>();
        // uid comes from the base activity. config_id takes priority, and brand is sent only when
        // config_id is empty, in which case brand may itself be null.
        maps.put("uid", uid);
        if (!TextUtils.isEmpty(configId)) {
            // 精确找车
            maps.put("config_id", configId);
        } else {
            // 模糊找车
            maps.put("brand", brand);
        }
        // page is sent as it stands, so callers adjust it before calling; a retry sends the same
        // page again.
        maps.put("page", String.valueOf(page));
        viewModel.loadCarList(
                "https://www.carsale.example/foreign1/NewCarAPI/new_car_list",
                maps
        );
    }

    public final void observeViewModel() {
        // 真正监听数据的地方，返回结果后，解析通知list就行
        viewModel.getCarListData().observe(this,
                this::handleListResponse
        );
    }

    private void handleListResponse(HttpResponse.InGarageCarSourceListResponseData response) {
        // Ends the pull-refresh indicator for any status before branching.
        recyclerView.refreshComplete();
        switch (response.status) {
            case -1:
                // On the first page the retry view is shown. On later pages only the server
                // message appears, and page steps back so the next load-more asks for it again.
                if (page == 1) {
                    showEmptyStub();
                } else {
                    page--;
                    ToastUtil.show(this, response.msg);
                }
                break;
            case 200:
                try {
                    // A null data object is reported as a parse error without changing page.
                    if (response.data != null) {
                        // 首页：新建适配器或替换数据；其余页：追加数据
                        if (page == 1) {
                            viewEmpty.setVisibility(View.GONE);
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            // The layout manager and adapter are created on the first successful
                            // page only, and later refreshes swap the list through setItems.
                            if (carListAdapter == null) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                carListAdapter = new CarListAdapter(response.data.data);
                                recyclerView.setAdapter(carListAdapter);
                            } else {
                                carListAdapter.setItems(response.data.data);
                            }
                        } else {
                            recyclerView.loadMoreComplete();
                            // appendItems adds into the list from the last setItems or constructor
                            // call, so that list must accept additions.
                            carListAdapter.appendItems(response.data.data);
                        }
                    } else {
                        ToastUtil.show(this, "数据解析错误");
                    }

                } catch (Exception e) {
                    // Any exception thrown while applying the page undoes the load-more increment,
                    // so the next load-more asks for the same page.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.show(this, "数据解析错误");
                }
                break;
            case 125:
                // Shows the layout's empty view and clears the rows but keeps the adapter, so a
                // later page 1 goes through setItems.
                viewEmpty.setVisibility(View.VISIBLE);
                if (carListAdapter != null)
                    carListAdapter.setItems(new ArrayList<>());
                break;
            case 144:
                // For this status the empty view appears only on page 1, and in every case
                // load-more is turned off through setNoMore(true).
                if (page == 1) {
                    viewEmpty.setVisibility(View.VISIBLE);
                }
                recyclerView.refreshComplete();
                recyclerView.setNoMore(true);
                break;

            default:
                // Any other status shows the server message and steps page back for pages after
                // the first.
                if (page > 1) {
                    page--;
                }
                ToastUtil.show(this, response.msg);
                break;
        }
        // Runs after every branch, closing the dialog shown by initRecyclerView or onRetryClick.
        DialogHelper.dismiss();
    }


    public void initRecyclerView() {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // This local variable shadows the viewEmpty field: it fills the RecyclerView's own
        // empty-view slot, while the field is the layout view that handleListResponse toggles.
        View viewEmpty = LayoutInflater.from(this).inflate(2131428047, null, false);
        recyclerView.setEmptyView(viewEmpty);

        View viewFooter = LayoutInflater.from(this).inflate(2131427862, null, false);
        // Padding is in raw pixels, and the -1 and -2 layout params are MATCH_PARENT width and
        // WRAP_CONTENT height.
        viewFooter.setPadding(0, 14, 1, 39);
        viewFooter.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        recyclerView.setFootView(viewFooter, new FooterStateListener() {
            @Override
            public void onStateChanged(View view, boolean noMore) {
                // With noMore the spinner is swapped for the finished text and icon; otherwise the
                // footer returns to its loading state.
                if (noMore)//无数据
                {
                    view.findViewById(R.id.progress).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_no_more_data).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_no_more_data).setVisibility(View.VISIBLE);
                    TextView textView = view.findViewById(R.id.tv_loading);
                    textView.setText("已加载完毕");
                } else {
                    view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_no_more_data).setVisibility(View.GONE);
                    view.findViewById(R.id.iv_no_more_data).setVisibility(View.GONE);
                    TextView textView = view.findViewById(R.id.tv_loading);
                    textView.setText("正在加载");
                }
            }

            @Override
            public void onShow(View view) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(View view) {
                view.setVisibility(View.INVISIBLE);
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes handleListResponse replace the list instead of appending to
                // it.
                page = 1;
                recyclerView.setVisibility(View.VISIBLE);
                requestCarList();
            }

            // 加载下一页
            @Override
            public void onLoadMore() {
                // Incremented before the request, and handleListResponse decrements it again if
                // this page fails.
                page++;
                requestCarList();
            }
        });

        DialogHelper.show(this);
        recyclerView.refresh();
    }


    // 显示加载失败的视图
    public final void showEmptyStub() {
        // After the first inflate the ViewStub is replaced in the hierarchy, so this lookup
        // returns null and a second failure reuses the layout already inflated.
        ViewStub viewStubLoadError = findViewById(R.id.loadErrorStubView);
        if (viewStubLoadError != null) {
            viewStubLoadError.inflate();
        }
        // ViewStub加载失败的页面
        RelativeLayout loadError = findViewById(R.id.layoutLoadError);
        TextView buttonRetry = findViewById(R.id.buttonRetry);
        loadError.setVisibility(View.VISIBLE);
        // The listener is set again on each failure and captures the current error layout.
        buttonRetry.setOnClickListener(v -> onRetryClick(loadError, v));
    }

    private void onRetryClick(RelativeLayout loadError, View v) {
        // page was not changed on a first-page failure, so the repeated request asks for the same
        // page.
        loadError.setVisibility(View.GONE);
        // 重新加载请求
        DialogHelper.show(this);
        requestCarList();
    }


    /**
     * 加载列表的适配器
     */
    public class CarListAdapter
            extends RecyclerView.Adapter<CarListAdapter.CarViewHolder> {
        /**
         * setItems replaces this reference, while appendItems adds to it in place.
         */
        public List<HttpResponse.CarListBean> items;
        public Context context;

        public CarListAdapter(List<HttpResponse.CarListBean> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public CarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            context = parent.getContext();
            View holderView = LayoutInflater.from(context)
                    .inflate(2131427751, parent, false);
            return new CarViewHolder(holderView);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull CarViewHolder holder,
                                     int position) {
            HttpResponse.CarListBean item =
                    items.get(position);

            // 加载车辆图片
            GlideLoader.getInstance()
                    .loadImage(
                            YouCheKuApplication.getAppContext(),
                            holder.photo,
                            AppNavigator.imageUrl(item.pic),
                            2131492922
                    );


            // The location is bracketed in both branches and the type name is appended when
            // present, e.g. location A and type B display as [A]B.
            if (TextUtils.isEmpty(item.type_name)) {
                holder.locationText.setText("[" + item.location + "]");
            } else {
                holder.locationText.setText("[" + item.location + "]" + item.type_name);
            }
            // With no environmental standard the car color is shown; otherwise the standard and
            // the emission replace it, joined by a bar.
            if (TextUtils.isEmpty(item.environmental_standards)) {
                holder.colorText.setText(item.car_color);
            } else {
                holder.colorText.setText(item.environmental_standards + "|" + item.emission);
            }

            holder.priceText.setText(
                    PriceUtils.format(item.set_price, "")
            );
            // Each bind sets a new listener, so a recycled holder opens the car at its current
            // position.
            holder.itemView.setOnClickListener(v -> openCarDetail(item, v));
        }

        private void openCarDetail(HttpResponse.CarListBean item, View v) {
            InGarageNewCarDetailActivity.open(InGarageCarSourceListActivity.this, item.car_id);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so an adapter built from a null page shows no rows.
            return items == null ? 0 : items.size();
        }

        public void setItems(List<HttpResponse.CarListBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void appendItems(List<HttpResponse.CarListBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * 使用ViewHolder设计模式使得列表更加灵活缓存数据
        */
        public class CarViewHolder extends RecyclerView.ViewHolder {
            public TextView locationText, colorText, priceText;
            public ImageView photo;

            public CarViewHolder(@NonNull View itemView) {
                super(itemView);
                TextView textView1 = itemView.findViewById(R.id.textView1);
                locationText = itemView.findViewById(R.id.locationTextView);
                colorText = itemView.findViewById(R.id.colorTextView);
                priceText = itemView.findViewById(R.id.priceTextView);

                ImageView imageView1 = itemView.findViewById(R.id.imageView1);
                photo = itemView.findViewById(R.id.imageView4);
                View viewBottom = itemView.findViewById(R.id.viewBottom);
            }
        }
    }
}

/*
 * Shows the screen that follows a placed order: a list of recommended cars, plus buttons that lead
 * home or back to the order. start packs the order id and two flags into the intent. onCreate
 * reads them, builds the list adapter and asks the presenter for recommendations, picking the
 * used-car or new-car request by isNewCar. The presenter answers through showRecommendCars or
 * showNewCarRecommend, which fill the shared adapter. handleItemClick later reads the same orderId
 * and isNewCar fields to choose where to go.
 */
package com.zalviria.paimai.activity.mine.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarDetailActivity;
import com.zalviria.paimai.activity.mine.newcar.NewCarOrderDetailActivity;
import com.zalviria.paimai.adapter.mine.PlaceOrderAdapter;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.PlaceOrderPresenter;
import unnamed.PlaceOrderView;
import unnamed.StatusBarUtil;

public class PlaceOrderSuccessActivity extends MVPBaseActivity<PlaceOrderView, PlaceOrderPresenter> implements PlaceOrderView {
    public ImageView backIV;
    public RelativeLayout topLayout;
    public PlaceOrderAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set once in onCreate from the launch intent; handleItemClick reads both to pick the order
     * screen to open.
     */
    public String orderId;
    public boolean isNewCar;

    /**
     * The extra keys must match those read in onCreate and handleItemClick; the shopping-car flag
     * is kept in no field and is read from the intent only when the order button is tapped.
     */
    public static void start(Context context, String orderId, boolean isNewCar, boolean isShopCar) {
        Intent intent = new Intent(context, PlaceOrderSuccessActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("isNewCar", isNewCar);
        intent.putExtra("isShopingCar", isShopCar);
        context.startActivity(intent);
    }

    @Override
    public void showRecommendCars(List<CarListBean> carListBeans) {
        // Presenter callback for the used-car request; it hands the whole list to the adapter in
        // one call.
        adapter.setItems(carListBeans, false);
    }

    @Override
    public void showNewCarRecommend(HttpResponse.NewCarRecommend newCarRecommend) {
        // Any status other than 200 shows the server message and leaves the list as it is; only a
        // 200 response reaches the adapter.
        if (newCarRecommend.status != 200) {
            ToastUtils.showShort(newCarRecommend.msg);
            return;
        }

        adapter.addItems(newCarRecommend.data, true);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_success);
        topLayout = findViewById(R.id.layout_title);
        backIV = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_items);

        orderId = getIntent().getStringExtra("order_id");
        isNewCar = getIntent().getBooleanExtra("isNewCar", false);
        // Top padding equal to the status bar height keeps the title row from sitting under the
        // status bar.
        topLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PlaceOrderAdapter(this);
        recyclerView.setAdapter(adapter);
        // Used-car request: a user with no region sends "all" in the region slot, so the request
        // always carries a region value.
        if (!isNewCar) {
            if (userInfo.getRegion() == null) {
                presenter.requestRecommend("https://www.shop.example/foreign1/OrderAPI/recommend_info_data", userId, "", "all", "");
            } else {
                presenter.requestRecommend("https://www.shop.example/foreign1/OrderAPI/recommend_info_data", userId, "", userInfo.getRegion(), "");
            }
        } else {
            // New-car request sends only the user id, packed in a parameter map.
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", userId);
            presenter.requestRecommendCar("https://www.shop.example/foreign1/NewCarAPI/recommend_car", params);
        }
        // The adapter reports the clicked view, its position and its item; all routing happens in
        // handleItemClick.
        adapter.setListener((view, position, item) -> {
            handleItemClick(view, position, item);
        });
        backIV.setOnClickListener(this::onBackClicked);

    }

    @SuppressLint("NonConstantResourceId")
    private void handleItemClick(View view, int position, Object item) {
        // Routing goes by the id of the clicked view: the browse-more and back-to-order buttons
        // have their own cases, and any other view counts as a tap on a car item.
        switch (view.getId()) {
            case R.id.btn_browse_more:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromPage", "INDEX");
                startActivity(intent);
                return;
            case R.id.tv_back_order:
                // Back-to-order has three outcomes: a new-car order opens its new-car order
                // detail; otherwise the shopping-car flag opens the order list; failing both, the
                // single order detail opens with orderId.
                if (isNewCar) {
                    getContext();
                    NewCarOrderDetailActivity.start(this, orderId);
                    return;
                }
                if (getIntent().getBooleanExtra("isShopingCar", false)) {
                    startActivity(new Intent(this, MyOrderActivity.class));
                } else {
                    Intent intent1 = new Intent(this, OrderDetailActivity.class);
                    intent1.putExtra("order_id", orderId);
                    startActivity(intent1);
                }
                return;
            default:
                // The item's runtime type picks the detail screen: a CarListBean opens the car
                // detail with its car id, and any other item is cast to RecommendCarDetail and
                // opens the new-car detail.
                if (item instanceof CarListBean) {
                    Intent intent1 = new Intent(this, CarDetailActivity.class);
                    intent1.putExtra("car_id", ((CarListBean) item).getCar_id());
                    startActivity(intent1);
                } else {
                    getContext();
                    HttpResponse.RecommendCarDetail recommendCarDetail = (HttpResponse.RecommendCarDetail) item;
                    InGarageNewCarDetailActivity.start(this, recommendCarDetail.car_id);
                }
        }
    }

    private void onBackClicked(View view) {
        // The on-screen back icon only closes this screen, unlike the hardware back key below.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back first starts MainActivity; super still receives the key afterwards, so the
        // default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}

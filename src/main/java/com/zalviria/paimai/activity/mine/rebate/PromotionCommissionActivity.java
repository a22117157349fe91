/*
 * Lets the member tick cars from the commission-eligible car list and sends the ticked set to
 * SubmitRebateActivity. checkedArray, keyed by car id, holds the selection: check boxes read it on
 * bind, their listeners write it, and showTotal sums it. The car list is loaded once in onCreate.
 * An intent delivered later through onNewIntent only replaces the selection and redraws, without
 * reloading cars.
 */
package com.zalviria.paimai.activity.mine.rebate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.RebateCarBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ToastUtil;

/**
 * Picking the cars of a commission claim (extra isNewCar; "checkedArray", the cars already picked,
 * when the claim form sends the member back here): the cars with an unclaimed commission
 * (PersonalAPI/rebateCarList | newCarRebateCarList) with check boxes and the picked total; 下一步
 * opens the claim form with the picked cars keyed by id.
 */
public class PromotionCommissionActivity extends MVPBaseActivity {
    public final List<RebateCarBean.DataBean> cars = new ArrayList<>();
    /**
     * Not final because takeChecked swaps in the map carried by an intent. Boxes are matched by
     * car id, so a car whose id is in the map shows ticked even when its bean came from a newer
     * load.
     */
    public HashMap<String, RebateCarBean.DataBean> checkedArray = new HashMap<>();
    public RecyclerView recyclerView;
    public TextView totalView;
    public boolean isNewCar;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_commission);
        isNewCar = getIntent().getBooleanExtra("isNewCar", false);
        ((TextView) findViewById(R.id.commission_title)).setText("选择佣金车辆");
        totalView = findViewById(R.id.commission_total);
        recyclerView = findViewById(R.id.commission_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CarAdapter());
        findViewById(R.id.commission_next).setOnClickListener(v -> next());
        // Runs before loadCars, so ticks passed with the first intent are in place when rows are
        // first bound and when the total is first drawn.
        takeChecked(getIntent());
        loadCars();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        takeChecked(intent);
        // Rebinding makes every check box re-read the replaced map. Without it, boxes would keep
        // showing the old selection while the total shows the new one.
        recyclerView.getAdapter().notifyDataSetChanged();
        showTotal();
    }

    @SuppressWarnings("unchecked")
    private void takeChecked(Intent intent) {
        Object picked = intent.getSerializableExtra("checkedArray");
        if (picked instanceof HashMap) {
            // Only a HashMap replaces the selection. A missing extra or one of another type keeps
            // the current map.
            checkedArray = (HashMap<String, RebateCarBean.DataBean>) picked;
        }
    }

    public final void loadCars() {
        DialogHelper.showLoading(this);
        String url = "https://www.platform.example/foreign1/PersonalAPI/" + (isNewCar ? "newCarRebateCarList" : "rebateCarList")
                + "?uid=" + userId;
        HttpClient.get(url, new HttpClient.Callback<RebateCarBean>() {
            @Override
            public void onSuccess(RebateCarBean result) {
                DialogHelper.dismissLoading();
                // A null result or null data keeps the old rows. The total is redrawn either way,
                // so ticks carried in the intent are counted even when the load returns nothing.
                if (result != null && result.getData() != null) {
                    cars.clear();
                    cars.addAll(result.getData());
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                showTotal();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                // On failure the loading dialog is closed, and the rows and total keep whatever
                // they showed before.
                ToastUtil.show(PromotionCommissionActivity.this, "似乎与互联网断开了连接");
            }
        });
    }

    private void showTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (RebateCarBean.DataBean car : checkedArray.values()) {
            // Amounts are added as BigDecimal over every ticked car, whether or not that car is in
            // the current list.
            total = total.add(new BigDecimal(car.getRebate_amount()));
        }
        // setScale(2) gives two decimals, e.g. ticking 120 and 35.5 shows 已选2辆 合计：￥155.50. With
        // nothing ticked it shows 已选0辆 合计：￥0.00.
        totalView.setText("已选" + checkedArray.size() + "辆  合计：￥" + total.setScale(2).toPlainString());
    }

    public final void next() {
        // An empty selection never reaches the claim form.
        if (checkedArray.isEmpty()) {
            ToastUtil.show(this, "请选择返利车辆");
            return;
        }
        Intent intent = new Intent(this, SubmitRebateActivity.class);
        // A new HashMap copy is sent, so the claim form's map and this screen's checkedArray are
        // separate objects. fromPage carries this class and isNewCar keeps the same program.
        intent.putExtra("checkedArray", new HashMap<>(checkedArray));
        intent.putExtra("fromPage", PromotionCommissionActivity.class);
        intent.putExtra("isNewCar", isNewCar);
        startActivity(intent);
    }

    /**
     * Binds one row per entry in cars, showing car type, plate with VIN, and amount, plus a check
     * box whose state comes from checkedArray.
     */
    private class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_commission_car, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RebateCarBean.DataBean car = cars.get(position);
            ((TextView) holder.itemView.findViewById(R.id.commission_car_type)).setText(car.getCar_type());
            ((TextView) holder.itemView.findViewById(R.id.commission_car_plate)).setText(car.getPlate_number() + "  " + car.getVin());
            ((TextView) holder.itemView.findViewById(R.id.commission_car_amount)).setText("推广佣金：￥" + car.getRebate_amount());
            CheckBox check = holder.itemView.findViewById(R.id.commission_car_check);
            // The old listener is removed before setChecked, because a recycled view still holds
            // the previous car's listener. Setting the state with it attached would add or remove
            // that other car.
            check.setOnCheckedChangeListener(null);
            check.setChecked(checkedArray.containsKey(car.getId()));
            // Each change updates both the bean's check flag and the map entry for its id, then
            // redraws the total.
            check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    car.setCheck(true);
                    checkedArray.put(car.getId(), car);
                } else {
                    car.setCheck(false);
                    checkedArray.remove(car.getId());
                }
                showTotal();
            });
            // A tap anywhere on the row toggles the box, which fires the listener above exactly as
            // a direct tick would.
            holder.itemView.setOnClickListener(v -> check.toggle());
        }

        @Override
        public int getItemCount() {
            return cars.size();
        }
    }
}

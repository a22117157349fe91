/*
 * Turns one CarInfoBean into a fixed list of labelled rows in the constructor. On each bind it
 * nests a fresh VirtualLayoutManager and DelegateAdapter inside the card and fills them with a
 * three-column CarInfoItemTllAdapter grid. The outer adapter supplies exactly one item: a card
 * with an optional id header and the grid. The grid starts with 12 rows, and when the list is
 * longer a more/less text switches between 12 and all rows through toggleDetails. hideNumber is
 * read at bind time, so it must be set before the card is bound.
 */
package com.zalviria.paimai.adapter.carsource.tll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.databinding.CarInformationLayoutBinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import unnamed.LogUtils2;

public class BidCarInfoLayoutAdapter extends DelegateAdapter.Adapter<BidCarInfoLayoutAdapter.CarDetailInfoViewHolder> {

    public final Context context;
    public final LayoutHelper layoutHelper;
    public final String carId;
    /**
     * Built once from the bean; later changes to the bean do not show unless items is replaced.
     */
    public List<CarDetailInfoItemBean> items;
    public boolean hideNumber;


    public BidCarInfoLayoutAdapter(Context context, LayoutHelper layoutHelper, CarInfoBean carData) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // carData must be non-null; its id is captured here for the header.
        this.carId = carData.getId();
        this.items = buildItems(carData);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Adds exactly one row per step, so the result always has 15 rows in this order. Values pass
     * through as the bean returns them, except use type, registration certificate and mileage,
     * which are mapped or formatted here.
     */
    public final List<CarDetailInfoItemBean> buildItems(CarInfoBean carData) {
        List<CarDetailInfoItemBean> items = new ArrayList<>();


        LogUtils2.logVerbose("执行了嘛，竞拍的车辆信息");
        items.add(createItem("车牌号", carData.getPlate_number(), ""));
        items.add(createItem("动力形式", carData.getIs_green_str(), ""));


        // Use-type codes 0 to 6 pick a label. For codes 1 to 6 a scrapping note is also stored as
        // oldValue, and the grid shows it behind a hint icon. Any other code gives 无 with no note.
        switch (carData.getUse_type()) {
            case 0:
                items.add(createItem("使用性质", "非运营车辆", ""));
                break;
            case 1:
                items.add(createItem("使用性质", "非营运", "十五年报废"));
                break;
            case 2:
                items.add(createItem("使用性质", "预约出租转非", "十五年报废"));
                break;

            case 3:
                items.add(createItem("使用性质", "预约出租转非", "60万公里报废"));
                break;
            case 4:
                items.add(createItem("使用性质", "预约出租转非", "十五年或60万公里报废"));
                break;
            case 5:
                items.add(createItem("使用性质", "租赁转非", "二十年报废"));
                break;
            case 6:
                items.add(createItem("使用性质", "租赁转非", "十五年报废"));
                break;
            default:
                items.add(createItem("使用性质", "无", ""));
                break;

        }


        items.add(createItem("上牌日期", carData.getLicense_reg_date(), ""));
        items.add(createItem("交强险到期日", carData.getInsurance_valid_date(), ""));
        items.add(createItem("年检到期日", carData.getInspection_valid_date(), ""));

        // Only exactly 1 counts as present; every other value shows --.
        if (carData.getHas_reg_license() == 1) {
            items.add(createItem("登记证", "有", ""));
        } else {
            items.add(createItem("登记证", "--", ""));
        }

        items.add(createItem("行驶证", carData.getDriving_license_status(), ""));

        String sstr = carData.getKilometre();
        String str = "0万公里";
        try {
            // Mileage is shown in units of ten thousand, rounded half-up to two places: "123456"
            // gives 12.35万公里 and "80000" gives 8.0万公里. A null or non-integer string is caught and
            // leaves 0万公里.
            BigDecimal rate = BigDecimal.valueOf(Integer.parseInt(sstr) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP);
            str = rate.floatValue() + "万公里";
        } catch (Exception ignored) {
        }
        items.add(createItem("里程（万公里）", str, ""));

        items.add(createItem("车身颜色", carData.getAppearance_color_offical(), ""));
        items.add(createItem("过户次数", carData.getTransfer_times(), ""));

        items.add(createItem("是否整备", carData.getPrepare_name(), ""));
        items.add(createItem("标准续航", carData.getDriving_range(), ""));

        items.add(createItem("车辆归属地", carData.getOwnership_place(), ""));
        items.add(createItem("车辆所在地", carData.getLocation(), ""));


        return items;
    }

    /**
     * Bundles one row; the grid shows oldValue as the note in its hint dialog when it is not
     * empty.
     */
    public final CarDetailInfoItemBean createItem(String title, String content, String oldValue) {
        CarDetailInfoItemBean item = new CarDetailInfoItemBean();
        item.setTitle(title);
        item.setValue(content);
        item.setOldValue(oldValue);
        return item;
    }


    @Override
    public void onBindViewHolder(@NonNull CarDetailInfoViewHolder holder, int position) {
        if (hideNumber) {
            holder.binding.numberText.setVisibility(View.GONE);
        } else {
            holder.binding.numberText.setVisibility(View.VISIBLE);
            holder.binding.numberText.setText("编号：" + carId);
        }

        // A new layout manager, DelegateAdapter and child adapter are created on every bind, so
        // the expanded or collapsed state is not kept: a rebind returns the grid to its starting
        // 12 rows.
        VirtualLayoutManager layoutManager1 = new VirtualLayoutManager(context);
        DelegateAdapter adapter1 = new DelegateAdapter(layoutManager1);

        holder.binding.infoList.setLayoutManager(layoutManager1);
        List<DelegateAdapter.Adapter> adapters1 = new ArrayList<>();

        // Three columns, with a margin of 60 above the grid and 16 below it.
        GridLayoutHelper config1 = new GridLayoutHelper(3);
        config1.setMarginTop(60);
        config1.setMarginBottom(16);
        config1.setAutoExpand(false);


        CarInfoItemTllAdapter carInfoItemTllAdapter = new CarInfoItemTllAdapter(context, config1, items);
        adapters1.add(carInfoItemTllAdapter);
        adapter1.setAdapters(adapters1);
        holder.binding.infoList.setAdapter(adapter1);

        holder.binding.moreLayout.setVisibility(View.GONE);
        // The toggle appears only when the rows exceed the child's starting cap of 12; the 15 rows
        // that buildItems produces take this branch.
        if (items != null && items.size() > 12) {
            holder.binding.moreLayout.setVisibility(View.VISIBLE);
            // The label follows the child's current count: when all rows are shown it offers
            // collapse, otherwise expand.
            if (carInfoItemTllAdapter.getVisibleCount() == items.size()) {
                holder.binding.moreText.setText("收起更多详细∧");
            } else {
                holder.binding.moreText.setText("查看更多详细∨");
            }
            holder.binding.moreText.setOnClickListener(v -> {
                // The lambda holds the child and nested adapters from this bind, so it acts on the
                // grid that is currently attached.
                toggleDetails(carInfoItemTllAdapter, holder, adapter1, v);
            });
        } else {
            holder.binding.moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换车辆详细信息显示
     */
    private void toggleDetails(CarInfoItemTllAdapter adapter, CarDetailInfoViewHolder holder, DelegateAdapter rightAdapter, View v) {
        // Flips between the cap and the full list, for example from 12 to 15 and back.
        // setVisibleCount already refreshes the child, and the nested DelegateAdapter is refreshed
        // after it.
        if (adapter.getVisibleCount() == items.size()) {
            adapter.setVisibleCount(12);
            holder.binding.moreText.setText("查看更多详细∨");
        } else {
            adapter.setVisibleCount(items.size());
            holder.binding.moreText.setText("收起更多详细∧");
        }
        rightAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CarDetailInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CarInformationLayoutBinding binding = CarInformationLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CarDetailInfoViewHolder(binding);
    }

    public static class CarDetailInfoViewHolder extends RecyclerView.ViewHolder {


        public CarInformationLayoutBinding binding;

        public CarDetailInfoViewHolder(CarInformationLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // Always one card; the rows live in the nested grid.
        return 1;
    }
}

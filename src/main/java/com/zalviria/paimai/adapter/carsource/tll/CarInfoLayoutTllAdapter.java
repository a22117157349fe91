/*
 * Builds the same 15-row, three-column car detail card as the bidding card adapter. It takes power
 * type, colour, driving licence, preparation and range from different bean fields and maps some of
 * them to fixed text. Rows are built once in the constructor. Each bind nests a fresh
 * DelegateAdapter with a CarInfoItemTllAdapter raised to the full row count, inside a single card
 * whose id header follows hideNumber.
 */
package com.zalviria.paimai.adapter.carsource.tll;

import android.annotation.SuppressLint;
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

public class CarInfoLayoutTllAdapter extends DelegateAdapter.Adapter<CarInfoLayoutTllAdapter.CarDetailInfoViewHolder> {

    public final Context context;
    public final LayoutHelper layoutHelper;
    public final String carId;
    /**
     * Built once in the constructor; the bind step needs it to be non-null.
     */
    public List<CarDetailInfoItemBean> items;
    /**
     * Read on each bind and false by default, so the id header shows unless this is set first.
     */
    public boolean hideNumber;


    public CarInfoLayoutTllAdapter(Context context, LayoutHelper layoutHelper, CarInfoBean carData) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // carData must be non-null; only its id is kept after the rows are built.
        this.carId = carData.getId();
        this.items = buildItems(carData);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Adds one row per step, always 15 in a fixed order, which fills five lines of the
     * three-column grid.
     */
    public final List<CarDetailInfoItemBean> buildItems(CarInfoBean carData) {
        List<CarDetailInfoItemBean> items = new ArrayList<>();

        items.add(createItem("车牌号", carData.getPlate_number(), ""));
        items.add(createItem("动力形式", carData.getEngine_type(), ""));


        // Codes 0 to 6 give a label, and codes 1 to 6 also store a scrapping note as oldValue,
        // which the grid shows behind a hint icon. Other codes give 无.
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

        // For both licence rows, only exactly 1 shows 有; every other value shows --.
        if (carData.getHas_reg_license() == 1) {
            items.add(createItem("登记证", "有", ""));
        } else {
            items.add(createItem("登记证", "--", ""));
        }

        if (carData.getHas_driving_license() == 1) {
            items.add(createItem("行驶证", "有", ""));
        } else {
            items.add(createItem("行驶证", "--", ""));
        }

        String sstr = carData.getKilometre();
        String str = "0万公里";
        try {
            // Mileage is shown in units of ten thousand, rounded half-up to two places: "123456"
            // becomes 12.35万公里. Null or non-integer text is caught and leaves 0万公里.
            BigDecimal rate = BigDecimal.valueOf(Integer.parseInt(sstr) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP);
            str = rate.floatValue() + "万公里";
        } catch (Exception ignored) {
        }
        items.add(createItem("里程（万公里）", str, ""));

        items.add(createItem("车身颜色", carData.getAppearance_color(), ""));
        items.add(createItem("过户次数", carData.getTransfer_times(), ""));

        // Only 1 reads as prepared.
        if (carData.getIs_prepare() == 1) {
            items.add(createItem("是否整备", "是", ""));
        } else {
            items.add(createItem("是否整备", "否", ""));
        }

        // Only null falls back to --; an empty string is shown as it is.
        if (carData.getDriving_range() != null) {
            items.add(createItem("标准续航", carData.getDriving_range(), ""));
        } else {
            items.add(createItem("标准续航", "--", ""));
        }


        items.add(createItem("车辆归属地", carData.getOwnership_place(), ""));
        items.add(createItem("车辆所在地", carData.getLocation(), ""));



        return items;
    }

    public final CarDetailInfoItemBean createItem(String title, String content, String oldValue) {
        CarDetailInfoItemBean item = new CarDetailInfoItemBean();
        item.setTitle(title);
        item.setValue(content);
        item.setOldValue(oldValue);
        return item;
    }


    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull CarDetailInfoViewHolder holder, int position) {
        if (hideNumber) {
            holder.binding.numberText.setVisibility(View.GONE);
        } else {
            holder.binding.numberText.setVisibility(View.VISIBLE);
            holder.binding.numberText.setText("编号：" + carId);
        }

        // Fresh nested adapters are created on every bind. With no toggle here, the child adapter
        // shows every row rather than its starting cap of 12.
        VirtualLayoutManager layoutManager1 = new VirtualLayoutManager(context);
        DelegateAdapter adapter1 = new DelegateAdapter(layoutManager1);

        holder.binding.infoList.setLayoutManager(layoutManager1);


        List<DelegateAdapter.Adapter> adapters1 = new ArrayList<>();

        // Same three-column grid and margins as the bidding card.
        GridLayoutHelper config1 = new GridLayoutHelper(3);
        config1.setMarginTop(60);
        config1.setMarginBottom(16);
        config1.setAutoExpand(false);

        CarInfoItemTllAdapter carInfoItemTllAdapter = new CarInfoItemTllAdapter(context, config1, items);
        // items.size() is read here, so this call would fail if items were set to null, even
        // though the child constructor accepts null. With 15 rows the count goes from 12 to 15.
        carInfoItemTllAdapter.setVisibleCount(items.size());
        adapters1.add(carInfoItemTllAdapter);
        adapter1.setAdapters(adapters1);
        holder.binding.infoList.setAdapter(adapter1);

        // The toggle is never offered here, since every row is already shown.
        holder.binding.moreLayout.setVisibility(View.GONE);
    }


    @NonNull
    @Override
    public CarInfoLayoutTllAdapter.CarDetailInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CarInformationLayoutBinding binding = CarInformationLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CarInfoLayoutTllAdapter.CarDetailInfoViewHolder(binding);
    }

    /**
     * Wraps the card binding so the bind code reaches the header, grid and toggle views by field.
     */
    public static class CarDetailInfoViewHolder extends RecyclerView.ViewHolder {


        public CarInformationLayoutBinding binding;

        public CarDetailInfoViewHolder(CarInformationLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            List<String> infos = new ArrayList<>();
            infos.add("");
            infos.add("");
        }
    }

    @Override
    public int getItemCount() {
        // One card per adapter; the rows are in the nested grid.
        return 1;
    }
}

/*
 * Assembles the old-car detail page as a list of mixed rows, handing each row's binding to a
 * section adapter built from the car data. typeMap maps each row position to a ViewType, and rows
 * 0 to 2 (head, info, inquiry) exist from construction. setCarInfo and then setupConfigAdapter
 * append batch, selling-point and config rows only when the data calls for them. Row count and
 * view types come straight from this map; onCreateViewHolder inflates a holder per type and
 * onBindViewHolder passes it to the matching section adapter. setCarInfo must run before
 * setupInfoAdapter or setupConfigAdapter, which read carInfo, and none of these methods notify the
 * RecyclerView of changes.
 */
package com.zalviria.paimai.activity.carsource.oldcar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CarConfigDetailActivity;
import com.zalviria.paimai.adapter.carsource.CarDetailCycleViewLayoutTllAdapter;
import com.zalviria.paimai.adapter.carsource.CarSellingPointsAdapter;
import com.zalviria.paimai.adapter.carsource.InquiryAdapter;
import com.zalviria.paimai.adapter.carsource.TongPiCarAdapter;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoLayoutTllAdapter;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.bean.GroupText;
import com.zalviria.paimai.databinding.CarInformationLayoutBinding;
import com.zalviria.paimai.databinding.OldCarDetailConfigBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CarHeadAdapter;
import unnamed.CarInfoLayoutAdapter;
import unnamed.ItemClickListener;
import unnamed.OnInquiryListener;

public class OldCarDetailMoreTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys stay 0 to size-1 because each new entry is put at key typeMap.size(), so rows appear in
     * the order they were appended. Example: batch info shown, an introduction and config info
     * present gives head, info, inquiry, tong pi, selling points and config, six rows in all.
     */
    public HashMap<Integer, ViewType> typeMap = new HashMap<>();
    /**
     * Assigned only in onCreateViewHolder, so section adapters built before the first holder is
     * created receive whatever it holds then, which is null at first.
     */
    public Context context;
    public OnInquiryListener listener;
    public TongPiCarAdapter tongPiAdapter;
    public CarHeadAdapter headAdapter;
    public CarInfoLayoutAdapter infoAdapter;
    public CarSellingPointsAdapter sellingPointsAdapter;
    public CarConfigOutAdapter configAdapter;
    public CarInfoBean carInfo;


    public OldCarDetailMoreTypeAdapter() {
        typeMap.put(0, ViewType.CAR_HEAD);
        typeMap.put(1, ViewType.CAR_INFO);
        typeMap.put(2, ViewType.INQUIRY);
        new InquiryAdapter();
    }

    public static OnInquiryListener getInquiryListener(OldCarDetailMoreTypeAdapter adapter) {
        return adapter.listener;
    }

    public void setupInfoAdapter(List<CarDetailInfoItemBean> data) {
        infoAdapter = new CarInfoLayoutAdapter(false, context, carInfo.getId(), data);
    }

    @Override
    public int getItemCount() {
        return typeMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the enum ordinal as the view type; onCreateViewHolder maps it back by comparing
        // ordinals.
        return typeMap.get(position).ordinal();
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
        // Built unconditionally, while the batch and selling-point rows and their adapters are
        // added together and only when their conditions hold.
        headAdapter = new CarHeadAdapter(carInfo, context);
        if (carInfo.getShow_batch_info() == 1) {
            typeMap.put(typeMap.size(), ViewType.TONG_PI);
            tongPiAdapter = new TongPiCarAdapter(this.carInfo);
        }
        if (!TextUtils.isEmpty(this.carInfo.getIntroduction())) {
            typeMap.put(typeMap.size(), ViewType.SELLING_POINTS);
            sellingPointsAdapter = new CarSellingPointsAdapter(this.carInfo.getIntroduction());
        }
    }

    public void setupConfigAdapter(ArrayList<GroupText> configData) {
        // Whether the row is added depends on carInfo's own config info being non-null, while the
        // groups shown come from configData.
        if (carInfo.getCar_config_info() != null) {
            typeMap.put(typeMap.size(), ViewType.CAR_CONFIG);
            configAdapter = new CarConfigOutAdapter(configData);
            configAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position, Object data) {
                    // Opens the detail screen with the clicked position and the whole group list;
                    // putParcelableArrayListExtra requires GroupText to be Parcelable. The context
                    // field is read at click time.
                    Intent intent = new Intent(context, CarConfigDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putParcelableArrayListExtra("CONFIG_DATA", configAdapter.getGroupTexts());
                    context.startActivity(intent);
                }


            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The head row is recognised by its holder class and every other row by its view type.
        // Head and info rows are skipped while their section adapters are null; the other rows'
        // adapters are created together with their rows.
        if (holder instanceof CarDetailCycleViewLayoutTllAdapter.CarDetailViewHolder) {
            if (carInfo != null && headAdapter != null) {
                headAdapter.bindHolder(((CarDetailCycleViewLayoutTllAdapter.CarDetailViewHolder) holder), position);
            }
        } else {
            if (getItemViewType(position) == ViewType.CAR_INFO.ordinal() && infoAdapter != null) {
                infoAdapter.bindHolder(((CarInfoLayoutTllAdapter.CarDetailInfoViewHolder) holder), position);
            } else if (getItemViewType(position) == ViewType.INQUIRY.ordinal()) {
                LogUtils.d("留电点击  ");

                ((InquiryAdapter.InquiryViewHolder) holder).setBannerListener(new OnInquiryListener() {
                    @Override
                    public void onInquiry(int type) {
                        LogUtils.d("留电点击  " + type);
                        if (listener != null) {
                            listener.onInquiry(type);
                        }
                    }

                });

            } else if (getItemViewType(position) == ViewType.TONG_PI.ordinal()) {
                tongPiAdapter.onBindViewHolder((TongPiCarAdapter.TongPiViewHolder) holder, position);
            } else if (getItemViewType(position) == ViewType.SELLING_POINTS.ordinal()) {
                sellingPointsAdapter.onBindViewHolder(((CarSellingPointsAdapter.SellingPointViewHolder) holder), position);

            } else if (getItemViewType(position) == ViewType.CAR_CONFIG.ordinal()) {
                // The config holder is created here rather than by configAdapter, which is why
                // that adapter falls back to the bound view for its context.
                configAdapter.onBindViewHolder(((CarConfigOutAdapter.CarConfigOutViewHolder) holder), position);

            }
        }

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == ViewType.CAR_HEAD.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.car_detail_cycle_view_layout, parent, false);
            holder = new CarDetailCycleViewLayoutTllAdapter.CarDetailViewHolder(view);
        } else if (viewType == ViewType.CAR_INFO.ordinal()) {
            CarInformationLayoutBinding binding = CarInformationLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), null, false);
            holder = new CarInfoLayoutTllAdapter.CarDetailInfoViewHolder(binding);
        } else if (viewType == ViewType.TONG_PI.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tongpi_layout, parent, false);
            holder = new TongPiCarAdapter.TongPiViewHolder(view);
        } else if (viewType == ViewType.INQUIRY.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inquiry_layout, parent, false);
            holder = new InquiryAdapter.InquiryViewHolder(view);
        } else if (viewType == ViewType.SELLING_POINTS.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selling_point_layout, parent, false);
            holder = new CarSellingPointsAdapter.SellingPointViewHolder(view);
        } else if (viewType == ViewType.CAR_CONFIG.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inquiry_layout, parent, false);
            OldCarDetailConfigBinding binding = OldCarDetailConfigBinding.inflate(LayoutInflater.from(context), parent, false);
            holder = new CarConfigOutAdapter.CarConfigOutViewHolder(binding);
        } else {
            // Any other view type gets an empty placeholder view.
            holder = new RecyclerView.ViewHolder(new View(context)) {
            };
        }
        return holder;
    }


    /**
     * Stores the inquiry listener in the same field that getInquiryListener returns and that the
     * inquiry rows read when clicked.
     */
    public void setListener2(OnInquiryListener listener2) {
        this.listener = listener2;
    }

    public enum ViewType {
        CAR_HEAD, CAR_INFO, TONG_PI, INQUIRY, SELLING_POINTS, CAR_CONFIG, SATURDAY
    }
}

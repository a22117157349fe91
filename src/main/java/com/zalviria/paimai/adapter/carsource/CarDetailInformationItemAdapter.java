/*
 * Shows car inspection entries as title/value rows inside a vlayout DelegateAdapter, at most
 * twelve at first. The row count is held in itemCount apart from the list, so setItemCount can
 * change it later and refresh the rows. Each row passes through bindOldValue: an entry with an old
 * inspection value gets a red title, an icon on the value, and a tap that opens showResultDialog.
 */
package com.zalviria.paimai.adapter.carsource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.databinding.CarDetailInformationItemBinding;

import java.util.List;

import unnamed.CustomDialog;
import unnamed.LogUtils2;
import unnamed.StringUtils;

public class CarDetailInformationItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<CarDetailInfoItemBean> items;
    public final LayoutHelper layoutHelper;
    public int itemCount;


    public CarDetailInformationItemAdapter(Context context, LayoutHelper layoutHelper, List<CarDetailInfoItemBean> items) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.items = items;
        // The count starts at min(items.size(), 12): 20 entries show 12, 5 entries show 5, and a
        // null or empty list shows 0.
        if (items == null || items.size() == 0) {
            this.itemCount = 0;
        } else {
            // 最多显示12条
            if (items.size() > 12) {
                this.itemCount = 12;
            } else {
                this.itemCount = items.size();
            }

        }
    }

    // 显示原检测结果Dialog
    private void showResultDialog(TextView textView, String context, View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
        builder.setTitle("原检测结果");
        builder.setGravity2(Gravity.CENTER);
        // The message joins the text StringUtils.getText returns for the title view, three spaces
        // and the old value, e.g. "里程   5万".
        builder.setMessage(StringUtils.getText(textView) + "   " + context);
        builder.setButton("确定", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public int getCount() {
        return itemCount;
    }

    /**
     * onBindViewHolder indexes items by position, so the count passed in must not exceed
     * items.size().
     */
    public void setItemCount(int count) {
        this.itemCount = count;
        notifyDataSetChanged();
    }

    // 绑定检源检测信息原检测结果
    public final void bindOldValue(TextView textView, TextView receiveCardTv, String oldValue) {
        // Both branches set the color, icon and click listener explicitly, so a recycled row never
        // keeps the red styling or click handler of an earlier entry.
        if (StringUtils.isNotEmpty(oldValue)) {
            LogUtils2.logInfo("content==" + oldValue);
            textView.setTextColor(Color.parseColor("#FF4444"));
            receiveCardTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131493113, 0);
            receiveCardTv.setOnClickListener(v -> showResultDialog(textView, oldValue, v));
        }else{
            textView.setTextColor(Color.parseColor("#BBBBBB"));
            receiveCardTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            receiveCardTv.setOnClickListener(null);
        }
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check always passes for holders from onCreateViewHolder, which only
        // builds CarDetailInformationItemViewHolder.
        if (holder instanceof CarDetailInformationItemViewHolder) {
            CarDetailInfoItemBean carDetailInfoItemBean = items.get(position);
            CarDetailInformationItemViewHolder carDetailInformationItemViewHolder = (CarDetailInformationItemViewHolder) holder;
            carDetailInformationItemViewHolder.binding.tvTitle.setText(carDetailInfoItemBean.getTitle());
            carDetailInformationItemViewHolder.binding.tvValue.setText(carDetailInfoItemBean.getValue());
            bindOldValue(carDetailInformationItemViewHolder.binding.tvTitle, carDetailInformationItemViewHolder.binding.tvValue, carDetailInfoItemBean.getOldValue());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CarDetailInformationItemBinding carDetailInformationItemBinding = CarDetailInformationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CarDetailInformationItemViewHolder(carDetailInformationItemBinding);
    }

    public static class CarDetailInformationItemViewHolder extends RecyclerView.ViewHolder {
        public CarDetailInformationItemBinding binding;

        public CarDetailInformationItemViewHolder(@NonNull CarDetailInformationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

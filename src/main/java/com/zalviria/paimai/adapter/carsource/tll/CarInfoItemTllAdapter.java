/*
 * Shows a list of title and value rows but reports only visibleCount of them to the RecyclerView,
 * so rows past that count are never bound. Owners raise or lower the count through setVisibleCount
 * to expand or collapse the list. When showOldValueHint is on and a row's oldValue is non-empty,
 * the title gets a trailing icon, and a click on it opens a dialog with the title and that note.
 */
package com.zalviria.paimai.adapter.carsource.tll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.databinding.CarDetailInformationItemBinding;

import java.util.List;

import unnamed.CustomDialog;
import com.alibaba.android.vlayout.LayoutHelper;
import unnamed.LogUtils2;
import unnamed.StringUtils;

public class CarInfoItemTllAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final LayoutHelper layoutHelper;
    /**
     * Kept by reference, not copied; the constructors size visibleCount from it.
     */
    public final List<CarDetailInfoItemBean> items;
    /**
     * Must stay between 0 and items.size(), because each position below it is read with items.get.
     */
    public int visibleCount;
    /**
     * True unless the four-argument constructor turns it off.
     */
    public boolean showOldValueHint = true;


    public CarInfoItemTllAdapter(Context context, LayoutHelper layoutHelper, List<CarDetailInfoItemBean> items) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.items = items;
        // Caps the starting count at 12: 15 rows give 12, 8 rows give 8, and a null or empty list
        // gives 0.
        if (items == null || items.size() == 0) {
            visibleCount = 0;
        } else if (items.size() > 12) {
            visibleCount = 12;
        } else {
            visibleCount = items.size();
        }
    }

    public CarInfoItemTllAdapter(Context context, LayoutHelper layoutHelper, List<CarDetailInfoItemBean> items, boolean showOldValueHint) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.items = items;
        if (items == null || items.size() == 0) {
            visibleCount = 0;
        } else if (items.size() > 12) {
            visibleCount = 12;
        } else {
            visibleCount = items.size();
        }
        this.showOldValueHint = showOldValueHint;
    }

    @Override
    public int getItemCount() {
        // Returning the cap rather than the list size is what hides the extra rows.
        return visibleCount;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }


    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * Refreshes the whole adapter so the RecyclerView rebinds with the new count.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        notifyDataSetChanged();
    }

    public final void bindOldValue(TextView titleView, TextView valueView, String oldValue) {
        if (
                StringUtils.isNotEmpty(oldValue)
        ) {
            LogUtils2.logInfo("content==" + oldValue);
            // Places the icon at the end of the title as the cue that the title can be tapped.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.clean_search, 0);
            titleView.setOnClickListener(v -> {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("说明");
                builder.setGravity2(Gravity.CENTER);
                // The title is read from the view at click time and followed by the note.
                builder.setMessage(StringUtils.getText(titleView) + "   " + oldValue);

                builder.setButton("确定", (dialog1, which1) -> {
                    dialog1.dismiss();
                });

                builder.create().show();
            });
        } else {
            // Clears any icon left by an earlier bind of this recycled title view.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String message = "onBindViewHolder: " + position;
        // This adapter creates only this holder type, so the check passes for every bound row.
        if (holder instanceof CarDetailInformationItemViewHolder) {
            CarDetailInfoItemBean itemData = items.get(position);
            CarDetailInformationItemViewHolder itemViewHolder = (CarDetailInformationItemViewHolder) holder;
            itemViewHolder.binding.titleText.setText(itemData.getTitle());
            itemViewHolder.binding.valueText.setText(itemData.getValue());
            // With the flag off, bindOldValue is skipped, and no icon or listener is set here.
            if (showOldValueHint) {
                bindOldValue(itemViewHolder.binding.titleText, itemViewHolder.binding.valueText, itemData.getOldValue());
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CarDetailInformationItemBinding binding = CarDetailInformationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        CarDetailInformationItemViewHolder viewHolder = new CarDetailInformationItemViewHolder(binding);
        return viewHolder;
    }

    public static class CarDetailInformationItemViewHolder extends RecyclerView.ViewHolder {
        public CarDetailInformationItemBinding binding;

        public CarDetailInformationItemViewHolder(CarDetailInformationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

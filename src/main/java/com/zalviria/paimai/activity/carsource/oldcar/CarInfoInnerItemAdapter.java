/*
 * Lists title and value pairs from CarDetailInfoItemBean, showing at most the first twelve. When
 * showOldValue is set, a title with an old value opens an explanation dialog. The count is fixed
 * in the constructor, and binding reads items by index below that count. Holders are
 * CarInfoItemTllAdapter's view holder class, inflated from the detail-information item layout.
 */
package com.zalviria.paimai.activity.carsource.oldcar;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoItemTllAdapter;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.databinding.CarDetailInformationItemBinding;

import java.util.List;

import unnamed.CustomDialog;
import unnamed.LogUtils2;
import unnamed.StringUtils;

public class CarInfoInnerItemAdapter extends RecyclerView.Adapter<CarInfoItemTllAdapter.CarDetailInformationItemViewHolder> {
    public final List<CarDetailInfoItemBean> items;
    public boolean showOldValue = true;
    /**
     * Computed once from the list size at construction, so later changes to the list do not alter
     * it. For example, 15 items give 12, 5 give 5, and null or empty gives 0, so items.get is
     * never reached for a null list.
     */
    public int itemCount;
    /**
     * Set in onCreateViewHolder; the description dialog is built from it, so it is present before
     * any title can be clicked.
     */
    public Context context;

    public CarInfoInnerItemAdapter(List<CarDetailInfoItemBean> data, boolean showOldValue) {
        LogUtils.d("执行了吗 ");
        items = data;
        this.showOldValue = showOldValue;
        // at most 12 items are shown
        if (data == null || data.size() == 0) {
            itemCount = 0;
        } else {
            if (data.size() > 12) {
                itemCount = 12;
            } else {
                itemCount = data.size();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull CarInfoItemTllAdapter.CarDetailInformationItemViewHolder holder, final int i) {
        String s = "onBindViewHolder: " + i;
        if (holder instanceof CarInfoItemTllAdapter.CarDetailInformationItemViewHolder) {
            CarInfoItemTllAdapter.CarDetailInformationItemViewHolder viewHolder = holder;
            CarDetailInfoItemBean item = items.get(i);

            viewHolder.binding.tvTitle.setText(item.getTitle());
            viewHolder.binding.tvValue.setText(item.getValue());
            // When this is false, bind leaves the title's drawable and click listener untouched.
            if (showOldValue) {
                bindOldValue(viewHolder.binding.tvTitle, viewHolder.binding.tvValue, item.getOldValue());
            }

        }
    }

    @NonNull
    @Override
    public CarInfoItemTllAdapter.CarDetailInformationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        CarDetailInformationItemBinding binding = CarDetailInformationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new CarInfoItemTllAdapter.CarDetailInformationItemViewHolder(binding);
    }

    /**
     * Both branches set the title's right drawable and listener because holders are recycled: a
     * title that showed an arrow for one item must lose it when rebound to an item without an old
     * value.
     */
    public final void bindOldValue(TextView titleTv, TextView valueTv, String oldValue) {
        if (StringUtils.isNotEmpty(oldValue)) {
            LogUtils2.logInfo("content==" + oldValue);
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_right, 0);

            titleTv.setOnClickListener(v -> showDescriptionDialog(titleTv, oldValue, v));
        } else {
            titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            titleTv.setOnClickListener(null);
        }
    }

    private void showDescriptionDialog(TextView titleTv, String content, View view) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("说明");
        builder.setGravity2(Gravity.CENTER);
        // The message is the title's current text, three spaces, then the old value, so title X
        // with old value Y reads "X   Y".
        builder.setMessage(StringUtils.getText(titleTv) + "   " + content);
        // The single button only dismisses the dialog.
        DialogInterface.OnClickListener listener = (dialog, which) -> dialog.dismiss();
        builder.setButton("确定", listener);
        builder.create().show();
    }
}

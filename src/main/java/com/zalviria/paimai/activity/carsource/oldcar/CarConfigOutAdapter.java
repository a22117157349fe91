/*
 * Shows one row holding a horizontal list of configuration groups plus a "more" view, and sends
 * both kinds of click to one ItemClickListener. The row's inner list is driven by a single
 * CarConfigInnerAdapter. That adapter is built from groupTexts on the first bind and then reused,
 * with a decoration that pulls each item after the first to the left. Holders may be created by
 * another adapter, so context comes from onCreateViewHolder when it runs and otherwise from the
 * bound view. Clicks reach the listener only after setListener has been called, and they always
 * carry null data.
 */
package com.zalviria.paimai.activity.carsource.oldcar;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.zalviria.paimai.adapter.carsource.CarConfigurationAdapter;
import com.zalviria.paimai.bean.GroupText;
import com.zalviria.paimai.databinding.OldCarDetailConfigBinding;

import java.util.ArrayList;

import unnamed.DimenUtil;
import unnamed.ItemClickListener;

public class CarConfigOutAdapter extends RecyclerView.Adapter<CarConfigOutAdapter.CarConfigOutViewHolder> {
    public ArrayList<GroupText> groupTexts;
    /**
     * Created on the first bind and reused by every later bind, so all rows share one inner
     * adapter and its click listener.
     */
    public CarConfigurationAdapter.CarConfigInnerAdapter innerAdapter;
    public ItemClickListener listener;
    /**
     * Filled by onCreateViewHolder, or by the first bind when that never ran; the item decoration
     * reads it through getContextOf.
     */
    public Context context;

    public CarConfigOutAdapter(ArrayList<GroupText> groupTexts) {
        this.groupTexts = groupTexts;
    }

    public static Context getContextOf(CarConfigOutAdapter adapter) {
        return adapter.context;
    }

    @NonNull
    @Override
    public CarConfigOutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        OldCarDetailConfigBinding binding = OldCarDetailConfigBinding.inflate(LayoutInflater.from(context), parent, false);

        return new CarConfigOutViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CarConfigOutViewHolder holder, final int position) {
        String s = "配置信息  " + holder.binding.recyclerView;
        LogUtils.d(s);
        // When OldCarDetailMoreTypeAdapter creates the holder itself, this adapter's
        // onCreateViewHolder is skipped and context is still null at this point.
        if (context == null) {
            context = holder.binding.getRoot().getContext();
        }
        holder.binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The captured position is the one passed to this bind; when a parent adapter forwards its
        // own bind, that is the parent's row index.
        holder.binding.moreView.setOnClickListener(v -> onConfigClick(position, v));
        // The adapter and decoration are attached only on the first bind of each list. Every
        // addItemDecoration call would stack another negative offset on the same list, so
        // rebinding must not add one again.
        if (innerAdapter == null) {
            innerAdapter = new CarConfigurationAdapter.CarConfigInnerAdapter(groupTexts);
            innerAdapter.setListener((v, position1, data) -> onInnerItemClick(v, position1, data));
        }
        if (holder.binding.recyclerView.getAdapter() != innerAdapter) {
            holder.binding.recyclerView.setAdapter(innerAdapter);
            holder.binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int i = parent.getChildLayoutPosition(view);

                    // items after the first overlap the previous one by 20dp
                    if (i != 0) {
                        outRect.left = -DimenUtil.dpToPx(getContextOf(CarConfigOutAdapter.this), 20.0F);
                    }
                }
            });
        }
    }

    private void onInnerItemClick(View v, int position1, Object data) {
        if (listener != null) {
            // Forwards the inner item's position and drops the data argument the inner adapter
            // supplied.
            listener.onItemClick(v, position1, null);
        }
    }

    private void onConfigClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(v, position, null);
        }
    }

    public ArrayList<GroupText> getGroupTexts() {
        return groupTexts;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row however many groups there are; the groups are spread across the inner
        // horizontal list instead.
        return 1;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static class CarConfigOutViewHolder extends RecyclerView.ViewHolder {
        public OldCarDetailConfigBinding binding;

        public CarConfigOutViewHolder(@NonNull OldCarDetailConfigBinding itemView) {
            super(itemView.getRoot());

            this.binding = itemView;
        }
    }

}

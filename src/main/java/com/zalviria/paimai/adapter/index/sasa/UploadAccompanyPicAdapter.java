/*
 * A base adapter that only counts and creates tiles. The item count is the size of the shared
 * dataList, and each tile is an inflated view binding wrapped in UpViewHold.
 */
package com.zalviria.paimai.adapter.index.sasa;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.bean.UploadBean;
import com.zalviria.paimai.databinding.ItemUploadAccompanyPicBinding;

import java.util.ArrayList;

/**
 * The picture tiles of the accompany-car upload screens, one per UploadBean. Each screen
 * subclasses it and fills the tile in onBindViewHolder from dataList.
 */
public class UploadAccompanyPicAdapter extends RecyclerView.Adapter<UploadAccompanyPicAdapter.UpViewHold> {

    /**
     * Both fields are public and final, so subclasses and the screen work with the same Activity
     * and list. The list is the caller's own object, so edits to it need a notify call before they
     * show.
     */
    public final Activity context;
    public final ArrayList<UploadBean> dataList;

    public UploadAccompanyPicAdapter(Activity context, ArrayList<UploadBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public UpViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, not from the stored Activity.
        return new UpViewHold(ItemUploadAccompanyPicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpViewHold holder, int position) {
    }

    @Override
    public int getItemCount() {
        // dataList has to be non-null: the constructor stores it as given and this calls size on
        // it.
        return dataList.size();
    }

    public static class UpViewHold extends RecyclerView.ViewHolder {

        /**
         * Kept so that binding can reach any view of the tile through the binding's generated
         * fields.
         */
        public final ItemUploadAccompanyPicBinding binding;

        public UpViewHold(ItemUploadAccompanyPicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

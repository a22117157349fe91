/*
 * Supplies the cells of a receipt-picture section inside a vlayout DelegateAdapter, each inflated
 * from item_receipt_pic. The LayoutHelper passed in decides how the section lays them out. The
 * cell count follows the list given at construction, which is held by reference, so changes to
 * that list show after a notify call.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.RebateDetailBean;

import java.util.List;

/**
 * The receipt pictures of a commission claim in a grid; the screens load each picture (or the add
 * cell) and set the clicks when they bind a cell.
 */
public class PicGridLayoutAdapter extends DelegateAdapter.Adapter<PicGridLayoutAdapter.MainViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Held by reference; null gives zero cells.
     */
    private final List<RebateDetailBean.DataBean.ReceiptPicsBean> data;

    public PicGridLayoutAdapter(Context context, LayoutHelper layoutHelper, List<RebateDetailBean.DataBean.ReceiptPicsBean> data) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_receipt_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** A cell: the picture (imageView, also named picImage) and its delete mark. */
    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView picImage;
        public final ImageView deleteButton;

        public MainViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.receipt_pic);
            // Both fields point to the same ImageView, so code using either name changes the same
            // picture.
            picImage = imageView;
            deleteButton = itemView.findViewById(R.id.receipt_pic_delete);
        }
    }
}

/*
 * Shows the screen's own picture list plus one trailing add cell while fewer than MAX pictures are
 * attached. setData keeps a reference to that list, so the screen adds or removes CycleBean
 * entries itself and then calls refresh to redraw. Taps on a picture, on its delete mark and on
 * the add cell all go through click to the same listener. The listener tells them apart by the
 * clicked view and by whether the item is null.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CycleBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;
import unnamed.ImageLoader;

/**
 * Screenshot grid of the complaint form: the attached pictures (each with a delete mark) and,
 * below 10, an add cell at the end. Clicks go to the listener with the clicked view, the position
 * and the picture (null for the add cell).
 */
public class ComplainImageAdapter extends RecyclerView.Adapter<ComplainImageAdapter.ImageViewHolder> {
    /**
     * Picture limit: once 10 pictures are attached, the add cell disappears.
     */
    private static final int MAX = 10;
    private final Context context;
    private List<CycleBean> data = new ArrayList<>();
    private ClickListener listener;

    public ComplainImageAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /** Shows this list (the screen's own, so later changes show after refresh()). */
    public void setData(List<CycleBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complain_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Any position at or past the list size is the add cell. With 3 pictures, positions 0-2
        // are pictures and position 3 is the add cell.
        boolean isAdd = position >= data.size();
        CycleBean bean = isAdd ? null : data.get(position);
        if (isAdd) {
            holder.image.setImageResource(R.mipmap.ic_pic_add);
        } else {
            ImageLoader.getInstance().load(context, holder.image, bean.getUrl(), R.drawable.default_bg);
        }
        // The add cell has nothing to delete, so its mark is hidden. A recycled cell that shows a
        // picture again gets its mark back here.
        holder.delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // bean is captured at bind, while the position is read at tap time. Both the image and the
        // delete mark send the same pair.
        holder.image.setOnClickListener(v -> click(v, holder.getAdapterPosition(), bean));
        holder.delete.setOnClickListener(v -> click(v, holder.getAdapterPosition(), bean));
    }

    private void click(View view, int position, Object item) {
        if (listener != null) {
            listener.onClick(view, position, item);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 pictures give 5 cells, and 10 pictures give 10 cells.
        return data.size() < MAX ? data.size() + 1 : data.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
